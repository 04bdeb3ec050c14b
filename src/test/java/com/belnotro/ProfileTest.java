/*
 * Tests the profile screens. After signInAsRavi, UserProfile must show the stored name, phone,
 * address and zip. Clicking the edit button must yield an intent carrying the last name, and
 * ProfileEditActivity, built from that intent, must show the current values. The edited values are
 * typed and saved, and a new UserProfile built from the intent the editor started must show them.
 * A separate test clears SQliteDatabaseManager.databaseRead and expects getProfileDetails to give
 * a profile with a null first name instead of failing.
 */
package com.belnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belnotro.database.SQliteDatabaseManager;
import com.belnotro.uiscreens.ProfileEditActivity;
import com.belnotro.uiscreens.UserProfile;

import org.junit.Test;

public class ProfileTest extends AppTest {

	/**
	 * Reads the text of the view with the given id. A view that is not a TextView fails the cast
	 * with ClassCastException, and an id missing from the layout makes findViewById return null,
	 * so the call ends in a NullPointerException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void profileLoadsThenAnEditIsSavedAndShown() {
		signInAsRavi();
		UserProfile profile = start(UserProfile.class, new Intent());
		// userNameText is expected to hold first and last name joined by a space, while the editor
		// receives them separately ("Ravi" in editFirstName and "Kumar" in the lastname extra).
		assertEquals("Ravi Kumar", text(profile, R.id.userNameText));
		assertEquals("9800000011", text(profile, R.id.userPhoneText));
		assertEquals("4 Market Street", text(profile, R.id.userAddressText));
		assertEquals("560001", text(profile, R.id.userZipCodeText));

		profile.findViewById(R.id.editProfileButton).performClick();
		Intent edit = started(profile, ProfileEditActivity.class);
		assertEquals("Kumar", edit.getStringExtra("lastname"));
		ProfileEditActivity editor = start(ProfileEditActivity.class, edit);
		assertEquals("Ravi", text(editor, R.id.editFirstName));
		assertEquals("4 Market Street", text(editor, R.id.editpaddress));
		assertEquals("560001", text(editor, R.id.editZipCode));
		type(editor, R.id.editFirstName, "Ravi K");
		type(editor, R.id.editPhoneno, "9811111111");
		type(editor, R.id.editpaddress, "5 New Street");
		type(editor, R.id.editZipCode, "560002");
		editor.findViewById(R.id.saveButton).performClick();
		// idle() runs between the save click and reading the editor's started intent, and the
		// assertions that follow rely on the save having taken effect by then.
		idle();

		// A fresh UserProfile is opened from the intent the editor started, so these checks see
		// what a newly created screen loads, not the views just edited.
		UserProfile saved = start(UserProfile.class, started(editor, UserProfile.class));
		assertEquals("Ravi K", text(saved, R.id.userNameText));
		assertEquals("9811111111", text(saved, R.id.userPhoneText));
		assertEquals("5 New Street", text(saved, R.id.userAddressText));
		assertEquals("560002", text(saved, R.id.userZipCodeText));
	}

	@Test
	public void profileReadBeforeTheDatabaseIsOpenedComesBackEmpty() {
		// With the static reader set to null, getProfileDetails must still return an object,
		// because the assertion calls getFirstName on it, and its first name must be null.
		SQliteDatabaseManager.databaseRead = null;
		assertNull(SQliteDatabaseManager.getSingleton(YotaApplicationContext.getInstance()).getProfileDetails().getFirstName());
	}
}
