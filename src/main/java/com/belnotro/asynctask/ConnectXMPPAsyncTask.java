/*
 * An AsyncTask that takes no parameters and whose background step returns a null String.
 */
package com.belnotro.asynctask;

import android.os.AsyncTask;

public class ConnectXMPPAsyncTask extends AsyncTask<Void, Void, String> {
	
	
	@Override
	protected String doInBackground(Void... params) {
		
		return null;
	}

}
