/*
 * A bean of seven private fields: name, int id, double latitude and longitude, and station type,
 * QR code and rename strings, each with an unchecked getter and setter.
 */
package com.galvotia.cx.trafficjiaxing.data;

public class Station{
	private String Name;
	
	private int Id;
	
	/**
	 * Doubles default to 0.0, so an unset coordinate reads as zero rather than absent.
	 */
	private double Latitude;
	
	private double Longitude;
	
	private String StationType;
	private String QrCode;
	private String Rename;
	public String getName() {
		return Name;
	}

	public int getId() {
		return Id;
	}

	public double getLatitude() {
		return Latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public String getStationType() {
		return StationType;
	}

	
	

	public void setName(String name) {
		Name = name;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setStationType(String stationType) {
		StationType = stationType;
	}

	public String getQrCode() {
		return QrCode;
	}

	public void setQrCode(String qrCode) {
		QrCode = qrCode;
	}

	public String getRename() {
		return Rename;
	}

	public void setRename(String rename) {
		Rename = rename;
	}

	/**
	 * Prints only Name and Id, e.g. Station [Name=X, Id=3]; coordinates and the other strings are
	 * left out.
	 */
	@Override
	public String toString() {
		return "Station [Name=" + Name + ", Id=" + Id + "]";
	}
	
}
