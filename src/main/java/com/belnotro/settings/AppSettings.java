package com.belnotro.settings;

public class AppSettings {

	public static final String	YOTA_EMAIL_POSTFIX						= "@app-server.example";
	/**
	 * This must stay declared above every field that uses it, because Java rejects a static
	 * initializer that names a later static field by its simple name.
	 */
	public static final String YOTA_SERVER_URL = System.getProperty("yota.server", "app-server.example");
	public static final String YOTA_PRODUCTION_SERVER_URL		= "http://"+YOTA_SERVER_URL;
	public static final String YOTA_CHAT_URL				= "http://"+YOTA_SERVER_URL+"/yotaapi/users/chat";
	public static final String YOTA_CHAT_IMAGE_URL			= "http://"+YOTA_SERVER_URL+"/yotaapi/users/chatpic";
	public static final String	YOTA_CHAT_LOGIN_URL						= "http://"+YOTA_SERVER_URL+"/yotaapi/users/login";
	public static final String YOTA_CHAT_LOGIN_URL_MOBILE = "http://"+YOTA_SERVER_URL+"/yotaapi/users/newlogin";
	/**
	 * Unlike most endpoints here, this path has no /yotaapi prefix.
	 */
	public static final String YOTA_REGISTER_URL = "http://"+YOTA_SERVER_URL+"/users/register";
	public static final String YOTA_CHAT_PERSON_URL			= "http://"+YOTA_SERVER_URL+"/yotaapi/users/chatwith";
	public static final String YOTA_PROFILE_PIC_VIEW_URL = "http://"+YOTA_SERVER_URL+"/profilepics/";
	public static final String YOTA_PROFILE_PIC_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/users/profilepic";
	public static final String YOTA_PROFILE_PICS_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/profilepics/";
	public static final String YOTA_RATEING_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/users/rate";
	public static final String YOTA_POST_RATE_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/users/postrate";
	public static final String YOTA_PROFILE_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/users/profile";
	public static final String YOTA_CHAT_NEW_LOGIN_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/users/newlogin";
	public static final String YOTA_USER_PROFILE_DATA_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/users/getuserprofile";
	public static final String FACEBOOK_GRAPH_URL ="http://graph.facebook.com/";
	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String SOCIAL_PENDING_ACTION_BUNDLE_KEY = "com.yota.social:PendingAction";
	public static final String SOCIAL_SHARE_PERMISSION = "publish_actions";
	/**
	 * The access token is appended straight after "access_token=".
	 */
	public static final String FACEBOOK_GRAPH_FRIEND_LIST_URL = "https://graph.facebook.com/me/friends?access_token=";
	// URL that gets shared on social channels
	public static final String SOCIAL_SHARE_URL = "http://share-site.example";
	/**
	 * A "lat,lng" pair is appended as the q parameter; MapWebViewActivity builds its default URL
	 * this way.
	 */
	public static final String MAP_URL_PREFIX = "http://maps.google.com/maps?q=";

	/**
	 * Keys for intent extras, shared by whichever code puts and reads them.
	 */
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_VENDOR_ID = "vendorId";
	public static final String EXTRA_VENDOR_NAME = "vendorName";

	/**
	 * Action names for broadcasts; the sender and the receiver must use the same string.
	 */
	public static final String DISPLAY_MESSAGE_ACTION =
			"com.yota.DISPLAY_MESSAGE";
	public static final String DISPLAY_VENDOR_MESSAGE_ACTION =
			"com.yota.VENDOR_DISPLAY_MESSAGE";

	public static final String YOTA_CHAT_IMAGE_DOWNLOADS = "http://"+YOTA_SERVER_URL+"/yotaapi/uploads/";
	public static final String YOTA_VENDOR_CHAT_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/users/vendorchat";
	public static final String YOTA_VENDOR_CREATE_BROADCAST_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/users/vendorbroadcast";
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String YOTA_VENDOR_PROFILE_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/users/vendorprofile";
	public static final String YOTA_VENDOR_PROFILE_DATA_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/users/getvendorprofile";
	public static final String YOTA_VENDOR_IMAGE_URL = "http://"+YOTA_SERVER_URL+"/yota/html/";
	public static final String YOTA_VENDOR_LOGIN_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/users/vendorlogin";
	public static final String YOTA_VENDOR_TO_USEROFFLINE_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/users/vendortouserofflinechat";
	public static final String YOTA_VENDOR_PROFILE_PIC_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/users/profilepicvendorupdate";
	public static final String YOTA_VENDOR_PROFILE_PIC_VIEW_URL = "http://"+YOTA_SERVER_URL+"/vendorpics/";
	public static final String YOTA_VENDOR_ACTIVATION_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/users/vendorconnect";
	public static final String YOTA_VENDOR_COUNTRY_URL = "http://"+YOTA_SERVER_URL+"/yotaapi/country/fetch";
	/**
	 * Ends with "?" so a query string can be appended without adding a separator.
	 */
	public static final String GET_VENDOR_USERS_CHAT = "http://"+YOTA_SERVER_URL+"/yotaapi/users/getuservendorchat?";
	public static final String GET_VENDOR_USERS_LIST = "http://"+YOTA_SERVER_URL+"/yotaapi/users/getvendorusers?";
	public static final String YOTA_VENDOR_INCOMING_CARBON = "http://"+YOTA_SERVER_URL+"/yotaapi/users/vendorincomingcarbon";
	public static final String YOTA_ADMIN_MACRO = "admin";
	public static final String YOTA_VENDORS_MACRO = "vendors";
	/**
	 * 5222 is the standard XMPP client port.
	 */
	public static final int YOTA_SERVER_PORT = 5222;
// Chat DB
	public static final String DATABASE_NAME = "tigasexmppchat";
	public static final int DATABASE_VERSION = 6;
}
