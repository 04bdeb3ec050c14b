/*
 * Shows a five-star rating screen and submits the chosen rating in the background. Moving the
 * rating bar stores the value in mRatingValue and updates a whole-number label. The submit button
 * first checks for an active network and then for a non-zero rating. Only then does
 * PostRateAsyncTask send the value through the shared restWebServices client, and on success it
 * reveals the thanks text. Every click on the screen also sends an analytics event, and the back
 * button simply closes the activity.
 */
package com.belnotro.uiscreens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.belnotro.R;
import com.belnotro.YotaApplicationContext;
import com.belnotro.webservice.YotaRestWebService;

import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * this class is used for rate the Yota.
 *
 */
public class RateYotaActivity extends Activity implements View.OnClickListener{

    ImageView mObjBackButton;
    Button mObjRatingButton;
    TextView mObjRatingTextView;
    TextView mObjThanksTextView;
    RatingBar mObjAppRatingBar;
    /**
     * Last value reported by the rating bar, where zero means the user has not rated yet and
     * submission is refused. It is posted as its float string, so four stars become "4.0".
     */
    float mRatingValue = 0;
    /**
     * Built in onCreate and shared by both async tasks, so neither task may run before onCreate
     * has finished.
     */
    YotaRestWebService restWebServices;

    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rating_screen);
		
		// Each activity instance gets its own fresh HTTP context, which is handed to the web
		// service client.
		HttpContext lhttpContext = new BasicHttpContext();
		restWebServices = new YotaRestWebService(lhttpContext,this);
		
		mObjBackButton = (ImageView) findViewById(R.id.back_button_imageview);
		mObjBackButton.setOnClickListener(this);
		
		mObjRatingButton = (Button) findViewById(R.id.submit_rating_Button);
		mObjRatingButton.setOnClickListener(this);
		
		mObjRatingTextView = (TextView) findViewById(R.id.rating_textView);
		mObjThanksTextView = (TextView) findViewById(R.id.thanks_text);
		
		//rating bar initiation
		mObjAppRatingBar = (RatingBar) this.findViewById(R.id.app_rating_bar);
		
		mObjAppRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				   mRatingValue = rating;
				   // The cast drops any fraction, so a half-star value of 3.5 is shown as "3/5"
				   // while 3.5 is still what gets posted.
				   int lrateValue =(int) mRatingValue;
				   String ratingText =lrateValue+"/5";
				   mObjRatingTextView.setText(ratingText);
				
			}
		});
	}
    
    
	/**
	 * The analytics event is sent before the switch on the view id, so back clicks and submit
	 * clicks are both counted the same way.
	 */
	@Override
	public void onClick(View v) {
		
		//track analytics 
		YotaApplicationContext.tracker().send(new HitBuilders.EventBuilder().setCategory("RateYotaActivity").setAction("onItemClick")
						.setLabel("RateYotaActivity").build());
		
		switch (v.getId()) {
		case R.id.back_button_imageview:
			
			finish();
			
			break;
			
		case R.id.submit_rating_Button:
			
			// Connectivity is checked before the rating, so a user who is offline and has not
			// rated sees only the internet message.
			if(isNetworkAvailable()){
				if(mRatingValue == 0){
					
					createMessageDialog("Please Rate Us before Submit");
				}
				else{
					
					// The task takes no parameters, so the nulls only fill the Void varargs.
					new  PostRateAsyncTask().execute(null,null,null);					
					
				}
			}
			else{						
				createMessageDialog("Please Connect with internet.");					
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * it will get the rating.
	 */
	private void getRating(){
		
		if(isNetworkAvailable()){
			
			new  GetRateAsyncTask().execute(null,null,null);
		}
		else{				
			createMessageDialog("Please Connect with internet.");					
		}
	}
	
	/**
	 * this async task used to get current rating from application. 
	 */
	public class GetRateAsyncTask extends AsyncTask<Void, Void, Boolean>{
		
		/*
		 *  (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
		
			super.onPreExecute();			
			
		}

		
		
		/*
		 *  (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Boolean doInBackground(Void... params) {

			// The server's answer to getAppRate is not kept here, and the task returns null, which
			// onPostExecute passes to the superclass without reading.
			String lCurrentUserId = YotaApplicationContext.getYotaUserId();
			restWebServices.getAppRate(lCurrentUserId);
			return null;
		}
		
		/*
		 *  (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			
			super.onPostExecute(result);			
			
			
		}
		
	}
	
	
	//check internet connection
	
		public boolean isNetworkAvailable() {
	        
			ConnectivityManager connectivityManager = 
			           (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);  
	        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		       // Returns false both when there is no active network at all and when one exists but
		       // is not yet connected.
		       return activeNetworkInfo != null && activeNetworkInfo.isConnected(); 
				
				
			}
		
		
		public void createMessageDialog(String message) {

			// Builds a one-button message dialog, and its single button just cancels it.
			final Dialog dialog = new Dialog(this);

			// The no-title feature has to be requested before setContentView, or the window
			// rejects the request.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setTitle("");
			dialog.setContentView(R.layout.custom_dialogue_intro);
			TextView msgText = (TextView) dialog
					.findViewById(R.id.textViewintro);

			msgText.setText(message);

			Button cancel = (Button) dialog.findViewById(R.id.send_button);

			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.cancel();
				}
			});

			dialog.show();

		}

		/**
		 * this Async task is used for posting the rating. 
		 */
		public class PostRateAsyncTask extends AsyncTask<Void, Void, Boolean>{
			
			/*
			 *  (non-Javadoc)
			 * @see android.os.AsyncTask#onPreExecute()
			 */
			@Override
			protected void onPreExecute() {
			
				super.onPreExecute();			
				
			}

			
			
			/*
			 *  (non-Javadoc)
			 * @see android.os.AsyncTask#doInBackground(Params[])
			 */
			@Override
			protected Boolean doInBackground(Void... params) {

				String ratingValue = String.valueOf(mRatingValue);				
				// Yields true only when postAppRate returns NO_ERROR_CODE, and any other code
				// counts as a failure.
				return restWebServices.postAppRate(ratingValue) == YotaRestWebService.NO_ERROR_CODE;
			}
			
			/*
			 *  (non-Javadoc)
			 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
			 */
			@Override
			protected void onPostExecute(Boolean result) {
				
				super.onPostExecute(result);	
				
				// On failure nothing is shown to the user, and the thanks text stays hidden.
				if (result) {
					mObjThanksTextView.setVisibility(View.VISIBLE);
				}
				
			}
			
		}
	
}
