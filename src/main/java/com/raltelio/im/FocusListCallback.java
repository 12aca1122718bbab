/*
 * Turns the server's followed-people response into ContactItem objects and passes them to a
 * UserListCallback. The loaded list goes through the owner's main-looper handler via
 * FocusListDeliverTask. onFinish and onError instead call onEmpty directly, on whatever thread
 * invokes them.
 */
package com.raltelio.im;

import com.raltelio.protocol.community.GetMyFocusResponseData;
import com.raltelio.protocol.community.PersonInfo;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

class FocusListCallback implements ProtocolCallback {

    final ImDataContext owner;
    private final ImDataContext.UserListCallback callback;

    FocusListCallback(ImDataContext imDataContext, ImDataContext.UserListCallback callback) {
        super();

        this.owner = imDataContext;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        callback.onEmpty();
    }

    @Override
    public void onError(ExceptionInfo e) {
        callback.onEmpty();
    }

    @Override
    public void onSuccess(ResponseData resp) {
        final GetMyFocusResponseData response = (GetMyFocusResponseData) resp;
        // A nonzero protocol error code delivers nothing from here.
        if (response.getmProtocolErrorCode() == 0) {
            final List<PersonInfo> list = response.getPeopleInfos();
            final List<ContactItem> users = new ArrayList<ContactItem>();
            // A null people list is still posted, as an empty list.
            if (list != null) {
                for (final PersonInfo item : list) {
                    final ContactItem user = new ContactItem();
                    user.setUserId(item.getmUserid());
                    // setNickname also computes the sort letter, so each item gets its letter at
                    // this step.
                    user.setNickname(item.getmNickname());
                    user.setAvatar(item.getmAvatar());
                    user.setInterest(item.getmInterest());
                    users.add(user);
                }
            }
            owner.handler.post(new FocusListDeliverTask(this, callback, users));

        }
    }

}
