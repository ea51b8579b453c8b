/*
 * Holds three colour values (background, primary and accent), which are set once in the
 * constructor and then only read. ThemeView passes them to ContextCompat.getColor as colour
 * resource ids.
 */
package com.android.comeback.multiTheme.palette;

public class ThemeColors {
    private int backgroundColor;
    private int primaryColor;
    private int accentColor;

    public ThemeColors(int backgroundColor, int primaryColor, int accentColor) {
        this.backgroundColor = backgroundColor;
        this.primaryColor = primaryColor;
        this.accentColor = accentColor;
    }

    public int getAccentColor() { return accentColor; }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }
}
