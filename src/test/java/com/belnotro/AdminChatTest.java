/*
 * Exercises the admin chat screen against the local test server and the app's SQLite store. Rows
 * come from messages stored before the screen starts, and new texts are sent, shown, stored and
 * forwarded to the server. Rows of each kind must open their picture or map screens. The store
 * helper seeds messages and opens and closes the database around each insert.
 */
package com.belnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotro.constants.YotaMacros;
import com.belnotro.database.SQliteDatabaseManager;
import com.belnotro.model.ChatMessageModel;
import com.belnotro.uiscreens.MapWebViewActivity;
import com.belnotro.uiscreens.ShowImageEnlarged;
import com.belnotro.uiscreens.VendorsListActivity;
import com.belnotro.uiscreens.XMPPChatDemoActivity;

import java.util.Vector;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import yotaserver.YotaServer;

public class AdminChatTest extends AppTest {

	/**
	 * The time label is built from the id, so id 3 gives "10:03 AM"; ids stay single-digit here so
	 * the label keeps that shape.
	 */
	private static void store(int id, int actionFlag, int type, String content) {
		ChatMessageModel message = new ChatMessageModel();
		message.setMessageId(id);
		message.setMessageActionFlag(actionFlag);
		message.setMessageType(type);
		message.setMessageContent(content);
		message.setMessageDate("01 Dec, 2026");
		message.setMessageTime("10:0" + id + " AM");
		SQliteDatabaseManager database = SQliteDatabaseManager.getSingleton(RuntimeEnvironment.getApplication());
		database.open();
		database.insertChatMessage(message);
		database.close();
	}

	private static ListAdapter rows(XMPPChatDemoActivity chat) {
		return ((ListView) chat.findViewById(R.id.message_list_view)).getAdapter();
	}

	/**
	 * Asks for a fresh row each time, with no view to reuse, so the result reflects that position
	 * alone.
	 */
	private static int visibility(ListAdapter rows, int position, int id) {
		return rows.getView(position, null, null).findViewById(id).getVisibility();
	}

	@Test
	public void adminChatShowsStoredMessagesAndSendsNewOnes() {
		signInAsRavi();
		store(1, YotaMacros.MESSAGE_RECEIVE_ACTION_FLAG, YotaMacros.MESSAGE_TYPE_TEXT, "Welcome to Yota");
		XMPPChatDemoActivity chat = start(XMPPChatDemoActivity.class, new Intent());
		// Opening the screen sets the chat partner to the admin account.
		assertEquals("yotaadmin", YotaApplicationContext.getChatWithPersonName());
		assertEquals(1, rows(chat).getCount());
		View received = rows(chat).getView(0, null, null);
		assertEquals("Welcome to Yota", ((TextView) received.findViewById(R.id.recevied_message_text_view)).getText().toString());

		type(chat, R.id.message_edittext, "I need help with my shop");
		chat.findViewById(R.id.message_send_button).performClick();
		idle();
		// The second tap finds the field already cleared, so it must add no row, and the count
		// stays at 2.
		chat.findViewById(R.id.message_send_button).performClick();
		idle();
		assertEquals(2, rows(chat).getCount());
		View sent = rows(chat).getView(1, null, null);
		assertEquals("I need help with my shop", ((TextView) sent.findViewById(R.id.sent_message_text_view)).getText().toString());
		assertEquals(View.VISIBLE, sent.findViewById(R.id.sent_message_body_layout).getVisibility());
		assertEquals("", ((TextView) chat.findViewById(R.id.message_edittext)).getText().toString());

		// The server must record exactly one message from the shop to the admin, which shows the
		// empty second tap posted nothing.
		assertEquals("[ravishop > yotaadmin: I need help with my shop]", YotaServer.current().adminMessages().toString());

		SQliteDatabaseManager database = SQliteDatabaseManager.getSingleton(RuntimeEnvironment.getApplication());
		database.open();
		Vector<ChatMessageModel> stored = database.getChatMessageList();
		database.close();
		assertEquals(2, stored.size());
		// The sent message is stored with the id after the seeded one, and as a send rather than a
		// receive.
		assertEquals(2, stored.get(1).getMessageId());
		assertEquals(YotaMacros.MESSAGE_SEND_ACTION_FLAG, stored.get(1).getMessageActionFlag());
		assertEquals("I need help with my shop", stored.get(1).getMessageContent());

		chat.findViewById(R.id.vendors_button).performClick();
		started(chat, VendorsListActivity.class);
	}

