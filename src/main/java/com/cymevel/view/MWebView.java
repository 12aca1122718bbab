package com.cymevel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript on that reports its page events to one OnWebListener. A page finishes
 * with the error code of the last error since it started (0 when none; WebViewClient's ERROR_*
 * codes are negative) and the page title. Every link is handed to the listener instead of
 * loading here.
 */
public class MWebView extends WebView {

	public interface OnWebListener {
		void onWebPageStarted(WebView view, String url, Bitmap favicon);

		void onWebPageFinished(WebView view, String url, int errorCode, String errorMsg, String titleText);

		void onWebReceivedError(WebView view, int errorCode, String errorMsg, String failingUrl);

		void onOverrideUrlLoading(WebView view, String url);

		void onWebProgressChanged(WebView view, int progress);
	}

	OnWebListener listener;
	int errorCode = 0;
	String errorMsg = null;

	public MWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				errorCode = 0;
				errorMsg = null;
				if (listener != null) {
					listener.onWebPageStarted(view, url, favicon);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (listener != null) {
					listener.onWebPageFinished(view, url, errorCode, errorMsg, view.getTitle());
				}
			}

			@Override
			public void onReceivedError(WebView view, int code, String description, String failingUrl) {
				errorCode = code;
				errorMsg = description;
				if (listener != null) {
					listener.onWebReceivedError(view, code, description, failingUrl);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (listener != null) {
					listener.onOverrideUrlLoading(view, url);
				}
				return true;
			}
		});
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				if (listener != null) {
					listener.onWebProgressChanged(view, progress);
				}
			}
		});
	}

	public void setOnWebListener(OnWebListener listener) {
		this.listener = listener;
	}

	public void loadHtml(String html) {
		loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
