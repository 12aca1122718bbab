/*
 * Full-screen gallery that pages through images given either as ImageItem objects or as plain
 * urls, starting at a chosen index and showing a "position/total" counter. loadData picks the
 * source from the intent, setupAdapter binds it to the Gallery, and onItemSelected tracks
 * currentPosition, which saveImage then uses. A touch on the outer layout closes the screen, and a
 * new intent reloads everything in place.
 */
package com.raltelio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.kuaiyi.quyouhui.R;
import com.raltelio.adapter.ImageGridAdapter;
import com.raltelio.adapter.ImageGridAdapter.ImageItem;
import com.raltelio.manager.ImageLoadManager;

import java.util.ArrayList;

public class ShowImageActivity extends AbActivity implements
		AdapterView.OnItemSelectedListener, View.OnTouchListener {
	private static final String TAG = "ShowImageActivity";

	/**
	 * Index into imageList; read from the current_item extra and kept in step with the gallery
	 * selection.
	 */
	int currentPosition = 0;
	ArrayList<ImageItem> imageList;
	ImageGridAdapter adapter;

	Gallery gallery;
	TextView counterText;
	Button saveButton;

	public static Intent createIntent(Context context, ArrayList<String> list,
			int position) {
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putExtra("url_list", list);
		intent.putExtra("current_item", position);

		return intent;
	}

	public static Intent createIntentWithData(Context context,
			ArrayList<ImageItem> list, int position) {
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putExtra("data_set", list);
		intent.putExtra("current_item", position);

		return intent;
	}

	void showMessage(String message) {
		this.runOnUiThread(new ToastMessageRunnable(this, message));
	}

	private void loadUrls(ArrayList<String> urlList) {

		if (urlList == null || urlList.isEmpty()) {
			return;
		}

		imageList = new ArrayList<ImageItem>();

		for (String url : urlList) {

			// Each url becomes an item with only its url set here, so saveImage takes the load
			// branch for it.
			ImageItem item = new ImageItem(0);
			item.url = url;
			imageList.add(item);
		}

		setupAdapter();
	}

	private void initViews() {
		setContentView(R.layout.show_imageview);

		gallery = (Gallery) findViewById(R.id.gallery);
		counterText = (TextView) findViewById(R.id.current_desc_tv);
		saveButton = (Button) findViewById(R.id.save_btn);

		findViewById(R.id.layout).setOnTouchListener(this);
		findViewById(R.id.action_layout).setOnTouchListener(this);

		gallery.setOnItemSelectedListener(this);

		saveButton.setOnClickListener(new ShowImageClickListener(this));
	}

	/**
	 * The data_set extra wins over url_list; with both missing or empty, the screen logs and
	 * finishes. For example, an empty data_set and a url_list of three urls gives three items.
	 */
	private void loadData() {
		currentPosition = getIntent().getIntExtra("current_item", 0);
		imageList = (ArrayList<ImageItem>) getIntent().getSerializableExtra(
				"data_set");

		if (imageList != null && !imageList.isEmpty()) {
			setupAdapter();
		} else {
			ArrayList<String> urlList = getIntent().getStringArrayListExtra(
					"url_list");

			if (urlList == null || urlList.isEmpty()) {
				Log.e(TAG, "The data set is NULL !!");
				finish();
				return;
			}

			loadUrls(urlList);
		}
	}

	private int getImageCount() {
		// Returns 0 when no list is loaded.
		return imageList != null ? imageList.size() : 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();

		loadData();
	}

	@Override
	protected void onDestroy() {
		if (imageList != null) {
			imageList.clear();
			imageList = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Every touch on either listened view is consumed, but only one on the outer layout closes
		// the screen, so touches on action_layout do nothing.
		switch (v.getId()) {
		case R.id.layout:
			finish();
			break;
		}

		return true;
	}

	// 初始化图库
	private void setupAdapter() {
		adapter = new ImageGridAdapter(this, imageList);
		adapter.setSelectable(true);

		gallery.setAdapter(adapter);
		// Jumps to currentPosition; the resulting selection updates the counter through
		// onItemSelected.
		gallery.setSelection(currentPosition, true);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i(TAG, "onItemSelected position: " + position);

		currentPosition = position;
		// The counter is one-based: position 0 of 5 items reads "1/5".
		counterText.setText(new StringBuilder().append(position + 1)
				.append("/").append(getImageCount()).toString());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

		Log.i(TAG, "onNothingSelected parent: " + parent);
	}

	protected void saveImage() {
		// A local path means the file already exists. A url triggers a bitmap load handled by
		// ImageLoadCallback. With neither, nothing happens.
		ImageItem item = imageList.get(currentPosition);

		if (item.path != null) {
			showMessage(getString(R.string.existed_file_in_path));
			return;
		}

		if (item.url != null) {

			ImageLoadCallback imageLoadCallback = new ImageLoadCallback(this);

			ImageLoadManager.loadBitmap(item.url, imageLoadCallback);

			return;
		}
	}

	@Override
	protected void onNewIntent(android.content.Intent intent) {

		super.onNewIntent(intent);

		// setIntent comes first so loadData reads the new extras, including a new current_item.
		setIntent(intent);

		loadData();
	}
}
