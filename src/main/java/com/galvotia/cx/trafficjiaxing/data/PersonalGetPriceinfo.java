/*
 * Carries one record as a mutable bean: name, details, image path, phone, point values, start and
 * end times as strings, and int State and UpDown fields. Each getter returns its field and each
 * setter stores its argument without checks.
 */
package com.galvotia.cx.trafficjiaxing.data;

public class PersonalGetPriceinfo {
	private String Details;
	private String EndTime;
	private int Id;
	private String ImagePath;
	/**
	 * MinPoint and Point are separate ints that both read 0 until set; nothing here compares them
	 * or keeps one above the other.
	 */
	private int MinPoint;
	private String Name;
	private String Phone;
	private int Point;
	private String StartTime;
	private int State;
	/**
	 * UpDown and State are raw ints whose values this class does not define, and both read 0 on a
	 * new object.
	 */
	private int UpDown;

	public String getDetails() {
		return Details;
	}

	public String getEndTime() {
		return EndTime;
	}

	public int getId() {
		return Id;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public int getMinPoint() {
		return MinPoint;
	}

	public String getName() {
		return Name;
	}

	public String getPhone() {
		return Phone;
	}

	public int getPoint() {
		return Point;
	}

	public String getStartTime() {
		return StartTime;
	}

	public int getState() {
		return State;
	}

	public int getUpDown() {
		return UpDown;
	}

	public void setDetails(String details) {
		Details = details;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public void setMinPoint(int minPoint) {
		MinPoint = minPoint;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setPoint(int point) {
		Point = point;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public void setState(int state) {
		State = state;
	}

	public void setUpDown(int upDown) {
		UpDown = upDown;
	}

}
