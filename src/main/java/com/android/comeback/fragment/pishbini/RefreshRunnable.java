/*
 * Runs on the Handler's thread for each tick of the minute timer. It shows the spinner and reloads
 * the fragment's list through loadQuizzes.
 */
package com.android.comeback.fragment.pishbini;

class RefreshRunnable implements Runnable {
    final RefreshTask task;

    RefreshRunnable(RefreshTask _task) {
        task = _task;
    }

    // Reloads only while the fragment shows today's quizzes
    @Override
    public void run() {
        // Any exception, such as from a null period or views already gone, is swallowed, so a tick
        // never crashes the app.
        try {
            if (task.fragment.period.equals(task.today.toString())) {
                task.fragment.swipeRefreshLayout.setRefreshing(true);
                task.fragment.loadQuizzes(task.fragment.period, task.view);
            }
        } catch (Exception e) {
        }
    }
}
