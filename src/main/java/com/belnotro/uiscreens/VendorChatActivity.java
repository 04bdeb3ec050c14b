/*
 * Opens a chat with the customer model passed in the starting intent, loads the conversation from
 * the server in a background task and lets the vendor add text or emoji messages. Each sent
 * message goes into the same ChatArrayAdapter before its background post starts, so the row shows
 * whatever the server answers. The emoji panel is a toggled layout whose grid YotaEmojiUtil fills
 * per category, and each sent emoji is also recorded as recent in SharedPref. The activity serves
 * as the adapter's callback for hiding the panel and opening pictures and map locations, and it
 * flags itself in SharedPref while it is in the foreground.
 */
package com.belnotro.uiscreens;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotro.R;
import com.belnotro.YotaApplicationContext;
import com.belnotro.adapter.ChatArrayAdapter;
import com.belnotro.adapter.EmojiGridAdapter;
import com.belnotro.constants.SharedPref;
import com.belnotro.model.ChatMessage;
import com.belnotro.model.CustomerModel;
import com.belnotro.util.YotaEmojiUtil;
import com.belnotro.webservice.YotaRestWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.protocol.BasicHttpContext;

/**
 * The vendor's chat with one customer: the history from the server, then texts and emojis sent
 * from here.
 */
public class VendorChatActivity extends Activity implements ChatArrayAdapter.ChatInterface, EmojiGridAdapter.EmojiListenerInterface {

