/*
 * Runnable that hands a prepared contact list to a UserListCallback. It runs on the thread of the
 * handler it is posted to, which in ImDataContext is the main looper.
 */
package com.raltelio.im;

import java.util.List;

class FocusListDeliverTask implements Runnable {
    private final ImDataContext.UserListCallback callback;
    final FocusListCallback owner;
    private final List list;

    FocusListDeliverTask(FocusListCallback focusListCallback, ImDataContext.UserListCallback callback, List users) {
        this.owner = focusListCallback;
        this.callback = callback;
        this.list = users;
    }

    @Override
    public void run() {
        callback.onLoaded(list);
    }
}