	@Test
	public void adminChatOpensAndSendsWithTheBackendDown() throws Exception {
		// With the server stopped, the typed message must still appear; nothing was stored
		// beforehand, so it is the only row.
		withBackendDown(() -> {
			XMPPChatDemoActivity chat = start(XMPPChatDemoActivity.class, new Intent());
			type(chat, R.id.message_edittext, "Hello?");
			chat.findViewById(R.id.message_send_button).performClick();
			idle();
			assertEquals(1, rows(chat).getCount());
		});
	}

	@Test
	public void eachMessageShowsInItsOwnSectionAndPictureAndMapOpen() {
		store(1, YotaMacros.MESSAGE_SEND_ACTION_FLAG, YotaMacros.MESSAGE_TYPE_TEXT, "Hello");
		store(2, YotaMacros.MESSAGE_RECEIVE_ACTION_FLAG, YotaMacros.MESSAGE_TYPE_TEXT, "Hi");
		store(3, YotaMacros.MESSAGE_SEND_ACTION_FLAG, YotaMacros.MESSAGE_TYPE_IMAGE, "/sdcard/Pictures/shop.png");
		store(4, YotaMacros.MESSAGE_SEND_ACTION_FLAG, YotaMacros.MESSAGE_TYPE_MAPLOCATION, "http://maps.google.com/maps?q=1.5,2.5");
		XMPPChatDemoActivity chat = start(XMPPChatDemoActivity.class, new Intent());
		ListAdapter rows = rows(chat);
		// The seeded order is sent text, received text, picture, then map, and each row must show
		// only its own section.
		assertEquals(View.VISIBLE, visibility(rows, 0, R.id.sent_message_body_layout));
		assertEquals(View.GONE, visibility(rows, 0, R.id.received_message_body_layout));
		assertEquals(View.VISIBLE, visibility(rows, 1, R.id.received_message_body_layout));
		assertEquals(View.GONE, visibility(rows, 1, R.id.sent_message_body_layout));
		assertEquals(View.VISIBLE, visibility(rows, 2, R.id.message_image_layout));
		assertEquals(View.GONE, visibility(rows, 2, R.id.sent_message_body_layout));
		assertEquals(View.VISIBLE, visibility(rows, 3, R.id.message_image_layout));

		// One view is reused for positions 1, 2 and 3 in turn, to check that the adapter turns off
		// what the earlier position turned on.
		View recycled = rows.getView(0, null, null);
		rows.getView(1, recycled, null);
		assertEquals(View.GONE, recycled.findViewById(R.id.sent_message_body_layout).getVisibility());
		ImageView image = (ImageView) recycled.findViewById(R.id.message_image_view);
		rows.getView(2, recycled, null);
		// The picture row's bitmap is kept so that the map row, drawn into the same ImageView, can
		// be checked to replace it rather than leave the picture.
		Bitmap picture = ((BitmapDrawable) image.getDrawable()).getBitmap();
		rows.getView(3, recycled, null);
		assertEquals(View.GONE, recycled.findViewById(R.id.received_message_body_layout).getVisibility());
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		assertNotSame(picture, ((BitmapDrawable) image.getDrawable()).getBitmap());

		// Tapping the image opens the enlarged screen with the stored file path; for the map row,
		// it opens the map screen with the stored url.
		rows.getView(2, null, null).findViewById(R.id.message_image_view).performClick();
		assertEquals("/sdcard/Pictures/shop.png", started(chat, ShowImageEnlarged.class).getStringExtra("ImagePath"));
		rows.getView(3, null, null).findViewById(R.id.message_image_view).performClick();
		assertEquals("http://maps.google.com/maps?q=1.5,2.5", started(chat, MapWebViewActivity.class).getStringExtra("mapUrl"));
	}
}
