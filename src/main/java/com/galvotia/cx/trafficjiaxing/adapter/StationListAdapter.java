/*
 * Adapter for the rows of a station detail list. Each row shows four fields of a string-keyed map
 * and alternates between two background colours by position. Tapping the row layout opens the
 * station's detail screen.
 */
package com.galvotia.cx.trafficjiaxing.adapter;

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

/**
 * 站点详细信息表格视图适配器
 * 
 */
public class StationListAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> data;

	private LayoutInflater inflater;
	public int evenRowBackground = R.color.bg_popup_route_1;
	public int oddRowBackground = R.color.bg_popup_route_2;
	Context context;

	public StationListAdapter(Context context,
			List<HashMap<String, Object>> data) {
		super();
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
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

	/**
	 * Views are inflated once and cached in a StationViewHolder in the row's tag. Every bind
	 * rewrites the background, texts and listeners, so a recycled row fully reflects its new
	 * position, with even positions (0, 2, ...) taking evenRowBackground.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		StationViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.station_detail_list_content_item, null);
			holder = new StationViewHolder(this);
			holder.textViews[0] = (TextView) convertView
					.findViewById(R.id.station_detail_order);
			holder.textViews[1] = (TextView) convertView
					.findViewById(R.id.station_detail_info);
			holder.textViews[2] = (TextView) convertView
					.findViewById(R.id.station_detail_carstate);
			holder.textViews[3] = (TextView) convertView
					.findViewById(R.id.station_detail_distance);
			holder.rowLayout = (RelativeLayout) convertView
					.findViewById(R.id.station_detail_row);
			convertView.setTag(holder);
		} else {
			holder = (StationViewHolder) convertView.getTag();
		}

		// 实现奇数行和偶数行背景色不同的效果

		convertView.setBackgroundResource((position % 2) == 0 ? evenRowBackground
				: oddRowBackground);

		HashMap<String, Object> currentItem = data.get(position);
		// 找到布局文件中相应控件，将数据写入到其中。
		holder.textViews[0].setText("" + currentItem.get("textLine"));
		holder.textViews[1].setText("" + currentItem.get("textInfo"));
		// The info, state and distance views consume their touches, so only taps elsewhere on the
		// row reach the row layout's click listener.
		holder.textViews[1].setOnTouchListener(new ConsumeTouchListener(this));
		holder.textViews[2].setText("" + currentItem.get("carState"));
		holder.textViews[2].setOnTouchListener(new ConsumeTouchListener(this));
		holder.textViews[3].setText("" + currentItem.get("StartDistance"));
		holder.textViews[3].setOnTouchListener(new ConsumeTouchListener(this));
		// A new listener bound to this row's map is set on every bind, replacing the one left from
		// the view's previous row.
		holder.rowLayout.setOnClickListener(new StationClickListener(this,
				currentItem));
		return convertView;
	}

}