	/**
	 * Set once in onCreate; the name label, the profile intent and both background tasks read it.
	 */
	private CustomerModel mObjCustomerModel;
	/**
	 * The one list model for both the server history and local sends; GetChatHistoryAsyncTask
	 * appends to it after loading.
	 */
	private ChatArrayAdapter mObjChatArrayAdapter;
	private EditText mObjMessageEditText;
	private LinearLayout mEmojiLayout;
	private YotaEmojiUtil mObjYotaEmojiUtil;
	private SharedPref mSharedPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vendor_chat);
		mSharedPref = SharedPref.getInstance();
		// The intent must carry this extra, because the name label and both tasks use the model
		// with no null check.
		mObjCustomerModel = getIntent().getExtras().getParcelable("vendorselected");

		findViewById(R.id.back_button_chat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView lNameTextView = (TextView) findViewById(R.id.chat_person_name);
		lNameTextView.setText(mObjCustomerModel.getVendorName());
		lNameTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent lProfileIntent = new Intent(VendorChatActivity.this, VendorProfileActivity.class);
				lProfileIntent.putExtra("vendorselected", mObjCustomerModel);
				startActivity(lProfileIntent);
			}
		});

		// The activity passes itself as ChatInterface, so taps inside rows reach hidemenu,
		// showEnlargedImage and showLocationInMap.
		mObjChatArrayAdapter = new ChatArrayAdapter(this, R.layout.activity_chat_singlemessage, this);
		((ListView) findViewById(R.id.chat_list_view)).setAdapter(mObjChatArrayAdapter);

		mObjMessageEditText = (EditText) findViewById(R.id.chat_message_edittext);
		findViewById(R.id.chat_send_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming comes first, so a field of only spaces counts as empty: tapping send
				// then adds no row and posts nothing.
				String lMessage = mObjMessageEditText.getText().toString().trim();
				if (!lMessage.equalsIgnoreCase("")) {
					sendMessage(lMessage, false);
					// The field is cleared only after a send, so a second tap on send finds it
					// empty and does nothing.
					mObjMessageEditText.setText("");
				}
			}
		});

		mEmojiLayout = (LinearLayout) findViewById(R.id.emoji_layout);
		findViewById(R.id.emoji_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmojiLayout.setVisibility(mEmojiLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		mObjYotaEmojiUtil = new YotaEmojiUtil((GridView) findViewById(R.id.emoji_gridview), this);
		LinearLayout lCategoryLayout = (LinearLayout) findViewById(R.id.emoji_category_layout);
		// Each child of the category bar gets its own index, captured in a final copy for the
		// listener; showEmojiCategory maps that index to a category.
		for (int i = 0; i < lCategoryLayout.getChildCount(); i++) {
			final int lCategory = i;
			lCategoryLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showEmojiCategory(lCategory);
				}
			});
		}

		// Started last, after the adapter is attached, so that onPostExecute has a list to append
		// to.
		new GetChatHistoryAsyncTask().execute(null, null, null);
	}

	/**
	 * The category buttons in the order the layout lists them: recent first, then the nine others.
	 */
	private void showEmojiCategory(int pCategory) {
		// Index 0 is the recent grid, and any index from 9 up falls to the entertainment set.
		switch (pCategory) {
		case 0: mObjYotaEmojiUtil.showGenericEmoji(); break;
		case 1: mObjYotaEmojiUtil.showTravelEmoji(); break;
		case 2: mObjYotaEmojiUtil.showMedicalEmoji(); break;
		case 3: mObjYotaEmojiUtil.showHomeServicesEmoji(); break;
		case 4: mObjYotaEmojiUtil.showRechargeEmoji(); break;
		case 5: mObjYotaEmojiUtil.showVacationsEmoji(); break;
		case 6: mObjYotaEmojiUtil.showShoppingEmoji(); break;
		case 7: mObjYotaEmojiUtil.showFoodEmoji(); break;
		case 8: mObjYotaEmojiUtil.showBeautyEmoji(); break;
		default: mObjYotaEmojiUtil.showEntertainmentEmoji(); break;
		}
	}

	/**
	 * Shows the message at once as the vendor's own and posts it to the customer in the background.
	 */
	private void sendMessage(String pMessage, boolean pEmojiFlag) {
		Date lNow = new Date();
		// The time and the date come from the same Date, so the row's two labels agree; the time
		// string passes through getTimeStamp before it is stored.
		String lTime = YotaRestWebService.getTimeStamp(new SimpleDateFormat("HH:mm:ss").format(lNow));
		String lDate = new SimpleDateFormat("dd MMM,yyyy").format(lNow);
		// The leading false marks the row as the vendor's own, not left, and the last flag decides
		// whether the text is drawn as an emoji.
		mObjChatArrayAdapter.add(new ChatMessage(false, pMessage, null, "", lDate, "", false, lTime, 0, pEmojiFlag));
		// The post starts after the row is added and its result is never read, so the row stays
		// whether or not the server takes the message.
		new SendMessageAsyncTask().execute(pMessage);
	}

	@Override
	public void sendEmoji(String pTextEmoji, int pDrawableID) {
		sendMessage(pTextEmoji, true);
		// The code is stored under the current recent count plus one, and only then is the count
		// raised: with no recent emoji, the first one goes under 1 and the count becomes 1.
		mSharedPref.putRecentEmojiCode(pTextEmoji, mSharedPref.getRecentEmojiSize() + 1);
		mSharedPref.incrementRecentEmojiSize();
	}

	@Override
	public void hidemenu() {
		mEmojiLayout.setVisibility(View.GONE);
	}

	@Override
	public void showEnlargedImage(String pImagePath) {
		Intent lImageIntent = new Intent(this, ShowImageEnlarged.class);
		lImageIntent.putExtra("ImagePath", pImagePath);
		startActivity(lImageIntent);
	}

	@Override
	public void showLocationInMap(String pMapLocationUrl) {
		Intent lMapIntent = new Intent(this, MapWebViewActivity.class);
		lMapIntent.putExtra("mapUrl", pMapLocationUrl);
		startActivity(lMapIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is set after super.onResume and cleared before super.onPause, so it is true
		// only while the screen is resumed.
		mSharedPref.putIsChatInForeground(true);
	}

	@Override
	protected void onPause() {
		mSharedPref.putIsChatInForeground(false);
		super.onPause();
	}

	private class GetChatHistoryAsyncTask extends AsyncTask<Void, Void, Bundle> {

		@Override
		protected Bundle doInBackground(Void... params) {
			YotaRestWebService webservice = new YotaRestWebService(new BasicHttpContext(), YotaApplicationContext.getInstance());
			return webservice.getUserVendorChatList(YotaApplicationContext.getVendorId(), mObjCustomerModel.getVendorId());
		}

		@Override
		protected void onPostExecute(Bundle returnBundle) {
			super.onPostExecute(returnBundle);
			// If the bundle is null or lacks the list key, as when the server cannot be reached,
			// the list stays as it is.
			if (returnBundle != null && returnBundle.containsKey("chatMessageList")) {
				ArrayList<ChatMessage> lChatMessageList = returnBundle.getParcelableArrayList("chatMessageList");
				for (ChatMessage lChatMessage : lChatMessageList) {
					mObjChatArrayAdapter.add(lChatMessage);
				}
			}
		}
	}

	private class SendMessageAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			YotaRestWebService webservice = new YotaRestWebService(new BasicHttpContext(), YotaApplicationContext.getInstance());
			// Posts the text with the customer's id, the signed-in user name and the vendor id;
			// the returned string is dropped because there is no onPostExecute.
			return webservice.vendorToUserOfflineChat(mObjCustomerModel.getVendorId(), YotaApplicationContext.getYotaUserName(), params[0], YotaApplicationContext.getVendorId());
		}
	}
}
