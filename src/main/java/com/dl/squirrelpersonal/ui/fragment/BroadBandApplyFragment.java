/*
 * Runs a broadband application form: it checks the presenter's address, name and phone plus two ID
 * photo paths, then creates a WeChat Pay order and starts payment. A click on the front or reverse
 * image view records the side in imageRequestCode and shows a camera/gallery popup.
 * onActivityResult then hands the resulting file path to the recorded side. Products come from the
 * fragment arguments when the view is bound, and userId is refreshed from the session on every
 * resume.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.app.SquirrelPersonalApp;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.bean.CardBuyerInfo;
import com.dl.squirrelpersonal.bean.PayProduct;
import com.dl.squirrelpersonal.bean.WxPayResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.OrderService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.BroadBandApplyPresenter;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.DialogUtils;
import com.dl.squirrelpersonal.util.ImagePathUtils;
import com.dl.squirrelpersonal.util.ToastUtils;
import com.dl.squirrelpersonal.util.WxPayManager;

import java.io.File;
import java.util.ArrayList;

public class BroadBandApplyFragment extends BasePresenterFragment<BroadBandApplyPresenter> {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 104;
	private static final int REQUEST_GALLERY = 105;
	/**
	 * Never sent to another activity; they only tag which ID side imageRequestCode targets.
	 */
	private static final int REQUEST_PHOTO_FRONT = 101;
	private static final int REQUEST_PHOTO_REVERSE = 102;
	/**
	 * Set by openGallery; its path is used when the picked image's real path comes back empty.
	 */
	private File photoFile;
	private ArrayList<PayProduct> payProducts;
	private float amount;
	private int count;
	private String userId;
	private String orderExtra;
	private AddressInfo addressInfo;
	private String frontImagePath;
	private String reverseImagePath;
	private String channel;
	/**
	 * Holds the side of the last image click until the next one; while it holds neither tag, as
	 * before any click, incoming photos are dropped.
	 */
	private int imageRequestCode;

	public static BroadBandApplyFragment newInstance() {

		return new BroadBandApplyFragment();
	}

	@Override protected Class<BroadBandApplyPresenter> getPresenterClass() {

		return BroadBandApplyPresenter.class;
	}

	@Override protected void afterResume() {

		userId = SessionManager.getInstance().getEncodedUserId();
	}

	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick leaves both paths unchanged.
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == REQUEST_CAMERA) {
				// The camera branch ignores data and reads back the output path openCamera stored
				// with setCity.
				onImageCaptured(((SquirrelPersonalApp) (SquirrelPersonalApp.getAppContext())).getCity());
			} else if (requestCode == REQUEST_GALLERY && data != null) {

				String realPath = ImagePathUtils.getRealPath(getActivity (), data.getData());
				// Example: if getRealPath gives null or an empty string for the picked Uri, the
				// photoFile path from openGallery is used instead.
				String path = TextUtils.isEmpty(realPath) ? photoFile.getAbsolutePath() : realPath;

				onImageChosen(path);
			}
		}
	}

	@Override public void onBindVu() {

		// Precondition: arguments must be set before the view is built; a missing key leaves
		// payProducts null.
		payProducts = getArguments().getParcelableArrayList("order_product_list");
		presenter.setActionListener(viewListener);
	}

	ActionListener<Integer> viewListener = new ActionListener<Integer>() {

		@Override public void onAction(Integer viewId) {

			handleViewClick(viewId);
		}
	};

	private void handleViewClick(Integer viewId) {
		switch (viewId) {
			case R.id.broadband_upload_front_imageview:
				imageRequestCode = REQUEST_PHOTO_FRONT;
				changeImage();
				break;
			case R.id.broadband_upload_reverse_imageview:
				imageRequestCode = REQUEST_PHOTO_REVERSE;
				changeImage();
				break;
			case R.id.apply_commit:
				submitApplication();
				break;
		}
	}

	private void changeImage() {

		// Each popup button listener dismisses this popup before acting.
		PopupWindow popupWindow = DialogUtils.createPhotoPopup(getActivity(), presenter.getView());
		DialogUtils.showPhotoPopup(getActivity(), popupWindow, buildCameraListener (popupWindow), buildGalleryListener (popupWindow), buildCancelListener (popupWindow));
	}

	private View.OnClickListener buildCameraListener(final PopupWindow popView) {

		return new View.OnClickListener() {

			@Override public void onClick(View view) {

				popView.dismiss();

				DialogUtils.getImageDir();
				openCamera ();
			}
		};
	}

	private View.OnClickListener buildGalleryListener(final PopupWindow popView) {

		return new View.OnClickListener() {

			@Override public void onClick(View view) {

				popView.dismiss();
				openGallery();
			}
		};
	}

	private View.OnClickListener buildCancelListener(final PopupWindow popView) {

		return new View.OnClickListener() {

			@Override public void onClick(View view) {

				popView.dismiss();
			}
		};
	}

	private void openCamera() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Example: at millisecond time 123 the file is the image dir plus "/squirrel_123.png", so
		// each capture gets a new name.
		String path = DialogUtils.getImageDir() + "/squirrel_" + System.currentTimeMillis() + ".png";
		((SquirrelPersonalApp) SquirrelPersonalApp.getAppContext()).setCity(path);
		// EXTRA_OUTPUT asks the camera app to write the image to this file, which is why the
		// result is read from the path rather than the returned Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	private void openGallery() {

		try {
			photoFile = new File(DialogUtils.getImageDir(), "squirrel_" + System.currentTimeMillis() + ".png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Picks from external image storage; the crop and EXTRA_OUTPUT extras ask the picker to
		// write a cropped copy to photoFile, the fallback path in onActivityResult.
		Intent intent = new Intent("android.intent.action.PICK");
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		intent.putExtra("crop", true);
		startActivityForResult(intent, REQUEST_GALLERY);
	}

	private void onImageCaptured(String path) {

		// The stored path is what submitApplication later checks and passes to the order.
		if (imageRequestCode == REQUEST_PHOTO_FRONT) {
			frontImagePath = path;
			presenter.showFrontImage(frontImagePath);
		} else if (imageRequestCode == REQUEST_PHOTO_REVERSE) {
			reverseImagePath = path;
			presenter.showReverseImage(reverseImagePath);
		}
	}

	private void onImageChosen(String path) {

		if (imageRequestCode == REQUEST_PHOTO_FRONT) {
			frontImagePath = path;
			presenter.showFrontImage(frontImagePath);
		} else if (imageRequestCode == REQUEST_PHOTO_REVERSE) {
			reverseImagePath = path;
			presenter.showReverseImage(reverseImagePath);
		}
	}

	private void submitApplication() {
		// Checks run in order and stop at the first failure with its toast, so only one error
		// shows per tap; an empty address, for example, hides a bad phone number.
		if (TextUtils.isEmpty(presenter.getAddress())) {
			// 收获地址为空
			ToastUtils.showLong(getString(R.string.apply_address));
		} else if (CommonUtils.isEmptyInput(presenter.getName())) {
			// 姓名为空
			ToastUtils.showLong(getString(R.string.apply_name));

		} else if (TextUtils.isEmpty(presenter.getTelephone())) {
			// 手机号为空
			ToastUtils.showLong(getString(R.string.apply_telephone));
		} else if (!CommonUtils.isPhoneNumber(presenter.getTelephone())) {
			// 手机格式错误
			ToastUtils.showLong(getString(R.string.apply_telephone_error));
		} else if (TextUtils.isEmpty(frontImagePath)) {
			ToastUtils.showLong(getString(R.string.input_identification_front));
		} else if (TextUtils.isEmpty(reverseImagePath)) {
			ToastUtils.showLong(getString(R.string.input_identification_reverse));
		} else {
			// The buyer is the checked name and phone.
			CardBuyerInfo buyerInfo = new CardBuyerInfo();
			buyerInfo.name = presenter.getName();
			buyerInfo.mobileNumber = presenter.getTelephone();
			// Both the success and error callbacks of submitOrder dismiss this progress dialog.
			ProgressFragment.getInstance().show(getFragmentManager(), null);
			submitOrder(buyerInfo);
		}
	}

	private void submitOrder(CardBuyerInfo buyerInfo) {
		// userId is the value from the last resume; channel, amount, count, addressInfo and
		// orderExtra are sent as the fields hold them.
		OrderService.getInstance().createWXpayOrder(userId, channel, payProducts, addressInfo, presenter.getAddress(), amount, count, buyerInfo, frontImagePath, reverseImagePath, orderExtra, new BaseNetService.NetServiceListener() {
			@Override public void successListener(Object obj) {
				// The result is cast to WxPayResultInfo; any other type throws ClassCastException.
				onWxPayResult((WxPayResultInfo) obj);
			}

			@Override public void errorListener(RespError error) {
				ProgressFragment.getInstance().dismiss();
				ToastUtils.showLong(error.getMessage());
			}

			public void onWxPayResult(WxPayResultInfo wxPayResultInfo) {
				ProgressFragment.getInstance().dismiss();
				// Payment starts from the fragment's activity with the parameters from the order
				// response, and only then is the pay type set to 3.
				WxPayManager.startPay(BroadBandApplyFragment.this.getActivity(), wxPayResultInfo.getWxPayParams());
				WxPayManager.setPayType(3);
			}
		});
	}
}
