// Stand-in for the ahbottomnavigation library (served only for the old support library): a bottom bar with one
// item view per menu item, carrying the menu item's id, with the members this app calls.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class AHBottomNavigation extends LinearLayout {
    public enum TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private OnTabSelectedListener listener;
    private int accentColor = Color.BLACK;
    private int current;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Does nothing here, so titles always show as item text; in the library this sets when titles
     * are visible.
     */
    public void setTitleState(TitleState state) {
    }

    public void setAccentColor(int color) {
        accentColor = color;
        select(current);
    }

    public void setTranslucentNavigationEnabled(boolean enabled) {
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the text under the item's title; an empty text clears it. */
    public void setNotification(String text, int position) {
        // Appends the text to the title in parentheses, where the library draws a badge on the
        // item.
        TextView item = (TextView) getChildAt(position);
        if (item != null) {
            String title = item.getTag().toString();
            item.setText(text.isEmpty() ? title : title + " (" + text + ")");
        }
    }

    void setItems(List<MenuItem> items, int[] colors) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            MenuItem menuItem = items.get(i);
            TextView item = new TextView(getContext());
            item.setId(menuItem.getItemId());
            item.setTag(menuItem.getTitle());
            item.setText(menuItem.getTitle());
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(null, menuItem.getIcon(), null, null);
            if (colors != null && i < colors.length) item.setBackgroundColor(colors[i]);
            final int position = i;
            item.setOnClickListener(v -> {
                boolean wasSelected = position == current;
                if (listener == null || listener.onTabSelected(position, wasSelected)) select(position);
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(current);
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? accentColor : Color.GRAY);
        }
    }

    public int getCurrentItem() {
        return current;
    }
}
