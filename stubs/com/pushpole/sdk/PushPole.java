// Stand-in for the PushPole push service SDK (no registry serves it): initialize does nothing, no push service here.
package com.pushpole.sdk;

import android.content.Context;

public class PushPole {
    public static void initialize(Context context, boolean showDialog) {
    }
}
