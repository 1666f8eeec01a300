/*
 * Holds the data of one line as a mutable bean: each private field is read through a getter and
 * written through a setter, with no checks and no derived values. Station ids and names come in
 * start and end pairs, the three prices are separate doubles, and the time fields are strings that
 * the class never parses. The bus location entries are kept as a list reference, and toString
 * reports only Name and Time.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class LineList {
	private int Id;
	private String Name;
	private String Time;
	private String LineType;
	private String Remark;
	private boolean IsRing; // 是否环线
	private int StartStationId;
	private String StartStationName;
	private int EndStationId;
	private String EndStationName;
	/**
	 * Price, NormalPrice and SeasonPrice are held independently: no method derives one from
	 * another, and each reads 0.0 until it is set.
	 */
	private double Price;
	private double NormalPrice;
	private double SeasonPrice;
	private String StartTime;
	private String EndTime;
	private String IcCard;
	private int Direct; // 方向
	/**
	 * StartDistance is an int that reads 0 when never set, and this class gives no unit for it.
	 */
	private int StartDistance;

	/**
	 * The getter returns and the setter stores this same list reference, so changes made through
	 * the returned list show up in this object; it stays null until setBusLocationList is called.
	 */
	private List<BusLocationList> BusLocationList;

	public List<BusLocationList> getBusLocationList() {
		return BusLocationList;
	}

	public int getDirect() {
		return Direct;
	}

	public int getEndStationId() {
		return EndStationId;
	}

	public String getEndStationName() {
		return EndStationName;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getIcCard() {
		return IcCard;
	}

	public int getId() {
		return Id;
	}

	public String getLineType() {
		return LineType;
	}

	public String getName() {
		return Name;
	}

	public double getNormalPrice() {
		return NormalPrice;
	}

	public double getPrice() {
		return Price;
	}

	public String getRemark() {
		return Remark;
	}

	public double getSeasonPrice() {
		return SeasonPrice;
	}

	public int getStartDistance() {
		return StartDistance;
	}

	public int getStartStationId() {
		return StartStationId;
	}

	public String getStartStationName() {
		return StartStationName;
	}

	public String getStartTime() {
		return StartTime;
	}

	public String getTime() {
		return Time;
	}

	/**
	 * Reads false on a new object, because the field is a primitive boolean left at its default.
	 */
	public boolean isIsRing() {
		return IsRing;
	}

	public void setBusLocationList(List<BusLocationList> busLocationList) {
		BusLocationList = busLocationList;
	}

	public void setDirect(int direct) {
		Direct = direct;
	}

	public void setEndStationId(int endStationId) {
		EndStationId = endStationId;
	}

	public void setEndStationName(String endStationName) {
		EndStationName = endStationName;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public void setIcCard(String icCard) {
		IcCard = icCard;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setIsRing(boolean isRing) {
		IsRing = isRing;
	}

	public void setLineType(String lineType) {
		LineType = lineType;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setNormalPrice(double normalPrice) {
		NormalPrice = normalPrice;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setSeasonPrice(double seasonPrice) {
		SeasonPrice = seasonPrice;
	}

	public void setStartDistance(int startDistance) {
		StartDistance = startDistance;
	}

	public void setStartStationId(int startStationId) {
		StartStationId = startStationId;
	}

	public void setStartStationName(String startStationName) {
		StartStationName = startStationName;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public void setTime(String time) {
		Time = time;
	}

	/**
	 * Only Name and Time are printed, so objects that differ in any other field give the same
	 * text; a null Name or Time appears as the word null.
	 */
	@Override
	public String toString() {
		return "LineList [Name=" + Name + ", Time=" + Time + "]";
	}

}
