/*
 * Persists a user profile and chat data in a local SQLite database through static read and write
 * handles taken from SqliteHelperManager, whose table and column names it uses throughout. A
 * caller gets the shared instance, calls open() before any read or write, and calls close() when
 * done; the handles are static, so every instance and caller shares them. Profile rows are
 * inserted once per email and then updated in place. Chat entries go to a user table or a vendor
 * table, with date-header marker rows mixed in, and a separate message table stores
 * ChatMessageModel rows. Two checks look for rows dated today and publish the result to
 * YotaApplicationContext.
 */
package com.belnotro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.belnotro.YotaApplicationContext;
import com.belnotro.model.ChatMessageModel;
import com.belnotro.model.ChatModel;
import com.belnotro.model.UserDetailModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class SQliteDatabaseManager {

	/**
	 * Set by the constructor from the helper's own singleton, so a second manager instance keeps
	 * using the same helper.
	 */
	public static SqliteHelperManager sqliteHelperManager;
	private static final String TAG = "SQliteDatabaseManager";
	/**
	 * Cached by getSingleton; later calls ignore their Context argument and return this instance.
	 */
	public static SQliteDatabaseManager sqliteDatabase;

	/**
	 * Both handles stay null until open(). The insert methods and the profile reads skip their
	 * work while a handle is null. The chat-list reads, the header inserts and the today checks
	 * use the handles directly, so they need open() to have run first.
	 */
	public static SQLiteDatabase databaseRead;
	public static SQLiteDatabase databaseWrite;

	public SQliteDatabaseManager(Context context) {
		sqliteHelperManager = SqliteHelperManager.getSingleton(context);
	}

	public static SQliteDatabaseManager getSingleton(Context context) {
		if (sqliteDatabase == null) {
			sqliteDatabase = new SQliteDatabaseManager(context);
		}

		return sqliteDatabase;
	}

	/**
	 * SQLiteOpenHelper normally hands back the same database object for both calls, so the two
	 * fields usually reference one connection. The first call also builds the schema through
	 * onCreate when the database file does not exist yet.
	 */
	public void open() throws SQLException {
		databaseRead = sqliteHelperManager.getReadableDatabase();
		databaseWrite = sqliteHelperManager.getWritableDatabase();
	}

	public void close() {

		// The isOpen checks matter because both fields can reference the same object: once the
		// first close runs, the second check sees it closed and skips it.
		if (databaseRead != null && databaseRead.isOpen()) {
			databaseRead.close();
		}
		if (databaseWrite != null && databaseWrite.isOpen()) {
			databaseWrite.close();
		}
		// Closing the helper as well means the next open() must obtain fresh handles from it.
		sqliteHelperManager.close();
	}
	
	// This method is used to insert UserRegistration details
	public void insertRegistrationDetails(String fname, String lName, String emailId,
			String phNumber, String work, String home ,String imagePath) {

		// Inserts only when the email has no row yet, so calling this again for a registered email
		// changes nothing. The work value lands in the ADDRESS column and home lands in ZIPCODE,
		// the same mapping getProfileDetails reads back.
		if (databaseWrite != null && !checkIfEmailIdAlreadyExist(emailId)) {
			try {
				ContentValues allValues = new ContentValues();
				allValues.put(SqliteHelperManager.FIRSTNAME, fname);
				allValues.put(SqliteHelperManager.LASTNAME, lName);
				allValues.put(SqliteHelperManager.EMAIL_ID, emailId);
				allValues.put(SqliteHelperManager.PHONENUMBER, phNumber);
				allValues.put(SqliteHelperManager.ADDRESS, work);
				allValues.put(SqliteHelperManager.ZIPCODE, home);
				allValues.put(SqliteHelperManager.IMAGE_PATH , imagePath);

				// insert returns the new row id, or -1 when SQLite rejects the row; the value is
				// only logged.
				long numrows = databaseWrite.insert(
						SqliteHelperManager.PROFILE_DETAILS, null, allValues);

				Log.i("", "" + numrows);

			} catch (SQLiteException sqe) {

				// Failures are logged and swallowed, so the caller cannot tell whether the profile
				// was saved.
				Log.e("", "SQLiteException = " + sqe.toString());

			} catch (Exception e) {

				Log.e("", "SQLiteException = " + e.toString());

			}

		}
	}
	
	/**
	 * The update has no where clause, so it rewrites these six columns in every row of the profile
	 * table. The image path is left untouched here and changes only through
	 * updateProfileDetailsTableProfileImage.
	 */
	public void updateProfileDetailsTable(UserDetailModel profile) {

		ContentValues updatedValues = new ContentValues();

		updatedValues.put(SqliteHelperManager.FIRSTNAME, profile.getFirstName());
		updatedValues.put(SqliteHelperManager.LASTNAME, profile.getLastName());
		updatedValues.put(SqliteHelperManager.EMAIL_ID, profile.getEmailId());
		updatedValues.put(SqliteHelperManager.PHONENUMBER, profile.getPhNumber());
		updatedValues.put(SqliteHelperManager.ADDRESS, profile.getWork());
		updatedValues.put(SqliteHelperManager.ZIPCODE, profile.getHome());
		System.out.println("initialvalues -->> " + updatedValues);

		databaseWrite.update(SqliteHelperManager.PROFILE_DETAILS, updatedValues, null, null);

	}
	
	/**
	 * Changes only IMAGE_PATH, again in every profile row, and leaves the name, email and contact
	 * columns as they were.
	 */
	public void updateProfileDetailsTableProfileImage(UserDetailModel profile) {

		ContentValues updatedValues = new ContentValues();
		
		updatedValues.put(SqliteHelperManager.IMAGE_PATH, profile.getImagePath());
		
		System.out.println("initialvalues -->> " + updatedValues);
		Log.i("updateprofileimage", updatedValues.toString());

		databaseWrite.update(SqliteHelperManager.PROFILE_DETAILS, updatedValues, null, null);

	}

	/**
	 * Returns false when the read handle is null, which lets insertRegistrationDetails go ahead
	 * without a duplicate check. The email is bound as a query argument, so its content is not
	 * parsed as SQL.
	 */
	private boolean checkIfEmailIdAlreadyExist(String emailId) {
		Cursor cursor = null;

		boolean lRetBoolean = false;

		if (databaseRead != null) {

			String lQuery = "select * from "
					+ SqliteHelperManager.PROFILE_DETAILS + " where "
					+ SqliteHelperManager.EMAIL_ID + " =?";
			// String.valueOf turns a null email into the text "null", so a null argument becomes
			// an ordinary lookup instead of an exception.
			cursor = databaseRead.rawQuery(lQuery, new String[] { String.valueOf(emailId) });
		}
		if ((cursor != null) && (cursor.getCount() > 0)) {

			lRetBoolean = true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return lRetBoolean;

	}

	/**
	 * Reads only the first row the query returns. With no rows, or with no open handle, the caller
	 * gets a fresh UserDetailModel whose fields are unset rather than a null result.
	 */
	public UserDetailModel getProfileDetails() {
		Cursor lcursor = null;
		UserDetailModel userDetailModel = new UserDetailModel();
		String lQuery = "Select * from " + SqliteHelperManager.PROFILE_DETAILS;

		if (databaseRead != null) {
			lcursor = databaseRead.rawQuery(lQuery, null);

		}

		// moveToFirst is false on an empty result, which keeps the getters from reading a cursor
		// that has no current row.
		if (lcursor != null && lcursor.moveToFirst()) {
			userDetailModel
					.setFirstName(lcursor.getString(lcursor
							.getColumnIndex(SqliteHelperManager.FIRSTNAME)));
			userDetailModel
					.setLastName(lcursor.getString(lcursor
							.getColumnIndex(SqliteHelperManager.LASTNAME)));
			userDetailModel
					.setEmailId(lcursor.getString(lcursor
							.getColumnIndex(SqliteHelperManager.EMAIL_ID)));
			userDetailModel
					.setPhNumber(lcursor.getString(lcursor
							.getColumnIndex(SqliteHelperManager.PHONENUMBER)));
			userDetailModel
					.setWork(lcursor.getString(lcursor
							.getColumnIndex(SqliteHelperManager.ADDRESS)));
			userDetailModel
					.setHome(lcursor.getString(lcursor
							.getColumnIndex(SqliteHelperManager.ZIPCODE)));
			userDetailModel
					.setImagePath(lcursor.getString(lcursor
							.getColumnIndex(SqliteHelperManager.IMAGE_PATH)));
		}
		if (lcursor != null) {
			lcursor.close();
		}

		return userDetailModel;
	}
	
	/**
	 * Converts the boolean emoji flag to SHOW_EMOJI_TRUE_FLAG or SHOW_EMOJI_FALSE_FLAG (1 or 0).
	 * It also marks the row as an ordinary message with SHOW_DATE_FALSE_FLAG, which sets it apart
	 * from the date-header rows that checkToAddDateHeader inserts. Nothing is written while the
	 * write handle is null.
	 */
	public void addChatHistory(ChatModel chatHist) {
		Calendar cl = Calendar.getInstance();
		if (databaseWrite != null) {
			cl.setTimeInMillis(chatHist.getTimeInMillis());
			

			Log.d("inserting chat in table",""+chatHist);
			ContentValues initialvalues = new ContentValues();
			initialvalues.put(SqliteHelperManager.YOTA_USER_ID,chatHist.getYotaUserId());
			initialvalues.put(SqliteHelperManager.SENDERRECEIVERINDICATOR,chatHist.getSenderReceiverIndicator());
			initialvalues.put(SqliteHelperManager.DATE_SENT, chatHist.getDateSent());
			initialvalues.put(SqliteHelperManager.SHOW_DATE_HEADER, SqliteHelperManager.SHOW_DATE_FALSE_FLAG);
			if(chatHist.getEmojiFlag()){
				initialvalues.put(SqliteHelperManager.SHOW_EMOJI_FLAG_COLUMN, SqliteHelperManager.SHOW_EMOJI_TRUE_FLAG);
			}else{
				initialvalues.put(SqliteHelperManager.SHOW_EMOJI_FLAG_COLUMN, SqliteHelperManager.SHOW_EMOJI_FALSE_FLAG);
			}
			initialvalues.put(SqliteHelperManager.TIME_SENT, chatHist.getTimeSent());
			initialvalues.put(SqliteHelperManager.CHAT_TEXT,chatHist.getChatText());
			initialvalues.put(SqliteHelperManager.IMAGE_PATH,chatHist.getImagePath());
			initialvalues.put(SqliteHelperManager.GALLERY_IMAGE_PATH,chatHist.getGalleryImagePath());
			initialvalues.put(SqliteHelperManager.SHOW_MAP,chatHist.getShowMapIntFlag());
			initialvalues.put(SqliteHelperManager.MAP_LOCATION_URL,chatHist.getMapLocationUrl());

			System.out.println("initialvalues -->> " + initialvalues);
			long row = databaseWrite.insert(SqliteHelperManager.TABLE_CHAT_HISTORY,
					null, initialvalues);
			Log.d("TABLE_AUDIT_TRAIL", "inserted log in "+row);

		}

	}
	
	/**
	 * Uses the same row layout as addChatHistory but writes to the vendor table, storing the
	 * model's user id in the vendor id column; getVendorChatHistory reads that column back into
	 * the user id field.
	 */
	public void addVendorChatHistory(ChatModel chatHist) {
		Calendar cl = Calendar.getInstance();
		if (databaseWrite != null) {
			cl.setTimeInMillis(chatHist.getTimeInMillis());
			
			
			Log.d("inserting chat in Vendor table",""+chatHist);
			ContentValues initialvalues = new ContentValues();
			initialvalues.put(SqliteHelperManager.YOTA_VENDOR_ID,chatHist.getYotaUserId());
			initialvalues.put(SqliteHelperManager.SENDERRECEIVERINDICATOR,chatHist.getSenderReceiverIndicator());
			initialvalues.put(SqliteHelperManager.DATE_SENT, chatHist.getDateSent());
			initialvalues.put(SqliteHelperManager.SHOW_DATE_HEADER, SqliteHelperManager.SHOW_DATE_FALSE_FLAG);
			if(chatHist.getEmojiFlag()){
				initialvalues.put(SqliteHelperManager.SHOW_EMOJI_FLAG_COLUMN, SqliteHelperManager.SHOW_EMOJI_TRUE_FLAG);
			}else{
				initialvalues.put(SqliteHelperManager.SHOW_EMOJI_FLAG_COLUMN, SqliteHelperManager.SHOW_EMOJI_FALSE_FLAG);
			}
			initialvalues.put(SqliteHelperManager.TIME_SENT, chatHist.getTimeSent());
			initialvalues.put(SqliteHelperManager.CHAT_TEXT,chatHist.getChatText());
			initialvalues.put(SqliteHelperManager.IMAGE_PATH,chatHist.getImagePath());
			initialvalues.put(SqliteHelperManager.GALLERY_IMAGE_PATH,chatHist.getGalleryImagePath());
			initialvalues.put(SqliteHelperManager.SHOW_MAP,chatHist.getShowMapIntFlag());
			initialvalues.put(SqliteHelperManager.MAP_LOCATION_URL,chatHist.getMapLocationUrl());

			System.out.println("initialvalues -->> " + initialvalues);
			long row = databaseWrite.insert(SqliteHelperManager.TABLE_VENDOR_CHAT_HISTORY,
					null, initialvalues);
			Log.d("TABLE_AUDIT_TRAIL", "inserted log in "+row);

		}

	}


	/**
	 * Writes a marker row that carries only the date, SHOW_DATE_TRUE_FLAG and a false emoji flag.
	 * Every other column stays null or takes its schema default, such as 0 for the sender/receiver
	 * indicator.
	 */
	public void checkToAddDateHeader(String dateSent){
		ContentValues initialvalues = new ContentValues();
		initialvalues.put(SqliteHelperManager.DATE_SENT, dateSent);
		initialvalues.put(SqliteHelperManager.SHOW_DATE_HEADER, SqliteHelperManager.SHOW_DATE_TRUE_FLAG);
		initialvalues.put(SqliteHelperManager.SHOW_EMOJI_FLAG_COLUMN, SqliteHelperManager.SHOW_EMOJI_FALSE_FLAG);
		Log.i("checkAddHeaderToUI", "DB:"+dateSent);
		long row = databaseWrite.insert(SqliteHelperManager.TABLE_CHAT_HISTORY,
				null, initialvalues);
		Log.i("checkAddHeaderToUI", "DB:"+row +" inserted");
	}
	
	/**
	 * Vendor-table counterpart of checkToAddDateHeader, with the same marker layout.
	 */
	public void checkToAddDateHeaderVendor(String dateSent){
		ContentValues initialvalues = new ContentValues();
		initialvalues.put(SqliteHelperManager.DATE_SENT, dateSent);
		initialvalues.put(SqliteHelperManager.SHOW_DATE_HEADER, SqliteHelperManager.SHOW_DATE_TRUE_FLAG);
		initialvalues.put(SqliteHelperManager.SHOW_EMOJI_FLAG_COLUMN, SqliteHelperManager.SHOW_EMOJI_FALSE_FLAG);
		Log.i("checkToAddDateHeaderVendor", "DB:"+dateSent);
		long row = databaseWrite.insert(SqliteHelperManager.TABLE_VENDOR_CHAT_HISTORY,
				null, initialvalues);
		Log.i("checkToAddDateHeaderVendor", "DB:"+row +" inserted");
	}
	/**
	 * Returns every row of the user chat table, header markers included, in whatever order SQLite
	 * yields them, since the query has no ORDER BY. An empty table gives an empty list.
	 */
	public List<ChatModel> getChatHistory(String pClinkrUserId) {
		String selectQuery = "SELECT  * FROM " + SqliteHelperManager.TABLE_CHAT_HISTORY;
		Cursor cursor = databaseRead.rawQuery(selectQuery, null);
		List<ChatModel> ConList = new ArrayList<ChatModel>();
		if (cursor.moveToFirst()) {
			do {
				ChatModel list = new ChatModel();
				list.setYotaUserId(cursor.getString(cursor
						.getColumnIndex(SqliteHelperManager.YOTA_USER_ID)));
				list.setDateSent(cursor.getString(cursor
						.getColumnIndex(SqliteHelperManager.DATE_SENT)));
				// Header markers come back with this flag set to 1 and with null text, time and
				// paths, so the flag is how a caller tells a date marker from a message.
				list.setShowDateHeaderFlag(cursor.getInt(cursor
						.getColumnIndex(SqliteHelperManager.SHOW_DATE_HEADER)));
				list.setEmojiFlag(cursor.getInt(cursor
						.getColumnIndex(SqliteHelperManager.SHOW_EMOJI_FLAG_COLUMN)));
				list.setTimeSent(cursor.getString(cursor
						.getColumnIndex(SqliteHelperManager.TIME_SENT)));
				list.setChatText(cursor.getString(cursor
						.getColumnIndex(SqliteHelperManager.CHAT_TEXT)));
				list.setSenderReceiverIndicator(cursor.getInt(cursor
						.getColumnIndex(SqliteHelperManager.SENDERRECEIVERINDICATOR)));
				list.setImagePath(cursor.getString(cursor
						.getColumnIndex(SqliteHelperManager.IMAGE_PATH)));
				list.setGalleryImagePath(cursor.getString(cursor
						.getColumnIndex(SqliteHelperManager.GALLERY_IMAGE_PATH)));
				list.setShowMapFlag(cursor.getInt(cursor
						.getColumnIndex(SqliteHelperManager.SHOW_MAP)));
				list.setMapLocationUrl(cursor.getString(cursor
						.getColumnIndex(SqliteHelperManager.MAP_LOCATION_URL)));

				ConList.add(list);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
			}

		return ConList;
	}
	
	/**
	 * Filters by vendor id with a bound argument. Header markers written by
	 * checkToAddDateHeaderVendor carry no vendor id, so they never match this query and are not
	 * returned here.
	 */
	public List<ChatModel> getVendorChatHistory(String pVendorId) {

		String selectVendorQuery = "SELECT  * FROM " + SqliteHelperManager.TABLE_VENDOR_CHAT_HISTORY+" where "+SqliteHelperManager.YOTA_VENDOR_ID+" = ?";
		Cursor cursor = databaseRead.rawQuery(selectVendorQuery, new String[] { String.valueOf(pVendorId) });
		List<ChatModel> ConList = new ArrayList<ChatModel>();
		if (cursor.moveToFirst()) {
			do {
				ChatModel list = new ChatModel();
				list.setYotaUserId(cursor.getString(cursor
						.getColumnIndex(SqliteHelperManager.YOTA_VENDOR_ID)));
				list.setDateSent(cursor.getString(cursor
						.getColumnIndex(SqliteHelperManager.DATE_SENT)));
				list.setShowDateHeaderFlag(cursor.getInt(cursor
						.getColumnIndex(SqliteHelperManager.SHOW_DATE_HEADER)));
				list.setEmojiFlag(cursor.getInt(cursor
						.getColumnIndex(SqliteHelperManager.SHOW_EMOJI_FLAG_COLUMN)));
				list.setTimeSent(cursor.getString(cursor
						.getColumnIndex(SqliteHelperManager.TIME_SENT)));
				list.setChatText(cursor.getString(cursor
						.getColumnIndex(SqliteHelperManager.CHAT_TEXT)));
				list.setSenderReceiverIndicator(cursor.getInt(cursor
						.getColumnIndex(SqliteHelperManager.SENDERRECEIVERINDICATOR)));
				list.setImagePath(cursor.getString(cursor
						.getColumnIndex(SqliteHelperManager.IMAGE_PATH)));
				list.setGalleryImagePath(cursor.getString(cursor
						.getColumnIndex(SqliteHelperManager.GALLERY_IMAGE_PATH)));
				list.setShowMapFlag(cursor.getInt(cursor
						.getColumnIndex(SqliteHelperManager.SHOW_MAP)));
				list.setMapLocationUrl(cursor.getString(cursor
						.getColumnIndex(SqliteHelperManager.MAP_LOCATION_URL)));

				ConList.add(list);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
			}

		return ConList;
	}

	// Function To Insert message Data
		public void insertChatMessage(ChatMessageModel pObjChatMessageModel) {

			// The column names are literals that must match the table_message definition in
			// SqliteHelperManager.onCreate; on a mismatch, insert returns -1 instead of throwing.
			if (databaseWrite != null) {
				Log.i("listtrace", "<<insertChatMessage() Start>>");
				
				ContentValues initialvalues = new ContentValues();
				initialvalues.put("message_id",pObjChatMessageModel.getMessageId());
				initialvalues.put("message_type",pObjChatMessageModel.getMessageType());
				initialvalues.put("message_action_flag",pObjChatMessageModel.getMessageActionFlag());
				initialvalues.put("message_text", pObjChatMessageModel.getMessageContent());
				initialvalues.put("message_date", pObjChatMessageModel.getMessageDate());
				initialvalues.put("message_time", pObjChatMessageModel.getMessageTime());
				Log.i("list", "initialvalues: " + initialvalues);
				long row = databaseWrite.insert("table_message",null, initialvalues);
				
				Log.i("listtrace", row+" message inserted");
				Log.i("listtrace", "<<insertChatMessage() End>>");
				}

		}
		
		// Function To Retrieve message Data
		public Vector<ChatMessageModel> getChatMessageList() {
			// Loads every table_message row into a Vector with no ORDER BY, reading message ids,
			// types and action flags back as ints.
			Log.i("listtrace", "<<getChatMessageList() Start>>");
			
			String lRetrieveQuery = "SELECT  * FROM table_message";
			Vector<ChatMessageModel> lObjChatMessageList = new Vector<ChatMessageModel>();
			Cursor lObjCursor = databaseRead.rawQuery(lRetrieveQuery, null);
			
			// On an empty table moveToFirst is false, and the method returns an empty Vector.
			if (lObjCursor.moveToFirst()) {
				do {
					ChatMessageModel lObjChatMessageModel = new ChatMessageModel();
					
					lObjChatMessageModel.setMessageId(lObjCursor.getInt(lObjCursor.getColumnIndex("message_id")));
					lObjChatMessageModel.setMessageType(lObjCursor.getInt(lObjCursor.getColumnIndex("message_type")));
					lObjChatMessageModel.setMessageActionFlag(lObjCursor.getInt(lObjCursor.getColumnIndex("message_action_flag")));
					lObjChatMessageModel.setMessageContent(lObjCursor.getString(lObjCursor.getColumnIndex("message_text")));
					lObjChatMessageModel.setMessageDate(lObjCursor.getString(lObjCursor.getColumnIndex("message_date")));
					lObjChatMessageModel.setMessageTime(lObjCursor.getString(lObjCursor.getColumnIndex("message_time")));

					lObjChatMessageList.add(lObjChatMessageModel);
					Log.i("listtrace", lObjChatMessageModel.toString());
				} while (lObjCursor.moveToNext());
			}
			
			if (lObjCursor != null) {
				Log.i("listtrace", "getChatMessageList() "+lObjCursor.getCount()+"retrieved ");
				lObjCursor.close();
			}
			
			Log.i("listtrace", "<<getChatMessageList() End>>");
			return lObjChatMessageList;
		}

		/**
		 * Builds today's date as a two-digit day, a space, the month abbreviation in the default
		 * locale, a comma, a space and the four-digit year. It then counts user chat rows whose
		 * DATE_SENT equals that text exactly. Any match, header markers included, sets the flag in
		 * YotaApplicationContext to false, and no match leaves it true. Rows whose date text was
		 * stored in another layout or locale never match.
		 */
		public void isTodaysFirstMessage(){
			boolean isTodaysFirstMessageBool = true;
			//Getting current date
			String todaysDay = new SimpleDateFormat("dd").format(new Date());
			String todaysMonth = new SimpleDateFormat("MMM").format(new Date());
			String todaysYear = new SimpleDateFormat("yyyy").format(new Date());
			// The joined pieces must equal the DATE_SENT text the chat inserts store, or the
			// comparison below finds no rows for today.
			String currentSytemDate = todaysDay+" "+todaysMonth+", "+todaysYear;
			
			Log.i("listtrace", "<<getChatMessageList() Start>>");
			String lRetrieveQuery = "SELECT * FROM " + SqliteHelperManager.TABLE_CHAT_HISTORY + " where " + SqliteHelperManager.DATE_SENT + " = '"+ currentSytemDate +"'";
			Cursor lObjCursor = databaseRead.rawQuery(lRetrieveQuery, null);
			if (lObjCursor != null) {
				int dbDateMatchCount = lObjCursor.getCount();
				if(dbDateMatchCount > 0){
					isTodaysFirstMessageBool = false;
				}
				Log.i("listtrace", "getChatMessageList() "+lObjCursor.getCount()+"retrieved ");
				lObjCursor.close();
			}
			
			Log.i("listtrace", "<<getChatMessageList() End>>");
			// The result goes to application-wide state rather than a return value, so callers
			// read it back from YotaApplicationContext.
			YotaApplicationContext.setIsTodaysFirstMessage(isTodaysFirstMessageBool);
			
		}
		
		/**
		 * Runs the same check against the vendor chat table and writes to the same
		 * YotaApplicationContext flag as isTodaysFirstMessage, so whichever of the two runs last
		 * decides the stored value.
		 */
		public void isTodaysVendorsFirstMessage(){
			boolean isTodaysFirstMessageBool = true;
			//Getting current date
			String todaysDay = new SimpleDateFormat("dd").format(new Date());
			String todaysMonth = new SimpleDateFormat("MMM").format(new Date());
			String todaysYear = new SimpleDateFormat("yyyy").format(new Date());
			String currentSytemDate = todaysDay+" "+todaysMonth+", "+todaysYear;
			
			Log.i("listtrace", "<<getChatMessageList() Start>>");
			String lRetrieveQuery = "SELECT * FROM " + SqliteHelperManager.TABLE_VENDOR_CHAT_HISTORY + " where " + SqliteHelperManager.DATE_SENT + " = '"+ currentSytemDate +"'";
			Cursor lObjCursor = databaseRead.rawQuery(lRetrieveQuery, null);
			if (lObjCursor != null) {
				int dbDateMatchCount = lObjCursor.getCount();
				if(dbDateMatchCount > 0){
					isTodaysFirstMessageBool = false;
				}
				Log.i("listtrace", "getChatMessageList() "+lObjCursor.getCount()+"retrieved ");
				lObjCursor.close();
			}
			
			Log.i("listtrace", "<<getChatMessageList() End>>");
			YotaApplicationContext.setIsTodaysFirstMessage(isTodaysFirstMessageBool);
			
		}
}
