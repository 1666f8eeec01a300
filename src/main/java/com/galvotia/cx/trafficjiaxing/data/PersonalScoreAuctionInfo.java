/*
 * A plain bean of three ints (id, point, remaining point) and three strings (name, phone, time);
 * each setter stores its argument with no checks.
 */
package com.galvotia.cx.trafficjiaxing.data;

public class PersonalScoreAuctionInfo {
	private int Id;
	private String Name;
	private String Phone;
	private int Point;
	/**
	 * Nothing here links RemainPoint to Point; each is set independently.
	 */
	private int RemainPoint;
	private String Time;
	
	public int getId() {
		return Id;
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
	public int getRemainPoint() {
		return RemainPoint;
	}
	public String getTime() {
		return Time;
	}
	public void setId(int id) {
		Id = id;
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
	public void setRemainPoint(int remainPoint) {
		RemainPoint = remainPoint;
	}
	public void setTime(String time) {
		Time = time;
	}
}
