/*
 * Builds and shows the bottom photo-choice popup, and gives a picture folder under the app's
 * external files. createPhotoPopup must run first, because it stores the anchor view as the
 * content's tag. showPhotoPopup reads that tag back to place the popup, and it binds the three
 * buttons' listeners again on each show.
 */
package com.dl.squirrelpersonal.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.app.SquirrelPersonalApp;

import java.io.File;

/**
 * The photo popup (camera, gallery, cancel) and the folder that pictures go into.
 */
public class DialogUtils {

	/**
	 * A focusable popup the width of the screen; the anchor rides on its content view as the tag
	 * until showPhotoPopup places it at the bottom of the anchor's window.
	 */
	public static PopupWindow createPhotoPopup(Activity activity, View anchor) {
		View content = activity.getLayoutInflater().inflate(R.layout.popup_photo, null);
		content.setTag(anchor);
		PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null background together with outside-touchable lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		return popupWindow;
	}

	public static void showPhotoPopup(Activity activity, PopupWindow popupWindow, View.OnClickListener camera,
			View.OnClickListener gallery, View.OnClickListener cancel) {
		View content = popupWindow.getContentView();
		content.findViewById(R.id.photo_camera_button).setOnClickListener(camera);
		content.findViewById(R.id.photo_gallery_button).setOnClickListener(gallery);
		content.findViewById(R.id.photo_cancel_button).setOnClickListener(cancel);
		// Gravity.BOTTOM with zero offsets puts the popup at the bottom edge of the anchor's
		// window.
		popupWindow.showAtLocation((View) content.getTag(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The app's picture folder, made if missing.
	 */
	public static String getImageDir() {
		File dir = new File(SquirrelPersonalApp.getAppContext().getExternalFilesDir(null), "images");
		// An existing folder is left as it is, and the path is returned either way.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
