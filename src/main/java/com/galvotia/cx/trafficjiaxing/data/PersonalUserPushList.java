/*
 * Holds an int counter and nine public lists of ids, names, phones, phone types, states, station
 * ids, station names, times and types; chear() resets the counter and drops all nine.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class PersonalUserPushList {
	public int searchName;
	public List<Integer> Id;
	public List<String> Name;
	public List<String> Phone;
	public List<Integer> PhoneType;
	public List<Integer> State;
	public List<Integer> StationId;
	public List<String> StationName;
	public List<String> Time;
	public List<Integer> Type;

	/**
	 * Empties each non-null list in place, so shared references see it empty too, then sets the
	 * field to null.
	 */
	public void chear()
	{
		searchName = 0;
		if( Id != null )
		{
			Id.clear();
			Id = null;
		}
		if( Name != null )
		{
			Name.clear();
			Name = null;
		}
		if( Phone != null )
		{
			Phone.clear();
			Phone = null;
		}
		if( PhoneType != null )
		{
			PhoneType.clear();
			PhoneType = null;
		}
		if( State != null )
		{
			State.clear();
			State = null;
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
		if( Time != null )
		{
			Time.clear();
			Time = null;
		}
		if( Type != null )
		{
			Type.clear();
			Type = null;
		}
	}
}
