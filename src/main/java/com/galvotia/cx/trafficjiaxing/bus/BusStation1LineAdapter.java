/*
 * Binds BusStation1's line rows. Each row shows four text fields from a map in items, and the
 * background alternates by position. Rows are reused through a LineRowHolder stored as the view
 * tag. Listeners are attached on every bind, so a recycled row always carries the item it now
 * shows.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvotia.cx.trafficjiaxing.R;

import java.util.HashMap;
import java.util.List;

class BusStation1LineAdapter extends BaseAdapter {

	final BusStation1 station;

	/**
	 * items must hold maps with the keys textLine, textInfo, lineDetail and StartDistance;
	 * getCount follows the list's size.
	 */
	public BusStation1LineAdapter(BusStation1 busStation1, Context context,
			List items) {
		station = busStation1;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	Context context;
	private LayoutInflater inflater;
	private List<HashMap<String, Object>> items;
	public int evenRowBackground = 2131165199;
	public int oddRowBackground = 2131165205;

	@Override
	public int getCount() {
		return items.size();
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
		LineRowHolder holder = null;
		// A new row is inflated and its views are looked up once; later binds take them from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(2130903081, null);
			holder = new LineRowHolder(this);
			holder.textViews[0] = (TextView) convertView.findViewById(R.id.linename);
			holder.textViews[1] = (TextView) convertView.findViewById(R.id.counts);
			holder.textViews[2] = (TextView) convertView.findViewById(R.id.stations);
			holder.textViews[3] = (TextView) convertView.findViewById(R.id.StartDistance);
			holder.lineLayout = (RelativeLayout) convertView
					.findViewById(R.id.relativelayout);
			convertView.setTag(holder);
		} else {
			holder = (LineRowHolder) convertView.getTag();
		}
		// Positions 0, 2 and 4 get evenRowBackground; positions 1, 3 and 5 get oddRowBackground.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(evenRowBackground);
		} else {
			convertView.setBackgroundResource(oddRowBackground);
		}
		HashMap<String, Object> item = items.get(position);
		// Concatenating with an empty string shows a missing key as the text null instead of
		// failing.
		holder.textViews[0].setText("" + item.get("textLine"));
		holder.textViews[1].setText("" + item.get("textInfo"));
		// These listeners consume touches on the three text views, so only touches elsewhere reach
		// the layout's click listener, which gets the current item.
		holder.textViews[1].setOnTouchListener(new LineAdapterTextTouchListener(
				this));
		holder.textViews[2].setText("" + item.get("lineDetail"));
		holder.textViews[2]
				.setOnTouchListener(new LineAdapterDetailTouchListener(this));
		holder.textViews[3].setText("" + item.get("StartDistance"));
		holder.textViews[3]
				.setOnTouchListener(new ConsumeTouchListener(this));
		holder.lineLayout.setOnClickListener(new OpenStationDetailListener(this,
				item));
		return convertView;
	}
}
