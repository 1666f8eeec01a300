/*
 * Shows a full-height popup that lists push messages from a list of string maps and opens a detail
 * screen for a tapped row. The constructor wires everything. SimpleAdapter binds the keys type,
 * name and time to the row views. PushItemClickListener reads the same list by position, and
 * PopupOutsideTouchListener closes the window on a release left of the list.
 */
package com.galvotia.cx.trafficjiaxing.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.AppState;

import java.util.HashMap;
import java.util.List;

/**
 * Sliding <code>PopupWindow</code> listing push messages.
 * 
 */
public class TypePopupWindow extends PopupWindow {

	/**
	 * Package-visible so PopupOutsideTouchListener can find the list panel inside it.
	 */
	View contentView;
	private ListView listView;
	
	@SuppressWarnings("deprecation")
	public TypePopupWindow(Activity context,List<HashMap<String, String>> pushList) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.common_slip, null);
		listView = (ListView) contentView.findViewById(R.id.common_slip_popuplist);
		listView.setAdapter(new SimpleAdapter(context, pushList, R.layout.trans_history_item,
				new String[] { "type","name","time" }, new int[] { R.id.trans_type,R.id.push_name,R.id.push_date}));
		listView.setOnItemClickListener(new PushItemClickListener(this, context, pushList));
		setContentView(contentView);
		// Converts 54 dp to pixels; for example, at a density of 2.0 this gives 108 px.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, context.getResources().getDisplayMetrics());
		// The width is AppState.pageIndex minus that margin; for example, 720 - 108 = 612 px.
		setWidth(AppState.pageIndex - width);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.popwin_anim_style);
		// A black background at alpha 0xb0, about 69% opaque, drawn behind the content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		// Attached to the root view, so touches outside the list panel can close the popup.
		contentView.setOnTouchListener(new PopupOutsideTouchListener(this));
	}

}
