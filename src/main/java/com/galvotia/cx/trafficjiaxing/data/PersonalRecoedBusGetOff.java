/*
 * Holds an int counter and five public lists of longitude, latitude, line id, direction and
 * distance values, all reset by clear().
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class PersonalRecoedBusGetOff {

	public List<Double> lon;
	public List<Double> lat;
	
	public List<Integer> lineId;
	public List<Integer> direct;
	public List<Integer> distance;
	public int searchName;
	
	
	/**
	 * Leaves every list field null, so each must be reassigned before reuse.
	 */
	public void clear(){
		searchName = 0;
		if(lon !=null){
			lon.clear();
			lon = null;
		}
		if(lat !=null){
			lat.clear();
			lat = null;
		}
		if(lineId !=null){
			lineId.clear();
			lineId = null;
		}
		if(direct !=null){
			direct.clear();
			direct = null;
		}
		if(distance !=null){
			distance.clear();
			distance = null;
		}
	}
	
}
