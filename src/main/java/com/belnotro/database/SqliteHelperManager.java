/*
 * Declares the database name, the version, and the table and column names the manager class uses,
 * and creates four tables the first time the database is opened. SQliteDatabaseManager reaches it
 * through getSingleton and asks it for readable and writable handles.
 */
package com.belnotro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelperManager extends SQLiteOpenHelper {

	/**
	 * Raising this makes existing installs call onUpgrade instead of onCreate, and onUpgrade
	 * leaves the schema as it is.
	 */
	public static final int DATABASE_VERSION = 6;
	public static final String DATABASE_NAME = "tigasexmppchat";

	//Setting flag for date header
	public static final int SHOW_DATE_FALSE_FLAG = 0;
	/**
	 * Stored as integers in the show_date_header and show_emoji columns. 0 is also the schema
	 * default for both, so a row inserted without them reads as a plain message with no emoji.
	 */
	public static final int SHOW_DATE_TRUE_FLAG = 1;
	public static final int SHOW_EMOJI_FALSE_FLAG = 0;
	public static final int SHOW_EMOJI_TRUE_FLAG = 1;
	public static final String SHOW_DATE_HEADER = "show_date_header";

	public static final String CHAT_TEXT = "Chat_text";
	
	public static final String IMAGE_PATH = "IMAGE_PATH";
	public static final String GALLERY_IMAGE_PATH = "galleryimagepath";
	public static final String SENDERRECEIVERINDICATOR = "senderreceiverindicator";
	public static final String YOTA_USER_ID = "user_id";
	public static final String YOTA_VENDOR_ID = "vendor_id";
	public static final String DATE_SENT = "Date_sent";
	public static final String TIME_SENT = "Time_sent";

	public static final String MAP_LOCATION_URL = "map_url";
	
	public static final String SHOW_EMOJI_FLAG_COLUMN = "show_emoji";
	public static final String SHOW_MAP = "show_map";
	

	/**
	 * Cached instance; later getSingleton calls reuse it and ignore their Context.
	 */
	public static SqliteHelperManager sqliteHelperManager;

	public SqliteHelperManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static SqliteHelperManager getSingleton(Context context) {
		if (sqliteHelperManager == null) {
			sqliteHelperManager = new SqliteHelperManager(context);
		}
		return sqliteHelperManager;
	}

	// Table Name
	public static String PROFILE_DETAILS = "profileDetails";

	/**
	 * These names are not final, but CREATE_PROFILE_DETAILS copies their values when the class
	 * initialises. Changing one at run time would change the manager's queries without changing
	 * the created table.
	 */
	public static String FIRSTNAME = "firstName";
	public static String LASTNAME = "lastName";
	public static String EMAIL_ID = "email_id";
	public static String PHONENUMBER = "phoneNumber";

	/**
	 * ADDRESS names a column called country, and ZIPCODE holds the value the manager passes as
	 * home.
	 */
	public static String ADDRESS = "country";
	public static String ZIPCODE = "zipcode";

	public static final String TABLE_CHAT_HISTORY = "Chat_Table_History";
	public static final String TABLE_VENDOR_CHAT_HISTORY = "Vendor_Chat_Table_History";

	/******************* Create Table Queries ****************************/
	public static String CREATE_PROFILE_DETAILS = " CREATE TABLE IF NOT EXISTS "
			+ SqliteHelperManager.PROFILE_DETAILS
			+ "("
			+ SqliteHelperManager.FIRSTNAME
			+ " CHAR(200) ,"
			+ SqliteHelperManager.LASTNAME
			+ " CHAR(100) ,"
			+ SqliteHelperManager.EMAIL_ID
			+ " TEXT ,"
			+ SqliteHelperManager.ADDRESS
			+ " TEXT ,"
			+ SqliteHelperManager.IMAGE_PATH
			+ " char(300), "
			+ SqliteHelperManager.ZIPCODE
			+ " CHAR(20) ,"
			+ SqliteHelperManager.PHONENUMBER
			+ " CHAR(20))";

	/**
	 * _rowid is an ordinary integer column rather than an alias of SQLite's built-in rowid, since
	 * it is not declared integer primary key; the shown inserts leave it null.
	 */
	public static final String CREATE_TABLE_CHAT_HISTORY = "create table if not exists "+TABLE_CHAT_HISTORY+"( _rowid integer , "
			+ DATE_SENT +" char(30), "+SHOW_DATE_HEADER+" integer not null default '0', "+SHOW_EMOJI_FLAG_COLUMN +" integer not null default '0', "+ TIME_SENT +" char(30), "+ YOTA_USER_ID+ " char(30), "+IMAGE_PATH +" char(300), "
			+GALLERY_IMAGE_PATH+" char(300), "+SHOW_MAP+" integer, "+MAP_LOCATION_URL+" char(300), "+SENDERRECEIVERINDICATOR +" integer not null default '0', "
			+ CHAT_TEXT + "  char(300));";

	/**
	 * Has the same columns as the user table except that vendor_id replaces user_id, which lets
	 * both tables share the manager's row mapping.
	 */
	public static final String CREATE_VENDOR_TABLE_CHAT_HISTORY = "create table if not exists "+TABLE_VENDOR_CHAT_HISTORY+"( _rowid integer , "
			+ DATE_SENT +" char(30), "+SHOW_DATE_HEADER+" integer not null default '0', "+SHOW_EMOJI_FLAG_COLUMN +" integer not null default '0', "+ TIME_SENT +" char(30), "+ YOTA_VENDOR_ID+ " char(30), "+IMAGE_PATH +" char(300), "
			+GALLERY_IMAGE_PATH+" char(300), "+SHOW_MAP+" integer, "+MAP_LOCATION_URL+" char(300), "+SENDERRECEIVERINDICATOR +" integer not null default '0', "
			+ CHAT_TEXT + "  char(300));";
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file does not exist yet, and the if not exists
		// clauses keep each statement from failing on a table that is already present.
		db.execSQL(CREATE_PROFILE_DETAILS);
		db.execSQL(CREATE_TABLE_CHAT_HISTORY);
		// The table_message columns are spelled only here and as string literals in the manager's
		// insert and read methods, so a rename must change both places.
		db.execSQL("create table if not exists table_message(message_id integer, message_type integer, message_action_flag integer, message_text varchar, message_date varchar, message_time varchar);");
		db.execSQL(CREATE_VENDOR_TABLE_CHAT_HISTORY);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Returns the constant, not the version recorded in the opened database file.
	 */
	public int getDatabaseVersion() {
		return DATABASE_VERSION;
	}

	@Override
	public String getDatabaseName() {
		return DATABASE_NAME;
	}

}
