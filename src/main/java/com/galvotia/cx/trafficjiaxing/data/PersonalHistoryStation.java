/*
 * One int and eight public lists mixing ids, names and coordinates, with nothing here tying their
 * sizes together; clear() resets the int and discards every list.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class PersonalHistoryStation {
	public int searchName;
	public List<Integer> Id;
	public List<Integer> Phone;
	public List<Integer> StationId;
	public List<String> StationName;
	public List<Integer> StationType;
	public List<Double> Latitude;
	public List<Double> Longitude;
	public List<Integer> Type;

	/**
	 * Null lists are skipped, so calling this twice does no harm; afterwards every list field is
	 * null and must be given a new list before any add.
	 */
	public void clear()
	{
		searchName = 0;
		if( Id != null )
		{
			Id.clear();
			Id = null;
		}
		if( Phone != null )
		{
			Phone.clear();
			Phone = null;
		}
		if( StationId != null )
		{
			StationId.clear();
			StationId = null;
		}
		if( StationName != null )
		{
			StationName.clear();
			StationName = null;
		}
		if( StationType != null )
		{
			StationType.clear();
			StationType = null;
		}
		if( Latitude != null )
		{
			Latitude.clear();
			Latitude = null;
		}
		if( Longitude != null )
		{
			Longitude.clear();
			Longitude = null;
		}
		if( Type != null )
		{
			Type.clear();
			Type = null;
		}
	}
}
