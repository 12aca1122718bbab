/*
 * Holds process-wide app state and starts shared services when the process begins. onCreate
 * publishes the instance for the static accessors, opens the login_shre preferences file,
 * configures the image loader, starts RongIM and its event handler, and registers the custom
 * message types. The session id, RongIM token, cookie fields and pre-self flag are all read from
 * and written to those preferences, so every accessor depends on onCreate having run first.
 */
package com.raltelio.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.raltelio.bean.User;
import com.raltelio.im.ImEventHandler;
import com.raltelio.im.message.ApplyGrouprMessage;
import com.raltelio.im.message.FllowUserMessage;
import com.raltelio.im.message.JoinGrouprMessage;
import com.raltelio.im.message.PassGrouprMessage;
import com.raltelio.im.message.QuitGrouprMessage;
import com.raltelio.im.message.TickUserMessage;
import com.raltelio.session.UserSession;

import io.rong.imkit.RongIM;

public class QuApplication extends Application {
    public String cityCode = "1001";
    public String cityName = "南京";
	public boolean initialized = false;
	public boolean loggingOut = false;
	public boolean showGuide = true;
    public boolean locationEnabled = false;
	public SharedPreferences prefs = null;
    public String phpSessId = ""; // session id返回值
    public String rongImToken = "";
    /**
     * Screen width in pixels, captured once in onCreate.
     */
    public static int SCREEN_WIDTH;
	
	
	/**
	 * Set in onCreate; until then getInstance returns null and getAppContext and the static
	 * session accessors throw.
	 */
	static QuApplication instance;

	public String getCookieName() {
		return prefs.getString("cookieName", "");
	}

	public void setCookieName(String cookieName) {
		prefs.edit().putString("cookieName", cookieName).commit();
	}
    /**
     * Uses apply, so this write is asynchronous, unlike the other setters here, which commit
     * synchronously.
     */
    public void setPreSelf(boolean pre){
        prefs.edit().putBoolean("is_pre_self", pre).apply();
    }
	public String getCookiePassword() {
		return prefs.getString("cookiePassword", "");
	}

	public void setCookiePassword(String cookiePassword) {
		prefs.edit().putString("cookiePassword", cookiePassword).commit();
	}

    /**
     * Writes preferences first and then the field; the getter reads preferences, so the field only
     * matters as its fallback.
     */
    public void setRongImToken(String rongImToken) {
        prefs.edit().putString("rongimtoken", rongImToken).commit();
        this.rongImToken = rongImToken;
    }

    public void setPhpSessId(String phpSessId) {
        prefs.edit().putString("phpsessid", phpSessId).commit();
        this.phpSessId = phpSessId;
    }

    /**
     * The stored value wins; the field is returned only when the key was never written, so a fresh
     * install yields the empty string.
     */
    public String getRongImToken() {
        return prefs.getString("rongimtoken", rongImToken);
    }

    public String getPhpSessId() {
        return prefs.getString("phpsessid", phpSessId);
    }
	
	public static QuApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

    /**
     * 当前的SessionId
     */
    public static String getCurrentSessionId() {
        return instance.getPhpSessId();
    }

    public static String getCurrentRongImToken() {
        return instance.getRongImToken();
    }

    /**
     * A missing stored user returns the saved flag, false if never set; a stored user with a
     * complete profile saves true and returns true; an incomplete stored user returns false and
     * leaves the saved flag untouched.
     */
    public boolean checkPreSelf(){
        User user = UserSession.getInstance().loadCurrentUser();
        if(user == null){
            return prefs.getBoolean("is_pre_self", false);

        }else if(UserSession.getInstance().isProfileComplete(user)){
            setPreSelf(true);
            return true;
        }
        return false;
    }


	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;

		// prefs is null before this line, so every preference getter and setter relies on it.
		prefs = getSharedPreferences("login_shre",
				Context.MODE_PRIVATE);

		initImageLoader(getApplicationContext());

        RongIM.init(this);

        ImEventHandler.init(this);

        // One try covers all six registrations, so an exception skips the remaining ones and is
        // only printed; onCreate still completes.
        try {
            RongIM.registerMessageType(FllowUserMessage.class);
            RongIM.registerMessageType(ApplyGrouprMessage.class);
            RongIM.registerMessageType(JoinGrouprMessage.class);
            RongIM.registerMessageType(PassGrouprMessage.class);
            RongIM.registerMessageType(QuitGrouprMessage.class);
            RongIM.registerMessageType(TickUserMessage.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// Thread.NORM_PRIORITY is 5, so loader threads run at priority 3.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 * 1024 * 1024 = 52,428,800 bytes.
		config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
		// LIFO serves the most recently requested image first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs(); // Remove for release app

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

}
