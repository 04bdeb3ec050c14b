package com.belnotro.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belnotro.R;
import com.belnotro.constants.SharedPref;
import com.belnotro.model.CustomerModel;
import com.belnotro.settings.AppSettings;
import com.belnotro.uiscreens.SelectCustomerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists customers, with a selection checkbox only when hosted by SelectCustomerActivity. Selection
 * is kept twice: as a list of models, and as a map from vendor id to checked state that restores
 * checkboxes on recycled rows.
 */
public class CustomerListAdapter extends BaseAdapter {
	List<CustomerModel> mVendorModelList;
	Context mObjContext;
	SharedPref mSharedPref;
	boolean isShow = false;
	List<CustomerModel> mSelectedCustomers = new ArrayList<CustomerModel>();
	Map<String, Boolean> checkboxPositionMap = new HashMap<String, Boolean>();

	/**
	 * Constructor initializes Context and data
	 * 
	 * @param pObjContext
	 *            Context value
	 * @param pVendorModelList
	 *            VendorModel list
	 */
	public CustomerListAdapter(Context pObjContext, ArrayList<CustomerModel> pVendorModelList) {
		mObjContext = pObjContext;
		mVendorModelList = pVendorModelList;
		mSharedPref = SharedPref.getInstance();
		if (pObjContext instanceof SelectCustomerActivity) {
			isShow = true;
		}
		for (CustomerModel customerModel : mSelectedCustomers) {
			checkboxPositionMap.put(customerModel.getVendorId(), false);
		}

	}

	@Override
	public int getCount() {
		return mVendorModelList.size();
	}

	@Override
	public Object getItem(int index) {
		return mVendorModelList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pPosition, View pConvertView, ViewGroup pViewGroupParent) {
		View lObjRowView = null;
		ViewHolder viewHolder = null;
		CustomerModel lObjVendorModel = (CustomerModel) getItem(pPosition);
		if (pConvertView == null) {
			// inflate the layout
			LayoutInflater inflater = (LayoutInflater) mObjContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			lObjRowView = inflater.inflate(R.layout.list_row_item_vendor, null);
			// well set up the ViewHolder
			viewHolder = new ViewHolder();
			viewHolder.vendorImage = (ImageView) lObjRowView.findViewById(R.id.vendor_list_item_image);
			viewHolder.vendorTitle = (TextView) lObjRowView.findViewById(R.id.vendor_name_list_item_text);
			viewHolder.vendorLastMessage = (TextView) lObjRowView.findViewById(R.id.vendor_name_list_item_lastmsgtext);
			viewHolder.vendorCheckbox = (CheckBox) lObjRowView.findViewById(R.id.vendor_list_item_checkbox);

			// store the holder with the view.
			lObjRowView.setTag(viewHolder);
		} else {
			// we've just avoided calling findViewById() on resource everytime
			// just use the viewHolder
			lObjRowView = pConvertView;
			viewHolder = (ViewHolder) lObjRowView.getTag();
		}

		// object item based on the position
		viewHolder.vendorImage.setImageResource(R.drawable.no_image);

		viewHolder.vendorTitle.setText(lObjVendorModel.getVendorName());
		if (lObjVendorModel.getCustomerMessage() != null && !lObjVendorModel.getCustomerMessage().equals("")) {
			// The last message shows only when the broadcast setting is "false", in any letter
			// case. Any other value hides it.
			if (mSharedPref.getIsBroadcast().equalsIgnoreCase("false")) {
				viewHolder.vendorLastMessage.setVisibility(View.VISIBLE);
				viewHolder.vendorLastMessage.setText(lObjVendorModel.getCustomerMessage());
			} else {
				viewHolder.vendorLastMessage.setVisibility(View.GONE);
			}

		} else {
			viewHolder.vendorLastMessage.setVisibility(View.GONE);
		}

		String profileImageUrl = lObjVendorModel.getVendorImageUrl();
		// Picasso shows no_image while loading and on failure, and scales and crops the picture to
		// 40 x 40 pixels around its centre.
		Picasso.with(mObjContext).load(AppSettings.YOTA_PROFILE_PICS_URL + profileImageUrl).placeholder(R.drawable.no_image)
				.error(R.drawable.no_image).resize(40, 40).centerCrop().into(viewHolder.vendorImage);

		// check or uncheck checkbox for selecting the customer
		viewHolder.vendorCheckbox.setOnCheckedChangeListener(new CheckedChangeListener(lObjVendorModel));
		if (isShow) {
			viewHolder.vendorCheckbox.setVisibility(View.VISIBLE);
			// A vendor id missing from the map counts as unchecked.
			if (!checkboxPositionMap.isEmpty() && checkboxPositionMap.get(lObjVendorModel.getVendorId()) != null) {
				viewHolder.vendorCheckbox.setChecked(checkboxPositionMap.get(lObjVendorModel.getVendorId()));
			} else {
				viewHolder.vendorCheckbox.setChecked(false);
			}

		} else {
			viewHolder.vendorCheckbox.setVisibility(View.GONE);
		}

		return lObjRowView;
	}

