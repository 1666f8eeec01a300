/*
 * Caches the text view of one StringArrayAdapter row; it is kept as the row's tag so recycled rows
 * skip the lookup.
 */
package com.galvotia.cx.trafficjiaxing.widget;

import android.widget.TextView;

class ViewHolder{
	TextView textView;
	
	final StringArrayAdapter adapter;
	ViewHolder(StringArrayAdapter adapter){
		this.adapter = adapter;
	}
}
