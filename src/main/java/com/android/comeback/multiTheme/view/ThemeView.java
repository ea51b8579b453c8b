package com.android.comeback.multiTheme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.comeback.R;
import com.android.comeback.multiTheme.palette.ThemeColors;

/**
 * Preview tile for a theme: header, band, accent circle and a border whose colour follows the
 * activated state.
 */
public class ThemeView extends View {
    /**
     * Initial colours are green resource ids, used until setTheme replaces them.
     */
    private ThemeColors colors = new ThemeColors(R.color.primaryDarkColorGreen, R.color.primaryDarkColorGreen, R.color.secondaryDarkColorGreen);
    private float borderWidth;

    private Paint borderPaint;
    private Paint backgroundPaint;
    private Paint headerPaint;
    private Paint bandPaint;
    private Paint circlePaint;

    // the attrs allows custom attributes to be set by the xml file that uses this view
    public ThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        try {
            // paint for the border of view
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            // This colour is always overwritten in onDraw by the activated-state colour.
            if (isSelected())
                borderPaint.setColor(Color.BLUE);
            else
                borderPaint.setColor(Color.GRAY);

            // paint for the background of view, the window background is used when it is a color
            backgroundPaint = new Paint();
            backgroundPaint.setStyle(Paint.Style.FILL);
            TypedValue typedValue = new TypedValue();
            this.getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
            int windowBackground;
            // windowBackground may be a drawable rather than a colour; in that case a light
            // background colour is used instead.
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                windowBackground = typedValue.data;
            } else {
                windowBackground = ContextCompat.getColor(getContext(), android.R.color.background_light);
            }
            backgroundPaint.setColor(windowBackground);

            // paint for the header of the view populated with primary color
            headerPaint = new Paint();
            headerPaint.setStyle(Paint.Style.FILL);
            headerPaint.setColor(ContextCompat.getColor(getContext(),colors.getPrimaryColor()));

            // paint for the middle band of the view

            bandPaint = new Paint();
            bandPaint.setStyle(Paint.Style.FILL);
            bandPaint.setColor(ContextCompat.getColor(getContext(),colors.getBackgroundColor()));

            // initiate the paint for the circle
            circlePaint = new Paint();
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(ContextCompat.getColor(getContext(),colors.getAccentColor()));
            circlePaint.setAntiAlias(true);
            circlePaint.setDither(true);
        }
        // if there is a java error then report it
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float viewWidth = getWidth();
        float viewHeight = getHeight();

        // border width is 8% of height
        borderWidth = (8 * viewHeight) / 100;
        // header is 16% of height
        float headerBottom = (16 * viewHeight) / 100;
        float bottomBand = (72 * viewHeight) / 100;

        if (isActivated())
            borderPaint.setColor(ContextCompat.getColor(getContext(),R.color.themeSelected));
        else
            borderPaint.setColor(ContextCompat.getColor(getContext(),R.color.themeDeselected));

        borderPaint.setStrokeWidth(borderWidth);

        canvas.drawRect(0, 0, viewWidth, viewHeight, backgroundPaint);
        canvas.drawRect(0, 0, viewWidth, headerBottom, headerPaint);
        canvas.drawRect(0, headerBottom, viewWidth, bottomBand, bandPaint);
        // circle centred on the bottom edge of the band
        canvas.drawCircle((viewWidth - borderWidth - (20 * viewHeight) / 100), bottomBand, headerBottom, circlePaint);
        // last one to draw the border
        canvas.drawRect(0, 0, viewWidth, viewHeight, borderPaint);
    }

    public void setTheme(ThemeColors theme) {
        colors = theme;
        // Paints hold resolved colours, so they must be rebuilt before invalidate to show the new
        // theme.
        initPaints();
        invalidate();
    }
}
