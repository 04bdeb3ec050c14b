/*
 * Covers the customer list and the vendor chat against the test server. The list is built either
 * from sign-in extras or by fetching customers with their last messages. The tests then check chat
 * history rows of each kind, sending texts and emojis, and the profile, picture and map screens.
 * Helpers open a chat by clicking a list row and starting the intent the list launched, so each
 * test follows the same path a user would.
 */
package com.belnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotro.adapter.ChatArrayAdapter;
import com.belnotro.constants.SharedPref;
import com.belnotro.model.ChatMessage;
import com.belnotro.model.CustomerModel;
import com.belnotro.uiscreens.CustomersListActivity;
import com.belnotro.uiscreens.MapWebViewActivity;
import com.belnotro.uiscreens.ShowImageEnlarged;
import com.belnotro.uiscreens.VendorChatActivity;
import com.belnotro.uiscreens.VendorProfileActivity;
import com.belnotro.util.YotaEmojiUtil;

import android.webkit.WebView;
import android.widget.LinearLayout;

import java.io.File;

import org.junit.Test;

public class CustomersAndChatTest extends AppTest {

	private static ListAdapter customerRows(CustomersListActivity activity) {
		return ((ListView) activity.findViewById(R.id.customer_list_view)).getAdapter();
	}

	private static TextView rowText(ListAdapter adapter, int position, int id) {
		// Builds a fresh row on each call, with nothing to reuse.
		return (TextView) adapter.getView(position, null, null).findViewById(id);
	}

	/** The customers list as fetched from the server (no extras), as after a broadcast. */
	private static CustomersListActivity fetchedCustomers() {
		signInAsRavi();
		return start(CustomersListActivity.class, new Intent());
	}

	private static VendorChatActivity openChat(CustomersListActivity list, int position) {
		ListView listView = (ListView) list.findViewById(R.id.customer_list_view);
		shadowOf(listView).performItemClick(position);
		return start(VendorChatActivity.class, started(list, VendorChatActivity.class));
	}

	private static ChatArrayAdapter chatRows(VendorChatActivity chat) {
		return (ChatArrayAdapter) ((ListView) chat.findViewById(R.id.chat_list_view)).getAdapter();
	}

	@Test
	public void customersListOpenedBySignInShowsTheVendorsCustomers() {
		Bundle login = signInAsRavi();
		// Passing the sign-in bundle as extras makes the list use those customers directly; the
		// checkboxes stay hidden and broadcast mode is recorded as off.
		CustomersListActivity activity = start(CustomersListActivity.class, new Intent().putExtras(login));
		ListAdapter rows = customerRows(activity);
		assertEquals(3, rows.getCount());
		assertEquals("Anita ", rowText(rows, 0, R.id.vendor_name_list_item_text).getText().toString());
		assertEquals(View.GONE, rows.getView(0, null, null).findViewById(R.id.vendor_list_item_checkbox).getVisibility());
		assertEquals("false", SharedPref.getInstance().getIsBroadcast());
		// The customers are also kept in the app context, so one can be looked up by id.
		assertEquals("meena", YotaApplicationContext.getCustomerFromCustomerList("meena").getVendorId());
	}

	@Test
	public void customersListWithoutExtrasFetchesThemWithLastMessages() {
		ListAdapter rows = customerRows(fetchedCustomers());
		assertEquals(3, rows.getCount());
		TextView lastMessage = rowText(rows, 0, R.id.vendor_name_list_item_lastmsgtext);
		assertEquals(View.VISIBLE, lastMessage.getVisibility());
		// The first customer's last message is a map reference.
		assertEquals("@maplat=12.9716,long=77.5946", lastMessage.getText().toString());
		View reused = rows.getView(0, null, null);
		// Reusing the first row's view for the third customer, who has no last message, must hide
		// that label again.
		rows.getView(2, reused, null);
		assertEquals(View.GONE, reused.findViewById(R.id.vendor_name_list_item_lastmsgtext).getVisibility());
	}

