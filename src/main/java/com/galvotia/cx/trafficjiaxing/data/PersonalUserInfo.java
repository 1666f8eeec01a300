/*
 * A plain bean of twelve private fields, each with a getter and setter; setters store their
 * argument unchecked, so null strings and any int value pass straight through.
 */
package com.galvotia.cx.trafficjiaxing.data;

public class PersonalUserInfo {

	private String Key;
	private String Phone;
	private String Sequence;
	private String ImagePath;
	private String Mail;
	/**
	 * Plain int with no range check, so any value, negative included, is kept as given.
	 */
	private int Percentage;
	private String PhoneType;
	private String PhoneVersion;
	private int Income;
	/**
	 * SignDate and year are Strings, so no date parsing or format check happens here.
	 */
	private String SignDate;
	private String year;
	private int sex;
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getSequence() {
		return Sequence;
	}
	public void setSequence(String sequence) {
		Sequence = sequence;
	}
	public String getImagePath() {
		return ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	public String getMail() {
		return Mail;
	}
	public void setMail(String mail) {
		Mail = mail;
	}
	public int getPercentage() {
		return Percentage;
	}
	public void setPercentage(int percentage) {
		Percentage = percentage;
	}
	public String getPhoneType() {
		return PhoneType;
	}
	public void setPhoneType(String phoneType) {
		PhoneType = phoneType;
	}
	public String getPhoneVersion() {
		return PhoneVersion;
	}
	public void setPhoneVersion(String phoneVersion) {
		PhoneVersion = phoneVersion;
	}
	public int getIncome() {
		return Income;
	}
	public void setIncome(int income) {
		Income = income;
	}
	public String getSignDate() {
		return SignDate;
	}
	public void setSignDate(String signDate) {
		SignDate = signDate;
	}
	public String getYear() {
		return year;
	}
	/**
	 * Uses this.year because the parameter shares the field's name; the capitalised fields differ
	 * from their parameters and need no prefix.
	 */
	public void setYear(String year) {
		this.year = year;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	
}
