/*
 * Shows one photo passed in the launching intent and, for a web photo, lets the user copy its
 * downloaded local file to external storage. onCreate first takes the first fragment from the
 * fragment manager, then hands it the "photo" and "thumbnail" extras with a download callback, and
 * then builds the title bar, whose Save action depends on the photo URI read in the step before. A
 * tap on Save copies the file at savedUri into an image folder, and a null savedUri is treated as
 * a download still in progress.
 */
package com.raltelio.im;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.kuaiyi.quyouhui.R;
import com.raltelio.commonview.DefultTiltleBar;

import io.rong.imkit.tools.PhotoFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PhotoActivity extends FragmentActivity implements OnClickListener {
	/**
	 * The "photo" extra; its scheme decides whether the Save action is shown.
	 */
	Uri photoUri;
	/**
	 * Local file of the downloaded photo; onClick copies from here and treats null as not yet
	 * downloaded.
	 */
	Uri savedUri;
	PhotoFragment photoFragment;
	
	DefultTiltleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_ac_photo);

		// Must run before loadPhotoArguments, which calls initPhoto on this fragment.
		initPhotoFragment();
		loadPhotoArguments();
		// Runs after loadPhotoArguments so photoUri is already set when the Save action is
		// decided.
		initTitleBar();
	}
	
	private void initTitleBar() {
		titleBar = (DefultTiltleBar) this.findViewById(R.id.normal_titlebar);
		titleBar.setLeftImageResource(R.drawable.icon_back).setOnClickListener(new PhotoCloseClickListener(this));
		
		// startsWith("http") matches both http and https, so only web photos get a Save action.
		if (photoUri != null && photoUri.getScheme().startsWith("http")) {
			View action = getLayoutInflater().inflate(R.layout.title_right_action_layout, null);
			TextView tvAction = (TextView)action.findViewById(R.id.right_action_tv);
			tvAction.setText(R.string.save);
			// The whole inflated action view, not just its text, is the click target for onClick.
			action.setOnClickListener(this);
			titleBar.addRightView(action);
		}
	}

	protected void initPhotoFragment() {
		// Requires the layout to attach a PhotoFragment as the first fragment, or get(0) or the
		// cast fails.
		photoFragment = (PhotoFragment) this.getSupportFragmentManager().getFragments()
				.get(0);
	}
	
	//保存图片
	public void copyFile(String oldPath, String newPath) {
	    // Every failure, including a missing source, ends in the single catch and its error toast;
	    // the success toast shows only after both streams have closed.
	    try {
	        int bytesum = 0; 
	        int byteread = 0; 
	        File oldfile = new File(oldPath);
	        if (oldfile.exists()) { //文件存在时 
	            try (InputStream inStream = new FileInputStream(oldPath); //读入原文件 
	                    FileOutputStream fs = new FileOutputStream(newPath)) {
	                // Copies in 1444-byte chunks and prints the running total, so a 3000-byte file
	                // prints 1444, 2888, 3000.
	                byte[] buffer = new byte[1444]; 
	                while ( (byteread = inStream.read(buffer)) != -1) { 
	                    bytesum += byteread; //字节数 文件大小 
	                    System.out.println(bytesum); 
	                    fs.write(buffer, 0, byteread); 
	                } 
	            }
	        } else {
	            // Sends a missing source down the same error-toast path as an I/O failure.
	            throw new FileNotFoundException(oldPath);
	        } 
	        Toast.makeText(PhotoActivity.this, "文件保存成功！", Toast.LENGTH_SHORT).show();
	    }  
	    catch (Exception e) { 
	        Toast.makeText(PhotoActivity.this, "文件保存出错！", Toast.LENGTH_SHORT).show();
			e.printStackTrace(); 
	    } 
	}

	protected void loadPhotoArguments() {
		Uri loadUri = getIntent().getParcelableExtra("photo");
		Uri thumbUri = getIntent().getParcelableExtra("thumbnail");
		photoUri = loadUri;
		// Without a "photo" extra the fragment is never initialised and photoUri stays null, so no
		// Save action is added.
		if (loadUri != null) {
			photoFragment.initPhoto(loadUri, thumbUri,
					new PhotoDownloadCallback(this));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (photoUri != null && photoUri.getScheme().startsWith("http")) {
			return super.onCreateOptionsMenu(menu);
		} else {
			return super.onCreateOptionsMenu(menu);
		}
	}

	@Override
	public void onClick(View v) {
		// Nothing is copied until savedUri holds the downloaded file.
		if (savedUri == null) {
	            Toast.makeText(PhotoActivity.this, "正在下载，请稍后保存！", Toast.LENGTH_SHORT).show();
	        } else {
	            File toFile;
	            File root = Environment.getExternalStorageDirectory();
	            // The folder sits under the external storage root and is created with its parents
	            // on the first save.
	            File filePath = new File(root, "Raltelio/Image");
	            if (!filePath.exists()) {
	                filePath.mkdirs();
	            }
	            File fromFile = new File(savedUri.getPath());
	            // The copy keeps the source name and adds ".jpg", so "abc" becomes
	            // "Raltelio/Image/abc.jpg".
	            String newfileName = fromFile.getName() + ".jpg";
	            toFile = new File(filePath.getAbsolutePath(), newfileName);
	            // A file with the same name counts as already saved and is not overwritten.
	            if (toFile.exists()) {
	                Toast.makeText(PhotoActivity.this, "文件保存成功！", Toast.LENGTH_SHORT).show();
	            } else {
	            	copyFile(fromFile.getAbsolutePath(), toFile.getAbsolutePath());
	            }
	        }
	}

}
