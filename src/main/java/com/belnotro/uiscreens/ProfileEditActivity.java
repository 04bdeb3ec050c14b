/*
 * Edits a user's first name, phone number, address and zip code, pre-filled from intent extras. A
 * save tap writes the values to the local SQLite profile table through the database singleton
 * (open, update, close) and then starts editProfileAsyncTask. That task shows the shared spinning
 * dialog in onPreExecute, builds a REST client in the background, and in onPostExecute dismisses
 * the dialog and replaces this screen with UserProfile. Tapping any field label hides the soft
 * keyboard.
 */
package com.belnotro.uiscreens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnotro.R;
import com.belnotro.YotaApplicationContext;
import com.belnotro.database.SQliteDatabaseManager;
import com.belnotro.model.UserDetailModel;
import com.belnotro.webservice.YotaRestWebService;

import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class ProfileEditActivity extends Activity {
	private String status;
	private String firstname;
	private String lastName;
	private String phno;
	private String address;
	private String emailId;
	private String zip_code;
	/**
	 * Created in onCreate and shown and dismissed by editProfileAsyncTask; it is set to null after
	 * the first dismissal.
	 */
	private TransparentProgressDialog transparentDialog;
	private Button saveButton;
	private EditText editFirstName,editphno,editAddress,editZipCode,editemail;
	private ImageView mBackImageView;
	ScrollView mRootScrollView;
	TextView mFirstNameTextView;
	TextView mPhoneNoTextView;
	TextView mAddressextView;
	TextView mZipCodeTextView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editprofile);
		mBackImageView = (ImageView)findViewById(R.id.back_button_imageview);
		mBackImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing extra yields null, and setText(null) leaves the field empty.
		final Intent edit_profile=getIntent();
		firstname=edit_profile.getStringExtra("firstname");
		lastName=edit_profile.getStringExtra("lastname");
		phno=edit_profile.getStringExtra("phno");
		address=edit_profile.getStringExtra("address");
		zip_code=edit_profile.getStringExtra("zipcode");
		
		editZipCode=(EditText)findViewById(R.id.editZipCode);
		editZipCode.setText(this.zip_code);
		editAddress=(EditText)findViewById(R.id.editpaddress);
		editAddress.setText(this.address);
		editphno=(EditText)findViewById(R.id.editPhoneno);
		editphno.setText(this.phno);
		

		saveButton=(Button)findViewById(R.id.saveButton);

		editFirstName=(EditText)findViewById(R.id.editFirstName);
		editFirstName.setText(this.firstname);

		

		// The local save runs on the UI thread and is finished before the background task starts.
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserDetailModel udm = new UserDetailModel();
				udm.setFirstName(editFirstName.getText().toString());
				// The address is stored as the model's home value and, below, the zip code as its
				// work value.
				udm.setHome(editAddress.getText().toString());
				udm.setPhNumber(editphno.getText().toString());
				udm.setWork(editZipCode.getText().toString());
				SQliteDatabaseManager database =SQliteDatabaseManager.getSingleton(getApplicationContext());
				database.open();
				database.updateProfileDetailsTable(udm);
				database.close();

				
				// The three nulls fill the Void varargs parameter of execute.
				new editProfileAsyncTask().execute(null,null,null);
			}
		});
     
		mRootScrollView=(ScrollView)findViewById(R.id.root_scrollview);
		mFirstNameTextView=(TextView)findViewById(R.id.textFirstName);
		mPhoneNoTextView=(TextView)findViewById(R.id.textPhoneno);
		mAddressextView=(TextView)findViewById(R.id.textpaddress);
		mZipCodeTextView=(TextView)findViewById(R.id.textZipCode);
		
		mFirstNameTextView.setOnClickListener(mHideKeyboarListener);
		mPhoneNoTextView.setOnClickListener(mHideKeyboarListener);
		mAddressextView.setOnClickListener(mHideKeyboarListener);
		mZipCodeTextView.setOnClickListener(mHideKeyboarListener);
		
		// Must be built before any save tap, because the task's onPreExecute calls show on it.
		transparentDialog= new TransparentProgressDialog(this, R.drawable.spinner_blue);
		transparentDialog.setCancelable(false);
		
		
	}
	private class editProfileAsyncTask extends AsyncTask<Void,Void,String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			transparentDialog.show();
		}
		
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Dismissal is skipped if the dialog is not showing, but navigation to the profile screen
		// happens either way.
		if(transparentDialog.isShowing()){
			transparentDialog.dismiss();
			transparentDialog=null;
		}
		userProfileScreen();
	}

	
		@Override
		protected String doInBackground(Void... params) {
			HttpContext httpContext = new BasicHttpContext();
			new YotaRestWebService(httpContext, YotaApplicationContext.getInstance());
			return status;
			
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		return true;
	}
	/**
	 * A non-cancelable modal showing a rotating image above the caption "Saving Profile".
	 */
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;
		private TextView textTitle;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			// Centers the dialog window horizontally.
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			setCancelable(false);
			setOnCancelListener(null);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			// One params object with 10-pixel top and bottom margins is shared by the image, the
			// caption and the content view.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,    
					LinearLayout.LayoutParams.WRAP_CONTENT);
			iv = new ImageView(context);
			iv.setImageResource(resourceIdOfImage);
			textTitle = new TextView(context);
			textTitle.setText("Saving Profile");
			textTitle.setTextSize(17);
			textTitle.setTextColor(Color.parseColor("#4F7BA8"));
			params.topMargin = 10;
			params.bottomMargin = 10;
			layout.addView(iv, params);
			layout.addView(textTitle, params);
			addContentView(layout, params);

		}

		@Override
		public void show() {
			super.show();

			// Pivots at 0.5 of the view's own width and height, so the image spins around its
			// center; one linear turn every 3000 ms, repeated indefinitely.
			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f , Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(3000);
			// The animation is restarted on each show, so every time the dialog appears the
			// spinner turns from 0 degrees.
			iv.setAnimation(anim);
			iv.startAnimation(anim);
		}
	}
	
	public void userProfileScreen(){
		// The profile screen is started from the application context, and finish then removes this
		// editor from the back stack.
		Intent userProfile=new Intent(getApplicationContext(),UserProfile.class);
		startActivity(userProfile);
		finish();
	}


	private void hideKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Uses the clicked view's window token to close the soft keyboard; flag 0 means no extra
		// hide conditions.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * One listener instance shared by all four field labels.
	 */
	View.OnClickListener mHideKeyboarListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			hideKeyBoard(v);
		}
	};

}
