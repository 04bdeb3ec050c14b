// Stand-in for Google Play services' GCM entry point: only the scope constant that the app uses.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
	public static final String INSTANCE_ID_SCOPE = "GCM";
}
