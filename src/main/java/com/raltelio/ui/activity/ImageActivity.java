/*
 * Shows a single image whose source comes from intent extras, with the title taken from
 * "title_text". Sources are tried in order: a resource id, then a local file path, then a URL.
 * Only the first one that is present is used.
 */
package com.raltelio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.graphic.util.BitmapUtils;
import com.kuaiyi.quyouhui.R;
import com.raltelio.manager.ImageLoadManager;

public class ImageActivity extends ActivityBase{

	ImageView imageView;
	
	/**
	 * 生成启动 Activity 的 Intent
	 * @param title 标题  
	 * @param resId 图片资源id
	 * @param imageUrl 图片URL
	 */
	public static Intent newIntent(Context context, String title, int resId, String imageUrl, String filePath){
		Intent result = new Intent(context, ImageActivity.class);
		result.putExtra("title_text", title);
		result.putExtra("res", resId);
		result.putExtra("url", imageUrl);
		result.putExtra("file_path", filePath);
		return result;
	}
			
	private void loadImage(){
		int res = getIntent().getIntExtra("res", 0);
		String url = getIntent().getStringExtra("url");
		String filePath = getIntent().getStringExtra("file_path");
		// Example: if res is 0, file_path is empty and url is set, the URL branch loads the image.
		// If none of the three is present, the view is left unchanged.
		if(res != 0){
			// 加载指定res图片
			imageView.setImageResource(res);
		}
		
		else if(!TextUtils.isEmpty(filePath)){
			// 本地路径加载图片
			Bitmap bh = BitmapUtils.decodeFile(filePath);
			imageView.setImageBitmap(bh);
		}
		
		else if(!TextUtils.isEmpty(url)){
			// 加载指定URL上图片
			ImageLoadManager.displayPlainImage(url, imageView);
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.image_activity;
	}
	
	@Override
	protected String getTitleString() {
		return this.getIntent().getStringExtra("title_text");
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		imageView = (ImageView)this.findViewById(R.id.img);
		
		loadImage();
	}
	

}
