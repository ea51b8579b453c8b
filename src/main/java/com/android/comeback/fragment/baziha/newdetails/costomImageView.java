/*
 * An AppCompatImageView subclass that serves as the child type the avatar image behaviors attach
 * to. It adds no drawing or state of its own.
 */
package com.android.comeback.fragment.baziha.newdetails;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.comeback.R;

public class costomImageView extends AppCompatImageView {

    public costomImageView(Context context, AttributeSet attrs) {
        // The XML inflation constructor delegates with defStyleAttr 0, so no theme default style
        // is applied.
        this(context, attrs, 0);
    }

    public costomImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageBehavior, defStyleAttr, 0);

        a.recycle();


    }
}
