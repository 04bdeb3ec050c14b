/*
 * Android Application subclass that sets up crash and usage reporting at startup and keeps a set
 * of static helpers. onCreate stores the instance in mObjContext, starts Fabric with Answers, and
 * builds one Google Analytics tracker, exposed through analytics() and tracker(). Most static
 * accessors read or write one key in the private SharedPreferences file "YotaPrefs" through
 * mObjContext, so onCreate (or getInstance) must have set it before they are called. Two static
 * in-memory collections of CustomerModel sit beside the preferences: a list searched by substring
 * and a map keyed by vendor id.
 */
package com.belnotro;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import com.crashlytics.android.answers.Answers;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.belnotro.model.CustomerModel;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide state lives in static fields, so every caller shares one copy of the analytics
 * objects, context and customer collections.
 */
public class YotaApplicationContext extends Application {

	/**
	 * Assigned only in onCreate; analytics() returns null before that.
	 */
	private static GoogleAnalytics analytics;
	/**
	 * Built from analytics in onCreate and returned by tracker(); null until then.
	 */
	private static Tracker tracker;
	/**
	 * Every preference accessor dereferences this field, so calling one before it is assigned
	 * throws NullPointerException.
	 */
	public static Context mObjContext;
	private static final int CORE_POOL_SIZE = 5;
	/**
	 * setCustomerModelList replaces this reference with the caller's list rather than copying
	 * entries, so later changes the caller makes to that list show up in
	 * getCustomerFromCustomerList.
	 */
	private static List<CustomerModel>customerModelList = new ArrayList<CustomerModel>();

