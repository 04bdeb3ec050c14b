/*
 * Takes the customer list from the intent extra when one is passed in. Otherwise it downloads the
 * list if a network is up, or shows an error dialog if not. Both the extra path and the download
 * path end in populateCustomers, which publishes the list app-wide and binds it to the list view.
 * mCustomerModelList is the state they share: the broadcast button and row clicks both read it, so
 * they see whichever list was loaded last, or the empty list before that.
 */
package com.belnotro.uiscreens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnotro.R;
import com.belnotro.YotaApplicationContext;
import com.belnotro.adapter.CustomerListAdapter;
import com.belnotro.constants.SharedPref;
import com.belnotro.constants.Utility;
import com.belnotro.model.CustomerModel;
import com.belnotro.webservice.YotaRestWebService;

import java.util.ArrayList;

import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * The signed-in vendor's customers. A row opens the chat with that customer, the broadcast button
 * the customer selection.
 */
public class CustomersListActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Starts empty, so a broadcast tap before loading finishes passes an empty list rather than
	 * null.
	 */
	private ArrayList<CustomerModel> mCustomerModelList = new ArrayList<CustomerModel>();
	private ListView mObjCustomerListView;
	private CustomerListAdapter mObjCustomerListAdapter;
	private SharedPref mSharedPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_customers_list);
		mSharedPref = SharedPref.getInstance();
		mObjCustomerListView = (ListView) findViewById(R.id.customer_list_view);
		mObjCustomerListView.setOnItemClickListener(this);

		findViewById(R.id.broadcast_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent lSelectCustomerIntent = new Intent(CustomersListActivity.this, SelectCustomerActivity.class);
				// Uses the same "customerlist" key that this screen reads at start.
				lSelectCustomerIntent.putParcelableArrayListExtra("customerlist", mCustomerModelList);
				startActivity(lSelectCustomerIntent);
			}
		});

		Bundle lObjBundle = getIntent().getExtras();
		// A list handed in by another screen skips the download entirely.
		if (lObjBundle != null && lObjBundle.containsKey("customerlist")) {
			mCustomerModelList = lObjBundle.getParcelableArrayList("customerlist");
			populateCustomers();
		} else if (Utility.isNetworkAvailable(this)) {
			// The three nulls fill the Void varargs; the task needs no input.
			new GetCustomersListAsyncTask().execute(null, null, null);
		} else {
			Utility.createNetworkErrorDialog("Please Connect With Internet", this);
		}
	}

	/**
	 * Sets the adapter, so it must run on the UI thread; onPostExecute calls it there.
	 */
	private void populateCustomers() {
		// The adapter shows last messages only while this is "false".
		mSharedPref.putIsBroadcast("false");
		// GcmService looks the sender of a push up in this list.
		YotaApplicationContext.setCustomerModelList(mCustomerModelList);
		mObjCustomerListAdapter = new CustomerListAdapter(this, mCustomerModelList);
		mObjCustomerListView.setAdapter(mObjCustomerListAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent lVendorChatIntent = new Intent(CustomersListActivity.this, VendorChatActivity.class);
		// position indexes mCustomerModelList directly. This lines up with the adapter because
		// populateCustomers built the adapter from this same list.
		lVendorChatIntent.putExtra("vendorselected", mCustomerModelList.get(position));
		startActivity(lVendorChatIntent);
	}

	/**
	 * AsyncTask to download the Customer List.
	 */
	private class GetCustomersListAsyncTask extends AsyncTask<Void, Void, Bundle> {

		/**
		 * Created when the task object is constructed, on the UI thread, so the progress dialog is
		 * up before execute starts the download.
		 */
		ProgressDialog dialog = ProgressDialog.show(CustomersListActivity.this, "Getting Customers..", "Please wait...", false);

		@Override
		protected Bundle doInBackground(Void... params) {
			HttpContext httpContext = new BasicHttpContext();
			YotaRestWebService webservice = new YotaRestWebService(httpContext, YotaApplicationContext.getInstance());
			// Runs off the UI thread; onPostExecute looks for "customerlist" in the returned
			// Bundle.
			return webservice.getCustomersList(YotaApplicationContext.getVendorId());
		}

		@Override
		protected void onPostExecute(Bundle returnBundle) {
			super.onPostExecute(returnBundle);
			if (dialog != null) {
				dialog.dismiss();
			}
			// If the result is null or has no such key, the previous list is kept and bound again
			// (empty on a first load), so the screen shows no rows instead of failing.
			if (returnBundle != null && returnBundle.containsKey("customerlist")) {
				mCustomerModelList = returnBundle.getParcelableArrayList("customerlist");
			}
			populateCustomers();
		}
	}
}
