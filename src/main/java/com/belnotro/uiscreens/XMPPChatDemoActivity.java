/*
 * Fills the list from the messages stored in the local database, then starts a chatWithPerson
 * request in the background whose result is not read. sendMessage both stores the typed message
 * and posts it to the chat partner named in YotaApplicationContext. The list and the table stay in
 * step only through sendMessage, which writes to both. The vendors button opens the vendor list
 * and finishes this screen.
 */
package com.belnotro.uiscreens;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.belnotro.R;
import com.belnotro.YotaApplicationContext;
import com.belnotro.adapter.ChatMessageListAdapter;
import com.belnotro.constants.YotaMacros;
import com.belnotro.database.SQliteDatabaseManager;
import com.belnotro.model.ChatMessageModel;
import com.belnotro.webservice.YotaRestWebService;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.protocol.BasicHttpContext;

/**
 * The chat with the admin account: the messages stored on this device, then those sent from here.
 */
public class XMPPChatDemoActivity extends Activity implements ChatMessageListAdapter.MessageChatInterface {

	private ChatMessageListAdapter mObjChatMessageListAdapter;
	private EditText mObjMessageEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xmpp_chat);

		// this serves both as the Context and as the listener for the image, map and hidemenu
		// callbacks.
		mObjChatMessageListAdapter = new ChatMessageListAdapter(this, R.layout.message_body_list_item, this);
		((ListView) findViewById(R.id.message_list_view)).setAdapter(mObjChatMessageListAdapter);
		SQliteDatabaseManager lObjSQliteDatabaseManager = SQliteDatabaseManager.getSingleton(YotaApplicationContext.getInstance());
		lObjSQliteDatabaseManager.open();
		// The database is opened only around this read and closed before anything else runs, the
		// same pattern sendMessage follows.
		for (ChatMessageModel lObjChatMessageModel : lObjSQliteDatabaseManager.getChatMessageList()) {
			mObjChatMessageListAdapter.add(lObjChatMessageModel);
		}
		lObjSQliteDatabaseManager.close();

		mObjMessageEditText = (EditText) findViewById(R.id.message_edittext);
		findViewById(R.id.message_send_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage();
			}
		});
		findViewById(R.id.vendors_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(XMPPChatDemoActivity.this, VendorsListActivity.class));
				finish();
			}
		});

		// Starts after the stored rows are shown; its result string is dropped because the task
		// has no onPostExecute.
		new ChatWithPersonAsyncTask().execute(null, null, null);
	}

	/**
	 * Stores the typed text as the next sent message, shows it and posts it to the admin.
	 */
	private void sendMessage() {
		String lMessage = mObjMessageEditText.getText().toString().trim();
		// Input of only whitespace trims to empty and is ignored, and the box keeps it.
		if (lMessage.equalsIgnoreCase("")) {
			return;
		}
		Date lNow = new Date();
		ChatMessageModel lObjChatMessageModel = new ChatMessageModel();
		// The id is the row count plus one, for example 2 after one stored message. Ids therefore
		// follow the list positions counted from 1, as long as only this screen adds rows.
		lObjChatMessageModel.setMessageId(mObjChatMessageListAdapter.getCount() + 1);
		lObjChatMessageModel.setMessageActionFlag(YotaMacros.MESSAGE_SEND_ACTION_FLAG);
		lObjChatMessageModel.setMessageType(YotaMacros.MESSAGE_TYPE_TEXT);
		lObjChatMessageModel.setMessageContent(lMessage);
		lObjChatMessageModel.setMessageDate(new SimpleDateFormat("dd MMM, yyyy").format(lNow));
		// Uses the same Date as the day, so both fields describe one instant.
		lObjChatMessageModel.setMessageTime(YotaRestWebService.getTimeStamp(new SimpleDateFormat("HH:mm:ss").format(lNow)));

		SQliteDatabaseManager lObjSQliteDatabaseManager = SQliteDatabaseManager.getSingleton(YotaApplicationContext.getInstance());
		lObjSQliteDatabaseManager.open();
		// Stored before it is shown and posted, so the message is kept on the device even if the
		// post fails.
		lObjSQliteDatabaseManager.insertChatMessage(lObjChatMessageModel);
		lObjSQliteDatabaseManager.close();

		mObjChatMessageListAdapter.add(lObjChatMessageModel);
		mObjMessageEditText.setText("");
		// The trimmed text is what gets sent, not the raw input.
		new SendChatAsyncTask().execute(lMessage);
	}

	@Override
	public void showEnlargedImage(String messageContent) {
		Intent lImageIntent = new Intent(this, ShowImageEnlarged.class);
		lImageIntent.putExtra("ImagePath", messageContent);
		startActivity(lImageIntent);
	}

	@Override
	public void showLocationInMap(String messageContent) {
		Intent lMapIntent = new Intent(this, MapWebViewActivity.class);
		lMapIntent.putExtra("mapUrl", messageContent);
		startActivity(lMapIntent);
	}

	@Override
	public void hidemenu() {
		// Here hidemenu closes the soft keyboard, using the message box's window token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mObjMessageEditText.getWindowToken(), 0);
	}

	private class ChatWithPersonAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return new YotaRestWebService(new BasicHttpContext(), YotaApplicationContext.getInstance()).chatWithPerson();
		}
	}

	private class SendChatAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			YotaRestWebService webservice = new YotaRestWebService(new BasicHttpContext(), YotaApplicationContext.getInstance());
			// The recipient is the chat-partner name held app-wide and the sender is the signed-in
			// user name; the returned string is dropped.
			return webservice.sendChatInOffline(YotaApplicationContext.getChatWithPersonName(), YotaApplicationContext.getYotaUserName(), params[0]);
		}
	}
}
