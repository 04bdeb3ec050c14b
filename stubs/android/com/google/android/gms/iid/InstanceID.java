// Stand-in for Google Play services' InstanceID (no registry serves play-services-iid).
// It keeps one random id for this app install and hands out a token for a sender id and scope.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
	private final SharedPreferences mPreferences;

	private InstanceID(Context context) {
		mPreferences = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context.getApplicationContext());
	}

	public String getId() {
		String id = mPreferences.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			mPreferences.edit().putString("id", id).commit();
		}
		return id;
	}

	public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
		if (authorizedEntity == null || authorizedEntity.length() == 0 || scope == null) {
			throw new IOException("INVALID_PARAMETERS");
		}
		return getId() + ":" + scope + ":" + authorizedEntity;
	}
}
