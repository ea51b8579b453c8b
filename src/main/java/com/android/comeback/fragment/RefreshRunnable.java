package com.android.comeback.fragment;

class RefreshRunnable implements Runnable{

    //Runnable executed from the handler to reload the user info
    final RefreshTask task;
    RefreshRunnable(RefreshTask rt){
        task = rt;
    }
    @Override
    public void run() {
        // Every exception is swallowed, so a failing reload never stops the remaining scheduled
        // runs.
        try {
            task.fragment.loadUserInfo(task.view);
        } catch (Exception e) {
        }
    }
}
