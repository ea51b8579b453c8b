/*
 * Moves a TabLayout upward as an AppBarLayout collapses inside a CoordinatorLayout. Geometry is
 * captured on the first app bar callback. Each later callback maps the app bar's upward travel to
 * a 0 to 100 percent that drives how far the tabs rise from their starting Y.
 */
package com.android.comeback.fragment.baziha.newdetails;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.comeback.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class AvatartabBehavior extends CoordinatorLayout.Behavior<TabLayout> {

    private boolean initialized = false;

    private int originX, originY, viewHeight, parentHeight;
    private float xRange, yRange, totalScroll;

    private float minSize, offsetX, offsetY, minTop;

    public AvatartabBehavior(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageBehavior);
            offsetX = a.getDimension(R.styleable.AvatarImageBehavior_avatar_offsetX, 0);
            offsetY = a.getDimension(R.styleable.AvatarImageBehavior_avatar_offsetY, 0);
            minSize = a.getDimension(R.styleable.AvatarImageBehavior_avatar_minSize, 0);
            minTop = a.getDimension(R.styleable.AvatarImageBehavior_avatar_minTop, 0);
            a.recycle();

        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, TabLayout child, View dependency) {
        // Only an AppBarLayout counts as a dependency, so app bar movement is what repositions the
        // tabs.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, TabLayout child, View dependency) {
        initOffsets(child, dependency);

        float yPosition = dependency.getY() + parentHeight;
        // Without this clamp, scrolling past minTop would push perc above 100 and lift the tabs
        // further.
        if (yPosition < minTop) {
            yPosition = minTop;
        }

        // collapse progress of the app bar in percent
        float yLocation = parentHeight - yPosition;

        float perc = yLocation * 100 / totalScroll;

        // Dividing by 150 moves the tabs two thirds of yRange at full collapse; e.g. yRange 300
        // and perc 100 give 200, ending at originY - 200.
        float x = perc * yRange / 150;
        child.setY(originY - x);

        return true;
    }

    private void initOffsets(TabLayout  child, View dependency) {
        if (!initialized) {
            viewHeight = child.getHeight();

            originX = (int) child.getX();
            originY = (int) child.getY();

            parentHeight = dependency.getHeight();
            // totalScroll is how far the app bar's bottom edge travels from fully expanded down to
            // minTop; with minTop 0 it is the whole height.
            totalScroll = parentHeight - minTop;
            xRange = originX - offsetX;
            yRange = originY - offsetY;

            initialized = true;
        }
    }
}
