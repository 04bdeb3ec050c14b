/*
 * Wraps the app's default SharedPreferences in a singleton that is created lazily from
 * YotaApplicationContext. It offers typed getters and setters for profile, login, chat and
 * recent-emoji values. Every setter writes through one shared Editor and commits synchronously
 * before returning. Recent emojis are kept as a count plus one string per slot, each slot stored
 * under "recentEmojiPosition" followed by its number. The generic get/set methods take arbitrary
 * keys in the same preference file, so a caller's key can collide with the named keys below.
 */
package com.belnotro.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belnotro.YotaApplicationContext;

public class SharedPref
{
	private static SharedPref mSharedPrefs;
	SharedPreferences mSharedPreferences;
	/**
	 * One Editor is reused for all writes. Each setter commits right after its put, so no edit is
	 * left pending for a later commit to pick up.
	 */
	SharedPreferences.Editor mEditor;
	String TAG = "SharedPref";

	/**
	 * These field values are the stored preference keys; if one is renamed, data saved under the
	 * old key is no longer read.
	 */
	String mFullName = "userFullName";
	String mEmail = "userEmail";
	String mChatPerson = "userChatPerson";
	String mCurrentUserId = "currentUserId";
	String mMobileNumber = "userMobileNumber";
	String mPassword = "userPassword";
	String mRegisteredGCMid = "registeredGCMid";
	String mIsChatInForeground = "isChatInForeground";
	String mIsAppicationFirstBoot = "IsAppicationFirstBoot";
	String mRecentEmojiSize = "recentEmojiSize";
	String mRecentEmojiPosition = "recentEmojiPosition";
	String isUserLoggedIn = "isUserLoggedIn";
	String vendorProfilePicUrl = "profilePicUrl";

	private SharedPref(Context mContext)
	{
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		mEditor = mSharedPreferences.edit();
	}

	public static SharedPref getInstance()
	{
		if (mSharedPrefs == null) {
			// Built from YotaApplicationContext.getInstance(), so that instance must already exist
			// on the first call.
			mSharedPrefs = new SharedPref(YotaApplicationContext.getInstance());
		}
		return mSharedPrefs;
	}
	
	public void putIsBroadcast(String isBroadcast) {
		// Stored under a literal key that is not among the key fields above.
		mEditor.putString("isBroadcast", isBroadcast);
		mEditor.commit();
	}
	public String getIsBroadcast() {
		return mSharedPreferences.getString("isBroadcast", null);
	}
	
	public void putProfilePicUrl(String profilePicUrl) {
		mEditor.putString(vendorProfilePicUrl, profilePicUrl);
		mEditor.commit();
	}
	public String getProfilePicUrl() {
		return mSharedPreferences.getString(vendorProfilePicUrl, null);
	}

	public void putFullName(String userId) {
		mEditor.putString(mFullName, userId);
		mEditor.commit();
	}
	public String getFullName() {
		return mSharedPreferences.getString(mFullName, null);
	}

	public void putEmail(String email) {
		mEditor.putString(mEmail, email);
		mEditor.commit();
	}
	public String getEmail() {
		return mSharedPreferences.getString(mEmail, null);
	}

	public void putChatPerson(String chatPerson) {
		mEditor.putString(mChatPerson, chatPerson);
		mEditor.commit();
	}
	public String getChatPerson() {
		return mSharedPreferences.getString(mChatPerson, null);
	}

	public void putActiveSenderID(String chatPerson) {
		mEditor.putString(mCurrentUserId, chatPerson);
		mEditor.commit();
	}
	public String getActiveSenderID() {
		return mSharedPreferences.getString(mCurrentUserId, null);
	}

	public void putMobileNumber(String mobileNumber) {
		mEditor.putString(mMobileNumber, mobileNumber);
		mEditor.commit();
	}
	public String getMobileNumber() {
		return mSharedPreferences.getString(mMobileNumber, null);
	}

	public void putPassword(String password) {
		mEditor.putString(mPassword, password);
		mEditor.commit();
	}
	public String getPassword() {
		return mSharedPreferences.getString(mPassword, null);
	}
	
	public void putRegisteredGCMid(String registeredGCMid) {
		mEditor.putString(mRegisteredGCMid, registeredGCMid);
		mEditor.commit();
	}
	public String getRegisteredGCMid() {
		return mSharedPreferences.getString(mRegisteredGCMid, null);
	}
	
