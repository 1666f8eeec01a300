/*
 * Per-row cache of looked-up views: group rows fill groupName, and child rows fill icon and
 * childName.
 */
package com.galvotia.cx.trafficjiaxing.main;

import android.widget.ImageView;
import android.widget.TextView;

class MenuViewHolder
{
	final MenuExpandableAdapter adapter;
	
	TextView groupName;
    ImageView icon;
    TextView childName;
	
	MenuViewHolder(final MenuExpandableAdapter pAdapter) 
	{
		adapter = pAdapter;
	}
}
