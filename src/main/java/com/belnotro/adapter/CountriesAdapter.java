/*
 * Shows a list of country names, one text row per string in the list given to the constructor.
 * Rows come from the activity's inflater and are reused when the list offers one.
 */
package com.belnotro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnotro.R;

import java.util.List;

public class CountriesAdapter extends BaseAdapter {
	Activity context;
	List<String> allCountries;
	private TextView countries;


	public CountriesAdapter(Activity context, List<String> countries) {
		
		this.context = context;
		this.allCountries = countries;
	
	}

	@Override
	public int getCount() {
		return allCountries.size();
	}

	@Override
	public Object getItem(int position) {
		return allCountries.get(position);
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		
		View view = convertView;
		
		if (view == null) {
			LayoutInflater inflator = context.getLayoutInflater();
			view = inflator.inflate(R.layout.row_countries_adapter, null);
		
		}
		
		// The text view is looked up again on each call, and the field only ever holds the row
		// bound most recently.
		countries=(TextView)view.findViewById(R.id.countriesName);
		countries.setText(allCountries.get(position));

		return view;
	}
}
