/*
 * Ties an avatar image's size and vertical position to how far an AppBarLayout has collapsed in a
 * CoordinatorLayout. Attribute dimensions are read once at construction. Starting geometry is
 * captured on the first dependency callback. Every callback then recomputes a 0 to 100 collapse
 * percent and applies it linearly to the image's size and Y.
 */
package com.android.comeback.fragment.baziha.newdetails;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.comeback.R;
import com.google.android.material.appbar.AppBarLayout;

public class AvatarImageBehavior2 extends CoordinatorLayout.Behavior<costomImageView> {

    private boolean initialized = false;

    private int originX, originY, viewHeight, parentHeight;
    private float sizeRange, xRange, yRange, totalScroll;

    private float minSize, offsetX, offsetY, minTop;

    public AvatarImageBehavior2(Context context, AttributeSet attrs) {
        // With no attributes, offsetX, offsetY, minSize and minTop all stay 0.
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
        // Only an AppBarLayout is treated as a dependency, so only its movement triggers
        // onDependentViewChanged.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, costomImageView child, View dependency) {
        // Must come first: parentHeight, totalScroll and the ranges are 0 until this runs.
        initOffsets(child, dependency);

        float yPosition = dependency.getY() + parentHeight;

        if (yPosition < minTop) {
            yPosition = minTop;
        }

        // collapse progress of the app bar in percent
        float yLocation = parentHeight - yPosition;
        // Example: app bar height 600, minTop 100 and app bar Y -500 give yPosition 100, yLocation
        // 500 and perc 100, which is full collapse.
        float perc = yLocation * 100 / totalScroll;

        float sizePx = sizeRange * perc / 100;

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        params.width = (int) (viewHeight - sizePx);
        params.height = (int) (viewHeight - sizePx);
        child.setLayoutParams(params);

        float adjustedYRange = yRange  * perc / 100 ;
        // With originY 300 and offsetY 100, yRange is 200, so perc 50 puts the view at Y 200 and
        // perc 100 puts it exactly on offsetY.
        child.setY(originY - adjustedYRange);



        // Returning true tells the CoordinatorLayout that the child's size or position changed.
        return true;
    }

    private void initOffsets(costomImageView child, View dependency) {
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
