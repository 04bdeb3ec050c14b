/*
 * Mutable pair of an emoji code string and an int drawable id, each read and set through its own
 * getter and setter.
 */
package com.belnotro.model;

public class EmojiModel {
	String emojiCode;
	int drawableID;

	public int getDrawableID() {
		return drawableID;
	}

	public void setDrawableID(int drawableID) {
		this.drawableID = drawableID;
	}

	public String getEmojiCode() {

		return emojiCode;
	}

	public void setEmojiCode(String emojiCode) {
		this.emojiCode = emojiCode;
	}
}
