/*
 * Binds a list of ItemData to a spinner. Each row is inflated from the layout id passed in. The
 * text view found by the second id gets the country code as its text and the flag drawable on its
 * left side. The drop-down builds its rows the same way, so the open and closed spinner look
 * alike.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnotro.model.ItemData;

import java.util.ArrayList;

/**
 * Shows each country code with its flag on the left, in the closed spinner and in its drop-down.
 */
public class SpinnerAdapter extends ArrayAdapter<ItemData> {
	int mLayoutId;
	int mTextViewId;
	ArrayList<ItemData> mItemList;

	public SpinnerAdapter(Context context, int layoutId, int textViewId, ArrayList<ItemData> itemList) {
		super(context, textViewId, itemList);
		mLayoutId = layoutId;
		mTextViewId = textViewId;
		mItemList = itemList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row from mLayoutId on every call and does not read convertView.
		View itemView = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
		TextView textView = (TextView) itemView.findViewById(mTextViewId);
		textView.setText(mItemList.get(position).getCountryCode());
		// The arguments are left, top, right and bottom; 0 means no drawable on that side.
		textView.setCompoundDrawablesWithIntrinsicBounds(mItemList.get(position).getImageId(), 0, 0, 0);
		return itemView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
