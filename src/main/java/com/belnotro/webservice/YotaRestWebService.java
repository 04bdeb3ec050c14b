/*
 * Calls the app's HTTP endpoints, whose URLs come from AppSettings, for registration, login,
 * profile, chat, rating and country data. Each public method builds its own DefaultHttpClient and
 * either posts form-encoded name/value pairs or sends a GET with query parameters. It reads the
 * body as a string with EntityUtils and parses it with org.json, inline or in a private parse
 * helper. Results leave as return values (ids, int codes, Bundles of Parcelable models, a Map) and
 * as writes to the static setters of YotaApplicationContext, to SharedPref and to the SQLite
 * manager. Encoding, network and JSON exceptions are caught and printed, so callers see failure
 * only as null, -1, "" or a missing Bundle key, and every call blocks until the response is read.
 */
package com.belnotro.webservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.belnotro.YotaApplicationContext;
import com.belnotro.constants.SharedPref;
import com.belnotro.database.SQliteDatabaseManager;
import com.belnotro.model.ChatMessage;
import com.belnotro.model.CustomerModel;
import com.belnotro.settings.AppSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class YotaRestWebService.
 */
public class YotaRestWebService {

	/** The Constant TAG. */
	public static final String TAG = "YotaRestWebService";

	/** The context. */
	private Context context;

	/** The database. */
	SQliteDatabaseManager database;

	/**
	 * Singleton taken once in the constructor; the register and login methods read the stored
	 * device id from it, and vendorLogin sets the logged-in flag through it.
	 */
	private SharedPref mSharedPref ;

	private String lresponseStructure;

	/** The RESPONSE_SUCCESS_CODE. */
	public static int RESPONSE_SUCCESS_CODE = 200;

	/** The RESPONSE_CODE_ERROR. */
	private int RESPONSE_CODE_ERROR = 0;

	/** The RESPONSE_CODE_SUCCESS. */
	private int RESPONSE_CODE_SUCCESS = 1;

	/** HTTP Json Response Node values */
	public static int NO_ERROR_CODE = 0;
	/**
	 * Integer values of the "error" node; parsePostAppRate returns the matching constant, e.g. a
	 * body with success 0 and error 4 yields PARAMETER_NUMBER_ERROR_CODE.
	 */
	public static int URL_ISSUE_ERROR_CODE = 1;
	public static int FUNCTION_WRONG_ERROR_CODE = 2;
	public static int WRONG_METHOD_ERROR_CODE = 3;
	public static int PARAMETER_NUMBER_ERROR_CODE = 4;
	public static int PARAMETERS_WRONG_ERROR_CODE = 5;
	public static int USER_DOES_NOT_EXISTS_ERROR_CODE = 6;

	/** The defaultHttpClient. */
	DefaultHttpClient defaultHttpClient = new DefaultHttpClient();

	/** The basicHttpContext. */
	BasicHttpContext basicHttpContext;

	/**
	 * Instantiates a new yota rest web service.
	 *
	 * @param basicHttpcontext the Host context
	 * @param activityContext the context
	 */
	public YotaRestWebService(HttpContext basicHttpcontext, Context activityContext) {
		// The passed context becomes the parent of a new BasicHttpContext, so attribute lookups
		// that miss locally fall back to it without changing it.
		basicHttpContext = new BasicHttpContext(basicHttpcontext);
		context = activityContext;
		// Fetched here so every request method can read the device id without looking up the
		// preferences again.
		mSharedPref = SharedPref.getInstance();
	}

