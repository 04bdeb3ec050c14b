/*
 * Takes a vendor code typed by the user and checks that it is non-empty and that a network is up.
 * It then runs an AsyncTask that sends the code and the app's user name to the web service off the
 * main thread, with a progress dialog open while it waits. The back image and a successful answer
 * both lead through goToVendorActivity, which opens a new vendor list and finishes this screen.
 */
package com.belnotro.uiscreens;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotro.R;
import com.belnotro.YotaApplicationContext;
import com.belnotro.webservice.YotaRestWebService;

import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Screen for entering a vendor code. Connect sends an activation request and then returns to the
 * vendor list, or stays with a message when the request got no answer.
 */
public class VendorSignInActivity extends Activity implements View.OnClickListener
{
	Button mVendorConnectButton;
	EditText mVendorCodeEditText;
	ImageView mBackButtonImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vendor_sign_in_activity);
		mVendorCodeEditText = (EditText)findViewById(R.id.vendorIdEditText);
		mVendorConnectButton = (Button)findViewById(R.id.vendor_connect_button);
		mVendorConnectButton.setOnClickListener(this);
		mBackButtonImageView = (ImageView)findViewById(R.id.back_button_vendor_imageview);
		mBackButtonImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.vendor_connect_button:
			String yota_code = mVendorCodeEditText.getText().toString();
			// getText().toString() gives "" for an empty field, which fails this check.
			// Whitespace-only input such as " " passes and is sent as typed.
			if (yota_code != null && !yota_code.equalsIgnoreCase("")) 
			{
				if (this.isNetworkAvailable()) 
				{
					// The three nulls fill the Void varargs. The task reads the code from the
					// field again when it runs, so nothing is handed over here.
					new VendorActivationAsyncTask().execute(null, null, null);
				}
				else 
				{
					createNetworkErrorDialog("Please Connect With Internet");
				}
			}
			else 
			{
				createNetworkErrorDialog("Please enter vendor Code");
			}
			break;

		case R.id.back_button_vendor_imageview:
			goToVendorActivity();
			break;
		}
	}
	
	/**
	 * Every message on this screen goes through this method, including the empty-code message, not
	 * only network errors. Each call builds a new dialog whose one button just cancels it.
	 */
	public void createNetworkErrorDialog(String pErrorMsg)
	{
		final Dialog dialog = new Dialog(VendorSignInActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle("");
        dialog.setContentView(R.layout.custom_dialogue_intro);
        TextView lMsgTextView = (TextView) dialog.findViewById(R.id.textViewintro);
        lMsgTextView.setText(pErrorMsg);
        Button cancel = (Button) dialog.findViewById(R.id.send_button);
        cancel.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                dialog.cancel();
            }
        });
        dialog.show();
	}
	
	/**
	 * Opens a fresh VendorsListActivity rather than returning to an old one. That screen fetches
	 * from the server in its onCreate, so a newly activated vendor can show up there. finish()
	 * keeps this screen from being reached again with Back.
	 */
	private void goToVendorActivity()
	{
		Intent mObjVendorSignInActivity = new Intent(VendorSignInActivity.this, VendorsListActivity.class);
		startActivity(mObjVendorSignInActivity);
		finish();
	}
	
	private class VendorActivationAsyncTask extends AsyncTask<Void, Void, Bundle>
	{

		/**
		 * The dialog is shown while the task object is created, which happens on the main thread
		 * inside onClick. The show() in onPreExecute acts on this same dialog, so only one
		 * appears.
		 */
		ProgressDialog dialog = ProgressDialog.show(
				VendorSignInActivity.this, "Connecting Vendor..",
				"Please wait...", false);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Bundle doInBackground(Void... params)
		{
			HttpContext httpContext = new BasicHttpContext();
			YotaRestWebService mRestWebService = new YotaRestWebService(
					httpContext, YotaApplicationContext.getInstance());
			String username = YotaApplicationContext.getYotaUserName();
			// The code is read from the field again at run time, so it is whatever the field holds
			// when the background work starts.
			String yota_code = mVendorCodeEditText.getText().toString();
			Bundle lresultInfo = mRestWebService.sendVendorActivation(
					yota_code, username);
			return lresultInfo;
		}

		@Override
		protected void onPostExecute(final Bundle pObjBundle)
		{
			super.onPostExecute(pObjBundle);
			if (dialog != null)
			{
				dialog.dismiss();
			}
			// No bundle means the activation got no readable answer; the screen stays and says so.
			if (pObjBundle == null)
			{
				// return keeps the user on this screen with the typed code still in place, so
				// Connect can be pressed again.
				createNetworkErrorDialog("Something went wrong!!");
				return;
			}
			goToVendorActivity();
		}
	}
	/**
	 * Returns true only when an active network exists and reports itself connected. It does not
	 * test whether the server can be reached.
	 */
	public boolean isNetworkAvailable()
	{
		ConnectivityManager lObjConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo lObjNetworkInfo = lObjConnectivityManager.getActiveNetworkInfo();
		if (lObjNetworkInfo != null && lObjNetworkInfo.isConnected())
		{
			return true;
		}
		return false;
	}
}
