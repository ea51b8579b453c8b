package com.android.comeback.fragment;

import android.os.Handler;
import android.view.View;

import java.util.TimerTask;

/**
 * Timer task that does no UI work itself; it only hands the reload to the handler's thread.
 */
class RefreshTask extends TimerTask {

    //Timer task that posts the user info reload to the handler
    final PishbiniFragment fragment;
    final Handler handler;
    final View view;

    RefreshTask(PishbiniFragment frag, Handler h, View view) {
        fragment = frag;
        handler = h;
        this.view = view;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, so the reload is posted rather than called directly.
        handler.post(new RefreshRunnable(this));
    }
}