	/**
	 * Save profile details.
	 *
	 * @param firstname the fname
	 * @param lastname the lname
	 * @param email the email
	 * @param home the home
	 * @param work the work
	 * @param city the city
	 * @param state the state
	 * @param country the country
	 * @param pinCode the pin code
	 * @return the string
	 */
	public String saveProfileDetailsToServer(String firstname, String lastname, String email, String home, String work, String city, String state, String country, String pinCode) {

		// Nothing below assigns this, so the method returns null whatever the server answers; the
		// body is read only for the log.
		String userID = null;
		HttpClient client = new DefaultHttpClient();
		String lRegisterUrl = AppSettings.YOTA_VENDOR_PROFILE_URL;
		HttpPost lObjHttpPost = new HttpPost(lRegisterUrl);
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

		// The vendor id is read from YotaApplicationContext rather than passed in, so vendorLogin,
		// which calls setVendorId, must have run first or the field carries whatever the context
		// holds.
		nameValuePair.add(new BasicNameValuePair("vendor_id", YotaApplicationContext.getVendorId()));
		nameValuePair.add(new BasicNameValuePair("fname", firstname));
		nameValuePair.add(new BasicNameValuePair("lname", lastname));
		nameValuePair.add(new BasicNameValuePair("addressline1", home));
		nameValuePair.add(new BasicNameValuePair("addressline2", work));
		nameValuePair.add(new BasicNameValuePair("city", city));
		nameValuePair.add(new BasicNameValuePair("state", state));
		nameValuePair.add(new BasicNameValuePair("country", country));
		nameValuePair.add(new BasicNameValuePair("pincode", pinCode));
		Log.i("saveProfileDetails", ""+nameValuePair.toString());
		try {
			// The body is encoded as UTF-8 so non-ASCII names and addresses are sent intact; if
			// encoding fails the post goes out with no entity.
			lObjHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		try {
			HttpResponse httpResponse = client.execute(lObjHttpPost);
			HttpEntity responseEntity = httpResponse.getEntity();
			String responseString;
			if (responseEntity != null) {
				responseString = EntityUtils.toString(responseEntity);
				Log.i("response",""+responseString);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return userID;
	}

	/**
	 * Register user.
	 *
	 * @param name the name
	 * @param emailId the email id
	 * @param userName the user name
	 * @param password the password
	 * @param phNumber the ph number
	 * @return the string
	 */
	public String registerUser(String name, String emailId, String userName, String password, String phNumber) {

		String userID = null;
		HttpClient client = new DefaultHttpClient();
		String lRegisterUrl = AppSettings.YOTA_REGISTER_URL;
		HttpPost lObjHttpPost = new HttpPost(lRegisterUrl);
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

		try {
			nameValuePair.add(new BasicNameValuePair("name", name));
			nameValuePair.add(new BasicNameValuePair("emailid", emailId));
			// A null userName throws here; the generic catch below absorbs it, setEntity is
			// skipped, and the request is still sent with no body.
			nameValuePair.add(new BasicNameValuePair("username", userName.toLowerCase()));
			nameValuePair.add(new BasicNameValuePair("password", password));
			nameValuePair.add(new BasicNameValuePair("contact", phNumber));
			// For GCM 
			String gcmID= null;
			try {
				// Any failure reading the stored device id is swallowed and device_id is sent as
				// null.
				gcmID= mSharedPref.getRegisteredGCMid();
			} catch(Exception e){
				e.printStackTrace();
			}
			nameValuePair.add(new BasicNameValuePair("device_id", gcmID));
			// The entity is set only after all six pairs are added, so an exception in any earlier
			// add leaves the post without a body.
			lObjHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}

		try {
			HttpResponse httpResponse = client.execute(lObjHttpPost);
			HttpEntity responseEntity = httpResponse.getEntity();
			String responseString;
			if (responseEntity != null) {
				responseString = EntityUtils.toString(responseEntity);
				if ( responseString != null ) {
					// The parser turns the JSON into either the new user id or a message text,
					// both returned through the same String.
					userID = parseRegisterJsonResponse(responseString, name, emailId, userName, password, phNumber);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}
		return userID;
	}

	/**
	 * Parses the JSON response.
	 *
	 * @param responseString the response string
	 * @param name the name
	 * @param emailId the email id
	 * @param userName the user name
	 * @param password the password
	 * @param phNumber the ph number
	 * @return the string
	 */
	private String parseRegisterJsonResponse(String responseString,	String name, String emailId, String userName, String password, String phNumber) {
		String userId = null;
		JSONObject jsonobject = null;
		try {
			jsonobject = new JSONObject( responseString );
			// optString returns "" for a missing key and the string form of a number, so
			// {"success":1} and {"success":"1"} both match here, and a body without the key falls
			// through without throwing.
			if(jsonobject.optString("success").equalsIgnoreCase("1")){
				// getString throws when user_id is absent; the catch below then leaves userId null
				// even though success was 1.
				userId = jsonobject.getString("user_id");
			}
			else if (jsonobject.optString("error").equalsIgnoreCase("6")){
				// Duplicate-email and duplicate-username errors come back as readable text in
				// place of an id, so callers must compare against these strings before treating
				// the result as an id; e.g. {"success":"0","error":"7"} returns "Username already
				// exist".
				userId = "Email ID already exist";
			} else if (jsonobject.optString("error").equalsIgnoreCase("7")){
				userId = "Username already exist";
			}
			Log.i("register", "" + userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userId;
	}


	/**
	 * Send chat in offline.
	 *
	 * @param to the to
	 * @param from the from
	 * @param message the message
	 * @return the string
	 */
	public String sendChatInOffline(String to,String from,String message) {
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		String status = null;
		String loginUrl = AppSettings.YOTA_CHAT_URL;
		HttpPost lobjHttpPost = new HttpPost(loginUrl);
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		// The from argument is not sent; the sender is the user name held in
		// YotaApplicationContext.
		nameValuePair.add(new BasicNameValuePair("from", YotaApplicationContext.getYotaUserName()));
		nameValuePair.add(new BasicNameValuePair("to", to));
		nameValuePair.add(new BasicNameValuePair("message", message));
		try {
			// No charset is given, so the library default is used rather than the UTF-8 passed in
			// registerUser.
			lobjHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			response = client.execute(lobjHttpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// response stays null when execute threw above; the guard avoids dereferencing it.
			HttpEntity responseEntity = response == null ? null : response.getEntity();
			if( responseEntity != null ) {
				String jsonString = EntityUtils.toString(responseEntity);
				Log.i("", "" + jsonString);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// status is never assigned, so the result is null on every path and delivery can only be
		// judged from the log.
		return status;
	}

	/**
	 * Same flow as sendChatInOffline but the caller's from value and the recipient vendor id are
	 * both posted to the vendor chat URL; the return value is likewise always null.
	 */
	public String sendVendorChatInOffline(String to,String from,String message, String toVendorId) {
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		String status = null;
		String loginUrl = AppSettings.YOTA_VENDOR_CHAT_URL;
		HttpPost lobjHttpPost = new HttpPost(loginUrl);
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("from", from));
		nameValuePair.add(new BasicNameValuePair("to", to));
		nameValuePair.add(new BasicNameValuePair("message", message));
		nameValuePair.add(new BasicNameValuePair("vendor_id", toVendorId));
		try {
			lobjHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			response = client.execute(lobjHttpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			HttpEntity responseEntity = response == null ? null : response.getEntity();
			if( responseEntity != null ) {
				String jsonString = EntityUtils.toString(responseEntity);
				Log.i("", "" + jsonString);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Posts the current user id and returns the name of the person to chat with, which
	 * parseChatWithJsonResponse also stores in YotaApplicationContext; null on any failure.
	 */
	public String chatWithPerson() {
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		String status = null;
		String loginUrl = AppSettings.YOTA_CHAT_PERSON_URL;
		HttpPost lobjHttpPost = new HttpPost(loginUrl);
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		// The user id must already be in YotaApplicationContext, set by one of the login or
		// registration parsers.
		nameValuePair.add(new BasicNameValuePair("user_id", YotaApplicationContext.getYotaUserId()));
		try {
			lobjHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			response = client.execute(lobjHttpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			HttpEntity responseEntity = response == null ? null : response.getEntity();
			if (responseEntity != null) {
				String jsonString = EntityUtils.toString(responseEntity);
				if (jsonString != null) {
					// Returning from inside the try skips the null status fallback below.
					return parseChatWithJsonResponse(jsonString);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Parses the JSON response.
	 *
	 * @param jsonString the json string
	 * @return the string
	 */
	private String parseChatWithJsonResponse(String jsonString) {
		JSONObject jsonobject = null;
		String chat_with = null;
		try {
			jsonobject = new JSONObject(jsonString);
			// getString throws when success is missing, and the catch leaves chat_with null; the
			// context is updated only when success is "1".
			if (jsonobject.getString("success").equalsIgnoreCase("1")) {
				chat_with = jsonobject.getString("chat_with");
				YotaApplicationContext.setChatWithPersonName(chat_with);
				Log.i("register", "" + chat_with);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return chat_with;
	}



	/**
	 * Login check.
	 *
	 * @param emailId the email id
	 * @param password the password
	 * @return the string
	 */
	public String loginCheck(String emailId, String password) {
		// Posts email, password and stored device id, then returns the user id found by
		// parseLoginJsonResponse or null.
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		String status = null;
		String loginUrl = AppSettings.YOTA_CHAT_LOGIN_URL;
		HttpPost lobjHttpPost = new HttpPost(loginUrl);
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("emailid", emailId));
		nameValuePair.add(new BasicNameValuePair("password", password));
		// For GCM 
		String gcmID= null;
		try {
			gcmID= mSharedPref.getRegisteredGCMid();
		} catch(Exception e){
			e.printStackTrace();
		}
		// The device id is sent even when it is null, so the server receives the field in every
		// login request.
		nameValuePair.add(new BasicNameValuePair("device_id", gcmID));

		try {
			lobjHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			response = client.execute(lobjHttpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			HttpEntity responseEntity = response == null ? null : response.getEntity();
			if( responseEntity != null ) {
				String jsonString = EntityUtils.toString(responseEntity);
				if ( jsonString != null ) {
					// The parser also stores the user name in YotaApplicationContext as a side
					// effect.
					return parseLoginJsonResponse( jsonString );
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Mobile login: posts contact number, country id, name and device id, and returns the user id
	 * parsed by parseLoginMobileJsonResponse.
	 */
	public String loginCheckMobile(String contact, String countryCode,	String name) {
		HttpClient client = new DefaultHttpClient();
		String userId = null;
		String loginUrl = AppSettings.YOTA_CHAT_LOGIN_URL_MOBILE;
		HttpPost lobjHttpPost = new HttpPost(loginUrl);

		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("contact", contact));
		nameValuePair.add(new BasicNameValuePair("country_id", countryCode));
		nameValuePair.add(new BasicNameValuePair("name", name));
		// For GCM 
		String gcmID= null;
		try {
			gcmID= mSharedPref.getRegisteredGCMid();
		} catch(Exception e){
			e.printStackTrace();
		}
		nameValuePair.add(new BasicNameValuePair("device_id", gcmID));

		try {
			lobjHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			HttpResponse response =  client.execute(lobjHttpPost);
			// execute either returns a response or throws into the catches below, so the response
			// is used without a null check here.
			HttpEntity responseEntity = response.getEntity();
			if( responseEntity != null ) {
				try {
					String jsonString = EntityUtils.toString(responseEntity);
					if ( jsonString != null ) {
						// The nested catches keep a body-reading failure from being reported as a
						// connection failure.
						userId = parseLoginMobileJsonResponse( jsonString );
					}
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return userId;		
	}

	private String parseLoginMobileJsonResponse(String jsonString) {

		JSONObject jsonObj = null;
		String userId = null;
		try {
			jsonObj = new JSONObject( jsonString );
		} catch (JSONException e1) {
			e1.printStackTrace();
			// An unparseable body returns null at once instead of going on to read success from a
			// null object.
			return null;
		}
		try {
			String status = jsonObj.getString("success");
			Log.i("Response status :: ", "" + status);
			if ( status.equalsIgnoreCase("1") ) {
				// userId is assigned before is_new_user is read; if getInt then throws because
				// that key is missing or not numeric, the id is still returned but none of the
				// context setters below run.
				userId = jsonObj.optString("user_id");
				String userName = jsonObj.optString("username");
				int isNewUser = jsonObj.getInt("is_new_user");

				YotaApplicationContext.setYotaUserId(userId);
				YotaApplicationContext.setYotaUserName(userName);
				YotaApplicationContext.setIsNewUser(isNewUser);
				// All four values are written to YotaApplicationContext only after every field was
				// read, so a login either updates all of them or none.
				YotaApplicationContext.setYotaLoginPassword("123");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userId;

	}

	/**
	 * Parses the JSON response.
	 *
	 * @param jsonString the json string
	 * @return the string
	 */
	private String parseLoginJsonResponse(String jsonString) {

		JSONObject jsonObj = null;
		String userId = null;
		try {
			jsonObj = new JSONObject( jsonString );
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
		try {
			String status = jsonObj.getString("success");
			Log.i("Response status :: ", "" + status);
			if ( status.equalsIgnoreCase("1") ) {
				// result is read as a JSON array of user objects; an empty array leaves userId
				// null and the method returns null.
				JSONArray jsonArray = new JSONArray(jsonObj.getString("result"));

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject newObj = (JSONObject) jsonArray.get(i);
					// Each element overwrites userId and the stored user name, so with several
					// entries the last one wins; e.g. entries with ids 4 then 9 return 9.
					userId = newObj.optString("user_id");
					String name = newObj.optString("name");
					String email = newObj.optString("email");
					String phNumber = newObj.optString("contact");
					String userName = newObj.optString("username");
					String country = newObj.optString("CountryName");
					YotaApplicationContext.setYotaUserName( userName);

					Log.i("", userId + name + email + phNumber + country);
				}
				// Returned only on success "1"; every other path, including a JSON error, ends in
				// the null below.
				return userId;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Shared by getUserProfileDetails and getVendorProfileDetails, so both write the same context
	 * fields and the same registration table.
	 */
	private String parseGetUserProfileJsonResponse(String jsonString) {

		JSONObject jsonObj = null;
		String userId = null;
		SQliteDatabaseManager database;
		try {
			jsonObj = new JSONObject( jsonString );
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			String status = jsonObj.getString("success");
			Log.i("Response status :: ", "" + status);
			if ( status.equalsIgnoreCase("1") ) {
				// Each element of result is treated as one profile; the context setters run per
				// element, so the last element decides what the context holds.
				JSONArray jsonArray = new JSONArray(jsonObj.getString("result"));

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject newObj = (JSONObject) jsonArray.get(i);
					userId = newObj.optString("user_id");
					String fname = newObj.optString("fname");
					String lname = newObj.optString("lname");
					String email = newObj.optString("email");
					String phNumber = newObj.optString("contact");
					String userName = newObj.optString("username");
					String country = newObj.optString("CountryName");
					String work = newObj.optString("work");
					String home = newObj.optString("address");

					String addressLine1 = newObj.optString("addressline1");
					String addressLine2 = newObj.optString("addressline2");
					String city = newObj.optString("city");
					String state = newObj.optString("state");
					String countryCode = newObj.optString("country");
					String pinCode = newObj.optString("pincode");

					String profilePath = newObj.optString("profile_pic");
					String profileImagePath = "";
					// The server returns a relative picture path; it is prefixed with the view URL
					// only when non-empty, otherwise the empty string is stored.
					if (profilePath != null && !profilePath.equalsIgnoreCase("")) {
						profileImagePath = AppSettings.YOTA_PROFILE_PIC_VIEW_URL + profilePath;
					}

					YotaApplicationContext.setYotaUserName( userName);
					YotaApplicationContext.setYotaUserFName(fname);
					YotaApplicationContext.setYotaUserLName(lname);
					YotaApplicationContext.setVendorPhone(phNumber);
					YotaApplicationContext.setVendorAddress(home);

					YotaApplicationContext.setVendorAddressLine1(addressLine1);
					YotaApplicationContext.setVendorAddressLine2(addressLine2);
					YotaApplicationContext.setVendorCity(city);
					YotaApplicationContext.setVendorState(state);
					YotaApplicationContext.setVendorCountry(countryCode);
					YotaApplicationContext.setVendorPinCode(pinCode);

					// The database is opened and closed around each insert call, one
					// insertRegistrationDetails call per array element.
					database = SQliteDatabaseManager.getSingleton(YotaApplicationContext.getInstance());
					database.open();
					database.insertRegistrationDetails(fname, lname, email, phNumber, work, home, profileImagePath);
					database.close();
				}
				return userId;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Builds a client that can make https calls (SSL calls).
	 *
	 * @param lHttpClient the l http client
	 * @return the SSL capable client, or null if it could not be built
	 * @throws ClientProtocolException the client protocol exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private HttpClient sslClient(HttpClient lHttpClient) throws ClientProtocolException, IOException {
		// Builds a TLS client with a 5 second connect timeout and a 120 second read timeout, or
		// returns null if any step throws.
		DefaultHttpClient httpClient = null;

		try {
			SSLContext ctx = SSLContext.getInstance("TLS");
			// Default trust managers validate the server certificate chain
			ctx.init(null, null, null);
			SSLSocketFactory ssf = new MySSLSocketFactory(ctx);
			// Strict verification requires the certificate host name to match the requested host,
			// wildcards included.
			ssf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
			ClientConnectionManager ccm = lHttpClient.getConnectionManager();
			SchemeRegistry sr = ccm.getSchemeRegistry();
			// Registering https on the passed client's scheme registry changes that client's
			// connection manager too, because the new client below shares the same manager.
			sr.register(new Scheme("https", ssf, 443));

			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 5000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

			int timeoutSocket = 120000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			httpClient = new DefaultHttpClient(ccm, httpParameters);
		} catch (Exception nex) {
		}

		return httpClient;
	}

	/**
	 * Gets the http response structure.
	 *
	 * @param pHttpResponseObj the http response obj
	 * @return the http response structure
	 */
	public String getHttpResponseStructure(HttpResponse pHttpResponseObj) {
		String lResponseString = null;

		// Only a 200 status is read; any other status returns null without touching the body.
		if (pHttpResponseObj.getStatusLine().getStatusCode() == RESPONSE_SUCCESS_CODE) {
			Reader inputStreamReaderObj = null;
			try {
				inputStreamReaderObj = new BufferedReader(new InputStreamReader(pHttpResponseObj.getEntity().getContent(), "UTF-8"));

			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, e.getMessage());
				System.out.println("getHttpResponseStructure() >> UnsupportedEncodingException :: " + e.toString());
			}

			catch (IllegalStateException e) {
				Log.e(TAG, e.getMessage());
				System.out.println("getHttpResponseStructure() >> IllegalStateException :: " + e.toString());
			} catch (IOException e) {
				Log.e(TAG, "RestWebServices" + e.getMessage());
				System.out.println("getHttpResponseStructure() >> IOException :: " + e.toString());
			}

			StringBuilder httpResponseDataBuilder = new StringBuilder();
			char[] buf = new char[1000];
			int length = 0;
			// length starts at 0, so the first pass appends nothing; each later read adds up to
			// 1000 chars until read returns -1, e.g. a 2500-char body is read as 1000, 1000 and
			// 500.
			while (length >= 0) {
				httpResponseDataBuilder.append(buf, 0, length);
				try {
					length = inputStreamReaderObj.read(buf);
				} catch (IOException e) {
					e.printStackTrace();
					// A read failure part-way discards what was already collected and returns
					// null.
					return null;
				}
			}

			lResponseString = httpResponseDataBuilder.toString();

			System.out.println("builder.toString() >> "	+ httpResponseDataBuilder.toString());

		}
		return lResponseString;
	}

	/**
	 * Post app rate.
	 *
	 * @param pRating the p rating
	 * @return the int
	 */
	public int postAppRate(String pRating) {

		int lResponseCode = -1;
		String lCurrentUserId = YotaApplicationContext.getYotaUserId();
		try {
			String POST_RATING_URL = AppSettings.YOTA_POST_RATE_URL;
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(POST_RATING_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The rating is tied to the user id held in YotaApplicationContext, so a user must be
			// logged in first.
			params.add(new BasicNameValuePair("user_id", lCurrentUserId));
			params.add(new BasicNameValuePair("rate", pRating));

			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,	"UTF-8");
			post.setEntity(ent);
			Log.i("RESPONSE", "params = " + params);

			HttpResponse responsePOST = client.execute(post);
			HttpEntity resEntity = responsePOST.getEntity();

			if (resEntity != null) {
				String responseString = EntityUtils.toString(resEntity);
				if ( responseString != null ) {
					Log.i("RESPONSE", responseString);
					// The result is whatever parsePostAppRate decodes; -1 stays when the request,
					// body reading or encoding throws or the body is empty.
					lResponseCode =  parsePostAppRate( responseString );
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lResponseCode;

	}

	/**
	 * Parses the post app rate.
	 *
	 * @param pResponseString the p response string
	 * @return the int
	 */
	public int parsePostAppRate(String pResponseString) {

		int lresponseValue = -1;

		try {
			JSONObject jsonObject = new JSONObject(pResponseString);

			Log.d(TAG, jsonObject.toString());

			// Both nodes go through getInt, which also accepts numeric strings; if either is
			// missing the JSONException leaves -1.
			int errorCode = jsonObject.getInt("error");
			int succesStatus = jsonObject.getInt("success");

			// success 1 with error 0 gives NO_ERROR_CODE, but only if result.apprate is present;
			// success 1 with any other error keeps -1.
			if(succesStatus == RESPONSE_CODE_SUCCESS){

				if(errorCode == NO_ERROR_CODE){

					JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
					String apprate = jsonObjectResult.getString("apprate");
					Log.i("RESPONSE", "apprate:" + apprate);
					lresponseValue = NO_ERROR_CODE;
				}
			}else {

				// For a failed call the error code is passed back unchanged when it is one of the
				// known constants; e.g. {"success":0,"error":5} returns 5, while an unknown code
				// such as 9 returns -1.
				if(errorCode == USER_DOES_NOT_EXISTS_ERROR_CODE){

					lresponseValue = USER_DOES_NOT_EXISTS_ERROR_CODE;
					Log.i("RESPONSE","User does not exists");


				}else if(errorCode == URL_ISSUE_ERROR_CODE){

					lresponseValue = URL_ISSUE_ERROR_CODE;
					Log.i("RESPONSE","There Seems to be some issue with the URL");


				}else if(errorCode == FUNCTION_WRONG_ERROR_CODE){

					lresponseValue = FUNCTION_WRONG_ERROR_CODE;
					Log.i("RESPONSE","The Function Sent Is Wrong");


				}else if(errorCode == WRONG_METHOD_ERROR_CODE){

					lresponseValue = WRONG_METHOD_ERROR_CODE;
					Log.i("RESPONSE","You have sent Wrong HTTP Method, expecting POST");

				}else if(errorCode == PARAMETER_NUMBER_ERROR_CODE){

					lresponseValue = PARAMETER_NUMBER_ERROR_CODE;
					Log.i("RESPONSE","Number of Parameters Sent is wrong");


				}else if(errorCode == PARAMETERS_WRONG_ERROR_CODE){

					lresponseValue = PARAMETERS_WRONG_ERROR_CODE;
					Log.i("RESPONSE","Posted Parameters are wrong");
				}
			}
		} catch (JSONException e) {

		}
		return lresponseValue;
	}

	/**
	 * Gets the app rate.
	 *
	 * @param pUserName the p user name
	 * @return the app rate
	 */
	public int getAppRate(String pUserName) {
		int lResponseCode = -1;
		// Neither the argument nor this user name is sent; the GET carries no parameters.
		String lUserName = YotaApplicationContext.getYotaUserName();
		try {
			String GET_RATING_URL = AppSettings.YOTA_RATEING_URL;
			HttpClient client = new DefaultHttpClient();
			HttpGet post = new HttpGet(GET_RATING_URL);

			HttpResponse responsePOST = client.execute(post);
			HttpEntity resEntity = responsePOST.getEntity();

			if (resEntity != null) {
				String responseString = EntityUtils.toString(resEntity);
				if ( responseString != null ) {
					Log.i("RESPONSE", responseString);
					// 0 means only that a body arrived; its content is logged and not checked.
					lResponseCode = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lResponseCode;
	}


	/**
	 * Register user from Facebook.
	 *
	 * @param name the p name
	 * @param emailId the p email id
	 * @param userName the p user name
	 * @param password the p password
	 * @param phNumber the p ph umber
	 * @return the registered user id
	 */
	public String registerUserViaFacebook(String name, String emailId, String userName, String password, String phNumber) {

		String registeredUserID = null;
		HttpClient client = new DefaultHttpClient();
		String lRegisterUrl = AppSettings.YOTA_REGISTER_URL;
		HttpPost lObjHttpPost = new HttpPost(lRegisterUrl);

		// Unlike registerUser, the user name is sent as given, not lowercased.
		Log.d(TAG, " " + name +  emailId +  userName + phNumber);
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("name", name));
		nameValuePair.add(new BasicNameValuePair("emailid", emailId));
		nameValuePair.add(new BasicNameValuePair("username", userName));
		nameValuePair.add(new BasicNameValuePair("password", password));
		nameValuePair.add(new BasicNameValuePair("contact", phNumber));
		// For GCM 
		String gcmID= null;
		try {
			gcmID= mSharedPref.getRegisteredGCMid();
		} catch(Exception e){
			e.printStackTrace();
		}
		nameValuePair.add(new BasicNameValuePair("device_id", gcmID));
		try {
			lObjHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			HttpResponse httpResponse = client.execute(lObjHttpPost);
			HttpEntity responseEntity = httpResponse.getEntity();
			String responseString;
			if (responseEntity != null ) {

				responseString = EntityUtils.toString(responseEntity);

				if ( responseString != null ) {
					JSONObject jsonobject = new JSONObject(responseString);
					// Success and the duplicate-email (6) and duplicate-username (7) errors are
					// all treated as a login: user id, user name, password and is_new_user go into
					// YotaApplicationContext.
					if(jsonobject.optString("success").equalsIgnoreCase("1")){
						// The id is assigned before getInt reads is_new_user, so a missing
						// is_new_user returns the id while leaving the context setters unrun.
						registeredUserID = jsonobject.getString("user_id");
						String username = jsonobject.optString("username");
						int isNewUser = jsonobject.getInt("is_new_user");
						YotaApplicationContext.setYotaUserId(registeredUserID);
						YotaApplicationContext.setYotaUserName(username);
						// The password stored is the one passed in, not one from the response.
						YotaApplicationContext.setYotaLoginPassword(password);
						YotaApplicationContext.setIsNewUser(isNewUser);
						Log.d(TAG, "Registered User ID :: " + registeredUserID );
					}
					else if (jsonobject.optString("error").equalsIgnoreCase("6")){
						registeredUserID = jsonobject.getString("user_id");
						String userName1 = jsonobject.optString("username");
						int isNewUser = jsonobject.getInt("is_new_user");
						YotaApplicationContext.setYotaUserId(registeredUserID);
						YotaApplicationContext.setYotaUserName(userName1);
						YotaApplicationContext.setYotaLoginPassword(password);
						YotaApplicationContext.setIsNewUser(isNewUser);
						Log.d(TAG, "Email ID already exist. registeredUserID :: " + registeredUserID  + "Error Code :: 6");
					} else if (jsonobject.optString("error").equalsIgnoreCase("7")){

						registeredUserID = jsonobject.getString("user_id");
						String userName1 = jsonobject.optString("username");
						int isNewUser = jsonobject.getInt("is_new_user");
						YotaApplicationContext.setYotaUserId(registeredUserID);
						YotaApplicationContext.setYotaUserName(userName1);
						YotaApplicationContext.setYotaLoginPassword(password);
						YotaApplicationContext.setIsNewUser(isNewUser);
						Log.d(TAG, "Username already exist");
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return registeredUserID;
	}

	/**
	 * Gets the user profile details and stores them.
	 *
	 * @param pUserID the p user id
	 * @return 0 on success, -1 otherwise
	 */
	public int getUserProfileDetails(String pUserID) {
		int lResponseCode = -1; 
		try {
			// The id is appended to the query string as given, without URL encoding.
			String GET_PROFILE_URL = AppSettings.YOTA_USER_PROFILE_DATA_URL + "?user_id="+pUserID;
			HttpClient client = new DefaultHttpClient();
			HttpGet post = new HttpGet(GET_PROFILE_URL);

			HttpResponse responsePOST = client.execute(post);
			HttpEntity resEntity = responsePOST.getEntity();

			if (resEntity != null) {
				String responseString = EntityUtils.toString(resEntity);
				if ( responseString != null ) {

					// The parser's result is ignored; the stored profile is what matters to
					// callers.
					parseGetUserProfileJsonResponse(responseString);

					// 0 means a body was read, whether or not the parser found success "1"; -1
					// covers exceptions and an empty body.
					lResponseCode = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lResponseCode;
	}


	public Bundle sendVendorActivation(String yota_code, String username){
		Bundle returnBundle = null;
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		String loginUrl = AppSettings.YOTA_VENDOR_LOGIN_URL;
		HttpPost lobjHttpPost = new HttpPost(loginUrl);
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		// The code is posted in the emailid field and the user name in the password field of the
		// vendor login endpoint.
		nameValuePair.add(new BasicNameValuePair("emailid", yota_code));
		nameValuePair.add(new BasicNameValuePair("password", username));
		try {
			lobjHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			response = client.execute(lobjHttpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			HttpEntity responseEntity = response == null ? null : response.getEntity();
			if( responseEntity != null ) {
				String jsonString = EntityUtils.toString(responseEntity);

				if (jsonString != null) {
					// Fields are read from the top level of the body; optString gives "" for any
					// that are missing, so a body without vendor fields still yields a Bundle with
					// an empty model.
					JSONObject newObj = new JSONObject(jsonString);
					String vendor_id = newObj.optString("vendor_id");
					String fname = newObj.optString("fname");
					String shopname = newObj.optString("shopname");
					String lname = newObj.optString("lname");

					returnBundle = new Bundle();
					String vendorName = shopname;
					String vendorId = vendor_id;
					String vendorChatId = "";
					CustomerModel lObjVendorModel = new CustomerModel(vendorName, vendorId, vendorChatId);

					// The model is stored under "vendor"; callers get null instead of a Bundle
					// when no body arrived or parsing failed.
					returnBundle.putParcelable("vendor", lObjVendorModel);

					Log.i("", "" + jsonString);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return returnBundle;
	}


	/**
	 * Gets the customers list.
	 *
	 * @param vendorId the vendor id
	 * @return the customers list
	 */
	public Bundle getCustomersList(String vendorId) {
		Bundle returnBundle = new Bundle();
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		// The constant is joined directly to "vendor_id=", so it must already end with "?" or "&"
		// for the URL to carry the parameter.
		String vendorListUrl = AppSettings.GET_VENDOR_USERS_LIST + "vendor_id=" + vendorId;
		HttpGet lobjHttpPost = new HttpGet(vendorListUrl);
		try {
			response = client.execute(lobjHttpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			HttpEntity responseEntity = response == null ? null : response.getEntity();
			if (responseEntity != null) {
				String jsonString = EntityUtils.toString(responseEntity);
				if (jsonString != null) {

					JSONObject jsonObj = null;
					ArrayList<CustomerModel> lCustomerModelList = new ArrayList<CustomerModel>();
					try {
						jsonObj = new JSONObject(jsonString);
						if (jsonObj != null) {

							String status1 = jsonObj.getString("success");
							Log.i("Response status :: ", "" + status1);
							if (status1.equalsIgnoreCase("1")) {
								// When success is not "1" nothing is added and the empty Bundle is
								// returned.
								JSONArray usersJsonArray = new JSONArray(jsonObj.getString("result"));
								for (int i = 0; i < usersJsonArray.length(); i++) {
									JSONObject customerJsonObj = usersJsonArray.getJSONObject(i);
									String vendorChatId = customerJsonObj.optString("user_id");
									String fname = customerJsonObj.optString("fname");
									String vendorName = customerJsonObj.optString("username");
									String lname = customerJsonObj.optString("lname");
									String message = customerJsonObj.optString("message");

									// The Bundle is replaced on every customer; only the last one
									// receives the list after the loop, and an empty result leaves
									// the original Bundle to receive an empty list.
									returnBundle = new Bundle();
									String customerName = "";
									// The display name is the first name plus a trailing space,
									// falling back to the user name when the first name is empty;
									// e.g. fname "A" gives "A ", fname "" with username "u1" gives
									// "u1".
									if ( fname != null && !fname.equalsIgnoreCase("") ) {
										customerName += fname + " ";
									}
									if ( customerName.equalsIgnoreCase("") ) {
										customerName = vendorName;
									}
									String contact = customerJsonObj.optString("contact");
									String address = customerJsonObj.optString("home");
									String customerProfilePic = customerJsonObj.optString("profile_pic");
									// Each CustomerModel keeps the user id as its chat id together
									// with contact, home address, picture path, names and last
									// message.
									CustomerModel lObjCustomerModel = new CustomerModel(customerName, vendorName, vendorChatId, customerProfilePic, contact, address, fname, lname, message);
									lCustomerModelList.add(lObjCustomerModel);
								}
								returnBundle.putParcelableArrayList("customerlist", lCustomerModelList);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					Log.i("", "" + jsonString);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return returnBundle;
	}

	/**
	 * Parses the get vendor profile json response.
	 *
	 * @param jsonString the json string
	 * @return the string
	 */
	private String parseGetVendorProfileJsonResponse(String jsonString) {

		JSONObject jsonObj = null;
		String userId = null;
		CustomerModel customerModel = new CustomerModel();
		try {
			jsonObj = new JSONObject( jsonString );
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
		try {
			String status = jsonObj.getString("success");
			Log.i("Response status :: ", "" + status);
			if ( status.equalsIgnoreCase("1") ) {
				JSONArray jsonArray = new JSONArray(jsonObj.getString("result"));

				// The user id from the last array element is returned; null comes back for an
				// unparseable body or success other than "1".
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject newObj = (JSONObject) jsonArray.get(i);
					userId = newObj.optString("user_id");
					String name = newObj.optString("fname");
					String lastName = newObj.optString("lname");
					String email = newObj.optString("email");
					String phNumber = newObj.optString("contact");
					String userName = newObj.optString("username");
					String country = newObj.optString("CountryName");
					String work = newObj.optString("work");
					String home = newObj.optString("home");
					String profilePath = newObj.optString("profile_pic");
					String profileImagePath = "";
					if (profilePath != null ) {
						if (!profilePath.equalsIgnoreCase("") ) {
							// The picture path is turned into a full URL only when non-empty.
							profileImagePath = AppSettings.YOTA_VENDOR_IMAGE_URL + profilePath;
							customerModel.setVendorImageUrl(profileImagePath);
						}
					}
				}

				return userId;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}


	public Bundle vendorLogin(String emailId, String password) {
		System.out.println("vendorLogin called");
		Bundle returnBundle = new Bundle();
		ArrayList<CustomerModel> mCustomerModelList = new ArrayList<CustomerModel>();
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		String loginUrl = AppSettings.YOTA_VENDOR_LOGIN_URL;
		HttpPost lobjHttpPost = new HttpPost(loginUrl);
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("emailid", emailId));
		nameValuePair.add(new BasicNameValuePair("password", password));
		// For GCM 
		String gcmID= null;
		try {
			gcmID= mSharedPref.getRegisteredGCMid();
		} catch(Exception e){
			e.printStackTrace();
		}
		// The device type is fixed and sent next to the stored device id.
		nameValuePair.add(new BasicNameValuePair("device_type", "Android"));
		nameValuePair.add(new BasicNameValuePair("device_id", gcmID));

		try {
			lobjHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			response = client.execute(lobjHttpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Only an I/O failure sets the error key here; a protocol error leaves the Bundle
			// empty and response null.
			returnBundle.putString("error", "Something went wrong!!");
			e.printStackTrace();
		}

		try {
			HttpEntity responseEntity = response == null ? null : response.getEntity();
			if( responseEntity != null ) {
				String jsonString = EntityUtils.toString(responseEntity);

				if (jsonString != null) {
					JSONObject newObj = new JSONObject(jsonString);
					CustomerModel lObjVendorModel = null;
					if (newObj != null) {
						// getString throws when result is missing, and the catch below reports it
						// through the "error" key.
						JSONArray resultJsonArray = new JSONArray(newObj.getString("result"));
						// Only the first vendor entry is used
						if (resultJsonArray.length() > 0) {
							JSONObject vendorJsonObj = resultJsonArray.getJSONObject(0);
							final String vendor_id = vendorJsonObj.optString("vendor_id");
							String fname = vendorJsonObj.optString("fname");
							String shopname = vendorJsonObj.optString("shopname");
							String lname = vendorJsonObj.optString("lname");
							String vendorUserName = vendorJsonObj.optString("username");
							String vendorEmailId = vendorJsonObj.optString("email");
							String vendorUserPassword = vendorJsonObj.optString("password");
							String vendorProfilePic = vendorJsonObj.optString("profilepic");
							String yotaCode = vendorJsonObj.optString("yota_code");

							// A fresh Bundle replaces the one built so far, so keys set before
							// this point are dropped.
							returnBundle = new Bundle();
							String vendorChatId = "";
							YotaApplicationContext.setYotaUserFName(fname);
							YotaApplicationContext.setYotaUserLName(lname);
							YotaApplicationContext.setVendorEmail(vendorEmailId);
							YotaApplicationContext.setYotaUserName(vendorUserName);
							// The password stored for later logins is the one returned by the
							// server, not the argument.
							YotaApplicationContext.setYotaLoginPassword(vendorUserPassword);
							YotaApplicationContext.setVendorChatId(vendor_id);
							YotaApplicationContext.setVendorId(vendor_id);
							YotaApplicationContext.setBelnoTroCode(yotaCode);
							if ( !vendorProfilePic.equalsIgnoreCase("") ) {
								YotaApplicationContext.setBelnoTroProfilePath(AppSettings.YOTA_VENDOR_IMAGE_URL+vendorProfilePic);
							}
							// The logged-in flag is set only when the result array holds a vendor
							// entry.
							mSharedPref.putIsUserLoggedIn(true);
							lObjVendorModel = new CustomerModel(shopname, vendorChatId, vendor_id);
						}
						// users must be present even when result is empty; if it is missing,
						// JSONException adds the "error" key to the current Bundle.
						JSONArray usersJsonArray = new JSONArray(newObj.getString("users"));
						for (int i = 0; i < usersJsonArray.length(); i++) {
							JSONObject customerJsonObj = usersJsonArray.getJSONObject(i);
							String vendorChatId = customerJsonObj.optString("user_id");
							String fname = customerJsonObj.optString("fname");
							String vendorName = customerJsonObj.optString("username");
							String lname = customerJsonObj.optString("lname");
							String customerProfilePic = customerJsonObj.optString("profile_pic");

							// The Bundle is replaced for each customer; the vendor and list are
							// put after the loop, so only the final Bundle carries them.
							returnBundle = new Bundle();
							String customerName = "";
							if ( fname != null && !fname.equalsIgnoreCase("") ) {
								customerName += fname + " ";
							}
							if ( customerName.equalsIgnoreCase("") ) {
								customerName = vendorName;
							}
							CustomerModel lObjCustomerModel = new CustomerModel(customerName, vendorName, vendorChatId, customerProfilePic);
							mCustomerModelList.add(lObjCustomerModel);
						}
						// The vendor model is null when result was empty, and null is stored under
						// "vendor".
						returnBundle.putParcelable("vendor", lObjVendorModel);
						returnBundle.putParcelableArrayList("customerlist", mCustomerModelList);
					}
				}
			}
		} catch (JSONException e) {
			returnBundle.putString("error", "Something went wrong!!");
		} catch (ParseException e) {
			returnBundle.putString("error", "Something went wrong!!");
			e.printStackTrace();
		} catch (IOException e) {
			returnBundle.putString("error", "Something went wrong!!");
			e.printStackTrace();
		}
		return returnBundle;
	}


	public String sendVendorIncomingCarbon(String admin_username, String admin_id, String user_username,String type, String message ) {

		String userID = null;
		HttpClient client = new DefaultHttpClient();
		String lVendorIncomingCarbonUrl = AppSettings.YOTA_VENDOR_INCOMING_CARBON;
		HttpPost lObjHttpPost = new HttpPost(lVendorIncomingCarbonUrl);
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

		try {
			// All five fields are passed through as given; the body is read and dropped, and the
			// method returns null.
			nameValuePair.add(new BasicNameValuePair("admin_username", admin_username));
			nameValuePair.add(new BasicNameValuePair("admin_id", admin_id));
			nameValuePair.add(new BasicNameValuePair("user_username", user_username));
			nameValuePair.add(new BasicNameValuePair("type", type));
			nameValuePair.add(new BasicNameValuePair("message", message));
			lObjHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		try {
			HttpResponse httpResponse = client.execute(lObjHttpPost);
			HttpEntity responseEntity = httpResponse.getEntity();
			String responseString;
			if (responseEntity != null) {
				responseString = EntityUtils.toString(responseEntity);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return userID;
	}

	/**
	 * Gets the user vendor chat list.
	 *
	 * @param vendor_id the vendor_id
	 * @param user_username the user_username
	 * @return the user vendor chat list
	 */
	@SuppressLint("SimpleDateFormat")
	public Bundle getUserVendorChatList(String vendor_id, String user_username) {
		Bundle returnBundle = new Bundle();
		HttpClient client = new DefaultHttpClient();
		// Both values are appended to the query as given, so the constant must end with "?" or
		// "&".
		String vendorUsersChatUrl=AppSettings.GET_VENDOR_USERS_CHAT + "vendor_id="+ vendor_id+"&user_username="+user_username;
		HttpGet lobjHttpPost = new HttpGet(vendorUsersChatUrl);
		try {
			HttpResponse response = client.execute(lobjHttpPost);
			if (response == null) {
				returnBundle = null;
			} else {
				HttpEntity responseEntity = response.getEntity();
				if (responseEntity != null) {
					String jsonString = EntityUtils.toString(responseEntity);
					ArrayList<ChatMessage> lChatMessageModelList = new ArrayList<ChatMessage>();
					JSONObject jsonObj = new JSONObject(jsonString);

					String status = jsonObj.getString("success");
					Log.i("Response status :: ", "" + status);
					if (status.equalsIgnoreCase("1")) {
						JSONArray usersMessageJsonArray = new JSONArray(jsonObj.getString("result"));
						// Holds the raw dates that already have a header; a header is added before
						// the first message of each new date, so headers come out right only when
						// messages arrive grouped by date.
						ArrayList<String> dateHeaderList = new ArrayList<String>();
						for (int i = 0; i < usersMessageJsonArray.length(); i++) {
							ChatMessage lObjChatMessage = null;
							JSONObject userMessageJsonObj = usersMessageJsonArray.getJSONObject(i);

							String messageText = userMessageJsonObj.optString("message");
							String communication = userMessageJsonObj.optString("communication");
							String date_created = userMessageJsonObj.optString("date_created");
							// convert date ie. yyyy-MM-dd HH:mm:ss" to time 
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							// The timestamp is read as GMT but timeFormat has no zone set, so the
							// time string is in the device's zone and 24-hour form despite the
							// variable name; e.g. 18:30:00 GMT on a device at GMT+2 gives
							// 20:30:00.
							simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
							Date formattedDateinGmtZone = simpleDateFormat.parse(date_created);
							SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
							String timeGmtIn12HourFormat = timeFormat.format(formattedDateinGmtZone);
							System.out.println(timeGmtIn12HourFormat);

							// The date is the text before the first space of the raw timestamp, so
							// it is the GMT date, not the converted one.
							String date = date_created.split(" ")[0];
							String time = getTimeStamp(timeGmtIn12HourFormat);

							String headerDate = getDateStamp(date);

							if (!dateHeaderList.contains(date) ) {
								dateHeaderList.add(date);
								// A header entry carries the formatted date and is marked with 1,
								// where message entries below use 0.
								ChatMessage lObjChatDateHeader = new ChatMessage(false, "", null, "", getDateStamp(date), "",false,headerDate,1,false);
								if ( lObjChatDateHeader != null ) {
									lChatMessageModelList.add(lObjChatDateHeader);
								}
							}

							// An empty message still yields its date header but adds no entry of
							// its own.
							if ( messageText != null && !messageText.equalsIgnoreCase("")) {
								boolean isLeft = false;
								// received messages are flagged left; sent and any other value
								// leave isLeft false.
								if (communication.equalsIgnoreCase("received") ) {
									isLeft = true;
								} else if (communication.equalsIgnoreCase("sent") ) {
									isLeft = false;
								}
								boolean isEmoji = false;
								// The emoji flag is computed for every message but only reaches
								// the plain text branch.
								if( messageText.startsWith("@icon")){
									isEmoji = true;
								}
								if (messageText.startsWith("@img")) {
									// This is an Image Shared by either the Vendor or the User
									String fileName = messageText.substring(4, messageText.length()); 
									String imageUrl = AppSettings.YOTA_CHAT_IMAGE_DOWNLOADS+fileName;
									lObjChatMessage = new ChatMessage(isLeft, "", null,imageUrl,headerDate,"",false,time,0,false);
								} else if (messageText.startsWith("@map")) {
									// This is map shared by either the Vendor or the User
									String[] mapDataArray = messageText.split(",");

									String[] latitudeArray = mapDataArray[0].split("=");
									String[] longitudeArray = mapDataArray[1].split("=");
									String latitude = latitudeArray[1];
									String longitude = longitudeArray[1];
									System.out.println("latitude: "+latitude);
									System.out.println("longitude: "+longitude);
									// The coordinates are placed into a map query URL that the
									// entry stores both through its constructor and
									// setMapLocationUrl.
									String lMapUrl = 	"http://maps.google.com/maps?q="+latitude+","+longitude;
									lObjChatMessage = new ChatMessage(isLeft, null, null,"",headerDate,lMapUrl,true,time,0,false);
									lObjChatMessage.setShowMapFlag(true);
									lObjChatMessage.setMapLocationUrl(lMapUrl);
								} else {
									// Shared text from either the Vendor or the User
									lObjChatMessage = new ChatMessage(isLeft, messageText, null,"", headerDate,"",false, time,0,isEmoji);
								}
							}
							if (lObjChatMessage != null) {
								lChatMessageModelList.add(lObjChatMessage);
							}
						}
						// The list is stored only on success "1", so callers find no
						// "chatMessageList" key otherwise.
						returnBundle.putParcelableArrayList("chatMessageList", lChatMessageModelList);
					}
					Log.i("", "" + jsonString);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return returnBundle;
	}

	/**
	 * Turns "HH:mm:ss" into a 12-hour label: "00:15:00" gives "12:15 AM", "09:05:00" gives "09:05
	 * AM", "12:30:00" gives "12:30 PM" and "18:45:00" gives "6:45 PM"; any input that fails to
	 * split or parse returns "".
	 */
	public static String getTimeStamp(String time){
		String timeStamp="";
		try{
			String[] timeArray =  time.split(":");
			int hour = Integer.parseInt(timeArray[0]);
			String minute = timeArray[1];
			String amOrpm = "AM";
			if(hour==0){
				timeStamp = "12:"+minute+" "+amOrpm;
			}
			else if(hour<10){
				timeStamp = "0"+hour+":"+minute+" "+amOrpm;
			}
			else{
				timeStamp = hour+":"+minute+" "+amOrpm;
			}
			// From noon on the AM text is rebuilt; 12 stays 12 and later hours drop 12, with no
			// zero padding.
			if (hour >= 12){ 
				if (hour>12)
					hour = hour - 12;
				amOrpm = "PM";
				timeStamp = hour+":"+minute+" "+amOrpm;
			}
			System.out.println("timeStamp: "+timeStamp);		
		}
		catch(Exception e){
		}
		return timeStamp;
	}

	/**
	 * Takes "yyyy-MM-dd" and returns it as "dd MMM,yyyy" in the device's default locale;
	 * non-numeric parts throw NumberFormatException to the caller.
	 */
	public String getDateStamp(String pDate){
		String[] dateArray = pDate.split("-");
		int year = Integer.parseInt(dateArray[0]);
		int month = Integer.parseInt(dateArray[1]);
		int date = Integer.parseInt(dateArray[2]);

		// The Date constructor takes years from 1900 and months from 0, hence the two offsets.
		String todaysDay = new SimpleDateFormat("dd MMM,yyyy").format(new Date(year-1900, month-1, date));
		System.out.println("currentSytemDate: "+todaysDay);
		return todaysDay;
	}

	/**
	 * Posts the vendor's message for a user to the offline URL with sender, recipient and vendor
	 * id; the body is only logged and the result is always null.
	 */
	public String vendorToUserOfflineChat(String toUserName, String fromUserName, String message, String fromVendorId) {
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		String status = null;
		String loginUrl = AppSettings.YOTA_VENDOR_TO_USEROFFLINE_URL;
		HttpPost lobjHttpPost = new HttpPost(loginUrl);
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("from", fromUserName));
		nameValuePair.add(new BasicNameValuePair("to", toUserName));
		nameValuePair.add(new BasicNameValuePair("message", message));
		nameValuePair.add(new BasicNameValuePair("vendor_id", fromVendorId));
		try {
			lobjHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			response = client.execute(lobjHttpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			HttpEntity responseEntity = response == null ? null : response.getEntity();
			if( responseEntity != null ) {
				String jsonString = EntityUtils.toString(responseEntity);
				Log.i("", "" + jsonString);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Reuses the user profile parser, so vendor profile fields go to the same context setters and
	 * registration table; returns "success" once a body is read, null otherwise.
	 */
	public String getVendorProfileDetails(String vendor_id) {
		String lResponseCode = null;
		try {
			String GET_PROFILE_URL = AppSettings.YOTA_VENDOR_PROFILE_DATA_URL + "?vendor_id="+vendor_id;
			HttpClient client = new DefaultHttpClient();
			HttpGet post = new HttpGet(GET_PROFILE_URL);
			HttpResponse responsePOST = client.execute(post);
			HttpEntity resEntity = responsePOST.getEntity();
			if (resEntity != null) {
				String responseString = EntityUtils.toString(resEntity);
				if ( responseString != null ) {
					// The parser's return value is ignored here.
					parseGetUserProfileJsonResponse(responseString);
					Log.i("Get User Profile :: ", responseString);
					lResponseCode = "success";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lResponseCode;
	}

	public Map<String, String> getCountryList() {

		try {
			String GET_COUNTRY_LIST = AppSettings.YOTA_VENDOR_COUNTRY_URL;
			HttpClient client = new DefaultHttpClient();
			HttpGet post = new HttpGet(GET_COUNTRY_LIST);
			HttpResponse responsePOST = client.execute(post);
			HttpEntity resEntity = responsePOST.getEntity();
			if (resEntity != null) {
				String responseString = EntityUtils.toString(resEntity);
				if ( responseString != null ) {
					// Returns the id-to-name map, or null when the request fails or no body
					// arrives.
					return parseCountryJsonResponse(responseString);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private Map<String, String> parseCountryJsonResponse(String jsonString) {
		Map<String, String> countriesMap = new HashMap<String, String>();
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonString);
			// Expects an object keyed "0", "1", ... plus one extra key such as success, hence
			// length() - 1; e.g. keys 0, 1, 2 and success give length 4 and indices 0 to 2.
			for (int i = 0; i < jsonObj.length() - 1; i++) {
				JSONObject jsonObject = jsonObj.getJSONObject(String.valueOf(i));
				// The map goes from country id to name; a repeated id keeps the last name, and a
				// missing index throws, keeping only the entries read before it.
				countriesMap.put(jsonObject.optString("id"), jsonObject.optString("name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// success is only logged; the map is returned whatever its value.
			String status = jsonObj.getString("success");
			Log.i("Response status :: ", "" + status);
			if (status.equalsIgnoreCase("1")) {
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return countriesMap;

	}


}
