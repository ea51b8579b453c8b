/*
 * Slides a TextView upward as an AppBarLayout collapses in a CoordinatorLayout, without resizing
 * it. The first callback records the text's start position and the app bar height. Each later
 * callback converts the app bar's upward travel into a percent and moves the text a matching share
 * of the distance from its start toward offsetY.
 */
package com.android.comeback.fragment.baziha.newdetails;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.comeback.R;
import com.google.android.material.appbar.AppBarLayout;

public class AvatarTexthomeBehavior extends CoordinatorLayout.Behavior<TextView> {

    private boolean initialized = false;

    private int originX, originY, viewHeight, parentHeight;
    private float xRange, yRange, totalScroll;

    private float minSize, offsetX, offsetY, minTop;

    public AvatarTexthomeBehavior(Context context, AttributeSet attrs) {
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
    public boolean layoutDependsOn(CoordinatorLayout parent, TextView child, View dependency) {
        // Limiting dependencies to AppBarLayout makes every app bar scroll step call
        // onDependentViewChanged.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, TextView child, View dependency) {
        // Must run first, since originY, parentHeight and totalScroll are 0 until it records them.
        initOffsets(child, dependency);

        float yPosition = dependency.getY() + parentHeight;
        // The clamp keeps perc at most 100 once the app bar's bottom edge passes above minTop.
        if (yPosition < minTop) {
            yPosition = minTop;
        }

        // collapse progress of the app bar in percent
        float yLocation = parentHeight - yPosition;
        float perc = yLocation * 100 / totalScroll;

        // Dividing by 120 instead of 100 stops the text short of offsetY; e.g. yRange 240 at perc
        // 100 moves it 200 px, five sixths of the way.
        float x = perc * yRange / 120;
        child.setY(originY - x);


        return true;
    }

    private void initOffsets(TextView  child, View dependency) {
        // Runs its body only on the first call, so later layout changes to the text do not update
        // its origin.
        if (!initialized) {
            viewHeight = child.getHeight();

            originX = (int) child.getX();
            originY = (int) child.getY();

            parentHeight = dependency.getHeight();

            totalScroll = parentHeight - minTop;
            xRange = originX - offsetX;
            yRange = originY - offsetY;

            initialized = true;
        }
    }
}
