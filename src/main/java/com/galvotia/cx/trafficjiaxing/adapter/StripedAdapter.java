/*
 * SimpleAdapter that binds each row as usual, then sets its background by position parity: even
 * rows (0, 2, ...) and odd rows each get their own colour resource.
 */
package com.galvotia.cx.trafficjiaxing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.galvotia.cx.trafficjiaxing.R;

import java.util.List;
import java.util.Map;

/**
 * 实现行交错颜色效果的适配器
 * 
 */
public class StripedAdapter extends SimpleAdapter {
	/**
	 * 偶数行背景
	 */
	public int evenRowBackground = 0;

	/**
	 * 奇数行背景
	 */
	public int oddRowBackground = 0;

	/**
	 * 偶数行默认背景
	 */
	public int defaultEvenBackground = R.color.bg_list1;

	/**
	 * 奇数行默认背景
	 */
	public int defaultOddBackground = R.color.bg_list1;

	public StripedAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from,
				to);

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = super.getView(position, convertView, parent);

		// The custom pair is used unless both are zero. By default both parities get the same
		// bg_list1 colour. If only one custom value is set, the other parity gets 0, which removes
		// its background.
		if (this.evenRowBackground == 0 && this.oddRowBackground == 0)
			rowView.setBackgroundResource((position % 2) == 0 ? this.defaultEvenBackground
					: this.defaultOddBackground);
		else {
			rowView.setBackgroundResource((position % 2) == 0 ? this.evenRowBackground
					: this.oddRowBackground);
		}
		return rowView;
	}
}
