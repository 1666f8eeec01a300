/*
 * Holds an int counter and ten public lists for start and end names, latitudes and longitudes,
 * plus GPS type, phone, type and id; clear() wipes all ten.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class PersonalHistoryTransfer {
	public int searchName;
	public List<Double> EndLatitude;
	public List<Double> EndLongitude;
	public List<Integer> GpsType;
	public List<String> Phone;
	public List<Double> StartLatitude;
	public List<Double> StartLongitude;
	public List<Integer> Type;
	public List<Integer> Id;
	public List<String> StartName;
	public List<String> EndName;
	
	
	/**
	 * Each list is first emptied in place, which other code holding it also sees, then nulled; an
	 * unmodifiable list throws UnsupportedOperationException on clear and stops the reset partway.
	 */
	public void clear()
	{
		searchName = 0;
		if( EndLatitude != null )
		{
			EndLatitude.clear();
			EndLatitude = null;
		}
		if( EndLongitude != null )
		{
			EndLongitude.clear();
			EndLongitude = null;
		}
		if( GpsType != null )
		{
			GpsType.clear();
			GpsType = null;
		}
		if( Phone != null )
		{
			Phone.clear();
			Phone = null;
		}
		if( StartLatitude != null )
		{
			StartLatitude.clear();
			StartLatitude = null;
		}
		if( StartLongitude != null )
		{
			StartLongitude.clear();
			StartLongitude = null;
		}
		if( Type != null )
		{
			Type.clear();
			Type = null;
		}
		if( Id != null )
		{
			Id.clear();
			Id = null;
		}
		if( StartName != null )
		{
			StartName.clear();
			StartName = null;
		}
		if( EndName != null )
		{
			EndName.clear();
			EndName = null;
		}
	}
}
