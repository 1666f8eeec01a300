/*
 * Adapts a String array to list rows inflated from set_state_item, one row per element in array
 * order. Each row's text and choice background are set every time it is bound.
 */
package com.galvotia.cx.trafficjiaxing.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvotia.cx.trafficjiaxing.R;

public class StringArrayAdapter extends BaseAdapter {

	private Context context;
	private String[] items;
	private LayoutInflater inflater;
	public StringArrayAdapter(Context context,String[] items){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
	}
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids match array indexes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows get a ViewHolder stored as their tag; recycled rows reuse it and skip
		// findViewById.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.set_state_item, null);
			holder = new ViewHolder(this);
			holder.textView = (TextView)convertView.findViewById(R.id.state_item);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.textView.setText(items[position]);
		// The background is set on every bind, so recycled rows keep the same look whatever they
		// showed before.
		convertView.setBackgroundResource(R.drawable.choice_popup_window_item);
		return convertView;
	}
}
