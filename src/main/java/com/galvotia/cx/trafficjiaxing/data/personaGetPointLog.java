/*
 * Holds an int counter and three public lists (Operate and Point as Integer, Time as String);
 * clear() zeroes the counter and empties, then nulls, each list.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class personaGetPointLog {
	public int searchName;
	public List<Integer> Operate;
	public List<String> Time;
	public List<Integer> Point;
	
	public void clear(){
		searchName = 0;
		if(Operate != null){
			Operate.clear();
			Operate = null;
		}
		if(Time != null){
			Time.clear();
			Time = null;
		}
		if(Point != null){
			Point.clear();
			Point = null;
		}
	}
}
