/*
 * Starts a profile download on create. When it finishes, the screen reads the profile from the
 * local database and fills the four text views. The download's result string is not read:
 * showProfile shows whatever the local table holds, whether or not the request worked. The edit
 * button sends the currently loaded fields to ProfileEditActivity; before the first load they are
 * all null, from the empty model.
 */
package com.belnotro.uiscreens;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belnotro.R;
import com.belnotro.YotaApplicationContext;
import com.belnotro.database.SQliteDatabaseManager;
import com.belnotro.model.UserDetailModel;
import com.belnotro.webservice.YotaRestWebService;

import org.apache.http.protocol.BasicHttpContext;

/**
 * The signed-in vendor's own profile: loaded from the server into the local profile table, then
 * shown from there.
 */
public class UserProfile extends Activity {

	/**
	 * Starts as an empty model, so the edit button has something to read before showProfile
	 * replaces it.
	 */
	private UserDetailModel mObjUserDetailModel = new UserDetailModel();
	private TextView mNameTextView, mPhoneTextView, mAddressTextView, mZipCodeTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_profile);
		mNameTextView = (TextView) findViewById(R.id.userNameText);
		mPhoneTextView = (TextView) findViewById(R.id.userPhoneText);
		mAddressTextView = (TextView) findViewById(R.id.userAddressText);
		mZipCodeTextView = (TextView) findViewById(R.id.userZipCodeText);

		findViewById(R.id.editProfileButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent lEditProfileIntent = new Intent(UserProfile.this, ProfileEditActivity.class);
				lEditProfileIntent.putExtra("firstname", mObjUserDetailModel.getFirstName());
				lEditProfileIntent.putExtra("lastname", mObjUserDetailModel.getLastName());
				lEditProfileIntent.putExtra("phno", mObjUserDetailModel.getPhNumber());
				lEditProfileIntent.putExtra("address", mObjUserDetailModel.getHome());
				lEditProfileIntent.putExtra("zipcode", mObjUserDetailModel.getWork());
				startActivity(lEditProfileIntent);
			}
		});

		new GetProfileAsyncTask().execute(null, null, null);
	}

	/**
	 * Address and zip code are the home and work values, as ProfileEditActivity saves them.
	 */
	private void showProfile() {
		// The shared database is opened only for this one read and closed right after it.
		SQliteDatabaseManager lObjSQliteDatabaseManager = SQliteDatabaseManager.getSingleton(YotaApplicationContext.getInstance());
		lObjSQliteDatabaseManager.open();
		mObjUserDetailModel = lObjSQliteDatabaseManager.getProfileDetails();
		lObjSQliteDatabaseManager.close();

		// First "Sam" and last "Lee" give "Sam Lee"; a null last name leaves just "Sam".
		String lName = mObjUserDetailModel.getFirstName();
		if (mObjUserDetailModel.getLastName() != null) {
			lName = lName + " " + mObjUserDetailModel.getLastName();
		}
		mNameTextView.setText(lName);
		mPhoneTextView.setText(mObjUserDetailModel.getPhNumber());
		mAddressTextView.setText(mObjUserDetailModel.getHome());
		mZipCodeTextView.setText(mObjUserDetailModel.getWork());
	}

	private class GetProfileAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			YotaRestWebService webservice = new YotaRestWebService(new BasicHttpContext(), YotaApplicationContext.getInstance());
			return webservice.getVendorProfileDetails(YotaApplicationContext.getVendorId());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs after the request returns, whether it succeeded or not, so the profile is
			// always read from the local table.
			showProfile();
		}
	}
}
