/*
 * Lets the user attach images to a feedback form. The grid starts with a single add tile of type
 * 1, and tapping that tile opens the chooser dialog. The chosen image comes back through
 * onReturnBitmap, which starts an upload and puts an image tile of type 2 where the add tile was.
 * Upload results come back through onUploadResult and are relayed to feedbackHandler. The activity
 * registers with the shared uploader in onCreate and must unregister in onDestroy.
 */
package com.raltelio.ui.activity;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.photo.picker.PhotoPicker.BitmapCallback;
import com.kuaiyi.quyouhui.R;
import com.raltelio.adapter.ImageGridAdapter;
import com.raltelio.adapter.ImageGridAdapter.ImageItem;
import com.raltelio.adapter.ImageGridAdapter.ImageViewHolder;
import com.raltelio.helper.PersonalInfoDialog;
import com.raltelio.manager.ImageUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedbackActivity extends ActivityBase implements 
										View.OnClickListener,
										AdapterView.OnItemClickListener,
										BitmapCallback,
										ImageUploader.UploadListener
										{
	
	GridView imageGridView;					// 图片列表
	EditText feedbackEditText;				// 反馈文本框
	Button submitButton;					// 提交按钮
	PersonalInfoDialog imageChooser;		/** 图片列表选择对话框 **/
	private Context appContext;				/** 当前app context **/
	/**
	 * Items shown by the grid, in insertion order, and the list handed to ImageGridAdapter. While
	 * fewer than four items are present, the add tile sits last.
	 */
	List<ImageItem> imageItems = new ArrayList<ImageItem>();
	List<String> imagePaths = new ArrayList<String>(); 
	List<String> imageUrls = new ArrayList<String>();
	ImageGridAdapter imageAdapter;
	/**
	 * The one add-tile instance. replaceAddItem finds and removes it by this reference, so this
	 * same object must be the one placed in imageItems.
	 */
	ImageItem addImageItem;
	ImageUploader imageManager;
	
    /**
     * Built with this activity. It receives message 1 after grid changes and every upload result
     * relayed by postMessage.
     */
    private Handler feedbackHandler = new FeedbackHandler(this);
	
	/**
	 * 发送消息
	 */
	private void postMessage(int what, int arg1, Object objValue){
		// obtainMessage takes a pooled Message already targeted at feedbackHandler, so sendToTarget
		// delivers it there.
		Message msg = feedbackHandler.obtainMessage(what);
		msg.arg1 = arg1;
		msg.obj = objValue;
		msg.sendToTarget();
	}
	
	/** 替换添加按钮，如已到达图片总数上限，自动过滤添加按钮 */
	private void replaceAddItem(ImageItem item){
		// This only acts while the add tile is present. Example: [a, b, c, add] loses add to give
		// [a, b, c], then d is appended; the size is 4, not below 4, so the add tile is not
		// re-added and later items are dropped.
		if(imageItems.contains(addImageItem)){
			imageItems.remove(addImageItem);
			imageItems.add(item);
			if(imageItems.size() < 4){
				imageItems.add(addImageItem);
			}
			
			// Message 1 goes to feedbackHandler after every change to the grid list.
			feedbackHandler.obtainMessage(1).sendToTarget();
		}
	}
	
	private void initImageGrid(){
		addImageItem = new ImageItem(1);	// 1: 添加按钮
		addImageItem.iconRes = R.drawable.icon_data_add;
		imageItems.add(addImageItem);
		// The adapter and the uploader are given the application context, not the activity.
		imageAdapter = new ImageGridAdapter(appContext, imageItems);
		imageGridView.setAdapter(imageAdapter);
	}
	
	private void logInfo(String msg){
		Log.i("FeedbackActivity", msg);
	}

	
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// Results go to the chooser dialog, which was given this activity as its BitmapCallback in
		// onCreate.
		imageChooser.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.feedback_activity;
	}
	
	@Override
	protected String getTitleString() {
		return getString(R.string.feedback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		appContext = this.getApplicationContext();
		imageManager = ImageUploader.getInstance();
		// This activity receives the uploader's results through onUploadResult.
		imageManager.addListener(this);
		imageChooser = new PersonalInfoDialog(this, this);
		imageGridView = (GridView)findViewById(R.id.img_gridview);
		feedbackEditText = (EditText)findViewById(R.id.feedback_text_et);
		submitButton = (Button)findViewById(R.id.submit_btn);
		
		imageGridView.setOnItemClickListener(this);
		submitButton.setOnClickListener(this);
		
		initImageGrid();
	}

	@Override
	protected void onDestroy() {
		// This pairs with addListener in onCreate so the shared uploader stops holding this
		// activity as a listener.
		imageManager.removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ImageViewHolder vh = (ImageViewHolder) view.getTag();
		ImageView iv = vh.imageView;						// 获得主视图
		iv.getDrawingCache();
		// The tile is looked up by grid position, which follows imageItems order.
		ImageItem item = imageItems.get(position);
		
		switch (item.type) {
		case 1:		// 添加按钮
			// Only a type-1 item with the add icon opens the chooser; image tiles of type 2 fall
			// to the default case and ignore taps.
			if(item.iconRes == R.drawable.icon_data_add){
				imageChooser.show();
			}		
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onReturnBitmap(final boolean rs, final Bitmap bitmap, final Uri uri, final String imagePath){
		logInfo("onReturnBitmap isSuccess= " + rs + ", image path: " + imagePath);
		
		// A failed pick or an empty path leaves both the grid and the uploader untouched.
		if(rs && !TextUtils.isEmpty(imagePath)){	
			// The upload starts before the tile is added, and its outcome arrives later through
			// onUploadResult.
			imageManager.uploadImage(appContext, imagePath);
			// 增加ImageItem数据
			ImageItem item = new ImageItem(2);	// 2: 图片
			item.path = imagePath;
			replaceAddItem(item);
		}		
	}
	

   @Override
    public void onUploadResult(final int what, final int arg1, final Object obj, final String text){
		// Upload results are relayed to feedbackHandler. The text argument is not passed on.
		postMessage(what, arg1, obj);
    }
}
