/*
 * Maps a team id, such as those stored by ScrollingActivity, to a theme style. Ids 5 and 9 give
 * blue, 0 gives red and 12 gives yellow. Any other id returns 0.
 */
package com.android.comeback.multiTheme.settings;

import com.android.comeback.R;

// set the style for current team
public class ThemeResolver {
    public static int getThemeStyle(int id){

        switch (id){
            case 0:
                return R.style.AppTheme_RED;
            case 5:
                return R.style.AppTheme_BLUE;
            case 12:
                return R.style.AppTheme_YELLOW;
            case 9:
                return R.style.AppTheme_BLUE ;
            default:
                return  0;
        }

    }
}
