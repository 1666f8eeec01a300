/*
 * Describes one nearby service point as a mutable bean: its position as longitude and latitude
 * doubles, distance as an int, total and free counts, a price string, service times and several
 * text fields. Each accessor reads or writes one field with no checks or conversion. The state
 * field is public, so it can be changed directly as well as through setState.
 */
package com.galvotia.cx.trafficjiaxing.data;

/**
 * 查询附近服务
 */
public class NearbyService {
	/**
	 * Longitude and latitude use different capitalisation in their field names, but both are
	 * exposed as getLongitude and getLatitude.
	 */
	private double Longitude;
	private String AreaName;
	private String StationPhone;
	private boolean IsAllDay;
	private boolean PersonDuty; // 是否有人在岗
	private String ServiceTime; // 服务时间
	private String name;
	private String type;
	private int id;
	private String busId;
	private int Count; // 总数
	/**
	 * Count and countAble are set independently, and nothing here keeps the free count at or below
	 * the total.
	 */
	private int countAble; // 空余数
	private double latitude;
	private int distance;
	private String details;
	/**
	 * Kept as text, so this class does no arithmetic or formatting on the price.
	 */
	private String price; // 当前价格
	private String info;
	private String remark;
	private String reName;
	/**
	 * serviceType is an int kept apart from the String type field, and nothing in this class links
	 * the two.
	 */
	private int serviceType;
	public int state;

	public String getAreaName() {
		return AreaName;
	}

	public String getBusId() {
		return busId;
	}

	public int getCount() {
		return Count;
	}

	public int getCountAble() {
		return countAble;
	}

	public String getDetails() {
		return details;
	}

	public int getDistance() {
		return distance;
	}

	public int getId() {
		return id;
	}

	public String getInfo() {
		return info;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getReName() {
		return reName;
	}

	public String getRemark() {
		return remark;
	}

	public String getServiceTime() {
		return ServiceTime;
	}

	public int getServiceType() {
		return serviceType;
	}

	public int getState() {
		return state;
	}

	public String getStationPhone() {
		return StationPhone;
	}

	public String getType() {
		return type;
	}

	/**
	 * Reads false on a new object, as isPersonDuty does, because both fields are primitive
	 * booleans.
	 */
	public boolean isIsAllDay() {
		return IsAllDay;
	}

	public boolean isPersonDuty() {
		return PersonDuty;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public void setBusId(String busId) {
		this.busId = busId;
	}

	public void setCount(int count) {
		Count = count;
	}

	public void setCountAble(int countAble) {
		this.countAble = countAble;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setIsAllDay(boolean isAllDay) {
		IsAllDay = isAllDay;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPersonDuty(boolean personDuty) {
		PersonDuty = personDuty;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setReName(String reName) {
		this.reName = reName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setServiceTime(String serviceTime) {
		ServiceTime = serviceTime;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStationPhone(String stationPhone) {
		StationPhone = stationPhone;
	}

	public void setType(String type) {
		this.type = type;
	}

}