	/**
	 * Filled by setVendorsList under each model's vendor id and read by getVendorsList. A later
	 * put with the same id overwrites the earlier model.
	 */
	public static Map<String, CustomerModel> vendorsList = new HashMap<String, CustomerModel>();

	
	/**
	 * Names threads "GreenDroid thread #1", "#2" and so on. The atomic counter starts at 1, and
	 * getAndIncrement gives each concurrent caller a distinct number.
	 */
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "GreenDroid thread #" + mCount.getAndIncrement());
		}
	};

	public static GoogleAnalytics analytics() {
		return analytics;
	}

	/**
	 * Runs before onCreate. MultiDex.install needs the base context that super.attachBaseContext
	 * has just attached, so the two calls must stay in this order.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	/**
	 * Returns the first model from the customer model list whose vendor id is
	 * contained in the given id, or null if there is none.
	 * 
	 * @param vendorId
	 */

	public static CustomerModel getCustomerFromCustomerList(String vendorId) {

		// Matching is by substring in list order, and the first hit wins. With vendorId "V12-shop"
		// and models with ids "V1" then "V12", the loop returns the "V1" model, because "V12-shop"
		// contains "V1". A null vendorId, or a model whose vendor id is null, makes contains throw
		// NullPointerException. An empty list returns null.
		for (CustomerModel vendorModel : customerModelList) {
			if (vendorId.contains(vendorModel.getVendorId())) {
				return vendorModel;
			}
		}
		return null;
	}

	public static void setCustomerModelList(List<CustomerModel> customerModelList) {
		YotaApplicationContext.customerModelList = customerModelList;
	}

	public static Tracker tracker() {
		return tracker;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Fabric starts the Answers kit for this application before the analytics setup below.
		Fabric.with(this, new Answers());
		// Assigned before any other startup step, so the preference accessors work from here on.
		mObjContext = this;
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker("");
		// These three switches apply to the single shared tracker: uncaught exceptions,
		// advertising-id collection and automatic activity screen hits.
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
	}

	/**
	 * Returns the instance that onCreate stored. Only when that is still null does it construct a
	 * new YotaApplicationContext with the plain constructor and cache it for later calls.
	 */
	public static Context getInstance() {
		if (mObjContext == null) {
			mObjContext = new YotaApplicationContext();
		}

		return mObjContext;
	}

	/**
	 * @used to store vendor profile path
	 */

	public static void setBelnoTroProfilePath(String imagePath) {

		// Each accessor fetches the preferences by name again instead of holding a reference, so
		// all of them act on the same "YotaPrefs" file. commit writes synchronously on the calling
		// thread, and its boolean result is discarded.
		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("VENDOR_PROFILE_PATH", imagePath);
		editor.commit();
	}

	/**
	 * @use to retrieve vendor profile path
	 */

	public static String getBelnoTroProfilePath() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		// Returns null when no path has ever been stored.
		return prefs.getString("VENDOR_PROFILE_PATH", null);
	}

	public static void setBelnoTroCode(String vendor_code) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("VENDOR_CODE", vendor_code);
		editor.commit();
	}

	/**
	 * @use to retrieve vendor code
	 */

	public static String getBelnoTroCode() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		// null when no code has been stored.
		return prefs.getString("VENDOR_CODE", null);
	}

	// ********* FIRST NAME **************//

	public static void setYotaUserFName(String fname) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("FNAME", fname);
		editor.commit();
	}

	/**
	 * @use to retrieve user fname
	 */

	public static String getYotaUserFName() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		return prefs.getString("FNAME", null);
	}

	/**
	 * Reads the "PHONE" key, which setVendorPhone writes further down.
	 */
	public static String getVendorPhone() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		return prefs.getString("PHONE", null);
	}

	/**
	 * "ADDRESS" is its own key, separate from "ADDRESSLine1" and "ADDRESSLine2". Writing one does
	 * not change the others.
	 */
	public static void setVendorAddress(String str) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("ADDRESS", str);
		editor.commit();
	}

	public static String getVendorAddress() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		return prefs.getString("ADDRESS", null);
	}

	// *********** LAST NAME **********//
	public static void setYotaUserLName(String lname) {

		// Written under "LNAME" and read back by getYotaLName.
		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("LNAME", lname);
		editor.commit();

	}

	/**
	 * @use to retrieve user lname
	 */

	public static String getYotaLName() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		return prefs.getString("LNAME", null);
	}


	// *********** USERID **********//

	public static void setYotaUserId(String userId) {

		// Stored under "USERID", a different key from "LOGINID", which the user-name accessors
		// use.
		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("USERID", userId);

		editor.commit();
	}

	/**
	 * @use to retrieve user id
	 */

	public static String getYotaUserId() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		return prefs.getString("USERID", null);
	}

	// *********** USERNAME **********//

	public static void setYotaUserName(String loginId) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The login id passed here is stored under "LOGINID", the same key getYotaUserName reads.
		editor.putString("LOGINID", loginId);

		editor.commit();
	}

	/**
	 * @use to retrieve user loginId
	 */

	public static String getYotaUserName() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		return prefs.getString("LOGINID", null);
	}

	// Password used to login to the system
	public static void setYotaLoginPassword(String passwd) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Stored under "PASSWORD" as the string given and returned unchanged by
		// getYotaLoginPassword.
		editor.putString("PASSWORD", passwd);

		editor.commit();
	}

	public static String getYotaLoginPassword() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		return prefs.getString("PASSWORD", null);
	}

	public static void setVendorChatId(String obj) {

		// Written under "VENDOR_CHATID" and read back by getVendorChatId below.
		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("VENDOR_CHATID", obj);
		editor.commit();
	}
	public static String getVendorChatId() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		return prefs.getString("VENDOR_CHATID", null);
	}

	/**
	 * Paired with getVendorId further down, on the "VENDOR_ID" key.
	 */
	public static void setVendorId(String obj) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("VENDOR_ID", obj);
		editor.commit();
	}

	/**
	 * Returns null until setVendorEmail has stored a value under "VENDOR_EMAIL".
	 */
	public static String getVendorEmail() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		return prefs.getString("VENDOR_EMAIL", null);
	}

	public static void setVendorEmail(String obj) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("VENDOR_EMAIL", obj);
		editor.commit();
	}

	public static String getVendorId() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		return prefs.getString("VENDOR_ID", null);
	}

	public static void setChatWithPersonName(String name) {

		// Holds a single name under "CHAT_WITH". Each call overwrites the previous value.
		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("CHAT_WITH", name);
		editor.commit();
	}


	public static String getChatWithPersonName() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		return prefs.getString("CHAT_WITH", null);
	}

	public static void setFacebookAccessToken(String accessToken) {

		// Stored under "FB_ACCESS_TOKEN"; getFacebookAccessToken returns null until this has run.
		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("FB_ACCESS_TOKEN", accessToken);
		editor.commit();
	}


	public static String getFacebookAccessToken() {

		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		return prefs.getString("FB_ACCESS_TOKEN", null);
	}

	/**
	 * Defaults to false when the flag has never been written.
	 */
	public static boolean getIsTodaysFirstMessage() {

		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		return prefs.getBoolean("IS_TODAYS_FIRST_MESSAGE", false);
	}

	public static void setIsTodaysFirstMessage(boolean flag) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Stored as a boolean, so it must be read back with getBoolean, as the getter above does.
		// Reading it with a different type would throw ClassCastException.
		editor.putBoolean("IS_TODAYS_FIRST_MESSAGE", flag);
		editor.commit();

	}

	public static boolean getIsLoggedInViaFacebook() {

		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		// Absent key gives false, so a fresh install reads as not logged in via Facebook.
		return prefs.getBoolean("IS_LOGGED_IN_VIA_FACEBOOK", false);
	}

	public static void setIsLoggedInViaFacebook(boolean flag) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("IS_LOGGED_IN_VIA_FACEBOOK", flag);
		editor.commit();

	}

	/**
	 * Returns 0 when the key is missing, so an unset flag and an explicit 0 look the same to
	 * callers.
	 */
	public static int getIsNewUser() {

		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		return prefs.getInt("IS_NEW_USER", 0);
	}

	public static void setIsNewUser(int flag) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Stored as an int under "IS_NEW_USER"; only getIsNewUser's getInt reads it back with the
		// matching type.
		editor.putInt("IS_NEW_USER", flag);
		editor.commit();

	}

	/**
	 * Plain map lookup by vendor id. Returns null for an unknown key.
	 */
	public static CustomerModel getVendorsList(String key) {

		return vendorsList.get(key);
	}

	public static void setVendorsList(CustomerModel vendorModel) {
		// The key comes from the model itself. A null vendorModel throws NullPointerException. A
		// model whose vendor id is null is stored under the null key, which HashMap permits.
		vendorsList.put(vendorModel.getVendorId(), vendorModel);
	}

	public static void setVendorPhone(String str) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Written under "PHONE", the key getVendorPhone reads.
		editor.putString("PHONE", str);
		editor.commit();
	}

	public static String getVendorAddressLine1() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		// Keys are case-sensitive, so "ADDRESSLine1" must match the setter below exactly.
		return prefs.getString("ADDRESSLine1", null);
	}
	public static void setVendorAddressLine1(String obj) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("ADDRESSLine1", obj);
		editor.commit();
	}
	public static String getVendorAddressLine2() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		return prefs.getString("ADDRESSLine2", null);
	}
	public static void setVendorAddressLine2(String obj) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Second address line, kept under its own key beside "ADDRESSLine1".
		editor.putString("ADDRESSLine2", obj);
		editor.commit();
	}

	public static String getVendorCity() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		// Returns null until setVendorCity has stored a value under "CITY".
		return prefs.getString("CITY", null);
	}
	public static void setVendorCity(String obj) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("CITY", obj);
		editor.commit();
	}

	public static String getVendorState() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		// Returns null until setVendorState has stored a value under "STATE".
		return prefs.getString("STATE", null);
	}
	public static void setVendorState(String obj) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("STATE", obj);
		editor.commit();
	}
	public static String getVendorCountry() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		// Returns null until setVendorCountry has stored a value under "COUNTRY".
		return prefs.getString("COUNTRY", null);
	}
	public static void setVendorCountry(String obj) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("COUNTRY", obj);
		editor.commit();
	}
	public static String getVendorPinCode() {
		SharedPreferences prefs = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);

		// The pin code is kept as a String, so any formatting or leading zeros are preserved
		// exactly as passed to setVendorPinCode.
		return prefs.getString("PINCODE", null);
	}
	public static void setVendorPinCode(String obj) {

		SharedPreferences settings = mObjContext.getSharedPreferences("YotaPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Last of the address fields, committed synchronously like every other setter here.
		editor.putString("PINCODE", obj);
		editor.commit();
	}
}
