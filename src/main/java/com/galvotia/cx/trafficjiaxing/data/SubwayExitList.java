/*
 * Holds an int counter and four public lists of names, info text, longitudes and latitudes;
 * clear() zeroes the counter and empties, then nulls, each list.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class SubwayExitList {
	
	public int searchNumber;
	public List<String> name;
	public List<String> info;
	public List<Double> lon;
	public List<Double> lat;
	
	public void clear()
	{
		searchNumber = 0;
		if( name != null )
		{
			name.clear();
			name = null;
		}
		if( info != null )
		{
			info.clear();
			info = null;
		}
		if( lon != null )
		{
			lon.clear();
			lon = null;
		}
		if( lat != null )
		{
			lat.clear();
			lat = null;
		}
	}

}
