/*
 * Holds one broadcast: a vendor id and username, a message text and a list of user ids, with
 * getters, setters and a toString that prints all four fields inside braces.
 */
package com.belnotro.model;

import java.util.ArrayList;
import java.util.List;

public class BroadcastResponse {
	@Override
	public String toString() {
		return "{vendor_id=" + vendor_id + ", vendorusername="
				+ vendorusername + ", message=" + message + ", user_ids="
				+ user_ids + "}";
	}
	String vendor_id,vendorusername;
	public String getVendor_id() {
		return vendor_id;
	}
	public void setVendor_id(String vendor_id) {
		this.vendor_id = vendor_id;
	}
	public String getVendorusername() {
		return vendorusername;
	}
	public void setVendorusername(String vendorusername) {
		this.vendorusername = vendorusername;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public List<String> getUser_ids() {
		return user_ids;
	}
	public void setUser_ids(List<String> user_ids) {
		this.user_ids = user_ids;
	}
	String message;
	/**
	 * Starts as an empty list rather than null; setUser_ids stores the given list reference in its
	 * place.
	 */
	List<String> user_ids=new ArrayList<String>();

}
