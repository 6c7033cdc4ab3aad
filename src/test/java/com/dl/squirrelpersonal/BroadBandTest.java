/*
 * Covers two screens. BroadBandActivity opens with an empty grid and list and closes on back.
 * BroadBandApplyActivity's commit checks address, name, telephone and both ID photos, in that
 * order, before posting the order. Photos come through the popup. The gallery answers with a file
 * uri to a temp picture, while the camera answers with no data, so the picture is the file the
 * camera was told to write. The server keeps the uploaded bytes, so the test compares them with
 * what it wrote.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.dl.squirrelpersonal.bean.PayProduct;
import com.dl.squirrelpersonal.ui.BroadBandActivity;
import com.dl.squirrelpersonal.ui.BroadBandApplyActivity;
import com.dl.squirrelpersonal.util.SBDConstants;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Broadband and the broadband application with its two photos. */
public class BroadBandTest extends AccountTestBase {

	@Test
	public void broadbandShowsItsEmptyListsAndCloses() throws Exception {
		Activity a = start(BroadBandActivity.class, null).get();
		assertEquals(string(a, R.string.broadband_apply), text(a, R.id.base_title_textview));
		assertEquals(0, ((AdapterView<?>) a.findViewById(R.id.broadband_item_gridview)).getAdapter().getCount());
		assertEquals(0, ((AdapterView<?>) a.findViewById(R.id.broadband_card_listview)).getAdapter().getCount());
		click(a, R.id.broadband_search_button);
		click(a, R.id.base_left_button);
		assertTrue(a.isFinishing());
	}

	private Activity openApplication() {
		// The extras give the order its payment type, its order type and the single product BB100,
		// which the server order shows as payProductList[][productId].
		Intent intent = new Intent().putExtra("order_payment_type", SBDConstants.OrderPaymentType.kNumber)
				.putExtra("order_type", SBDConstants.OrderType.kBuy)
				.putParcelableArrayListExtra("order_product_list", new ArrayList<>(java.util.Arrays.asList(new PayProduct("BB100", 1))));
		return start(BroadBandApplyActivity.class, intent).get();
	}

	/** Taps a photo, then a button of the popup; returns what that button started. */
	private static ShadowActivity.IntentForResult pickPhoto(Activity a, int photo, int button) {
		click(a, photo);
		// The popup is found through the application shadow, which records the latest popup shown.
		PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(button).performClick();
		idle();
		// Each popup button closes the popup as well as starting its picker.
		assertTrue(!popup.isShowing());
		return shadowOf(a).getNextStartedActivityForResult();
	}

	private static File picture(String name, String content) throws Exception {
		// Each picture gets its own temp folder, so the same name never collides between tests.
		File f = new File(Files.createTempDirectory("id").toFile(), name);
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		return f;
	}

	private void commitExpecting(Activity a, int toast) {
		click(a, R.id.apply_commit);
		// The toast names the first field still failing, which is how the test reads the order of
		// the checks.
		assertEquals(string(a, toast), toast());
	}

	@Test
	public void applicationChecksEachFieldThenUploadsBothPhotos() throws Exception {
		login();
		Activity a = openApplication();
		assertEquals(string(a, R.string.firm_order), text(a, R.id.base_title_textview));
		commitExpecting(a, R.string.apply_address);
		type(a, R.id.broadband_apply_address_edit, "大连市中山区人民路1号");
		commitExpecting(a, R.string.apply_name);
		type(a, R.id.broadband_apply_name_edit, "张三");
		commitExpecting(a, R.string.apply_telephone);
		// Seven digits fail the telephone check with their own notice, while the eleven digits
		// below pass.
		type(a, R.id.broadband_apply_telephone_edit, "1380000");
		commitExpecting(a, R.string.apply_telephone_error);
		type(a, R.id.broadband_apply_telephone_edit, "13800000000");
		commitExpecting(a, R.string.input_identification_front);

		// front from the gallery
		ShadowActivity.IntentForResult gallery = pickPhoto(a, R.id.broadband_upload_front_imageview, R.id.photo_gallery_button);
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
		File front = picture("front.png", "front-side");
		// The gallery's answer carries the picture as a file uri in the result data.
		shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(front)));
		idle();
		commitExpecting(a, R.string.input_identification_reverse);

		// back from the camera, which writes where it was told
		ShadowActivity.IntentForResult camera = pickPhoto(a, R.id.broadband_upload_reverse_imageview, R.id.photo_camera_button);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera intent carries only EXTRA_OUTPUT, so the test writes the picture to that path
		// itself. The null result data below means the activity must read the picture from the
		// path it chose.
		File back = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.write(back.toPath(), "back-side".getBytes("UTF-8"));
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
		idle();

		click(a, R.id.apply_commit);
		await(() -> server.list("broadbandOrders").size() == 1);
		JsonNode order = server.list("broadbandOrders").get(0);
		assertEquals("10001", order.path("userId").asText());
		assertEquals(99, order.path("status").asInt());
		// Buyer and product fields come back under their flat form-field names, brackets included.
		assertEquals("张三", order.path("buyerInfo[name]").asText());
		assertEquals("13800000000", order.path("buyerInfo[mobileNumber]").asText());
		assertEquals("BB100", order.path("payProductList[][productId]").asText());
		// binaryValue decodes the stored data, so the uploaded bytes must equal the files'
		// contents exactly.
		assertArrayEquals("front-side".getBytes("UTF-8"), order.path("files").path("idCardFrontPhoto").path("data").binaryValue());
		assertArrayEquals("back-side".getBytes("UTF-8"), order.path("files").path("idCardBackPhoto").path("data").binaryValue());
	}
}
