package com.belnotro.model;

/**
 * A country code with the drawable of its flag.
 */
public class ItemData {
	String countryCode;
	int imageId;

	public ItemData(String countryCode, int imageId) {
		this.countryCode = countryCode;
		this.imageId = imageId;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public int getImageId() {
		return imageId;
	}
}
