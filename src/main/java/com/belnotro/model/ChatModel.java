/*
 * Mutable chat row model held in memory only: it carries message text, image references, map and
 * emoji flags, send time and date strings, a header flag, a user id, a long time value and an
 * optional styled text builder. The int overloads of setShowMapFlag and setEmojiFlag, and the int
 * getter getShowMapIntFlag, let flags move to and from 1 or 0 integer form.
 */
package com.belnotro.model;

import android.text.SpannableStringBuilder;

import java.io.File;

public class ChatModel {
	public boolean left;
	public String message, date;
	public File imageFile;
	/**
	 * imagePath and galleryImagePath are separate fields with separate accessors; setting one
	 * leaves the other unchanged.
	 */
	String imagePath;
	String galleryImagePath;
	public String mapLocationUrl;
	String chatText;
	int senderReceiverIndicator;
	int showDateHeaderFlag;
	String timeSent, dateSent;
	String yotaUserId;
	/**
	 * Stays null until setSpanBuilder is called, so callers of getSpanBuilder must handle null.
	 */
	SpannableStringBuilder mbuilder = null;

	/**
	 * Defaults to 0 until setTimeInMillis is called.
	 */
	private long timeInMillis;

	public boolean showMapFlag = false, emojiFlag = false;

	public String getGalleryImagePath() {
		return galleryImagePath;
	}

	public void setGalleryImagePath(String galleryImagePath) {
		this.galleryImagePath = galleryImagePath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public int getSenderReceiverIndicator() {
		return senderReceiverIndicator;
	}

	public void setSenderReceiverIndicator(int senderReceiverIndicator) {
		this.senderReceiverIndicator = senderReceiverIndicator;
	}

	public int getShowDateHeaderFlag() {
		return showDateHeaderFlag;
	}

	public void setShowDateHeaderFlag(int showDateHeaderFlag) {
		this.showDateHeaderFlag = showDateHeaderFlag;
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

	public String getYotaUserId() {
		return yotaUserId;
	}

	public void setYotaUserId(String userId) {
		this.yotaUserId = userId;
	}

	public String getChatText() {
		return chatText;
	}

	public void setChatText(String chatText) {
		this.chatText = chatText;
	}

	public void setTimeInMillis(long time) {
		timeInMillis = time;
	}

	public long getTimeInMillis() {
		return timeInMillis;
	}

	/**
	 * 
	 * @param pObjSpannableStringBuilder
	 *            SpannableStringBuilder
	 */
	public void setSpanBuilder(SpannableStringBuilder pObjSpannableStringBuilder) {
		this.mbuilder = pObjSpannableStringBuilder;
	}

	/**
	 * 
	 * @return SpannableStringBuilder
	 */
	public SpannableStringBuilder getSpanBuilder() {
		return this.mbuilder;
	}

	public void setLeft(boolean left) {
		this.left = left;
	}

	public boolean isLeft() {
		return left;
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

	public String getDate() {

		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean getShowMapFlag() {
		return showMapFlag;
	}

	public void setShowMapFlag(boolean showMapFlag) {
		this.showMapFlag = showMapFlag;
	}

	/**
	 * Only exactly 1 gives true; any other number, such as 0 or 2, gives false.
	 */
	public void setShowMapFlag(int pshowMapFlag) {
		if (pshowMapFlag == 1) {
			this.showMapFlag = true;
		} else {
			this.showMapFlag = false;
		}
	}

	public boolean getEmojiFlag() {
		return emojiFlag;
	}

	public void setEmojiFlag(boolean emojiFlag) {
		this.emojiFlag = emojiFlag;
	}

	/**
	 * Same rule as the map flag: 1 is true and every other value is false.
	 */
	public void setEmojiFlag(int emojiFlag) {
		if (emojiFlag == 1) {
			this.emojiFlag = true;
		} else {
			this.emojiFlag = false;
		}
	}

	public String getMapLocationUrl() {
		return mapLocationUrl;
	}

	public void setMapLocationUrl(String mapLocationUrl) {
		this.mapLocationUrl = mapLocationUrl;
	}

	/**
	 * @return 1 when the map flag is set, otherwise 0
	 */
	public int getShowMapIntFlag() {
		// Pairs with setShowMapFlag(int): passing this result back restores the same flag, but
		// setShowMapFlag(2) followed by this getter yields 0, not 2.
		return (showMapFlag) ? 1 : 0;

	}
}
