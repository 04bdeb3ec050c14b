/*
 * Chat entry model that Android can pass between components as a Parcelable. The public
 * constructor fills the display fields, while writeToParcel and the protected Parcel constructor
 * move eleven values through a Parcel in one fixed order. The image File is held in memory only
 * and is never written to the parcel.
 */
package com.belnotro.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.File;

public class ChatMessage implements Parcelable {
	public boolean left;
	public boolean showMapFlag = false, emojiFlag = false;
	public String message;
	public File imageFile;
	public String galleryImagePath;
	public String date;
	public String mapLocationUrl;
	/**
	 * Not taken by the public constructor, so it stays 0 until setSenderReceiverIndicator or
	 * unparceling sets it.
	 */
	int senderReceiverIndicator;
	int showDateHeaderFlag;
	String timeSent, dateSent;


	public ChatMessage(boolean left, String message, File imageFile,
                       String galleryImagePath, String date, String pMapLocationUrl,
                       boolean pshowMapFlag, String pTimeSent, int pShowDateHeaderFlag,
                       boolean pEmojiFlag) {
		super();
		this.left = left;
		this.message = message;
		this.imageFile = imageFile;
		this.galleryImagePath = galleryImagePath;
		this.date = date;
		this.mapLocationUrl = pMapLocationUrl;
		this.showMapFlag = pshowMapFlag;
		this.timeSent = pTimeSent;
		// dateSent starts as the same date string, but later setDate calls do not change it, so
		// the two can drift apart.
		this.dateSent = date;
		this.showDateHeaderFlag = pShowDateHeaderFlag;
		this.emojiFlag = pEmojiFlag;
		Log.i("checkAddHeaderToUI", date);
	}

	public int getSenderReceiverIndicator() {
		return senderReceiverIndicator;
	}

	public void setSenderReceiverIndicator(int senderReceiverIndicator) {
		this.senderReceiverIndicator = senderReceiverIndicator;
	}

	public String getMapLocationUrl() {
		return mapLocationUrl;
	}

	public void setMapLocationUrl(String mapLocationUrl) {
		this.mapLocationUrl = mapLocationUrl;
	}


	public boolean isLeft() {
		return left;
	}

	public boolean getShowMapFlag() {
		return showMapFlag;
	}

	public void setShowMapFlag(boolean showMapFlag) {
		this.showMapFlag = showMapFlag;
	}

	public boolean getEmojiFlag() {
		return emojiFlag;
	}

	public void setEmojiFlag(boolean emojiFlag) {
		this.emojiFlag = emojiFlag;
	}

	/**
	 * Only exactly 1 gives true; 0, 2 or -1 all give false.
	 */
	public void setEmojiFlag(int emojiFlag) {
		if (emojiFlag == 1) {
			this.emojiFlag = true;
		} else {
			this.emojiFlag = false;
		}
	}

	public void setLeft(boolean left) {
		this.left = left;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public File getImageFile() {
		return imageFile;
	}

	public void setImageFile(File imageFile) {
		this.imageFile = imageFile;
	}

	public String getGalleryImagePath() {
		return galleryImagePath;
	}

	public void setGalleryImagePath(String galleryImagePath) {
		this.galleryImagePath = galleryImagePath;
	}

	public String getDate() {

		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTimeSent() {
		return timeSent;
	}

	public void setTimeSent(String timeSent) {
		this.timeSent = timeSent;
	}

	public String getDateSent() {
		return dateSent;
	}

	public void setDateSent(String dateSent) {
		this.dateSent = dateSent;
	}

	public int getShowDateHeaderFlag() {
		return showDateHeaderFlag;
	}

	public void setShowDateHeaderFlag(int showDateHeaderFlag) {
		this.showDateHeaderFlag = showDateHeaderFlag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the reads in ChatMessage(Parcel) one for one; reordering a
		// write, or adding a field on one side only, shifts every later value. Booleans go out as
		// a single byte, 1 or 0.
		dest.writeInt(showDateHeaderFlag);
		dest.writeString(timeSent);
		dest.writeString(dateSent);
		dest.writeByte((byte) (left ? 1 : 0));
		dest.writeString(message);
		dest.writeString(galleryImagePath);
		dest.writeString(date);
		dest.writeByte((byte) (showMapFlag ? 1 : 0));
		dest.writeString(mapLocationUrl);
		dest.writeByte((byte) (emojiFlag ? 1 : 0));
		dest.writeInt(senderReceiverIndicator);
	}

	/**
	 * Parcelable needs this static CREATOR to rebuild instances; it hands each Parcel to the
	 * protected constructor below.
	 */
	public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {

		@Override
		public ChatMessage createFromParcel(Parcel source) {
			return new ChatMessage(source);
		}

		@Override
		public ChatMessage[] newArray(int size) {
			return new ChatMessage[size];
		}
	};

	/**
	 * imageFile is not read here because it was never written, so an unparceled message has a null
	 * imageFile.
	 */
	protected ChatMessage(Parcel in) {
		showDateHeaderFlag = in.readInt();
		timeSent = in.readString();
		dateSent = in.readString();
		// Any non-zero byte reads back as true, matching the 1 or 0 bytes written above.
		left = in.readByte() != 0;
		message = in.readString();
		galleryImagePath = in.readString();
		date = in.readString();
		showMapFlag = in.readByte() != 0;
		mapLocationUrl = in.readString();
		emojiFlag = in.readByte() != 0;
		senderReceiverIndicator = in.readInt();
	}

}
