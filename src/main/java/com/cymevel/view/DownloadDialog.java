/*
 * Downloads one file on a background thread, reporting progress to the dialog's bar or a
 * notification and the outcome to a Listener on the main thread. setContent or startDownload
 * stores the URL, and start runs download at most once at a time, guarded by running. download
 * streams the body to a file while computing its MD5, then posts progress and finally finish
 * through a main-looper handler. The negative button sets canceled, which the read loop checks
 * between chunks.
 */
package com.cymevel.view;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cymevel.network.util.http.download.DownloadState;
import com.cymevel.storage.StoragePaths;
import com.kuaiyi.quyouhui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Update prompt that downloads a file into the storage root's "raltelio" folder. The prompt shows
 * once setContent is called (ALERT_MSG); startDownload downloads with a progress bar (DO_TASK);
 * startTask hides the dialog and shows the progress as a notification (DO_TASK_IN_BACKGROUND).
 */
public class DownloadDialog extends Dialog implements View.OnClickListener {

	/**
	 * The dialog's stage, passed with every Listener call.
	 */
	public enum Mode {
		UNKNOWN, ALERT_MSG, DO_TASK, DO_TASK_IN_BACKGROUND
	}

	public interface Listener {
		void onClickPositive(Mode mode, String remark);

		void onClickNegative(Mode mode, String remark);

		void onDownloadFinished(Mode mode, DownloadState state, String filePath, String remark);
	}

	/**
	 * The download thread computes progress and the outcome, but views and the listener are
	 * touched only through this main-thread handler.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	Listener listener;
	Mode mode = Mode.UNKNOWN;
	String url;
	String md5;
	/**
	 * The same id is used for the progress and the done notifications, so each post replaces the
	 * previous one.
	 */
	int notificationId;
	/**
	 * Set by start and cleared by finish, which runs on the main thread. While it is set, start
	 * does nothing.
	 */
	boolean running = false;
	/**
	 * It is volatile because onClick sets it on the main thread while the download thread reads it
	 * in its loop.
	 */
	volatile boolean canceled = false;
	/**
	 * The last percent posted. It is reset to -1 for each download, so the first percent, even 0,
	 * is posted.
	 */
	int lastProgress = -1;

	final TextView titleText;
	final TextView messageText;
	final ProgressBar progressBar;
	final Button positiveButton;
	final Button negativeButton;

