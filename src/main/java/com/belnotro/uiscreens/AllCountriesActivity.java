/*
 * Shows a fixed list of three country names and hands the tapped row's position back to the caller
 * as the "SELECTEDPOSITION" extra with RESULT_OK, then closes itself; a caller only receives that
 * result if it started this screen with startActivityForResult.
 */
package com.belnotro.uiscreens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnotro.R;
import com.belnotro.adapter.CountriesAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllCountriesActivity extends Activity {
	
	CountriesAdapter adapter;
	List<String> allCountries;
	 private ListView countriesList;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Window features must be requested before setContentView, otherwise the framework
	        // throws.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.activity_allcountries);
	        
	        countriesList = (ListView)findViewById(R.id.countriesList);
	       
	        // populating the countries list with fixed sample data
	        allCountries = new ArrayList<String>();
	        
	        allCountries.add("India");
	        allCountries.add("America");
	        allCountries.add("Australia");
	        
			adapter = new CountriesAdapter(this, allCountries);
			countriesList.setAdapter(adapter);
			
			countriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					Intent returnIntent = new Intent();
					// The position is the row's index in allCountries, so tapping "Australia"
					// returns 2.
					returnIntent.putExtra("SELECTEDPOSITION", position);
					setResult(RESULT_OK, returnIntent);
					// The result must be set before finish so it is delivered to the caller when
					// this screen closes.
					finish();
				}
			});
	       
	    }
}
