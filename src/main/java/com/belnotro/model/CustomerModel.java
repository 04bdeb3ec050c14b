/*
 * Parcelable record of one customer's name, ids, image url, contact, address, first and last name
 * and a message. Instances are built through one of four constructors or filled by setters, then
 * written to and rebuilt from a Parcel as nine strings in a fixed order. Each accessor named with
 * Vendor reads or writes the matching customer field; only the two for customerMessage carry the
 * Customer name.
 */
package com.belnotro.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class CustomerModel implements Parcelable {
	String customerName;
	String customerId;
	String customerChatId;
	/**
	 * These five fields start as empty strings, while name, both ids and message start as null;
	 * the three-argument constructor keeps all five empty defaults.
	 */
	String customerImageUrl = "";
	String customerContact = "";
	String customerAddress = "";
	String customerFirstName = "";
	String customerLastName = "";
	String customerMessage;

	/**
	 * Leaves every field at its declared default, so any values must come from the setters.
	 */
	public CustomerModel() {
		super();
	}

	public CustomerModel(String customerName, String customerId,
						 String customerChatId) {
		this.customerName = customerName;
		this.customerId = customerId;
		this.customerChatId = customerChatId;

	}

	/**
	 * Keeps the contact, address and name-part defaults, and logs the name and image url at error
	 * level each time it runs.
	 */
	public CustomerModel(String customerName, String customerId,
						 String customerChatId, String customerImageUrl) {
		this.customerName = customerName;
		this.customerId = customerId;
		this.customerChatId = customerChatId;
		this.customerImageUrl = customerImageUrl;
		Log.e("CustomerModel", customerName + ": " + this.customerImageUrl);

	}

	/**
	 * Sets all nine fields, so no declared default survives; a null argument replaces its
	 * empty-string default with null.
	 */
	public CustomerModel(String customerName, String customerId,
						 String customerChatId, String customerImageUrl,
						 String customerContact, String customerAddress,
						 String customerFirstName, String customerLastName,
						 String customerMessage) {
		this.customerName = customerName;
		this.customerId = customerId;
		this.customerChatId = customerChatId;
		this.customerImageUrl = customerImageUrl;
		this.customerContact = customerContact;
		this.customerAddress = customerAddress;
		this.customerFirstName = customerFirstName;
		this.customerLastName = customerLastName;
		this.customerMessage = customerMessage;

	}

	/**
	 * Reads customerContact; setVendorContact below writes the same field.
	 */
	public String getVendorContact() {
		return customerContact;
	}

	public void setVendorContact(String customerContact) {
		this.customerContact = customerContact;
	}

	public String getCustomerMessage() {
		return customerMessage;
	}

	public void setCustomerMessage(String customerMessage) {
		this.customerMessage = customerMessage;
	}

	public String getVendorAddress() {
		return customerAddress;
	}

	public void setVendorAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}

	public String getVendorFirstName() {
		return customerFirstName;
	}

	public void setVendorFirstName(String customerFirstName) {
		this.customerFirstName = customerFirstName;
	}

	public String getVendorLastName() {
		return customerLastName;
	}

	public void setVendorLastName(String customerLastName) {
		this.customerLastName = customerLastName;
	}

	public String getVendorImageUrl() {
		return customerImageUrl;
	}

	public void setVendorImageUrl(String customerImageUrl) {
		this.customerImageUrl = customerImageUrl;
	}

	public String getVendorName() {
		return customerName;
	}

	public void setVendorName(String customerName) {
		this.customerName = customerName;
	}

	public String getVendorId() {
		return customerId;
	}

	public void setVendorId(String customerId) {
		this.customerId = customerId;
	}

	public String getVendorChatId() {
		return customerChatId;
	}

	public void setVendorChatId(String customerChatId) {
		this.customerChatId = customerChatId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the nine strings in declaration order; CustomerModel(Parcel) must read them back in
	 * this same order or values will land in the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(customerName);
		dest.writeString(customerId);
		dest.writeString(customerChatId);
		dest.writeString(customerImageUrl);
		dest.writeString(customerContact);
		dest.writeString(customerAddress);
		dest.writeString(customerFirstName);
		dest.writeString(customerLastName);
		dest.writeString(customerMessage);
	}

	public static final Parcelable.Creator<CustomerModel> CREATOR = new Parcelable.Creator<CustomerModel>() {

		@Override
		public CustomerModel createFromParcel(final Parcel source) {
			return new CustomerModel(source);
		}

		@Override
		public CustomerModel[] newArray(final int size) {
			return new CustomerModel[size];
		}
	};

	/**
	 * Each read assigns straight over the declared default, so the five empty-string fields take
	 * whatever was written, not their initial values.
	 */
	protected CustomerModel(final Parcel in) {
		customerName = in.readString();
		customerId = in.readString();
		customerChatId = in.readString();
		customerImageUrl = in.readString();
		customerContact = in.readString();
		customerAddress = in.readString();
		customerFirstName = in.readString();
		customerLastName = in.readString();
		customerMessage = in.readString();
	}

}
