/*
 * Displays the user_profile layout with the title bar removed; no views are bound and no behaviour
 * is attached.
 */
package com.belnotro.uiscreens;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.belnotro.R;

public class ProfileTestActivity extends Activity {
	Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_profile);

	}



}
