/*
 * Runs on the handler's thread for each timer tick and calls loadMatches only on a date match; any
 * exception, including one from a null filterText, is swallowed.
 */
package com.android.comeback.fragment.matches;

class RefreshRunnable implements Runnable {
    final RefreshTask task;
    RefreshRunnable(RefreshTask refreshTask) {
        task = refreshTask;
    }

    @Override
    public void run() {
        try {
            // Only the tab showing today's date is reloaded periodically
            if (task.fragment.filterText.equals(task.filter.toString())){
                task.fragment.loadMatches( MatchListFragment.MATCH_BY_DATE_URL, task.fragment.filterText,task.view);
            }
        } catch (Exception e) {
        }
    }
}
