// Stand-in for Google Play services' GCM listener (no registry serves play-services-gcm).
// It hands an incoming message intent's extras to onMessageReceived, as the device's
// Play services would when a push message arrives.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

	public void onMessageReceived(String from, Bundle data) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getExtras() != null) {
			Bundle data = new Bundle(intent.getExtras());
			String from = data.getString("from");
			data.remove("from");
			onMessageReceived(from, data);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
