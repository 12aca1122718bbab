/*
 * Base for fragments that show a grid of up to eight images, let the user pick new ones and upload
 * each one through the shared ImageUploader. A grid tap opens the picker (add button) or an item
 * menu. A picked file comes back through onReturnBitmap and goes through queueUpload, uploadNext
 * and uploadImage. The uploader's answers return through onUploadResult and onUploadSuccess, which
 * set each item's state and keep imageUrls in step with images. images, imageUrls, pendingUploads,
 * selectedIndex and currentItem are shared by these steps, and every visible change is requested
 * through notifyRefresh.
 */
package com.raltelio.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ab.util.AbToastUtil;
import com.photo.picker.PhotoPicker.BitmapCallback;
import com.kuaiyi.quyouhui.R;
import com.raltelio.adapter.ImageGridAdapter;
import com.raltelio.adapter.ImageGridAdapter.ImageItem;
import com.raltelio.adapter.ImageGridAdapter.ImageViewHolder;
import com.raltelio.helper.PersonalInfoDialog;
import com.raltelio.manager.ImageUploader;
import com.raltelio.manager.ImageUploader.UploadListener;
import com.raltelio.protocol.upload.UploadImgResponseData;
import com.raltelio.ui.activity.ShowImageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

public abstract class ImageGridFragment extends DataBaseFragment implements AdapterView.OnItemClickListener,
		BitmapCallback, UploadListener {
	protected Context context;
	/**
	 * Receives the messages posted by notifyRefresh and by the success branch of onUploadResult.
	 */
	private Handler handler = new ImageGridHandler(this);

	protected ImageUploader imageUploader;
	protected PersonalInfoDialog imagePicker;
	/**
	 * Items backing the grid, capped at eight by addImage; writers synchronize on the list itself.
	 */
	protected ArrayList<ImageItem> images = new ArrayList<ImageItem>();
	/**
	 * What the adapter is given: the images, then the add button while there is room for another
	 * image.
	 */
	protected List<ImageItem> displayList = new ArrayList<ImageItem>();
	protected ImageGridAdapter adapter;

	/**
	 * Items waiting for an upload result. An item leaves the queue in onUploadSuccess, or when its
	 * upload fails on the network (event 0) or cannot be sent.
	 */
	protected ConcurrentLinkedDeque<ImageItem> pendingUploads = new ConcurrentLinkedDeque<ImageItem>();
	/**
	 * Server urls of the images, kept in step with images by replaceUrl, removeImage and
	 * refreshUrls.
	 */
	protected List<String> imageUrls = new ArrayList<String>();
	protected GridView gridView;
	protected ImageItem addItem;
	/**
	 * Grid position last tapped; queueUpload uses it to decide whether a picked file replaces an
	 * existing item or becomes a new one.
	 */
	protected int selectedIndex = -1;
	/**
	 * Item whose upload was started last; the failure branch of onUploadResult marks this item
	 * rather than looking one up.
	 */
	protected ImageItem currentItem;

	@Override
	void onRefreshComplete() {
		Log.i("ImageGridFragment", "showError >>>>>>>>");
	}

	@Override
	boolean onEmptyData() {
		Log.w("ImageGridFragment", "onNoData !! ");
		return false;
	}

	@Override
	void onRetry() {
		Log.i("ImageGridFragment", "refresh >>>>>>>>");
	}

	/**
	 * Swaps replacedUrl for url in imageUrls, or appends url when replacedUrl is empty or not
	 * found. If replacedUrl occurs more than once, the last occurrence is replaced. An empty url
	 * changes nothing.
	 */
	private void replaceUrl(String replacedUrl, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		int urlIndex = -1;
		if (!TextUtils.isEmpty(replacedUrl)) {
			synchronized (imageUrls) {
				for (int i = 0; i < imageUrls.size(); ++i) {
					if (replacedUrl.equals(imageUrls.get(i))) {
						urlIndex = i;
					}
				}
			}
		}
		if (urlIndex >= 0) {
			imageUrls.set(urlIndex, url);
		} else {
			imageUrls.add(url);
		}
	}

	private void uploadNext(boolean addUrl) {
		// The item just queued; the ones before it are already on their way. peek, not poll: the
		// item stays queued until its success result removes it.
		currentItem = pendingUploads.peekLast();
		// A queued item without a path stays in the queue and is not sent.
		if (currentItem != null && !TextUtils.isEmpty(currentItem.path)) {
			uploadImage(currentItem, addUrl);
		}
	}

	/**
	 * Removes both the item and its url, so the grid and the url list stay matched.
	 */
	void removeImage(ImageItem item) {
		synchronized (images) {
			images.remove(item);
			notifyRefresh();
		}
		synchronized (imageUrls) {
			imageUrls.remove(item.url);
		}
	}

	protected void showItemMenu(ImageViewHolder holder, ImageItem imageItem,
			int position) {
		// Kept so that a later queueUpload works on the item at this position.
		selectedIndex = position;
		String[] headImgOptions = getActivity().getResources()
				.getStringArray(R.array.edit_head_img_option);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(headImgOptions, new ImageActionDialogListener(this,
				position, imageItem));
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void logInfo(String msg) {
		Log.i("ImageGridFragment", msg);
	}

	public void showToastText(String toast) {
		AbToastUtil.showToast(getActivity(), toast);
	}

	public void showToastRes(int res) {
		AbToastUtil.showToast(getActivity(), res);
	}

	/**
	 * Items past the eighth are dropped without notice, matching the grid's limit of eight.
	 */
	protected void addImage(ImageItem imageItem) {
		synchronized (images) {
			if (images.size() < 8) {
				images.add(imageItem);
			}
		}
	}

	/**
	 * Sends one item's file. If the uploader accepts it, the item is marked uploading (0). If not,
	 * it is marked failed (1) and taken off the pending queue. With addUrl true the item is also
	 * appended to images, subject to the cap of eight. An item without a path is only logged.
	 */
	protected void uploadImage(ImageItem item, boolean addUrl) {
		if (item == null || TextUtils.isEmpty(item.path)) {
			Log.i("ImageGridFragment", "uploadImage item: " + item);
			return;
		}

		String filePath = item.path;
		boolean isPostSuccess = ImageUploader.getInstance().uploadImage(context, filePath);
		item.path = filePath;
		// upload state: 0 uploading, 1 failed, 2 uploaded
		if (isPostSuccess) {
			item.state = 0;
			item.stateText = getString(R.string.uploading);
		} else {
			item.state = 1;
			item.stateText = getString(R.string.upload_failed);
			pendingUploads.remove(item);
		}
		if (addUrl) {
			addImage(item);
		}
		notifyRefresh();
	}

	/**
	 * Finds the item whose local path equals the path the server reports. It swaps that item's old
	 * url for the new one in imageUrls, marks it uploaded (2) and takes it off the pending queue.
	 * replaceUrl must run before imgItem.url is overwritten, or it could no longer find the old
	 * url. A result with no fileurl, or whose path matches no item, changes nothing.
	 */
	protected void onUploadSuccess(UploadImgResponseData.UploadImgData data) {
		if (data == null || TextUtils.isEmpty(data.fileurl)) {
			return;
		}
		ImageItem imgItem = null;
		String path = data.filePath;
		if (!TextUtils.isEmpty(path)) {
			synchronized (images) {
				for (ImageItem item : images) {
					if (path.equals(item.path)) {
						imgItem = item;
						break;
					}
				}
			}
		}
		if (imgItem != null) {
			replaceUrl(imgItem.url, data.fileurl);
			imgItem.state = 2;
			imgItem.stateText = getString(R.string.uploaded);
			imgItem.url = data.fileurl;
			notifyRefresh();
			pendingUploads.remove(imgItem);
		}
	}

	/**
	 * Non-empty urls replace both imageUrls and images. Null or empty urls leave them untouched,
	 * but the grid is still refreshed.
	 */
	protected void refreshUrls(List<String> urls) {
		if (urls != null && urls.size() > 0) {
			logInfo("Refushview head img urls: " + urls.toArray());
			synchronized (imageUrls) {
				imageUrls.clear();
				imageUrls.addAll(urls);
			}
			synchronized (images) {
				// images is rebuilt through addUrl, so each url becomes a type 0 item and the cap
				// of eight applies again.
				images.clear();
			}
			for (String item : urls) {
				addUrl(item);
			}
		} else {
			Log.w("ImageGridFragment", "Image grid url is null !! ");
		}
		notifyRefresh();
	}

	/**
	 * Wraps a url as a type 0 (url image) item; empty urls are skipped.
	 */
	protected void addUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			ImageItem imgItem = new ImageItem(0);
			imgItem.url = url;
			addImage(imgItem);
		}
	}

	/**
	 * Chooses the target from selectedIndex. Tapping the add button sets selectedIndex to
	 * images.size(), because the button sits right after the images. With three images that is 3;
	 * 3 < 3 fails, so a new local item (type 2) is made and appended on upload. A smaller index
	 * reuses the existing item and replaces its path with the new file.
	 */
	protected void queueUpload(String path) {
		ImageItem item;
		boolean addItem = false;
		if (selectedIndex < images.size()) {
			item = images.get(selectedIndex);
		} else {
			item = new ImageItem(2);
			addItem = true;
		}
		item.index = selectedIndex;
		item.path = path;
		// Queued before sending, because uploadNext takes the last queued item.
		pendingUploads.add(item);
		uploadNext(addItem);
	}

	protected void confirmDelete(final ImageItem imageItem) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.delete_headimg_alert_msg);
		builder.setPositiveButton(R.string.confirm, new ImageDeleteConfirmListener(this, imageItem));
		builder.setNegativeButton(R.string.cancel, null);
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The add button is one item kept across refreshes, so refreshGrid can check with contains
	 * whether it is already listed.
	 */
	protected void initAdapter() {
		addItem = new ImageItem(1);
		addItem.iconRes = R.drawable.icon_data_add;
		adapter = new ImageGridAdapter(getActivity());
		if (gridView != null) {
			gridView.setAdapter(adapter);
		}
	}

	/**
	 * Rebuilds the displayed list from images. With eight images the add button is left out. With
	 * three, the list holds those three and then the button at position 3.
	 */
	protected void refreshGrid() {
		int count = images.size();
		displayList.clear();
		if (count > 0) {
			displayList.addAll(images);
		}
		if (count < 8 && !displayList.contains(addItem)) {
			displayList.add(addItem);
		}
		adapter.setItems(displayList);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity().getApplicationContext();
		imagePicker = new PersonalInfoDialog(getActivity(), this);
		imageUploader = ImageUploader.getInstance();
		// The listener added here is removed again in onDestroy.
		imageUploader.addListener(this);
		initAdapter();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker sees the result before the base class does.
		imagePicker.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		imageUploader.removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ImageViewHolder holder = (ImageViewHolder) view.getTag();
		ImageItem imageItem = adapter.getItem(position);
		if (imageItem == null) {
			Log.e("ImageGridFragment", "The image url or file path is null !! ");
			return;
		}
		// item type: 0 url image, 1 add button, 2 local image
		switch (imageItem.type) {
		case 0:
		case 2:
			showItemMenu(holder, imageItem, position);
			break;
		case 1: {
			selectedIndex = position;
			// Only the item carrying the add icon opens the picker.
			if (imageItem.iconRes == R.drawable.icon_data_add) {
				imagePicker.show();
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Grid positions equal indexes in images, because the images come first in displayList.
	 */
	protected void showImageAt(int position) {
		if (!images.isEmpty()) {
			Intent intent = ShowImageActivity.createIntentWithData(getActivity(), images, position);
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void onReturnBitmap(boolean isSuccess, Bitmap bitmap, Uri url,
			final String imagePath) {
		logInfo("onReturnBitmap isSuccess= " + isSuccess + ", image path: "
				+ imagePath);
		// A failed pick or an empty path starts no upload.
		if (isSuccess && !TextUtils.isEmpty(imagePath)) {
			queueUpload(imagePath);
		}
	}

	@Override
	public void onUploadResult(int requestCode, int resultCode, Object obj, String msg) {
		switch (requestCode) {
		// A failed or cancelled upload: the pending item is marked failed and leaves the queue.
		case 0:
			if (currentItem != null) {
				currentItem.state = 1;
				currentItem.stateText = getString(R.string.upload_failed);
				pendingUploads.remove(currentItem);
				notifyRefresh();
			}
			break;
		// image upload request
		case 2049:
			// Only result code 0 counts as success. It is passed on to the handler as message
			// 2049, with the code in arg1 and the payload in obj.
			if (resultCode == 0) {
				Message message = handler.obtainMessage(requestCode);
				message.arg1 = resultCode;
				message.obj = obj;
				message.sendToTarget();
			} else {
				// The error text is the code in brackets followed by the server message. For
				// example, resultCode 5 with msg "timeout" gives "(5)timeout", and with no message
				// it gives just "(5)".
				String errMsg = "(" + resultCode + ")";
				if (!TextUtils.isEmpty(msg)) {
					errMsg += msg;
				}
				showToastText(getString(R.string.upload_img_failed_msg, errMsg));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		showContentView();
	}

	protected void notifyRefresh() {
		// Callers only post message 1 to the handler and never touch the adapter directly.
		handler.obtainMessage(0x01).sendToTarget();
	}
}
