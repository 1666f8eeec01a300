/*
 * Feeds a ListView from a list of string maps. The count and the items come straight from the
 * list. getView recycles row views and caches their three TextViews in the row's tag, so
 * findViewById runs only when a row is first inflated. The list is held by reference, not copied,
 * so changes to it show only after the adapter is notified.
 */
package com.galvotia.cx.trafficjiaxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvotia.cx.trafficjiaxing.R;

import java.util.HashMap;
import java.util.List;

/**
 * 公告列表适配器: each row shows the map's "title", "addTime" and "content" in the three text views
 * of the given layout (the rows also carry "id", read by the click listener).
 */
public class MapListAdapter extends BaseAdapter {

	private List<HashMap<String, String>> data;
	private LayoutInflater inflater;
	private int layoutRes;

	public MapListAdapter(Context context, List<HashMap<String, String>> data, int layoutRes) {
		this.data = data;
		this.layoutRes = layoutRes;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id; the map's "id" entry is not used here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			holder = new InfoViewHolder(this);
			holder.firstView = (TextView) convertView.findViewById(R.id.hint_title);
			holder.secondView = (TextView) convertView.findViewById(R.id.hint_time);
			holder.thirdView = (TextView) convertView.findViewById(R.id.hint_content);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so the view lookups above are skipped.
			holder = (InfoViewHolder) convertView.getTag();
		}
		HashMap<String, String> item = data.get(position);
		// A key missing from the map yields null, which the TextView shows as empty text.
		holder.firstView.setText(item.get("title"));
		holder.secondView.setText(item.get("addTime"));
		holder.thirdView.setText(item.get("content"));
		return convertView;
	}
}
