/*
 * Lists CustomerModel entries by vendor name, using the view-holder pattern. A row is inflated
 * only when none is recycled, and its image and text views are looked up once and kept in a
 * ViewHolder stored as the row's tag. Recycled rows read that holder back, so each bind only sets
 * the text and hides the image. The list is kept by reference from the constructor.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotro.R;
import com.belnotro.model.CustomerModel;

import java.util.ArrayList;

public class VendorListAdapter extends BaseAdapter {

	Context mObjContext;
	ArrayList<CustomerModel> mVendorModelList;
	
	public VendorListAdapter(Context pObjContext,
			ArrayList<CustomerModel> pVendorModelList) {
		mObjContext = pObjContext;
		mVendorModelList = pVendorModelList;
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
		// The position doubles as the item ID, so IDs are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pViewGroupParent) {
		View lObjView = pConvertView;
		ViewHolder lObjViewHolder = null;
		
		CustomerModel lObjVendorModel = mVendorModelList.get(pPosition);
		
	   if (lObjView == null) {
		   LayoutInflater lInflaterService = (LayoutInflater) mObjContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // Inflated with a null parent, so the root's layout_* attributes come from the list,
		   // not the row layout.
		   lObjView = lInflaterService.inflate(R.layout.list_row_item_vendor, null);
		   lObjViewHolder = new ViewHolder();
		   
		   lObjViewHolder.vendorImage = (ImageView) lObjView.findViewById(R.id.vendor_list_item_image);
		   lObjViewHolder.vendorTitle = (TextView) lObjView.findViewById(R.id.vendor_name_list_item_text);
		   // The holder is attached only here, at inflation; the else branch relies on every
		   // recycled row having passed through this step.
		   lObjView.setTag(lObjViewHolder);
	   } else {
	        lObjViewHolder = (ViewHolder) lObjView.getTag();
	   }
	   
	   String vendorName = lObjVendorModel.getVendorName();
	   lObjViewHolder.vendorTitle.setText(vendorName);
	   // Hidden on every bind, recycled rows included, so each row shows only the vendor name.
	   lObjViewHolder.vendorImage.setVisibility(View.GONE);
	   
	   return lObjView;
	}
	
	static class ViewHolder {
		ImageView vendorImage;
		TextView vendorTitle;
    }
}