	@Test
	public void chatShowsTheHistoryWithEachKindOfRow() {
		ChatArrayAdapter rows = chatRows(openChat(fetchedCustomers(), 0));
		// Seven rows: a date header, a received and a sent text, a second header, an emoji, a
		// picture and a map.
		assertEquals(7, rows.getCount());
		ChatMessage header = rows.getItem(0);
		assertEquals(1, header.getShowDateHeaderFlag());
		assertEquals("01 Dec,2026", header.getDateSent());
		View text = rows.getView(1, null, null);
		assertEquals("Is the rice in stock?", ((TextView) text.findViewById(R.id.singleMessage)).getText().toString());
		// Left rows are the customer's, and the second text is the vendor's own.
		assertTrue(rows.getItem(1).isLeft());
		assertFalse(rows.getItem(2).isLeft());
		assertEquals(1, rows.getItem(3).getShowDateHeaderFlag());
		View emoji = rows.getView(4, null, null);
		assertEquals(View.VISIBLE, emoji.findViewById(R.id.singlemessage_emoji).getVisibility());
		// An emoji row shows the emoji view and hides the text view.
		assertEquals(View.GONE, emoji.findViewById(R.id.singleMessage).getVisibility());
		assertEquals(View.VISIBLE, rows.getView(5, null, null).findViewById(R.id.image).getVisibility());
		assertTrue(rows.getItem(6).getShowMapFlag());
		assertEquals(View.VISIBLE, rows.getView(6, null, null).findViewById(R.id.image).getVisibility());
		// A row built locally with a file and no url must also show its picture.
		rows.add(new ChatMessage(false, "", new File("res/drawable/map.png"), null, "01 Dec,2026", "", false, "10:00 AM", 0, false));
		assertEquals(View.VISIBLE, rows.getView(7, null, null).findViewById(R.id.image).getVisibility());
	}

	@Test
	public void sentTextShowsAtOnceAndTheServerListsIt() {
		CustomersListActivity list = fetchedCustomers();
		VendorChatActivity chat = openChat(list, 1);
		type(chat, R.id.chat_message_edittext, "Your order is ready");
		chat.findViewById(R.id.chat_send_button).performClick();
		idle();
		ChatArrayAdapter rows = chatRows(chat);
		ChatMessage sent = rows.getItem(rows.getCount() - 1);
		assertEquals("Your order is ready", sent.getMessage());
		assertFalse(sent.isLeft());
		assertEquals("", ((TextView) chat.findViewById(R.id.chat_message_edittext)).getText().toString());

		// The first send cleared the field, so this tap must leave the count unchanged.
		chat.findViewById(R.id.chat_send_button).performClick();
		idle();
		assertEquals(rows.getCount(), chatRows(chat).getCount());

		ChatArrayAdapter reopened = chatRows(openChat(list, 1));
		// Loaded again from the server, the chat holds a header and the text just sent, on the
		// vendor's side.
		assertEquals(2, reopened.getCount());
		assertEquals("Your order is ready", reopened.getItem(1).getMessage());
		assertFalse(reopened.getItem(1).isLeft());
	}

	@Test
	public void withTheBackendDownTheListComesUpEmptyAndASentTextStillShows() throws Exception {
		VendorChatActivity chat = openChat(fetchedCustomers(), 1);
		withBackendDown(() -> {
			// With the server down, the fetched list has no rows, yet a text sent from the chat
			// opened earlier still appears at the end.
			assertEquals(0, customerRows(start(CustomersListActivity.class, new Intent())).getCount());
			type(chat, R.id.chat_message_edittext, "Are you there?");
			chat.findViewById(R.id.chat_send_button).performClick();
			idle();
		});
		ChatArrayAdapter rows = chatRows(chat);
		assertEquals("Are you there?", rows.getItem(rows.getCount() - 1).getMessage());
	}

