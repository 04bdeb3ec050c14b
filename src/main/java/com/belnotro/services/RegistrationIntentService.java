/*
 * Runs on the IntentService worker thread, so the blocking token request never waits on the UI. It
 * asks InstanceID for a token scoped to the app's sender id and saves it in SharedPref. On any
 * exception the failure is only logged and nothing is saved.
 */
package com.belnotro.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.belnotro.constants.SharedPref;
import com.belnotro.settings.AppSettings;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

/**
 * Registers this install with GCM and keeps the token, which the sign-in sends as device_id.
 */
public class RegistrationIntentService extends IntentService {
	private static final String TAG = "RegIntentService";

	public RegistrationIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			InstanceID instanceID = InstanceID.getInstance(this);
			String token = instanceID.getToken(AppSettings.SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
			Log.i(TAG, "GCM Registration Token received");
			SharedPref.getInstance().putRegisteredGCMid(token);
		} catch (Exception e) {
			Log.d(TAG, "Failed to complete token refresh", e);
		}
	}
}
