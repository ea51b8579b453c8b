// Stand-in for the ahbottomnavigation library: fills an AHBottomNavigation from a menu resource.
package com.aurelhubert.ahbottomnavigation;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigationAdapter {
    private final List<MenuItem> items = new ArrayList<>();

    public AHBottomNavigationAdapter(Activity activity, int menuRes) {
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.getMenuInflater().inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) items.add(menu.getItem(i));
    }

    public void setupWithBottomNavigation(AHBottomNavigation navigation, int[] colors) {
        navigation.setItems(items, colors);
    }
}
