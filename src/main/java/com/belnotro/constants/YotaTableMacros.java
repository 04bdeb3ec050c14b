/*
 * Names the SQLite message table and its columns, the type codes stored in message_type, and the
 * create statement built from those names.
 */
package com.belnotro.constants;

public class YotaTableMacros {
	
	// Table Names
	public static final String TABLE_MESSAGE = "table_message";

	// Column names
	public static final String MESSAGE_ID = "message_id";
	public static final String MESSAGE_TYPE = "message_type";
	public static final String MESSAGE_ACTION_FLAG = "message_action_flag";
	public static final String MESSAGE_TEXT = "message_text";
	public static final String MESSAGE_DATE = "message_date";
	public static final String MESSAGE_TIME = "message_time";
		
	// MessageTable TypeMacros
	public final static int MESSAGE_TYPE_TEXT = 0;
	/**
	 * In this table a map message is coded 1 and an image message 2.
	 */
	public final static int MESSAGE_TYPE_MAP = 1;
	public final static int MESSAGE_TYPE_IMAGE = 2;
	
	/**
	 * "if not exists" leaves an existing table unchanged if the statement is run again. There is
	 * no primary key, so message_id values may repeat. Date and time are stored as text.
	 */
	public static final String CREATE_TABLE_MESSAGE = "create table if not exists "
			+ TABLE_MESSAGE + "(" 
				+ MESSAGE_ID + " integer, "
				+ MESSAGE_TYPE + " integer, "
				+ MESSAGE_ACTION_FLAG + " integer, "
				+ MESSAGE_TEXT + " varchar, "
				+ MESSAGE_DATE + " varchar, "
				+ MESSAGE_TIME + " varchar);";
}
