/*
 * Static helpers the screens call around their network work: a connectivity check, a one-button
 * message dialog and a Google Play services check. None of them keep state, and each works only on
 * the Context or Activity passed to it.
 */
package com.belnotro.constants;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belnotro.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Checks and the message dialog shared by the screens.
 */
public class Utility {

	/**
	 * @return true if network is available
	 */
	public static boolean isNetworkAvailable(Context context) {
		// This reads the active network only, so the result is false when there is none, and also
		// when one exists but is still connecting.
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	public static void createNetworkErrorDialog(String message, Activity activity) {
		// The dialog is final so that the click listener can cancel it. requestWindowFeature has
		// to run before setContentView, as Android requires.
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setTitle("");
		dialog.setContentView(R.layout.custom_dialogue_intro);
		TextView msgText = (TextView) dialog.findViewById(R.id.textViewintro);
		msgText.setText(message);
		Button cancel = (Button) dialog.findViewById(R.id.send_button);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * @return true if Google Play services are available on this device
	 */
	public static boolean checkPlayServices(Activity activity) {
		// Any result other than SUCCESS gives false, for example services missing or needing an
		// update, and no resolution dialog is offered here.
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
	}
}
