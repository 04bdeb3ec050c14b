/*
 * A mutable holder with one getter and setter per profile field and no checks, so any field stays
 * null until it is set. The profile screen shows home as the address and work as the zip code, and
 * passes them on under those names.
 */
package com.belnotro.model;

/**
 * The signed-in user's profile as kept in the profileDetails table.
 */
public class UserDetailModel {
	String firstName;
	String lastName;
	String emailId;
	String phNumber;
	String work;
	String home;
	String imagePath;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getPhNumber() {
		return phNumber;
	}

	public void setPhNumber(String phNumber) {
		this.phNumber = phNumber;
	}

	public String getWork() {
		return work;
	}

	public void setWork(String work) {
		this.work = work;
	}

	public String getHome() {
		return home;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
