/*
 * Runs on the Timer thread; each run posts a RefreshRunnable to the handler, so the reload happens
 * on the handler's thread using this task's fragment, date and root view.
 */
package com.android.comeback.fragment.matches;

import android.os.Handler;
import android.view.View;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final MatchListFragment fragment;
    final Handler handler;
    final CharSequence filter;
    final View view;
    RefreshTask(MatchListFragment matchListFragment, Handler handler, CharSequence dateNow, View view) {
        fragment = matchListFragment;
        this.handler = handler;
        filter = dateNow;
        this.view = view;
    }

    @Override
    public void run() {
        handler.post(new RefreshRunnable(this));
    }
}
