/*
 * Shared integer codes for message content type and send or receive direction, plus the "#"
 * separator string.
 */
package com.belnotro.constants;

public class YotaMacros {

	public static final int MESSAGE_TYPE_TEXT = 0;
	public static final int MESSAGE_TYPE_IMAGE = 1;
	public static final int MESSAGE_TYPE_MAPLOCATION = 2;
	
	public static final int MESSAGE_SEND_ACTION_FLAG = 0;
	public static final int MESSAGE_RECEIVE_ACTION_FLAG = 1;
	
	public static final String HASH_SEPERATOR_KEY = "#";
}