	public DownloadDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.download_dialog);
		titleText = (TextView) findViewById(R.id.download_title_tv);
		messageText = (TextView) findViewById(R.id.download_message_tv);
		progressBar = (ProgressBar) findViewById(R.id.download_progress);
		positiveButton = (Button) findViewById(R.id.download_positive_btn);
		negativeButton = (Button) findViewById(R.id.download_negative_btn);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void setPositiveText(String text) {
		positiveButton.setText(text);
	}

	public void setNegativeText(String text) {
		negativeButton.setText(text);
	}

	public void setTitleAndMessage(String title, String message) {
		titleText.setText(title);
		messageText.setText(message);
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	/**
	 * Keeps the file to download and its expected MD5 (checked when not empty), and shows the
	 * prompt.
	 */
	public void setContent(String url, String md5) {
		this.url = url;
		this.md5 = md5;
		mode = Mode.ALERT_MSG;
		show();
	}

	public void setVisible(boolean visible) {
		if (visible) {
			show();
		} else {
			dismiss();
		}
	}

	/**
	 * Keeps any md5 from an earlier setContent. It does not call show itself.
	 */
	public void startDownload(String url) {
		this.url = url;
		mode = Mode.DO_TASK;
		progressBar.setVisibility(View.VISIBLE);
		start();
	}

	/**
	 * Goes on downloading in the background, the progress shown as notification notificationId.
	 */
	public void startTask() {
		mode = Mode.DO_TASK_IN_BACKGROUND;
		// Dismissing only hides the dialog; the download thread keeps running.
		dismiss();
		start();
	}

	/**
	 * Posts the notification notificationId with msg; tapping it starts clickIntent.
	 */
	public void show(String msg, Intent clickIntent, int flags) {
		// Every call uses request code 0.
		PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, clickIntent, flags);
		postNotification(new Notification.Builder(getContext())
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle(titleText.getText())
				.setContentText(msg)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build());
	}

	@Override
	public void onClick(View v) {
		// The button's text is the remark passed to the listener.
		String remark = ((Button) v).getText().toString();
		if (v == positiveButton) {
			if (listener != null) {
				listener.onClickPositive(mode, remark);
			}
		} else {
			// stops a running download; it then finishes as CANCELED
			canceled = true;
			dismiss();
			if (listener != null) {
				listener.onClickNegative(mode, remark);
			}
		}
	}

	void start() {
		if (running) {
			return;
		}
		running = true;
		// A cancel left over from an earlier download must not stop this one.
		canceled = false;
		lastProgress = -1;
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}).start();
	}

	void download() {
		DownloadState state = DownloadState.FAILED;
		String path = null;
		String remark = null;
		File file = null;
		try {
			File dir = new File(StoragePaths.externalRoot + "/raltelio/");
			dir.mkdirs();
			// The file is named after the URL's last path segment, for example ".../files/app.apk"
			// gives app.apk, and update.apk when there is none.
			String name = Uri.parse(url).getLastPathSegment();
			file = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 is thrown, so the download ends as FAILED with the
			// exception text as its remark.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// This is -1 when the server sends no length, and no progress is posted then.
			long total = conn.getContentLength();
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int n;
				// Stops at the end of the stream, or between 8 KB chunks once canceled is set.
				while (!canceled && (n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					digest.update(buffer, 0, n);
					done += n;
					if (total > 0) {
						// Percent of bytes read so far, for example 3,000,000 of 12,000,000 gives
						// 25. Because done is a long, done * 100 does not overflow for large
						// files.
						postProgress((int) (done * 100 / total));
					}
				}
			} finally {
				in.close();
				out.close();
				conn.disconnect();
			}
			if (canceled) {
				state = DownloadState.CANCELED;
			} else if (!TextUtils.isEmpty(md5)
					&& !md5.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest.digest())))) {
				state = DownloadState.MD5_ERROR;
			} else {
				state = DownloadState.SUCCESS;
				path = file.getAbsolutePath();
			}
		} catch (Exception e) {
			remark = e.toString();
		}
		// Every outcome other than SUCCESS, including a failure midway, removes the partial file.
		// It is skipped when the file was never named.
		if (path == null && file != null) {
			file.delete();
		}
		final DownloadState finalState = state;
		final String finalPath = path;
		final String finalRemark = remark;
		handler.post(new Runnable() {
			@Override
			public void run() {
				finish(finalState, finalPath, finalRemark);
			}
		});
	}

	void postProgress(final int progress) {
		// Drops repeats, so each percent is posted at most once however many chunks arrive within
		// it.
		if (progress == lastProgress) {
			return;
		}
		lastProgress = progress;
		handler.post(new Runnable() {
			@Override
			public void run() {
				progressBar.setProgress(progress);
				// The bar is updated in every mode; only background mode also mirrors the progress
				// to an ongoing notification.
				if (mode == Mode.DO_TASK_IN_BACKGROUND) {
					postNotification(new Notification.Builder(getContext())
							.setSmallIcon(android.R.drawable.stat_sys_download)
							.setContentTitle(titleText.getText())
							.setContentText(progress + "%")
							.setProgress(100, progress, false)
							.setOngoing(true)
							.build());
				}
			}
		});
	}

	void finish(DownloadState state, String path, String remark) {
		running = false;
		// In background mode, startTask has already dismissed the dialog.
		if (mode != Mode.DO_TASK_IN_BACKGROUND) {
			dismiss();
		}
		if (listener != null) {
			listener.onDownloadFinished(mode, state, path, remark);
		}
	}

	void postNotification(Notification notification) {
		NotificationManager manager = (NotificationManager) getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(notificationId, notification);
	}
}
