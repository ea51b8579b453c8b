/*
 * Timer ticks run on the Timer's own thread, so run only posts a RefreshRunnable to the Handler.
 * That moves the view work onto the Handler's thread, where the fields are read.
 */
package com.android.comeback.fragment.pishbini;

import android.os.Handler;
import android.view.View;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final QuizResultFragment fragment;
    final Handler handler;
    final CharSequence today;
    final View view;

    RefreshTask(QuizResultFragment _fragment, Handler _handler, CharSequence _today, View _view) {
        super();
        fragment = _fragment;
        handler = _handler;
        today = _today;
        view = _view;
    }

    @Override
    public void run() {
        handler.post(new RefreshRunnable(this));
    }
}