	@Test
	public void sentEmojiShowsAndThenStandsInTheRecentGrid() {
		VendorChatActivity chat = openChat(fetchedCustomers(), 2);
		View panel = chat.findViewById(R.id.emoji_layout);
		chat.findViewById(R.id.emoji_button).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		LinearLayout categories = (LinearLayout) chat.findViewById(R.id.emoji_category_layout);
		GridView grid = (GridView) chat.findViewById(R.id.emoji_gridview);
		// The recent grid is empty until an emoji has been sent.
		assertEquals(0, grid.getAdapter().getCount());
		categories.getChildAt(2).performClick();
		// Category 2 holds four emojis.
		assertEquals(4, grid.getAdapter().getCount());
		// A cell view reused for position 1 must show position 1's code, the same as a fresh cell
		// does.
		View recycledCell = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
		assertEquals(((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.grid_emoji_text)).getText().toString(),
				((TextView) recycledCell.findViewById(R.id.grid_emoji_text)).getText().toString());
		View cell = grid.getAdapter().getView(0, null, grid);
		String code = ((TextView) cell.findViewById(R.id.grid_emoji_text)).getText().toString();
		// Tapping the image of the first cell sends that cell's code as an emoji message.
		cell.findViewById(R.id.grid_emoji_image).performClick();
		idle();

		ChatArrayAdapter rows = chatRows(chat);
		ChatMessage sent = rows.getItem(rows.getCount() - 1);
		assertEquals(code, sent.getMessage());
		assertTrue(sent.getEmojiFlag());
		assertEquals(View.VISIBLE, rows.getView(rows.getCount() - 1, null, null).findViewById(R.id.singlemessage_emoji).getVisibility());

		categories.getChildAt(0).performClick();
		// The recent grid now holds only that code, and showing it a second time does not add it
		// again.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(code, ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_emoji_text)).getText().toString());
		assertTrue(YotaEmojiUtil.mRecentEmojiHashMap.containsKey(code));
		categories.getChildAt(0).performClick();
		assertEquals(1, grid.getAdapter().getCount());
		categories.getChildAt(2).performClick();
		// Going back to category 2 keeps the sent code in the current set.
		assertTrue(YotaEmojiUtil.mEmojiCurrentHashMap.containsKey(code));

		// Tapping any message row hides the emoji panel.
		rows.getView(0, null, null).findViewById(R.id.singleMessageContainer).performClick();
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void tappingTheNameOpensTheCustomersProfile() {
		VendorChatActivity chat = openChat(fetchedCustomers(), 1);
		TextView name = (TextView) chat.findViewById(R.id.chat_person_name);
		assertEquals("Meena ", name.getText().toString());
		name.performClick();
		Intent intent = started(chat, VendorProfileActivity.class);
		// The profile intent carries the same customer the chat was opened with.
		assertEquals("meena", ((CustomerModel) intent.getParcelableExtra("vendorselected")).getVendorId());
		VendorProfileActivity profile = start(VendorProfileActivity.class, intent);
		assertEquals("Name: Meena ", ((TextView) profile.findViewById(R.id.vendorDetailsText)).getText().toString());
		assertEquals("Address: 7 Lake View", ((TextView) profile.findViewById(R.id.vendorAddressText)).getText().toString());
		assertEquals("Contact: 9000000102", ((TextView) profile.findViewById(R.id.vendorContactText)).getText().toString());
	}

	@Test
	public void pictureAndMapOpenFromTheChat() {
		VendorChatActivity chat = openChat(fetchedCustomers(), 0);
		ChatArrayAdapter rows = chatRows(chat);
		// Row 5 is the picture and row 6 the map; each opens its screen with the stored path or
		// url, and the map screen loads that url.
		rows.getView(5, null, null).findViewById(R.id.image).performClick();
		Intent picture = started(chat, ShowImageEnlarged.class);
		assertTrue(picture.getStringExtra("ImagePath").endsWith("/yotaapi/uploads/anita.png"));
		assertTrue(start(ShowImageEnlarged.class, picture).findViewById(R.id.showImage) != null);

		rows.getView(6, null, null).findViewById(R.id.image).performClick();
		Intent map = started(chat, MapWebViewActivity.class);
		assertEquals("http://maps.google.com/maps?q=12.9716,77.5946", map.getStringExtra("mapUrl"));
		WebView webView = (WebView) start(MapWebViewActivity.class, map).findViewById(R.id.googleMapWebView);
		assertEquals("http://maps.google.com/maps?q=12.9716,77.5946", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void mapScreenLoadsOnlyWebUrls() {
		// A file url must not load, so the map screen falls back to its default map, while an
		// https web url loads as given.
		Intent intent = new Intent().putExtra("mapUrl", "file:///data/data/com.belnotro/secret");
		WebView webView = (WebView) start(MapWebViewActivity.class, intent).findViewById(R.id.googleMapWebView);
		assertEquals("http://maps.google.com/maps?q=34.153611,-118.340388", shadowOf(webView).getLastLoadedUrl());
		intent = new Intent().putExtra("mapUrl", "https://maps.example/q=1,2");
		webView = (WebView) start(MapWebViewActivity.class, intent).findViewById(R.id.googleMapWebView);
		assertEquals("https://maps.example/q=1,2", shadowOf(webView).getLastLoadedUrl());
	}
}
