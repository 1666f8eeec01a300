/*
 * Holds an int counter and seven public String lists, coordinates included, so latitude and
 * longitude arrive as text and need parsing before numeric use; clear() drops them all.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class ServerAreaList {
	public int searchName;
	public List<String> Details;
	public List<String> Id;
	public List<String> Latitude;
	public List<String> Longitude;
	public List<String> Name;
	public List<String> Remark;
	public List<String> ServiceType;
	
	
	
	/**
	 * Every list is null afterwards, so the next fill must allocate new lists.
	 */
	public void clear(){
		searchName = 0;
		if(Details !=null){
			Details.clear();
			Details = null;
		}
		if(Id !=null){
			Id.clear();
			Id = null;
		}
		if(Latitude !=null){
			Latitude.clear();
			Latitude = null;
		}
		if(Longitude !=null){
			Longitude.clear();
			Longitude = null;
		}
		if(Name !=null){
			Name.clear();
			Name = null;
		}
		if(Remark !=null){
			Remark.clear();
			Remark = null;
		}
		if(ServiceType !=null){
			ServiceType.clear();
			ServiceType = null;
		}
	}
	
}
