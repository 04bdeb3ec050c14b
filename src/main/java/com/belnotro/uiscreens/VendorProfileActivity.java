/*
 * Shows one vendor's name, address, contact and picture, all taken in onCreate from the
 * CustomerModel passed under the "vendorselected" extra. The back arrow only closes this screen.
 */
package com.belnotro.uiscreens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belnotro.R;
import com.belnotro.model.CustomerModel;
import com.belnotro.settings.AppSettings;

public class VendorProfileActivity extends Activity 
{
	/**
	 * Starts as an empty model, so the getters below still have an object to call when the intent
	 * carries no "vendorselected" extra.
	 */
	private CustomerModel mObjVendorModel = new CustomerModel();
	ImageView mBackArrowImage;
	ImageView mObjProfielImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vendor_profile);
		Bundle lObjBundle = getIntent().getExtras();
		if (lObjBundle != null) 
		{
			if (lObjBundle.containsKey("vendorselected")) 
			{
				mObjVendorModel = lObjBundle.getParcelable("vendorselected");
			}
		}
		
		String vendorDisplayName = mObjVendorModel.getVendorName();
		String vendorAddress = mObjVendorModel.getVendorAddress();
		String vendorContact = mObjVendorModel.getVendorContact();
		
		TextView vendorDetailsTextView = (TextView)findViewById(R.id.vendorDetailsText);
		// A null value leaves that label with whatever text the layout gives it; the same holds
		// for address and contact below.
		if (vendorDisplayName !=null)
		{
			vendorDetailsTextView.setText("Name: "+vendorDisplayName);
		}
		
		TextView vendorAddressTextView = (TextView)findViewById(R.id.vendorAddressText);
		if (vendorAddress !=null)
		{
			vendorAddressTextView.setText("Address: "+vendorAddress);
		}
		
		TextView vendorContactTextView = (TextView)findViewById(R.id.vendorContactText);
		if (vendorContact !=null)
		{
			vendorContactTextView.setText("Contact: "+vendorContact);
		}
		String imageUrl;
		mObjProfielImage = (ImageView)findViewById(R.id.profileImageVendor);
		mBackArrowImage = (ImageView)findViewById(R.id.back_imageview_vendor_profile);
		// finish() starts no other screen; it only removes this one, so the user sees whatever
		// screen lies beneath it.
		mBackArrowImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		// The URL is the server's picture path plus the image name; a null name is joined as the
		// text "null".
		imageUrl = mObjVendorModel.getVendorImageUrl();
		Picasso.with(this)
		.load(AppSettings.YOTA_PROFILE_PICS_URL+imageUrl)
		.into(mObjProfielImage);
	}
}
