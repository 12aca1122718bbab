/*
 * Shows a dialog with a given content view, optional show and cancel listeners and an optional
 * window gravity, and does nothing when the dialog is null or its Activity is finishing.
 */
package com.raltelio.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

public class DialogHelper {

  private static void applyGravity(Dialog dialog ,int gravity) {
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.x = 0;
    lp.y = -1000;
    lp.gravity = gravity;
    dialog.onWindowAttributesChanged(lp);
  }

  public static void showDialog(Context context,
      Dialog dialog, View view, int gravity,
      DialogInterface.OnShowListener showlistener, DialogInterface.OnCancelListener cancelListener) {
    // Any exception while configuring or showing is printed and swallowed, so callers get no
    // failure signal.
    try {
      if (null != dialog) {
        if (context instanceof Activity
            && ((Activity) context).isFinishing()) {
          Log.i("dialog", "activity is finishing ....");
        } else {
          // Views without a background get the platform's light dialog frame.
          if (null == view.getBackground()) {
            view.setBackgroundResource(android.R.drawable.dialog_holo_light_frame);
          }

          if (null != cancelListener) {
            dialog.setOnCancelListener(cancelListener);
          }

          if (null != showlistener) {
            dialog.setOnShowListener(showlistener);
          }
          // A gravity of 0 keeps the default width and placement. Any other value sets a minimum
          // width on the view and moves the window through applyGravity, before the view is
          // attached and shown.
          if (gravity != 0) {
            view.setMinimumWidth(10000);
            applyGravity(dialog,  gravity);
          }
          dialog.setContentView(view);
          dialog.show();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
