/*
 * Drives the push receiver service with messages from the second customer and checks the
 * notifications it posts. A notification is expected only while no chat screen is open. It carries
 * the sender's name as title and a text that depends on the kind of message.
 */
package com.belnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belnotro.model.CustomerModel;
import com.belnotro.services.GcmService;
import com.belnotro.uiscreens.CustomersListActivity;
import com.belnotro.uiscreens.VendorChatActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {

	private static void push(String message) {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "sender")
				.putExtra("message", message).putExtra("user_id", "102").putExtra("user_username", "meena").putExtra("name", "Meena Shah");
		// Each call creates a new service and delivers the intent once, as start command 1 with no
		// flags.
		Robolectric.buildService(GcmService.class, intent).create().startCommand(0, 1);
	}

	private static List<Notification> notifications() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications();
	}

	private static String text(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void pushWhileNoChatIsOpenNotifiesAndOpensThatChat() {
		signInAsRavi();
		start(CustomersListActivity.class, new Intent());
		push("Do you deliver today?");
		push("@iconcabs_ic.png");
		push("@img1_photo.png");
		List<Notification> notifications = notifications();
		assertEquals(3, notifications.size());
		Set<String> texts = new HashSet<String>();
		Notification first = null;
		// The order of posted notifications is not checked, so their texts are gathered in a set
		// and the text notification is found by how it begins.
		for (Notification notification : notifications) {
			assertEquals("Meena Shah", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			texts.add(text(notification));
			first = text(notification).startsWith("Do") ? notification : first;
		}
		// A plain text is shown as is, an @icon message as the emoji notice and an @img1_ message
		// as the image notice.
		assertEquals(new HashSet<String>(Arrays.asList("Do you deliver today?", "Emoji Received !!", "Image Received !!")), texts);
		// Tapping the text notification opens the chat with the sender named by the user_username
		// extra.
		Intent tap = shadowOf(first.contentIntent).getSavedIntent();
		assertEquals(VendorChatActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("meena", ((CustomerModel) tap.getParcelableExtra("vendorselected")).getVendorId());
	}

	@Test
	public void pushWhileAChatIsOpenStaysSilent() {
		signInAsRavi();
		CustomerModel anita = new CustomerModel("Anita", "anita", "101");
		// An open chat, here with a different customer, is enough to keep the push silent.
		start(VendorChatActivity.class, new Intent().putExtra("vendorselected", anita));
		push("Are you open?");
		assertTrue(notifications().isEmpty());
	}
}
