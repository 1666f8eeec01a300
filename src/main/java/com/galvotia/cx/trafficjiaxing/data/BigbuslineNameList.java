/*
 * Serializable bean that holds one line's name, number, price, time and vehicle as strings, each
 * set and read through a plain accessor with no checks or conversion.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.io.Serializable;

public class BigbuslineNameList implements Serializable {

	/**
	 * The serialization stream is matched against this fixed id rather than one computed from the
	 * class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String LineName;
	private String number;
	private String price;
	private String time;
	private String Vehicle;

	public String getLineName() {
		return LineName;
	}

	public String getNumber() {
		return number;
	}

	public String getPrice() {
		return price;
	}

	public String getTime() {
		return time;
	}

	public String getVehicle() {
		return Vehicle;
	}

	public void setLineName(String lineName) {
		LineName = lineName;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setVehicle(String vehicle) {
		Vehicle = vehicle;
	}

}
