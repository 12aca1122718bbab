/*
 * Loads and caches the signed-in user's profile and sends profile edits. loadUserInfo answers from
 * the UserSession cache first, then asks the server when the user is missing or a refresh is
 * requested. onSuccess saves a fetched user into UserSession and passes each server reply to
 * listeners. Listener calls run over a snapshot of the list.
 */
package com.raltelio.manager;

import android.content.Context;
import android.util.Log;

import com.raltelio.app.QuApplication;
import com.raltelio.bean.User;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.community.GetUserDetailInfoRequestData;
import com.raltelio.protocol.community.GetUserDetailInfoResponseData;
import com.raltelio.protocol.user.UpdateUserInfoRequestData;
import com.raltelio.protocol.user.UpdateUserInfoResponseData;
import com.raltelio.session.UserSession;
import com.cymevel.network.util.NetworkUtils;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps its own listener list, userListeners. add, remove and dispatch use it instead of the set
 * passed in by the base class. Codes: 100 is user info, 101 is the user update.
 */
public class UserDataManager extends AbsNetManager<UserDataManager.UserListener> {

  List<UserListener> userListeners = new ArrayList<UserListener>();
  /**
   * Shared UserSession instance, read by getUser and reloaded after a successful fetch.
   */
  UserSession userCache;

  private static final class UserDataManagerHolder {
    static UserDataManager instance = new UserDataManager();
  }
  public static UserDataManager getInstance() {
    return UserDataManagerHolder.instance;
  }
  
  private UserDataManager() {
    userCache = UserSession.getInstance();
  }  

  /**
   * Built by the first connected requestUserInfo call and reused afterwards.
   */
  RequestSender userRequest;
  
  private void logInfo(String msg) {
    Log.i("UserDataManager", msg);
  }
  
  // Get the current user
  public User getUser(String mUserId) {
    return userCache.getUser(mUserId);
  }

  public void requestUserInfo(Context context) {
    if (NetworkUtils.isConnected(context)) {
      // Offline calls do nothing. The sender is built once, with the application context and the
      // session id current at that moment, so later calls restart the same request instead of
      // building a new one.
      if (userRequest == null) {
        context = context.getApplicationContext();
        String sessionId = QuApplication.getCurrentSessionId();
        GetUserDetailInfoRequestData mRequestData = new GetUserDetailInfoRequestData(null, sessionId);
        GetUserDetailInfoResponseData mResponseData = new GetUserDetailInfoResponseData();
        
        Log.i("UserDataManager", "User info request url: " + mRequestData.getServerUrl());
        
        userRequest = new RequestSender(context, mRequestData, mResponseData, this);
      }
      userRequest.start();
    }
  }

  @Override
  public void addListener(UserListener listener) {
    // Duplicates are kept, so a listener added twice is called twice per result, and
    // removeListener drops one occurrence.
    synchronized (userListeners)  { userListeners.add(listener); }
  }

  @Override
  public void onError(ExceptionInfo info) {
    Log.e("UserDataManager", "Net request onError action: " + info.action + ",\n,ErrorTips: " + info.errorTips
        + ", mException: " + String.valueOf(info.exception) + ", Url: " + info.url);
    super.onError(info);
  }

  @Override
  public void onSuccess(ResponseData responseData) {

    // 处理获取用户信息的结果
    if (responseData instanceof GetUserDetailInfoResponseData) {
      GetUserDetailInfoResponseData userResponse = (GetUserDetailInfoResponseData) responseData;

      int errorCode = userResponse.getmProtocolErrorCode();
      // Only code 0 saves the user and reloads the cache; listeners get 100 with the full response
      // object and the error code in both cases.
      if (errorCode == 0) {
        User user = userResponse.getUser();
        logInfo("Nickname:" + user.getNickname() + ", Userid: "
            + user.getUserid() + ", avatar urls: "
            + user.getAvatar());
        UserSession.saveUser(user);
        userCache.loadUserInfo(user.getUserid());
       } else {
        logInfo("Downlod user dat failed, Action= "
            + userResponse.getmAction() + ", ErrorCode="
            + userResponse.getmProtocolErrorCode() + ", ErrorTips: "
            + userResponse.getErrorTips());
      }
      
      notifyListeners(100, errorCode, userResponse, userResponse.getMsgTipes());
      
    } else if (responseData instanceof UpdateUserInfoResponseData) {
      UpdateUserInfoResponseData editResponseData = (UpdateUserInfoResponseData) responseData;
      
      int errorCode = -1;
      
      if (editResponseData != null) {
	      errorCode = editResponseData.getProtocolErrorCode();
      }
      
      // Edit results reach listeners as 101 with the response object and its error code.
      notifyListeners(101, errorCode, editResponseData, editResponseData.getProtocolMsg());
    }
  }

  public void loadUserInfo(String userId, boolean refresh) {
    Log.i("UserDataManager", "loadUserInfo userId= " + userId);
    User user = getUser(userId);

    // A cached user gives listeners an immediate 100 with result 0 and no user object. With
    // refresh true, a second 100 follows when the server answers.
    if (user != null) {
      notifyListeners(100, 0, null, null);
    }
    
    if (user == null || refresh) {
      Log.w("UserDataManager", "To request from server, rceived result in Handler ");
      getInstance().requestUserInfo(QuApplication.getAppContext());
    }
  }

  @Override
  protected void dispatch(Set<UserListener> listeners, int what,
      int result, Object data, String msg) {

    // A copy, so a listener may add or remove listeners, here or on another thread, meanwhile.
    List<UserListener> copy;
    synchronized (userListeners) { copy = new ArrayList<UserListener>(userListeners); }
    for (UserListener listener : copy) {
      listener.onUserResult(what, result, data, msg);
    }

  }

  public void refreshUserInfo(boolean refresh) {
    
      // Passes a null user id with refresh forced, so a server request is made each time.
      loadUserInfo(null, true);
  }

  public boolean updateUserInfo(Context context, Map<String, String> paramMap) {
    boolean connected = true;
    // Returns false when offline, without sending; otherwise returns true once the request is
    // handed to sendRequest, whose own result is not checked.
    if (!NetworkUtils.isConnected(context)) {
      connected = false;
    } else {
      logInfo("updateUserInfo paramMap: " + paramMap);
      sendRequest(context, new UpdateUserInfoRequestData(getSessionId(), paramMap), new UpdateUserInfoResponseData());
    }
    return connected;
  }

  @Override
  public void removeListener(UserListener listener) {
    synchronized (userListeners) { userListeners.remove(listener); }
  }

  public void loadUser(String userId) {
	  loadUserInfo(userId, false);
  }
  
  public static interface UserListener extends ResultListener {
    void onUserResult(int what, int result, Object data, String msg);
  }
}
