/*
 * Bean for one bus position, holding the CarNumber, CongestionDegree, Distance and DriveState
 * values together with a station's id, index and name. Each field has a plain getter and setter.
 * toString() reports only Distance and StationName, so log output built from it omits the other
 * fields.
 */
package com.galvotia.cx.trafficjiaxing.data;

public class BusLocationList {
	private String CarNumber;
	private int CongestionDegree;
	private int Distance;
	private int DriveState;
	private int StationId;
	private int StationIndex;
	private String StationName;

	public String getCarNumber() {
		return CarNumber;
	}

	public int getCongestionDegree() {
		return CongestionDegree;
	}

	public int getDistance() {
		return Distance;
	}

	public int getDriveState() {
		return DriveState;
	}

	public int getStationId() {
		return StationId;
	}

	public int getStationIndex() {
		return StationIndex;
	}

	public String getStationName() {
		return StationName;
	}

	public void setCarNumber(String carNumber) {
		CarNumber = carNumber;
	}

	public void setCongestionDegree(int congestionDegree) {
		CongestionDegree = congestionDegree;
	}

	public void setDistance(int distance) {
		Distance = distance;
	}

	public void setDriveState(int driveState) {
		DriveState = driveState;
	}

	public void setStationId(int stationId) {
		StationId = stationId;
	}

	public void setStationIndex(int stationIndex) {
		StationIndex = stationIndex;
	}

	public void setStationName(String stationName) {
		StationName = stationName;
	}

	/**
	 * The fields are joined directly by string concatenation, so a null StationName prints as
	 * "null" rather than throwing.
	 */
	@Override
	public String toString() {
		return "BusLocationList [Distance=" + Distance + ", StationName="
				+ StationName + "]";
	}

}
