/*
 * Shows a photo-source menu on top of the PhotoPicker base, as a translucent, full-width dialog
 * pinned to the screen bottom. Each show() builds a fresh AlertDialog and wires its three buttons
 * to listeners holding both this picker and that dialog, so each choice closes the menu before the
 * picker acts.
 */
package com.raltelio.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.kuaiyi.quyouhui.R;
import com.photo.picker.PhotoPicker;

public class PersonalInfoDialog extends PhotoPicker {

	private Button photosButton, cameraButton, hideButton;
	private View bottomView;

	public PersonalInfoDialog(Activity activity, PhotoPicker.BitmapCallback listener) {
		super(activity,listener);
	}

	@Override
	public void show() {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		bottomView = View.inflate(activity, R.layout.bottom_dialog_layout, null);
		// Zero spacing lets the inflated layout reach the dialog's edges.
		dialog.setView(bottomView, 0, 0, 0, 0);
		photosButton = (Button) bottomView.findViewById(R.id.df_myself_personalInfo_openPhtots);
		cameraButton = (Button) bottomView.findViewById(R.id.df_myself_personalInfo_openCamera);
		hideButton = (Button) bottomView.findViewById(R.id.df_myself_personalInfo_hideMenu);
		photosButton.setOnClickListener(new OpenPhotosListener(this, dialog));
		cameraButton.setOnClickListener(new OpenCameraListener(this, dialog));
		hideButton.setOnClickListener(new HideMenuListener(this, dialog));
		dialog.show();
		Window window = dialog.getWindow();
		
		// These window settings come after show(), so they apply to the dialog as displayed. The
		// width is the full display width, and alpha 0.8 makes it slightly see-through.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(com.kuaiyi.quyouhui.R.style.personal_info_bottom_dialog);

		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 0.8f;
		params.width = activity.getWindowManager().getDefaultDisplay().getWidth();
		window.setAttributes(params);
	}
}
