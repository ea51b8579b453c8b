// Stand-in for material-dialogs (its served 0.9.x needs the old support library): the text gravity this app uses.
package com.afollestad.materialdialogs;

import android.view.Gravity;

public enum GravityEnum {
    /**
     * Only START here; the library also has CENTER and END.
     */
    START(Gravity.START);

    final int gravity;

    GravityEnum(int gravity) {
        this.gravity = gravity;
    }
}
