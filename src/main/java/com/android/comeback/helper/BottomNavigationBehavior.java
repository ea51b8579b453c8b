/*
 * Slides a BottomNavigationView off the bottom edge while content scrolls one way and back into
 * place when it scrolls the other way, once it is set as the view's CoordinatorLayout behavior.
 * CoordinatorLayout calls onStartNestedScroll first, and only a true result there brings the
 * pre-scroll callbacks that start the animations.
 */
package com.android.comeback.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    public BottomNavigationBehavior() {
        super();
    }

    /**
     * This two-argument constructor is what CoordinatorLayout uses when the behavior is named in a
     * layout attribute.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requires the axes value to equal the vertical flag exactly, so horizontal gestures get no
     * pre-scroll callbacks.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, BottomNavigationView child,
                                       View directTargetChild, View target, int axes) {
        // Ensure we react to vertical scrolling
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    /**
     * Only the sign of the vertical delta counts; a zero delta leaves the bar where it is.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView bottomNavigationView, View target, int dxConsumed, int dyConsumed, int[] consumed) {
        if (dyConsumed < 0) { // Scroll up -> Animate show behavior
            showBar(bottomNavigationView);
        } else if (dyConsumed > 0) { // Scroll down -> Hide behavior
            hideBar(bottomNavigationView);
        }
    }

    private void hideBar(BottomNavigationView view){
        // Translating by the view's own height moves it fully below its laid-out position; each
        // call retargets the animation to that same end value.
        view.animate().translationY(view.getHeight());
    }

    private void showBar(BottomNavigationView view) {
        view.animate().translationY(0);
    }

    /**
     * Marks every FrameLayout sibling as a dependency, so CoordinatorLayout lays those views out
     * before this bar.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        return dependency instanceof FrameLayout;
    }
}
