/*
 * Covers the rating screen, the country picker, the profile test screen and the two-button alert
 * helper. Only the rating test reads what the backend recorded; the others look only at the
 * screens and the dialog.
 */
package com.belnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belnotro.uiscreens.AllCountriesActivity;
import com.belnotro.uiscreens.ProfileTestActivity;
import com.belnotro.uiscreens.RateYotaActivity;
import com.belnotro.util.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import yotaserver.YotaServer;

public class SmallScreensTest extends AppTest {

	@Test
	public void ratingNeedsStarsThenReachesTheServer() {
		// The rating is sent under the app-wide user id, set here without signing in.
		YotaApplicationContext.setYotaUserId("101");
		RateYotaActivity rate = start(RateYotaActivity.class, new Intent());
		rate.findViewById(R.id.submit_rating_Button).performClick();
		idle();
		// Submitting with no stars shows a dialog and records nothing on the backend.
		assertEquals("Please Rate Us before Submit", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewintro)).getText().toString());
		assertTrue(YotaServer.current().rates().isEmpty());

		((RatingBar) rate.findViewById(R.id.app_rating_bar)).setRating(4);
		// Setting four stars shows 4/5, and the backend then records the rating as 4.0 under user
		// id 101.
		assertEquals("4/5", ((TextView) rate.findViewById(R.id.rating_textView)).getText().toString());
		rate.findViewById(R.id.submit_rating_Button).performClick();
		idle();
		assertEquals("[101=4.0]", YotaServer.current().rates().toString());
		assertEquals(View.VISIBLE, rate.findViewById(R.id.thanks_text).getVisibility());
	}

	@Test
	public void countryPickerReturnsTheTappedPosition() {
		AllCountriesActivity picker = start(AllCountriesActivity.class, new Intent());
		shadowOf((ListView) picker.findViewById(R.id.countriesList)).performItemClick(2);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The default of -1 makes a missing extra fail the check.
		assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("SELECTEDPOSITION", -1));
		// The picker hands back the tapped position as its result and closes.
		assertTrue(picker.isFinishing());
	}

	@Test
	public void profileTestScreenShowsTheProfileLayout() {
		assertNotNull(start(ProfileTestActivity.class, new Intent()).findViewById(R.id.userNameText));
	}

	@Test
	public void alertShowsTwoButtonsThatCallTheirListeners() {
		Activity activity = start(ProfileTestActivity.class, new Intent());
		final List<String> pressed = new ArrayList<String>();
		CommonUtilities.showAlert(activity, "Log out", "Are you sure?", "Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pressed.add("yes");
			}
		}, "No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pressed.add("no");
			}
		});
		android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		// Clicking the negative button runs only its own listener and dismisses the dialog; idling
		// lets the click's queued work run before the checks.
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("[no]", pressed.toString());
		assertFalse(alert.isShowing());
	}
}
