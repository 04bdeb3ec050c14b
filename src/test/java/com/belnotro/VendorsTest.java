/*
 * Tests the vendor list and vendor-code screens. VendorsListActivity is started with a one-entry
 * customerlist extra but must show three rows, so the extra's entry is not what it displays.
 * Clicking a row starts VendorChatActivity with the chosen model. Connecting a code posts it and
 * then returns to VendorsListActivity, and the list's back button starts XMPPChatDemoActivity. A
 * backend that is down and an empty code each show their message in a dialog and start nothing.
 */
package com.belnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotro.model.CustomerModel;
import com.belnotro.uiscreens.VendorChatActivity;
import com.belnotro.uiscreens.VendorSignInActivity;
import com.belnotro.uiscreens.VendorsListActivity;
import com.belnotro.uiscreens.XMPPChatDemoActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VendorsTest extends AppTest {

	@Test
	public void vendorsListShowsTheServersListAndOpensAChat() {
		signInAsRavi();
		ArrayList<CustomerModel> shown = new ArrayList<CustomerModel>();
		shown.add(new CustomerModel("Old entry", "old", "1"));
		VendorsListActivity list = start(VendorsListActivity.class, new Intent().putParcelableArrayListExtra("customerlist", shown));
		ListView listView = (ListView) list.findViewById(R.id.vendor_list_view);
		assertEquals(3, listView.getAdapter().getCount());
		// The trailing space is part of the expected row text, so trimming the name in the row
		// view would break this assertion.
		assertEquals("Meena ", ((TextView) listView.getAdapter().getView(1, null, listView).findViewById(R.id.vendor_name_list_item_text)).getText().toString());
		// Clicks position 1, the same row checked above, so the parcel handed to the chat must
		// carry the id "meena".
		shadowOf(listView).performItemClick(1);
		Intent chat = started(list, VendorChatActivity.class);
		assertEquals("meena", ((CustomerModel) chat.getParcelableExtra("vendorselected")).getVendorId());
	}

	@Test
	public void connectingAVendorPostsTheCodeAndReturnsToTheList() {
		signInAsRavi();
		VendorsListActivity list = start(VendorsListActivity.class, new Intent());
		list.findViewById(R.id.add_vendor_image).performClick();
		VendorSignInActivity connect = start(VendorSignInActivity.class, started(list, VendorSignInActivity.class));
		type(connect, R.id.vendorIdEditText, "YOTA12");
		connect.findViewById(R.id.vendor_connect_button).performClick();
		idle();
		started(connect, VendorsListActivity.class);

		// A new list screen is started, so the back button is tested on an activity that has not
		// already launched the connect screen.
		list = start(VendorsListActivity.class, new Intent());
		list.findViewById(R.id.back_button_vendor_activity_imageview).performClick();
		started(list, XMPPChatDemoActivity.class);
	}

	@Test
	public void connectingWithTheBackendDownShowsTheMessageAndStays() throws Exception {
		signInAsRavi();
		VendorSignInActivity connect = start(VendorSignInActivity.class, new Intent());
		type(connect, R.id.vendorIdEditText, "YOTA12");
		// Only the click and idle() run inside withBackendDown; the code is typed beforehand, so
		// only the connect request meets the unavailable backend.
		withBackendDown(() -> {
			connect.findViewById(R.id.vendor_connect_button).performClick();
			idle();
		});
		assertEquals("Something went wrong!!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewintro)).getText().toString());
		assertNull(shadowOf(connect).getNextStartedActivity());
	}

	@Test
	public void emptyVendorCodeShowsTheMessage() {
		// This test does not sign in first: the empty-code message must appear on the click
		// itself, without any request or started activity.
		VendorSignInActivity connect = start(VendorSignInActivity.class, new Intent());
		connect.findViewById(R.id.vendor_connect_button).performClick();
		assertEquals("Please enter vendor Code", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewintro)).getText().toString());
		assertNull(shadowOf(connect).getNextStartedActivity());
	}
}
