/*
 * Turns a list of chat messages into rows of a list view and passes taps on those rows to a
 * callback. Messages arrive through add, which appends them and refreshes the list. getView then
 * fills one section of a shared row layout according to the message's action flag and type: sent
 * text, a sent image or map location, or received text. Every tappable view in a row asks the
 * callback to hide its menu. A tap on the picture also opens an enlarged image or a map for that
 * message's content.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnotro.R;
import com.belnotro.constants.YotaMacros;
import com.belnotro.model.ChatMessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated once and then recycled by the list. A recycled row first has its three
 * sections hidden and is then bound like a new one, listeners included.
 */
public class ChatMessageListAdapter extends BaseAdapter {

	/**
	 * Messages in display order. The index equals the list position, and the image tap handler
	 * uses that position to fetch the message again.
	 */
	private List<ChatMessageModel> mObjChatMessageModelList = new ArrayList<ChatMessageModel>();
	Context mObjContext;
	/**
	 * Must be non-null by the time rows are tapped, because every click listener calls it
	 * directly.
	 */
	MessageChatInterface mObjMessageChatInterface;

	/**
	 * Implemented by the screen that hosts the list. The two show methods receive the raw message
	 * content, which for a sent image is the path read by decodeFile.
	 */
	public interface MessageChatInterface {
		void showEnlargedImage(String messageContent);

		void showLocationInMap(String messageContent);

		void hidemenu();
	}

	private static class MessageViewHolder {
		RelativeLayout messageRootLayout;
		Button dateHeaderButton;
		RelativeLayout receiveMessageLayout;
		TextView receivedMessageBodyTextView;
		TextView receivedMessageDateTextView;
		RelativeLayout sendMessageLayout;
		TextView sentMessageBodyTextView;
		TextView sentMessageDateTextView;
		RelativeLayout messageImageLayout;
		ImageView messageImageView;
		TextView messageImageTimeTextView;
	}

