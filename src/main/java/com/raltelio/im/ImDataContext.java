/*
 * Application-wide singleton that supplies user and group details to the IM kit and loads the
 * followed-people list. init must run first with a Context; it builds the instance with
 * preferences and a handler on the main looper. getInstance used alone creates an instance with no
 * context or handler. User and group lookups block on synchronous requests and convert the server
 * records to the IM kit's UserInfo and Group. The focus list loads asynchronously through
 * FocusListCallback.
 */
package com.raltelio.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.raltelio.app.QuApplication;
import com.raltelio.bean.User;
import com.raltelio.protocol.community.GetGroupDetailRequestData;
import com.raltelio.protocol.community.GetGroupDetailResponseData;
import com.raltelio.protocol.community.GetMyFocusRequestData;
import com.raltelio.protocol.community.GetMyFocusResponseData;
import com.raltelio.protocol.community.GetUserDetailInfoRequestData;
import com.raltelio.protocol.community.GetUserDetailInfoResponseData;
import com.raltelio.protocol.community.GroupDetailInfo;
import com.cymevel.network.protocol.ProtocolConnection;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class ImDataContext implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider {


    /**
     * Receives the contact list: onEmpty when loading yields nothing usable, and onLoaded with the
     * converted items.
     */
    public interface UserListCallback {
        void onEmpty();
        void onLoaded(List<ContactItem> items);
    }

    public Context context;

    /**
     * Main-looper handler. FocusListCallback posts its results through it, so onLoaded runs on the
     * UI thread.
     */
    Handler handler;

    /**
     * The one shared instance. The context constructor assigns it, and init then assigns the same
     * object again.
     */
    private static ImDataContext instance;

    private SharedPreferences preferences;

    private RongIM.LocationProvider.LocationCallback locationCallback;

    private ImDataContext() {
    }

    private ImDataContext(Context context) {
        super();
        this.context = context;
        instance = this;

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        handler = new Handler(this.context.getMainLooper());
    }

    /**
     * Without an earlier init, this returns an instance whose context and handler are null, so any
     * method that uses them fails.
     */
    public static ImDataContext getInstance() {
        if (instance == null) {
            instance = new ImDataContext();
        }

        return instance;
    }

    /**
     * Each call replaces the instance and discards the previous one.
     */
    public static void init(Context context) {
        instance = new ImDataContext(context);
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }

        return fetchUserInfo(userId);
    }

    /**
     * Asynchronous. FocusListCallback converts the response and reports to the given callback.
     */
    public void loadFocusList(final UserListCallback callback) {
        new ProtocolConnection(new FocusListCallback(this, callback), context)
                .requestAsync(new GetMyFocusRequestData(QuApplication.getCurrentSessionId()),
                        new GetMyFocusResponseData());
    }

    public void setLocationCallback(RongIM.LocationProvider.LocationCallback callback) {
        this.locationCallback = callback;
    }

    public RongIM.LocationProvider.LocationCallback getLocationCallback() {
        return this.locationCallback;
    }
    /**
     * The error code is read right after requestSync, so the result depends on requestSync filling
     * the response before it returns. A null id, a nonzero code, or a zero code with an empty user
     * id all give null. A null avatar is parsed as an empty string, so Uri.parse never receives
     * null.
     */
    public UserInfo fetchUserInfo(String userId) {
        final UserInfo user;
        if (userId != null) {
            final GetUserDetailInfoRequestData request = new GetUserDetailInfoRequestData(userId, QuApplication.getCurrentSessionId());
            final GetUserDetailInfoResponseData response = new GetUserDetailInfoResponseData();
            new ProtocolConnection(new UserDetailEmptyCallback(this), context).requestSync(request, response);
            if (response.getmProtocolErrorCode() == 0) {
                final User userInfo = response.getUser();
                if (TextUtils.isEmpty(userInfo.getUserid())) {
                    Log.d("IMDataContext", "未知的id" + userId);
                    user = null;
                } else {
                    user = new UserInfo(userInfo.getUserid(), userInfo.getNickname(),
                            Uri.parse(userInfo.getAvatar() != null ? userInfo.getAvatar() : ""));
                }
            } else {
                user = null;
            }
        } else {
            user = null;
        }
        return user;
    }

    public Group getGroupInfo(String groupId) {
        return fetchGroupInfo(groupId);
    }

    /**
     * An empty or null id returns null without making a request. Otherwise a zero code builds a
     * Group from the name and head logo, and any other code yields null.
     */
    public Group fetchGroupInfo(String groupId) {
        Group groupInfo = null;
        if (!TextUtils.isEmpty(groupId)) {
            final GetGroupDetailRequestData request = new GetGroupDetailRequestData(groupId, QuApplication.getCurrentSessionId());
            final GetGroupDetailResponseData response = new GetGroupDetailResponseData();
            new ProtocolConnection(new GroupDetailEmptyCallback(this), context).requestSync(request, response);

            if (response.getmProtocolErrorCode() == 0) {
                final GroupDetailInfo group = response.getGroupDetailInfo();
                groupInfo = new Group(groupId, group.getmGroupname(), Uri.parse(group.getmHeadlogo()));
            }

        }
        return groupInfo;
    }
}
