/*
 * Carries one passenger transport run as a mutable bean: line name, number, date and times, from
 * and to points, vehicle, count, price, company and distance. Each getter returns its field and
 * each setter stores its argument with no checks.
 */
package com.galvotia.cx.trafficjiaxing.data;

/**
 * 客运
 */
public class PassengerTransport {
	/**
	 * Date, PlanTime and Time are plain strings, and nothing here parses or compares them.
	 */
	private String Date;
	private String LineName;
	private int Number;
	private String PlanTime;
	private String From;
	private String To;
	private String Time;
	private String Vehicle;
	/**
	 * Number and Count are ints that read 0 until set, while Price and Distance are strings that
	 * read null until set.
	 */
	private int Count;
	private String Price;
	private String Company;
	private String Distance;

	public String getCompany() {
		return Company;
	}

	public int getCount() {
		return Count;
	}

	public String getDate() {
		return Date;
	}

	public String getDistance() {
		return Distance;
	}

	public String getFrom() {
		return From;
	}

	public String getLineName() {
		return LineName;
	}

	public int getNumber() {
		return Number;
	}

	public String getPlanTime() {
		return PlanTime;
	}

	public String getPrice() {
		return Price;
	}

	public String getTime() {
		return Time;
	}

	public String getTo() {
		return To;
	}

	public String getVehicle() {
		return Vehicle;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public void setCount(int count) {
		Count = count;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public void setFrom(String from) {
		From = from;
	}

	public void setLineName(String lineName) {
		LineName = lineName;
	}

	public void setNumber(int number) {
		Number = number;
	}

	public void setPlanTime(String planTime) {
		PlanTime = planTime;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public void setTime(String time) {
		Time = time;
	}

	public void setTo(String to) {
		To = to;
	}

	public void setVehicle(String vehicle) {
		Vehicle = vehicle;
	}

}
