/*
 * Shows the vendor's customers in a checkable list and forwards the chosen ones to the broadcast
 * composer. On create it takes any list passed in the intent extras. Then, if the device is
 * online, it fetches the list on a background task whose result replaces that list and creates the
 * adapter. The adapter exists only after that fetch, so the select-all box and the next button
 * both test it for null. The next button starts SendBroadcastActivity with the selected customers
 * as a parcelable list, or shows a toast when none are chosen.
 */
package com.belnotro.uiscreens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.belnotro.R;
import com.belnotro.YotaApplicationContext;
import com.belnotro.adapter.CustomerListAdapter;
import com.belnotro.constants.SharedPref;
import com.belnotro.constants.Utility;
import com.belnotro.model.CustomerModel;
import com.belnotro.util.Constants;
import com.belnotro.webservice.YotaRestWebService;

import java.util.ArrayList;

import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class SelectCustomerActivity extends Activity {

    /**
     * Static, so other classes can reach the box without a reference to this activity; it holds
     * the view of the most recently created instance.
     */
    public static CheckBox selectAllCheckbox;

    private ListView mObjCustomerListView;
    private ArrayList<CustomerModel> mCustomerModelList;

    /**
     * Null until the fetch completes with a non-null bundle.
     */
    public CustomerListAdapter mObjVendorListAdapter;

    SharedPref mSharedPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_customers);
        mSharedPref = SharedPref.getInstance();
        mObjCustomerListView = (ListView) findViewById(R.id.select_customer_list_view);
        final ImageView mBackImageView = (ImageView) findViewById(R.id.selectCustomerBackBtn);

        final LinearLayout mNextIv = (LinearLayout) findViewById(R.id.createBoadcastLayout);

        mBackImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mNextIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // the adapter exists only once the customer list has been loaded
                ArrayList<CustomerModel> selectedModels = null != mObjVendorListAdapter
                        ? (ArrayList) mObjVendorListAdapter.getSelectedCustomers() : null;
                // An unloaded list and an empty selection are handled alike, with the same toast.
                if(null != selectedModels && !selectedModels.isEmpty()) {
                    Intent intent = new Intent(SelectCustomerActivity.this,SendBroadcastActivity.class);
                    Bundle bundle = new Bundle();
                    // The receiving activity reads this key with getParcelableArrayListExtra, so
                    // the value must stay an ArrayList of parcelable models.
                    bundle.putParcelableArrayList(Constants.SELECTED_CUSTOMERS, selectedModels);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else {
                    Toast.makeText(SelectCustomerActivity.this,"Please select at least one customer.",Toast.LENGTH_LONG).show();
                }
            }
        });

        selectAllCheckbox = (CheckBox) findViewById(R.id.selectAllCheckbox);
        selectAllCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling before the list loads does nothing, and the box state is not reapplied
                // when the adapter is created later.
                if(null != mObjVendorListAdapter)
                    mObjVendorListAdapter.setAllChecked(isChecked);
            }
        });


        mCustomerModelList = new ArrayList<CustomerModel>();



        Bundle lObjBundle = getIntent().getExtras();
        // The extras list is only a starting value: it is displayed only if the later fetch
        // returns a bundle that lacks the same key.
        if(null != lObjBundle) {
            if(lObjBundle.containsKey("customerlist")) {
                mCustomerModelList = lObjBundle.getParcelableArrayList("customerlist");
            }
        }

        // With no network no task runs, so no adapter is ever set and the list stays empty on
        // screen.
        if (Utility.isNetworkAvailable(SelectCustomerActivity.this)) {
            new GetCustomersListAsyncTask().execute(null, null, null);
        } else {
            String message = "Please Connect With Internet";
            Utility.createNetworkErrorDialog(message, SelectCustomerActivity.this);
        }

    }



    /**
     * AsyncTask to download the Customer List.
     *
     */
    private class GetCustomersListAsyncTask extends
            AsyncTask<Void, Void, Bundle> {

        // This is our progress dialog
        ProgressDialog dialog = ProgressDialog.show(SelectCustomerActivity.this,
                "Getting Vendors..", "Please wait...", false);

        @Override
        protected void onPreExecute() {

            // This will cause the progressDialog to show
            super.onPreExecute();

            // The field initializer already showed this dialog when the task was constructed on
            // the UI thread; this call shows the same instance again.
            dialog.show();
        }

        @Override
        protected Bundle doInBackground(Void... params) {

            HttpContext httpContext = new BasicHttpContext();
            YotaRestWebService webservice = new YotaRestWebService(
                    httpContext, YotaApplicationContext.getInstance());
            // Execute the get request and get the customer list
            String username= YotaApplicationContext.getVendorId();
            // Runs off the UI thread; the vendor id held by the application context decides whose
            // customers are fetched.
            Bundle lFriendBundle = webservice.getCustomersList(username);

            return lFriendBundle;
        }

        @Override
        protected void onPostExecute(Bundle returnBundle) {
            // This will cause the progressDialog to be gone
            super.onPostExecute(returnBundle);


            // Dismissed before the null check so the spinner goes away even when the fetch yields
            // nothing.
            if (dialog != null) {
                dialog.dismiss();
            }

            if (returnBundle != null) {

                if (returnBundle.containsKey("customerlist")) {
                    mCustomerModelList = returnBundle.getParcelableArrayList("customerlist");
                }

                // The flag is written as the string "true", and only when the fetch returned a
                // bundle.
                mSharedPref.putIsBroadcast("true");
                mObjVendorListAdapter = new CustomerListAdapter(SelectCustomerActivity.this, mCustomerModelList);
                mObjCustomerListView.setAdapter(mObjVendorListAdapter);

            }
        }

    }
}