	/**
	 * Class will describe the element involved in rendering a row on
	 * ListItemView
	 */
	static class ViewHolder {
		// View that holds view on which item needs to be presented to screen
		View base;
		// ImageView for vendor image
		private ImageView vendorImage;
		// TextView to show vendor name
		private TextView vendorTitle;
		// TextView to show vendor latest message
		private TextView vendorLastMessage;
		// CheckBox to show select contact
		private CheckBox vendorCheckbox;
	}

	/**
	 * Method to convert dp in px
	 * 
	 * @param dp
	 *            value in dp
	 * @return value in px
	 */
	private int dpToPx(int dp) {
		// At density 1.5, 10 dp gives 15 px, and 3 dp gives 4.5, rounded to 5 px.
		float density = Resources.getSystem().getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	/**
	 * Method to return the array of selected customer
	 * 
	 * @return List<CustomerModel> list of selected customers
	 */
	public List<CustomerModel> getSelectedCustomers() {
		// Returns the live list. setAllChecked replaces it, so a list taken earlier no longer
		// tracks the selection after select-all or clear-all.
		return mSelectedCustomers;
	}

	/**
	 * Method to set checkbox as 'checked' or 'unchecked'
	 * 
	 * @param isAllChecked
	 *            boolean value for checkbox whether 'checked' or 'unchecked'
	 */
	public void setAllChecked(boolean isAllChecked) {

		if (isAllChecked) {
			// Select-all copies every row into the selection and marks every id checked.
			mSelectedCustomers = new ArrayList<CustomerModel>(mVendorModelList);
			checkboxPositionMap = new HashMap<String, Boolean>();
			for (CustomerModel customerModel : mSelectedCustomers) {
				checkboxPositionMap.put(customerModel.getVendorId(), true);
			}
			notifyDataSetChanged();

		} else if (!isAllChecked && mSelectedCustomers.size() == mVendorModelList.size()) {
			mSelectedCustomers = new ArrayList<CustomerModel>();
			checkboxPositionMap = new HashMap<String, Boolean>();
			for (CustomerModel customerModel : mSelectedCustomers) {
				checkboxPositionMap.put(customerModel.getVendorId(), false);
			}

			notifyDataSetChanged();

		}

	}

	/**
	 * Bound to one customer. It keeps the selection list, the id map and the select-all checkbox
	 * in step.
	 */
	private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

		CustomerModel mObjVendorModel;

		public CheckedChangeListener(CustomerModel lObjVendorModel) {
			mObjVendorModel = lObjVendorModel;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				// The listener fires again whenever a row is rebound, so this check keeps the
				// customer from being added twice.
				if (!mSelectedCustomers.contains(mObjVendorModel)) {
					mSelectedCustomers.add(mObjVendorModel);
				}
				// Select-all is checked exactly when every row is selected.
				if (mSelectedCustomers.size() == getCount()) {
					SelectCustomerActivity.selectAllCheckbox.setChecked(true);
				} else {
					SelectCustomerActivity.selectAllCheckbox.setChecked(false);
				}
				checkboxPositionMap.put(mObjVendorModel.getVendorId(), true);

			} else {
				// Only a customer already in the selection is removed and marked false.
				if (mSelectedCustomers.contains(mObjVendorModel)) {
					mSelectedCustomers.remove(mObjVendorModel);
					checkboxPositionMap.put(mObjVendorModel.getVendorId(), false);
				}
				// Any unchecked row clears select-all.
				if (SelectCustomerActivity.selectAllCheckbox.isChecked()) {
					SelectCustomerActivity.selectAllCheckbox.setChecked(false);
				}

			}

		}

	}

}
