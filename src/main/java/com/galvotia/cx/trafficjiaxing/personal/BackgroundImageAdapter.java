/*
 * Feeds a grid with one ImageView per entry of PersonalMenuConfig.menuIcons and uses the position
 * itself as both item and id. A cell is built and sized only when the grid passes no convertView;
 * a reused cell keeps its setup. Every cell, new or reused, gets its background reset to the icon
 * at its own position.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galvotia.cx.trafficjiaxing.R;

class BackgroundImageAdapter extends BaseAdapter {
	final PersonalSetMainBg bg;
	private Context context;
	
	BackgroundImageAdapter(PersonalSetMainBg bg, Context context) {
		super();
		this.bg = bg;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return PersonalMenuConfig.menuIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView ii;
		if (convertView == null) {
			ii = new ImageView(this.context);
			// A width of -1 is MATCH_PARENT. The height is the iconMargin dimension converted to
			// pixels.
			ii.setLayoutParams(new AbsListView.LayoutParams(-1, (int) bg.getResources().getDimension(R.dimen.iconMargin)));
			ii.setAdjustViewBounds(false);
			ii.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			ii = (ImageView) convertView;
		}
		ii.setBackgroundResource(PersonalMenuConfig.menuIcons[position]);
		return ii;
	}

}
