/*
 * Lists vendors through VendorListAdapter. onCreate starts a background fetch and, in the same
 * pass, shows any list passed in the intent under "customerlist"; when the fetch returns on the
 * main thread, that result replaces the list and the adapter is rebuilt. Tapping a row opens
 * VendorChatActivity with the chosen vendor and the whole list. The two header images open the
 * admin chat or vendor sign-in. Each of these moves finishes this activity.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotro.R;
import com.belnotro.YotaApplicationContext;
import com.belnotro.adapter.VendorListAdapter;
import com.belnotro.model.CustomerModel;
import com.belnotro.webservice.YotaRestWebService;

import java.util.ArrayList;

import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class VendorsListActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener
{

	private ArrayList<CustomerModel> mVendorModelList;
	private VendorListAdapter mObjVendorListAdapter;
	private ListView mObjVendorListView;
	private ImageView mAddVendorImageView;
	private ImageView mBackImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vendors_list);
		mAddVendorImageView = (ImageView) findViewById(R.id.add_vendor_image);
		mAddVendorImageView.setOnClickListener(this);
		mObjVendorListView = (ListView) findViewById(R.id.vendor_list_view);
		mBackImageView = (ImageView)findViewById(R.id.back_button_vendor_activity_imageview);
		mBackImageView.setOnClickListener(this);
		// Starts empty, so populateVendor has a list to bind when the intent brings none.
		mVendorModelList = new ArrayList<CustomerModel>();
		// The fetch starts before the extras are read. This is harmless because onPostExecute runs
		// on the main thread and so only after onCreate returns. The intent's list is shown first
		// and the server's answer replaces it later.
		getDataFromServer();
		
		Bundle lObjBundle = getIntent().getExtras();
		if (lObjBundle != null)
		{
			if (lObjBundle.containsKey("customerlist"))
			{
				mVendorModelList = lObjBundle
						.getParcelableArrayList("customerlist");
			}
		}
		populateVendor();
	}
	
	private void getDataFromServer()
	{
		if (this.isNetworkAvailable()) 
		{
			new GetVendorsListAsyncTask().execute(null, null, null);
		}
		else
		{
			createNetworkErrorDialog("Please Connect With Internet");
		}
	}
	
	/**
	 * Used here only for the no-connection message. Each call builds a new dialog whose single
	 * button cancels it.
	 */
	public void createNetworkErrorDialog(String pErrorMsg)
	{
		final Dialog dialog = new Dialog(VendorsListActivity.this);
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
	 * Builds a new adapter each time instead of telling the old one about changes. The adapter
	 * receives the list reference in use at this moment, so any later reassignment of
	 * mVendorModelList must be followed by another call here, or the rows and onItemClick's
	 * indexing will disagree.
	 */
	private void populateVendor()
	{
		mObjVendorListAdapter = new VendorListAdapter(this, mVendorModelList);
		mObjVendorListView.setAdapter(mObjVendorListAdapter);
		mObjVendorListView.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_button_vendor_activity_imageview:
			goToAdminChat();
			break;
		case R.id.add_vendor_image:
			vendorSignInActivity();
			break;
		default:
			break;
		}
	}
	

	/**
	 * Opens XMPPChatDemoActivity as a new screen and finishes this one, so Back from there does
	 * not return to the list.
	 */
	private void goToAdminChat()
	{
		Intent lObjVendorIntent = new Intent(VendorsListActivity.this, XMPPChatDemoActivity.class);
		startActivity(lObjVendorIntent);
		finish();
	}
	private void vendorSignInActivity() 
	{
		Intent mObjVendorSignInActivity = new Intent(VendorsListActivity.this, VendorSignInActivity.class);
		startActivity(mObjVendorSignInActivity);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes mVendorModelList directly. This matches the rows only because
		// populateVendor gave the adapter this same list.
		CustomerModel lObjVendorModel = mVendorModelList.get(position);
		Bundle lObjBundle = new Bundle();
		lObjBundle.putParcelable("vendorselected", lObjVendorModel);
		// Uses the same keys this screen's onCreate and VendorProfileActivity read, so the vendor
		// and the full list travel onward unchanged.
		lObjBundle.putParcelableArrayList("customerlist", mVendorModelList);
		Intent lVendorChatIntent = new Intent(VendorsListActivity.this, VendorChatActivity.class);
		lVendorChatIntent.putExtras(lObjBundle);
		startActivity(lVendorChatIntent);
		finish();
	}
	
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
	
	private class GetVendorsListAsyncTask extends AsyncTask<Void, Void, Bundle>
	{

		/**
		 * Created and shown while the task object is built on the main thread in
		 * getDataFromServer. onPreExecute shows this same dialog again rather than a second one.
		 */
		ProgressDialog dialog = ProgressDialog.show(
				VendorsListActivity.this, "Getting Vendors..",
				"Please wait...", false);

		@Override
		protected void onPreExecute() 
		{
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
			// The returned Bundle is handed unchanged to onPostExecute, which looks for the
			// "customerlist" key.
			Bundle lresultInfo = mRestWebService.getCustomersList(username);
			return lresultInfo;
		}

		@Override
		protected void onPostExecute(final Bundle returnBundle)
		{
			super.onPostExecute(returnBundle);
			if (dialog != null)
			{
				dialog.dismiss();
			}
			// A null result keeps the current list. A bundle without "customerlist" rebuilds the
			// adapter on the same list.
			if (returnBundle != null) 
			{
				if (returnBundle.containsKey("customerlist"))
				{
					mVendorModelList = returnBundle.getParcelableArrayList("customerlist");
				}
				populateVendor();
			}
		}
	}
}