	/**
	 * Constructor taking the context, a layout resource id and the chat
	 * callback
	 * 
	 * @param pObjContext
	 * @param textViewResourceId
	 * @param pObjMessageChatInterface
	 */
	public ChatMessageListAdapter(Context pObjContext, int textViewResourceId, MessageChatInterface pObjMessageChatInterface) {
		mObjMessageChatInterface = pObjMessageChatInterface;
		mObjContext = pObjContext;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public ChatMessageModel getItem(int pPositionIndex) {
		// List.get throws IndexOutOfBoundsException for any position outside 0 to getCount()-1.
		return mObjChatMessageModelList.get(pPositionIndex);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.BaseAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// The model is read before the null check because both branches bind the same fields from
		// it.
		final ChatMessageModel chatMessageObj = getItem(position);
		Log.i("listtrace", "getview: " + position);
		// A null convertView means there is no recycled row, so a fresh one is inflated. Otherwise
		// the old row's views are found again by id, since nothing is kept in its tag.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mObjContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.message_body_list_item, null);
			RelativeLayout messageRootLayout = (RelativeLayout) row.findViewById(R.id.mesage_root_layout);
			Button dateHeaderButton = (Button) row.findViewById(R.id.date_header_button);
			RelativeLayout receiveMessageLayout = (RelativeLayout) row.findViewById(R.id.received_message_body_layout);
			TextView receivedMessageBodyTextView = (TextView) row.findViewById(R.id.recevied_message_text_view);
			TextView receivedMessageDateTextView = (TextView) row.findViewById(R.id.recevied_message_time_text_view);
			RelativeLayout sendMessageLayout = (RelativeLayout) row.findViewById(R.id.sent_message_body_layout);
			TextView sentMessageBodyTextView = (TextView) row.findViewById(R.id.sent_message_text_view);
			TextView sentMessageDateTextView = (TextView) row.findViewById(R.id.sent_message_time_text_view);
			RelativeLayout messageImageLayout = (RelativeLayout) row.findViewById(R.id.message_image_layout);
			ImageView messageImageView = (ImageView) row.findViewById(R.id.message_image_view);
			TextView messageImageTimeTextView = (TextView) row.findViewById(R.id.message_image_time_text_view);

			// The action flag picks the side. Neither flag value leads to no section being made
			// visible in this branch.
			int messageActionFlag = chatMessageObj.getMessageActionFlag();
			String lMessageContent = chatMessageObj.getMessageContent();
			String lMessageTime = chatMessageObj.getMessageTime();

			// Only sent messages look at the type. A type matching none of the three cases leaves
			// every section as it is.
			if (messageActionFlag == YotaMacros.MESSAGE_SEND_ACTION_FLAG) {
				int messageType = chatMessageObj.getMessageType();
				switch (messageType) {
				case YotaMacros.MESSAGE_TYPE_TEXT:
					sendMessageLayout.setVisibility(View.VISIBLE);
					sentMessageBodyTextView.setText(lMessageContent);
					sentMessageDateTextView.setText(lMessageTime);
					break;
				case YotaMacros.MESSAGE_TYPE_IMAGE: {
					messageImageLayout.setVisibility(View.VISIBLE);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The content is treated as a path on local storage. decodeFile returns null
					// when the file is missing or cannot be decoded, and the null check keeps that
					// null away from createScaledBitmap.
					Bitmap bitmap = BitmapFactory.decodeFile(lMessageContent, options);
					if (bitmap != null) {
						// Both sides become 100 pixels whatever the source shape, so a 400×200
						// photo is drawn at 100×100.
						bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
					}
					messageImageView.setImageBitmap(bitmap);
					messageImageTimeTextView.setText(lMessageTime);
					break;
				}
				case YotaMacros.MESSAGE_TYPE_MAPLOCATION:
					// A location shows the map picture and the time in the image section. Its
					// content is handed to showLocationInMap when the image is tapped.
					messageImageLayout.setVisibility(View.VISIBLE);
					// The same drawable is decoded on every bind. The location content itself is
					// only used later, when the picture is tapped.
					Bitmap bitmap = BitmapFactory.decodeResource(mObjContext.getResources(), R.drawable.map);
					messageImageView.setImageBitmap(bitmap);
					messageImageTimeTextView.setText(lMessageTime);
					break;
				}

			} else if (messageActionFlag == YotaMacros.MESSAGE_RECEIVE_ACTION_FLAG) {
				// Received messages always appear as text, whatever their type, so an image or
				// location path would be shown as plain characters.
				receiveMessageLayout.setVisibility(View.VISIBLE);
				receivedMessageBodyTextView.setText(lMessageContent);
				receivedMessageDateTextView.setText(lMessageTime);
			}

			// A tap anywhere on the row closes the host's menu. A new listener object replaces the
			// previous one each time this row is bound.
			messageRootLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});

			dateHeaderButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			receiveMessageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			receivedMessageBodyTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			receivedMessageDateTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			sendMessageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			sentMessageBodyTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			sentMessageDateTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			messageImageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			// position is captured when the row is bound, and the listener is replaced on every
			// rebind, so it always names the message now shown. For example, a row bound at
			// position 3 to an image message passes that message's path to showEnlargedImage.
			messageImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
					ChatMessageModel chatMessageObj1 = mObjChatMessageModelList.get(position);
					int messageType = chatMessageObj1.getMessageType();
					// The type is read from the stored model at tap time. Any type other than
					// these two only closes the menu.
					if (messageType == YotaMacros.MESSAGE_TYPE_IMAGE) {
						mObjMessageChatInterface.showEnlargedImage(chatMessageObj1.getMessageContent());
					} else if (messageType == YotaMacros.MESSAGE_TYPE_MAPLOCATION) {
						mObjMessageChatInterface.showLocationInMap(chatMessageObj1.getMessageContent());
					}
				}
			});
			messageImageTimeTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
		} else {
			// These are the same ids as the inflate branch, looked up again on every reuse.
			RelativeLayout messageRootLayout = (RelativeLayout) row.findViewById(R.id.mesage_root_layout);
			Button dateHeaderButton = (Button) row.findViewById(R.id.date_header_button);
			RelativeLayout receiveMessageLayout = (RelativeLayout) row.findViewById(R.id.received_message_body_layout);
			TextView receivedMessageBodyTextView = (TextView) row.findViewById(R.id.recevied_message_text_view);
			TextView receivedMessageDateTextView = (TextView) row.findViewById(R.id.recevied_message_time_text_view);
			RelativeLayout sendMessageLayout = (RelativeLayout) row.findViewById(R.id.sent_message_body_layout);
			TextView sentMessageBodyTextView = (TextView) row.findViewById(R.id.sent_message_text_view);
			TextView sentMessageDateTextView = (TextView) row.findViewById(R.id.sent_message_time_text_view);
			RelativeLayout messageImageLayout = (RelativeLayout) row.findViewById(R.id.message_image_layout);
			ImageView messageImageView = (ImageView) row.findViewById(R.id.message_image_view);
			TextView messageImageTimeTextView = (TextView) row.findViewById(R.id.message_image_time_text_view);
			// The row may have shown another message: its sections start hidden again.
			receiveMessageLayout.setVisibility(View.GONE);
			sendMessageLayout.setVisibility(View.GONE);
			messageImageLayout.setVisibility(View.GONE);

			// From here down the binding repeats the inflate branch step for step, so a change to
			// one branch must be copied to the other.
			int messageActionFlag = chatMessageObj.getMessageActionFlag();
			String lMessageContent = chatMessageObj.getMessageContent();
			String lMessageTime = chatMessageObj.getMessageTime();

			if (messageActionFlag == YotaMacros.MESSAGE_SEND_ACTION_FLAG) {
				int messageType = chatMessageObj.getMessageType();
				switch (messageType) {
				case YotaMacros.MESSAGE_TYPE_TEXT:
					sendMessageLayout.setVisibility(View.VISIBLE);
					sentMessageBodyTextView.setText(lMessageContent);
					sentMessageDateTextView.setText(lMessageTime);
					break;
				case YotaMacros.MESSAGE_TYPE_IMAGE: {
					messageImageLayout.setVisibility(View.VISIBLE);
					BitmapFactory.Options options = new BitmapFactory.Options();
					Bitmap bitmap = BitmapFactory.decodeFile(lMessageContent, options);
					if (bitmap != null) {
						bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
					}
					messageImageView.setImageBitmap(bitmap);
					messageImageTimeTextView.setText(lMessageTime);
					break;
				}
				case YotaMacros.MESSAGE_TYPE_MAPLOCATION:
					messageImageLayout.setVisibility(View.VISIBLE);
					Bitmap bitmap = BitmapFactory.decodeResource(mObjContext.getResources(), R.drawable.map);
					messageImageView.setImageBitmap(bitmap);
					messageImageTimeTextView.setText(lMessageTime);
					break;
				}

			} else if (messageActionFlag == YotaMacros.MESSAGE_RECEIVE_ACTION_FLAG) {
				receiveMessageLayout.setVisibility(View.VISIBLE);
				receivedMessageBodyTextView.setText(lMessageContent);
				receivedMessageDateTextView.setText(lMessageTime);
			}

			// Listeners are set again because the recycled row may still carry ones bound to an
			// earlier position.
			messageRootLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});

			dateHeaderButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			receiveMessageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			receivedMessageBodyTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			receivedMessageDateTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			sendMessageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			sentMessageBodyTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			sentMessageDateTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			messageImageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
			// Replacing this listener is what ties a tap on a recycled row to its current message
			// rather than to the one it showed before.
			messageImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
					ChatMessageModel chatMessageObj1 = mObjChatMessageModelList.get(position);
					int messageType = chatMessageObj1.getMessageType();
					if (messageType == YotaMacros.MESSAGE_TYPE_IMAGE) {
						mObjMessageChatInterface.showEnlargedImage(chatMessageObj1.getMessageContent());
					} else if (messageType == YotaMacros.MESSAGE_TYPE_MAPLOCATION) {
						mObjMessageChatInterface.showLocationInMap(chatMessageObj1.getMessageContent());
					}
				}
			});
			messageImageTimeTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mObjMessageChatInterface.hidemenu();
				}
			});
		}

		// The same row object is returned whether it was inflated or reused.
		return row;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return this.mObjChatMessageModelList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is the position itself. Because add only appends, a message keeps its id once
		// shown.
		return position;
	}

	/**
	 * Method to add new item to data list
	 * 
	 * @param object
	 */
	public void add(ChatMessageModel object) {
		// New messages always go to the end, so the newest appears at the bottom.
		mObjChatMessageModelList.add(object);
		// Makes the list call getCount and getView again so the new row appears. Like any adapter
		// change, this must happen on the UI thread.
		notifyDataSetChanged();
	}

}
