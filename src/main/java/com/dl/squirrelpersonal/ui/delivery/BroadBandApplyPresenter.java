/*
 * Inflates the broadband form and forwards clicks on the two ID photos and the commit button as
 * view ids. It shows chosen photos as reduced bitmaps and returns the typed fields trimmed. The
 * photo views serve both as buttons and as previews: showFrontImage and showReverseImage replace
 * their pictures from a file path.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dl.squirrelpersonal.R;

/**
 * Broadband application form: address, name, phone, both sides of the ID card and the commit
 * button. The two photo buttons and the commit button report their view ids.
 */
public class BroadBandApplyPresenter implements BaseView {

	View rootView = null;
	EditText addressEdit;
	EditText nameEdit;
	EditText telephoneEdit;
	ImageView frontImage;
	ImageView reverseImage;
	ActionListener<Integer> actionListener;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_broadband_apply, container, false);
		addressEdit = (EditText) rootView.findViewById(R.id.broadband_apply_address_edit);
		nameEdit = (EditText) rootView.findViewById(R.id.broadband_apply_name_edit);
		telephoneEdit = (EditText) rootView.findViewById(R.id.broadband_apply_telephone_edit);
		frontImage = (ImageView) rootView.findViewById(R.id.broadband_upload_front_imageview);
		reverseImage = (ImageView) rootView.findViewById(R.id.broadband_upload_reverse_imageview);

		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionListener != null) {
					actionListener.onAction(v.getId());
				}
			}
		};
		frontImage.setOnClickListener(click);
		reverseImage.setOnClickListener(click);
		rootView.findViewById(R.id.apply_commit).setOnClickListener(click);
	}

	public void setActionListener(ActionListener<Integer> actionListener) {
		this.actionListener = actionListener;
	}

	public void showFrontImage(String path) {
		// A null bitmap from an unreadable file clears the preview.
		frontImage.setImageBitmap(thumbnail(path));
	}

	public void showReverseImage(String path) {
		reverseImage.setImageBitmap(thumbnail(path));
	}

	/**
	 * The picture at a quarter of its size, enough for the small preview; null if it can't be read.
	 */
	private static Bitmap thumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes every fourth pixel in each direction: a 4000 × 3000 photo becomes 1000 × 750, a
		// sixteenth of the memory.
		options.inSampleSize = 4;
		return BitmapFactory.decodeFile(path, options);
	}

	public String getAddress() {
		// Trimmed, so an entry of only spaces comes back as an empty string.
		return addressEdit.getText().toString().trim();
	}

	public String getName() {
		return nameEdit.getText().toString().trim();
	}

	public String getTelephone() {
		return telephoneEdit.getText().toString().trim();
	}
}