	public void putIsChatInForeground(boolean isChatInForeground) {
		mEditor.putBoolean(mIsChatInForeground, isChatInForeground);
		mEditor.commit();
	}
	public boolean getIsChatInForeground() {
		return mSharedPreferences.getBoolean(mIsChatInForeground, false);
	}
	
	public void putIsAppicationFirstBoot(boolean IsAppicationFirstBoot) {
		mEditor.putBoolean(mIsAppicationFirstBoot, IsAppicationFirstBoot);
		mEditor.commit();
	}
	public boolean getIsAppicationFirstBoot() {
		// Defaults to true, so the app reports a first boot until false has been stored.
		return mSharedPreferences.getBoolean(mIsAppicationFirstBoot, true);
	}
	
	public void putRecentEmojiSize(int recentEmojiSize) {
		mEditor.putInt(mRecentEmojiSize, recentEmojiSize);
		mEditor.commit();
		Log.i(TAG, "putRecentEmojiSize: " + recentEmojiSize);
	}
	
	public void incrementRecentEmojiSize() {
		int size = getRecentEmojiSize();
		// Caps the count at 15. For example, 14 becomes 15 and is stored, while 15 stays 15 and
		// nothing is written. An unset count of -1 becomes 0 on the first call.
		if(size < 15) {
			size = size + 1;
			putRecentEmojiSize(size);
		}
	}
	public int getRecentEmojiSize() {
		// -1 means no count has ever been stored.
		int recentEmojiSize = mSharedPreferences.getInt(mRecentEmojiSize, -1);
		Log.i(TAG, "getRecentEmojiSize: " + recentEmojiSize);
		return recentEmojiSize;
	}
	
	public void putRecentEmojiCode(String pEmojiCode, int position) {
		// The slot key is the prefix plus the position, so position 3 is stored under
		// "recentEmojiPosition3".
		mEditor.putString(mRecentEmojiPosition + position, pEmojiCode);
		Log.i(TAG, "putRecentEmojiCode: (" + mRecentEmojiPosition + position + "," + pEmojiCode + ")");
		mEditor.commit();
	}
	
	public String getRecentEmojiCode(int position) {
		String pEmojiCode = mSharedPreferences.getString(mRecentEmojiPosition + position, null);
		if(pEmojiCode != null)
			Log.i(TAG, "getRecentEmojiCode: (" + mRecentEmojiPosition + position + "," + pEmojiCode + ")");
		return pEmojiCode;
	}
	
	public String getRecent(String x) {
		// Flags are stored as the strings "1" and "0". A key that was never set also reads "0", so
		// it cannot be told apart from one that was removed.
		return mSharedPreferences.getString(x, "0");
	}

	public void putRecent(String x) {
		mEditor.putString(x, "1");
		mEditor.commit();
	}
	
	public void removeRecent(String x) {
		mEditor.putString(x, "0");
		mEditor.commit();
	}
	
	public void putIsUserLoggedIn(boolean pisUserLoggedIn) {
		mEditor.putBoolean(isUserLoggedIn, pisUserLoggedIn);
		mEditor.commit();
	}
	public boolean getIsUserLoggedIn() {
		return mSharedPreferences.getBoolean(isUserLoggedIn, false);
	}
	
	public String getStringValue(String key, String defaultvalue) {
		return mSharedPreferences.getString(key, defaultvalue);
	}

	public void setStringValue(String key, String value) {
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public int getIntValue(String key, int defaultvalue) {
		return mSharedPreferences.getInt(key, defaultvalue);
	}

	public void setIntValue(String key, int value) {
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public long getLongValue(String key, long defaultvalue) {
		return mSharedPreferences.getLong(key, defaultvalue);
	}

	public void setLongValue(String key, long value) {
		mEditor.putLong(key, value);
		mEditor.commit();
	}

	/**
	 * The Boolean default is unboxed for getBoolean, so passing null throws NullPointerException.
	 */
	public boolean getBooleanValue(String key, Boolean defaultvalue) {
		return mSharedPreferences.getBoolean(key, defaultvalue);
	}

	public void setBooleanValue(String key, boolean value) {
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}
}
