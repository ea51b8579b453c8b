/*
 * Shrinks and raises an avatar image while an AppBarLayout collapses inside a CoordinatorLayout.
 * The first app bar change records the image's starting size and Y and the app bar height. Each
 * later change turns the distance the app bar has moved up into a percent, which scales the image
 * toward minSize and moves it toward offsetY.
 */
package com.android.comeback.fragment.baziha.newdetails;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.comeback.R;
import com.google.android.material.appbar.AppBarLayout;

public class AvatarImageBehavior extends CoordinatorLayout.Behavior<costomImageView> {

    private boolean initialized = false;

    private int originX, originY, viewHeight, parentHeight;
    private float sizeRange, xRange, yRange, totalScroll;

    private float minSize, offsetX, offsetY, minTop;

    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        // Without XML attributes every dimension stays 0, so minTop 0 makes the whole app bar
        // height the scroll range.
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
    public boolean layoutDependsOn(CoordinatorLayout parent, costomImageView child, View dependency) {
        // Accepting only an AppBarLayout means the CoordinatorLayout calls onDependentViewChanged
        // whenever that app bar moves or resizes.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, costomImageView child, View dependency) {
        initOffsets(child, dependency);

        // The app bar's Y goes negative as it scrolls up, so this sum is its current bottom edge;
        // e.g. height 600 and Y -250 give 350.
        float yPosition = dependency.getY() + parentHeight;
        if (yPosition < minTop) {
            yPosition = minTop;
        }

        // collapse progress of the app bar in percent
        float yLocation = parentHeight - yPosition;
        // Continuing the example with minTop 100: totalScroll is 500, yLocation 250, perc 50. The
        // clamp above keeps perc from passing 100.
        float perc = yLocation * 100 / totalScroll;

        float sizePx = sizeRange * perc / 100;

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Both sides come from the starting height, so the view stays square; e.g. height 200,
        // minSize 80 and perc 50 give 200 - 60 = 140 px.
        params.width = (int) (viewHeight - sizePx);
        params.height = (int) (viewHeight - sizePx);
        child.setLayoutParams(params);

        float adjustedYRange = yRange * perc / 100;
        child.setY(originY - adjustedYRange);


        return true;
    }

    private void initOffsets(costomImageView child, View dependency) {
        // The body runs only on the first call, so all positions are measured once from the first
        // layout and kept afterwards.
        if (!initialized) {
            viewHeight = child.getHeight();

            originX = (int) child.getX();
            originY = (int) child.getY();

            parentHeight = dependency.getHeight();

            totalScroll = parentHeight - minTop;
            sizeRange = viewHeight - minSize;
            xRange = originX - offsetX;
            yRange = originY - offsetY;

            initialized = true;
        }
    }
}
