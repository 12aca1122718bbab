/*
 * Shows either inline HTML or a URL in an MWebView, taking content and title from intent extras on
 * creation and on each new intent. The activity registers itself as the view's listener. A page
 * that finishes with a non-negative error code posts WebViewLoadUrlRunnable with the page title,
 * while a negative code posts WebViewShowViewsRunnable. Links the view intercepts open a fresh
 * instance of this activity instead of navigating in place.
 */
package com.raltelio.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.cymevel.view.MWebView;

public class WebViewActivity extends ActivityBase implements MWebView.OnWebListener {

    /**
     * Handler that receives the posted runnables; WebViewHandler is given this activity.
     */
    private Handler handler = new WebViewHandler(this);

    private MWebView webView;
    /**
     * Package-private, so helper classes in this package can reach these views.
     */
    View loadingLayout;
    TextView reloadText;

    /**
     * loadContent overwrites these from the intent. getStringExtra yields null when an extra is
     * absent, so the empty initial values may become null.
     */
    protected String url = "";
    protected String html = "";

    /**
     * This overload takes url before html. The Context overload takes title first, so the argument
     * order differs between the two.
     */
    public static void start(Activity activity, String url, String html,
                             String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("html", html);
        intent.putExtra("title_text", title);
        activity.startActivity(intent);
    }

    /**
     * Puts the same extras as the Activity overload, but title is the first string argument and
     * any Context can launch it.
     */
    public static void start(Context context, String title, String url,
                             String html) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("html", html);
        intent.putExtra("title_text", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_activity;
    }

    @Override
    protected String getTitleString() {
        // The title comes straight from the extra and is null when none was passed.
        return getIntent().getStringExtra("title_text");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before loadContent, because loadContent reads its extras through
        // getIntent.
        setIntent(intent);
        loadContent();
    }

    private void handleWebFinish(String url, int errorCode, String errorMsg,
                                 String titleText) {
        Log.v("WebViewActivity", "handleWebFinish: url= " + url
                + ", errorCode= " + errorCode + ", errorMsg= " + errorMsg);
        if (errorCode >= 0) {
            // The page title is handed to a posted runnable instead of being applied here, so the
            // update runs later on the handler's queue.
            handler.post(new WebViewLoadUrlRunnable(this, titleText));
        }
    }

    /**
     * Views must be bound before loadContent, which calls into webView.
     */
    final void init() {
        bindViews();
        loadContent();
    }

    private void bindViews() {
        this.webView = (MWebView) findViewById(R.id.panel_webview);
        this.loadingLayout = findViewById(R.id.web_loading_layout);
        this.reloadText = (TextView) findViewById(R.id.click_reload_tv);

        // Registering the activity routes MWebView events to the onWeb and onOverrideUrlLoading
        // methods below.
        this.webView.setOnWebListener(this);
        this.reloadText.setOnClickListener(new WebViewClickListener(this));
    }

    private void loadContent() {
        this.url = getIntent().getStringExtra("url");
        this.html = getIntent().getStringExtra("html");
        String titleText = getIntent().getStringExtra("title_text");
        setTitleText(titleText);
        // Non-empty html takes precedence, and url is used only when html is null or empty. With
        // both empty, nothing is loaded.
        if (!TextUtils.isEmpty(this.html)) {
            this.webView.loadHtml(this.html);
        } else if (!TextUtils.isEmpty(this.url)) {
            this.webView.loadUrl(this.url);
        }
    }

    /**
     * Called when a page finishes with a negative error code; it posts a view-showing runnable
     * rather than loading anything itself.
     */
    private void reload() {
        this.handler.post(new WebViewShowViewsRunnable(this));
    }

    @Override
    public void onWebProgressChanged(WebView view, int errorCode) {
        Log.i("WebViewActivity", "onWebProgressChanged: errorCode= " + errorCode);
    }

    @Override
    public void onWebReceivedError(WebView view, int errorCode, String errorMsg, String failingUrl) {
        Log.e("WebViewActivity", "onWebReceivedError: errorCode= " + errorCode +
                ", errorMsg= " + errorMsg + ", failingUrl= " + failingUrl);
    }

    @Override
    public void onOverrideUrlLoading(WebView view, String url) {
        // The cast requires getTitle to return a String; the current title is carried into the
        // screen opened for the link.
        String title = (String) getTitle();
        Log.w("WebViewActivity",
                "onOverrideUrlLoading url: " + url + ", title: " + title);
        if (!TextUtils.isEmpty(url)) {
            // Each intercepted link opens a new WebViewActivity with null html, so that screen
            // loads by url.
            WebViewActivity.start(this, url, null, title);
        }
    }

    @Override
    public void onWebPageFinished(WebView view, String url, int errorCode, String errorMsg,
                  String titleText) {
        Log.v("WebViewActivity", "onWebPageFinished url: " + url
                + ", errorCode= " + errorCode + ", errorMsg: " + errorMsg
                + ", titleText= " + titleText);
        // Non-negative codes go to handleWebFinish and negative ones go to reload. For example, 0
        // posts the title runnable and -2 takes the reload path.
        if (errorCode >= 0) {
            handleWebFinish(url, errorCode, errorMsg, titleText);
        } else {
            reload();
        }
    }

    @Override
    public void onWebPageStarted(WebView view, String url, Bitmap favicon) {
        Log.v("WebViewActivity", "onWebPageStarted: url= " + url + ", favicon= "
                + favicon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
}
