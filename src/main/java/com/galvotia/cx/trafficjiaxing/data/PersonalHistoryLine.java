/*
 * One int and six public lists filled by callers; clear() resets the int to zero and empties, then
 * drops, each list.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class PersonalHistoryLine {
	public int serachName;
	public List<Integer> Id;
	public List<Integer> LineId;
	public List<String> LineName;
	public List<String> Phone;
	public List<Integer> Direct;
	public List<Integer> Type;

	public void clear()
	{
		serachName = 0;
		if( Id != null )
		{
			// Emptying before nulling also empties the list for any other code holding the same
			// reference.
			Id.clear();
			Id = null;
		}
		if( LineId != null )
		{
			LineId.clear();
			LineId = null;
		}
		if( LineName != null )
		{
			LineName.clear();
			LineName = null;
		}
		if( Phone != null )
		{
			Phone.clear();
			Phone = null;
		}
		if( Direct != null )
		{
			Direct.clear();
			Direct = null;
		}
		if( Type != null )
		{
			Type.clear();
			Type = null;
		}
	}
}
