/*
 * Binds a list of string-keyed row maps to inflated row layouts. keys and viewIds are parallel
 * arrays: the first keys.length - 1 pairs fill TextViews, and the last pair names a clickable view
 * that gets the listener registered under that last key through setClickListener. Row views are
 * recycled through a ViewHolder kept as the row's tag. Each bound child carries its row position
 * as its own tag. Each row's expandable area takes its visibility from the visibilities list by
 * position; getVisibilities exposes that list so outside code can change an entry and then refresh
 * the list.
 */
package com.galvotia.cx.trafficjiaxing.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.galvotia.cx.trafficjiaxing.R;

public class RecordListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<HashMap<String, Object>> data;
	private int layoutId;
	private String[] keys;
	private int[] viewIds;
	private HashMap<String, OnClickListener> clickListeners;
	/**
	 * Number of keys; package-visible so ViewHolder can size its text array to columnCount - 1.
	 */
	int columnCount;
	public int mode = 0;
	public int selection = 0;
	/**
	 * One View visibility constant per row, indexed by position, and sized to data.size() only
	 * once, in the constructor.
	 */
	private ArrayList<Integer> visibilities;
	private Context context;

	public ArrayList<Integer> getVisibilities() {
		return visibilities;
	}

	public RecordListAdapter(Context context, List<HashMap<String, Object>> data, int layoutId,
			String[] keys, int[] viewIds) {
		visibilities = new ArrayList<Integer>();
		this.data = data;
		this.layoutId = layoutId;
		this.keys = keys;
		this.viewIds = viewIds;
		inflater = LayoutInflater.from(context);
		columnCount = keys.length;

		this.context = context;

		// 每一行的附加区域默认隐藏
		for (int i = 0; i < data.size(); i++)
			visibilities.add(View.GONE);
	}

	/**
	 * Listeners are attached only when a row view is first inflated, so a listener set after rows
	 * exist reaches only rows inflated later.
	 */
	public void setClickListener(String key, OnClickListener listener) {
		if (clickListeners == null) {
			clickListeners = new HashMap<String, OnClickListener>();
		}
		clickListeners.put(key, listener);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// New row: inflate it, find each child once and cache it in the holder so recycled
			// rows skip findViewById.
			holder = new ViewHolder(this);
			convertView = inflater.inflate(layoutId, null);

			// 前 columnCount - 1 个控件为文本，最后一个为可点击控件
			for (int i = 0; i < columnCount - 1; i++) {
				holder.textViews[i] = (TextView) convertView.findViewById(viewIds[i]);
				// The position tag lets one shared listener find out which row a view belongs to.
				holder.textViews[i].setTag(position);
			}

			holder.clickableView = convertView.findViewById(viewIds[columnCount - 1]);
			holder.clickableView.setTag(position);

			// Only the listener stored under the last key is looked up; listeners stored under
			// other keys are kept but not attached here.
			if (clickListeners.containsKey(keys[columnCount - 1])) {
				OnClickListener listener = clickListeners.get(keys[columnCount - 1]);
				holder.clickableView.setOnClickListener(listener);
			}

			convertView.setTag(holder);
		} else {
			// Recycled row: the cached views are reused, but their position tags are rewritten
			// because the view now shows a different position.
			holder = (ViewHolder) convertView.getTag();

			for (int i = 0; i < columnCount - 1; i++) {
				holder.textViews[i].setTag(position);
			}

			holder.clickableView.setTag(position);
		}

		for (int i = 0; i < columnCount - 1; i++) {
			Object value = data.get(position).get(keys[i]);

			// Null or empty values clear the old text, so a recycled row does not show text from
			// another row.
			if (value == null || "".equals(value)) {
				holder.textViews[i].setText("");
				continue;
			}
			// Column 0 is set as plain text, while the other columns are parsed as HTML, so markup
			// in their values is rendered.
			if(i != 0)
				holder.textViews[i].setText(Html.fromHtml(value.toString()));
			else
				holder.textViews[i].setText(value.toString());
			
			// A value of exactly three spaces is shown as a single space, replacing the text set
			// just above.
			if (value.toString().equals("   ")) {
				holder.textViews[i].setText(" ");
			}
		}

		// The row layout must contain R.id.linearExpand (the area BusStationExpandClickListener
		// toggles); its visibility comes from visibilities by position.
		View layout = convertView.findViewById(R.id.linearExpand);
		layout.setVisibility(visibilities.get(position));

		return convertView;
	}
}
