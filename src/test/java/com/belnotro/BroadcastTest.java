/*
 * Drives the broadcast flow from choosing customers with checkboxes, through writing a text with
 * an optional picture, to checking what the server then lists for each customer. Gallery answers
 * as the device's gallery and media store, so an attachment pick resolves to a real file path the
 * screen can upload. Other tests cover the select-all checkbox, the toast when nothing is chosen
 * and the toast when the send fails. Each test starts from the fresh backend and app state set up
 * by AppTest.
 */
package com.belnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belnotro.adapter.ChatArrayAdapter;
import com.belnotro.model.CustomerModel;
import com.belnotro.uiscreens.CustomersListActivity;
import com.belnotro.uiscreens.SelectCustomerActivity;
import com.belnotro.uiscreens.SendBroadcastActivity;
import com.belnotro.uiscreens.VendorChatActivity;
import com.belnotro.util.Constants;
import com.belnotro.webservice.YotaRestWebService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.apache.http.protocol.BasicHttpContext;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BroadcastTest extends AppTest {

	/**
	 * The device's gallery: it answers a picked picture's uri with the picture's file path, and as
	 * the media store, a scanned file with a content uri.
	 */
	public static class Gallery extends ContentProvider {
		/**
		 * Every query returns this path; a test sets it before a pick, and null makes the pick
		 * resolve to no file.
		 */
		static String sPicturePath;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// One column and one row: whatever is asked, the cursor holds only the configured
			// path.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			cursor.addRow(new Object[] { sPicturePath });
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Every method name gets the same fixed content uri back under EXTRA_STREAM.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Nothing can be written: inserts return no uri, and deletes and updates report zero
			// rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	private static CheckBox rowCheckbox(SelectCustomerActivity activity, int position) {
		ListView listView = (ListView) activity.findViewById(R.id.select_customer_list_view);
		// Inflates a fresh row with the list as parent, so the checkbox shows the adapter's stored
		// state rather than a reused view's.
		return (CheckBox) listView.getAdapter().getView(position, null, listView).findViewById(R.id.vendor_list_item_checkbox);
	}

	private static SelectCustomerActivity selectCustomers() {
		signInAsRavi();
		return start(SelectCustomerActivity.class, new Intent());
	}

	private static ChatArrayAdapter chatWith(CustomersListActivity list, int position) {
		// Clicks the row, then starts the chat from the intent the list launched, so the customer
		// passed is the one that row holds.
		shadowOf((ListView) list.findViewById(R.id.customer_list_view)).performItemClick(position);
		VendorChatActivity chat = start(VendorChatActivity.class, started(list, VendorChatActivity.class));
		return (ChatArrayAdapter) ((ListView) chat.findViewById(R.id.chat_list_view)).getAdapter();
	}

	@Test
	public void broadcastWithAGalleryPictureReachesTheTwoChosenCustomersOnly() throws Exception {
		SelectCustomerActivity select = selectCustomers();
		rowCheckbox(select, 0).setChecked(true);
		rowCheckbox(select, 1).setChecked(true);
		select.findViewById(R.id.createBoadcastLayout).performClick();
		Intent selected = started(select, SendBroadcastActivity.class);
		// Only the two checked rows out of three are passed to the compose screen.
		assertEquals(2, selected.getParcelableArrayListExtra(Constants.SELECTED_CUSTOMERS).size());

		SendBroadcastActivity send = start(SendBroadcastActivity.class, selected);
		type(send, R.id.send_broadcastEt, "Festival sale today");
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "offer.png");
		// A real image is copied into the cache so that the path the provider returns points to a
		// file the screen can upload.
		Files.copy(new File("res/drawable/map.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Gallery.sPicturePath = picture.getPath();
		// Registered under the authority of the uri the pick returns, so the screen's lookup of
		// that uri reaches Gallery.
		Robolectric.setupContentProvider(Gallery.class, "gallery.test");
		send.findViewById(R.id.send_broadcast_iv_attachment).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_galleryTv).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
		// Answers the chooser with a uri under that authority, as a gallery app would.
		shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/1")));
		send.findViewById(R.id.sendBroadcastComposeBtn).performClick();
		idle();

		assertEquals("Broadcast send successfully.", ShadowToast.getTextOfLatestToast());
		Intent back = started(send, CustomersListActivity.class);
		// The return to the customer list clears the screens above it and carries no extras, so
		// the list fetches its data from the server again.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertNull(back.getExtras());
		CustomersListActivity list = start(CustomersListActivity.class, back);
		ListAdapter rows = ((ListView) list.findViewById(R.id.customer_list_view)).getAdapter();
		assertEquals(3, rows.getCount());
		// The second customer's last message now names the uploaded picture.
		assertEquals("@img1_offer.png", ((CustomerModel) rows.getItem(1)).getCustomerMessage());

		ChatArrayAdapter meena = chatWith(list, 1);
		// Items 1 and 2 are the text and the picture, both on the vendor's side, and the picture
		// now points into the server's upload folder.
		assertEquals(3, meena.getCount());
		assertEquals("Festival sale today", meena.getItem(1).getMessage());
		assertTrue(meena.getItem(2).getGalleryImagePath().endsWith("/yotaapi/uploads/1_offer.png"));
		assertFalse(meena.getItem(2).isLeft());
		// The third customer was not chosen, so that chat is empty.
		assertEquals(0, chatWith(list, 2).getCount());
	}

	@Test
	public void cancelledPhotoOrAPickWithNoFilePathSendsTheTextAlone() {
		signInAsRavi();
		ArrayList<CustomerModel> chosen = new ArrayList<CustomerModel>();
		chosen.add(new CustomerModel("Anita", "anita", "101"));
		Intent intent = new Intent().putParcelableArrayListExtra(Constants.SELECTED_CUSTOMERS, chosen);
		YotaRestWebService service = new YotaRestWebService(new BasicHttpContext(), YotaApplicationContext.getInstance());

		// Registered under the media store authority so that lookups made on the camera path are
		// answered.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		SendBroadcastActivity send = start(SendBroadcastActivity.class, intent);
		send.findViewById(R.id.send_broadcast_iv_attachment).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cameraTv).performClick();
		// A cancelled camera result carries no data, so the send that follows must post the text
		// with no picture.
		shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		type(send, R.id.send_broadcastEt, "No photo today");
		send.findViewById(R.id.sendBroadcastComposeBtn).performClick();
		idle();
		ArrayList<CustomerModel> customers = service.getCustomersList("11").getParcelableArrayList("customerlist");
		assertEquals("No photo today", customers.get(0).getCustomerMessage());

		// With a null path, the gallery pick gives no file; only the text is sent, and the send
		// still reports success.
		Gallery.sPicturePath = null;
		Robolectric.setupContentProvider(Gallery.class, "gallery.test");
		send = start(SendBroadcastActivity.class, intent);
		send.findViewById(R.id.send_broadcast_iv_attachment).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_galleryTv).performClick();
		shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/2")));
		type(send, R.id.send_broadcastEt, "Picked one");
		send.findViewById(R.id.sendBroadcastComposeBtn).performClick();
		idle();
		assertEquals("Broadcast send successfully.", ShadowToast.getTextOfLatestToast());
		customers = service.getCustomersList("11").getParcelableArrayList("customerlist");
		assertEquals("Picked one", customers.get(0).getCustomerMessage());
	}

	@Test
	public void nextWithNoCustomerSelectedShowsTheToast() {
		SelectCustomerActivity select = selectCustomers();
		select.findViewById(R.id.createBoadcastLayout).performClick();
		// With no row checked, the toast shows and no next screen starts.
		assertEquals("Please select at least one customer.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(select).getNextStartedActivity());
	}

	@Test
	public void selectAllThenASingleUncheckLeavesTheOthers() {
		SelectCustomerActivity select = selectCustomers();
		CheckBox selectAll = (CheckBox) select.findViewById(R.id.selectAllCheckbox);
		selectAll.setChecked(true);
		// Checking select all ticks every row, down to the last.
		assertTrue(rowCheckbox(select, 2).isChecked());
		rowCheckbox(select, 1).setChecked(false);
		// Unchecking any single row must clear select all while the other rows stay ticked.
		assertFalse(selectAll.isChecked());
		select.findViewById(R.id.createBoadcastLayout).performClick();
		ArrayList<CustomerModel> chosen = started(select, SendBroadcastActivity.class).getParcelableArrayListExtra(Constants.SELECTED_CUSTOMERS);
		assertEquals(2, chosen.size());
		// The chosen list keeps list order and skips the unchecked middle row.
		assertEquals("anita", chosen.get(0).getVendorId());
		assertEquals("sunil", chosen.get(1).getVendorId());
		selectAll.setChecked(true);
		// Checking select all and then clearing it unticks every row.
		selectAll.setChecked(false);
		assertFalse(rowCheckbox(select, 0).isChecked());
	}

	@Test
	public void failingBroadcastShowsTheToastAndStays() {
		signInAsRavi();
		// Replacing the vendor id after sign-in makes the broadcast fail: the failure toast shows
		// and the screen does not move on.
		YotaApplicationContext.setVendorId("99");
		ArrayList<CustomerModel> chosen = new ArrayList<CustomerModel>();
		chosen.add(new CustomerModel("Anita", "anita", "101"));
		SendBroadcastActivity send = start(SendBroadcastActivity.class, new Intent().putParcelableArrayListExtra(Constants.SELECTED_CUSTOMERS, chosen));
		type(send, R.id.send_broadcastEt, "Hello");
		send.findViewById(R.id.sendBroadcastComposeBtn).performClick();
		idle();
		assertEquals("Broadcast creation failed.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(send).getNextStartedActivity());
	}
}
