/*
 * List adapter for route rows built from a list of string-keyed maps: for each row it reads the
 * value under each key in fromKeys and writes it into the view with the matching id in toViewIds.
 * Every column but the last is a text view and the last is a clickable action view. Each view is
 * tagged with its row position, so one shared listener can tell rows apart. Alternating row
 * colours are opt-in through enableAlternateBackground.
 */
package com.galvotia.cx.trafficjiaxing.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvotia.cx.trafficjiaxing.R;

import java.util.HashMap;
import java.util.List;

public class RouteAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> data;

	private LayoutInflater inflater;
	private int layoutRes;
	private String[] fromKeys;
	private int[] toViewIds;
	private HashMap<String, View.OnClickListener> listeners;
	// 控制交替背景显示的开关
	private boolean alternateBackground;
	// 偶数行背景
	public int evenRowBackground = R.color.bg_popup_route_1;
	// 奇数行背景
	public int oddRowBackground = R.color.bg_popup_route_2;
	// 总列数
	int columnCount;
	private Context context;

	public RouteAdapter(Context context, List<HashMap<String, Object>> data,
			int layoutRes, String[] fromKeys, int[] toViewIds) {
		super();
		this.data = data;
		this.layoutRes = layoutRes;
		this.fromKeys = fromKeys;
		this.toViewIds = toViewIds;
		this.inflater = LayoutInflater.from(context);
		// toViewIds is indexed up to columnCount - 1, so it needs at least as many ids as fromKeys
		// has keys.
		this.columnCount = fromKeys.length;
		this.context = context;
	}

	public void enableAlternateBackground() {
		alternateBackground = true;
	}

	/**
	 * Listeners are keyed by the fromKeys entry they serve, and a second listener for the same key
	 * replaces the first. Only the last key's listener is used: it is attached to the action view
	 * when a row is first inflated.
	 */
	public void putClickListener(String key, View.OnClickListener listener) {
		if (listeners == null)
			listeners = new HashMap<String, View.OnClickListener>();

		listeners.put(key, listener);
	}

	public List<HashMap<String, Object>> getData() {
		return data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Views are reused through a RouteViewHolder kept in the row's tag. A recycled row only gets
	 * its position tags refreshed, since the same listener object serves every row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		RouteViewHolder holder;

		if (convertView == null) {
			holder = new RouteViewHolder(this);
			convertView = inflater.inflate(layoutRes, null);

			for (int i = 0; i < columnCount - 1; i++) {
				// create holder for textViews
				holder.textViews[i] = (TextView) convertView
						.findViewById(toViewIds[i]);
				holder.textViews[i].setTag(position);
			}
			// 设置按钮
			holder.actionView = convertView
					.findViewById(toViewIds[columnCount - 1]);
			holder.actionView.setTag(position);
			// listeners is created only by putClickListener, so that method must have run at least
			// once before the first row is built.
			if (listeners.containsKey(fromKeys[columnCount - 1])) {
				holder.actionView
						.setOnClickListener(listeners.get(fromKeys[columnCount - 1]));
			}
			convertView.setTag(holder);
		} else {
			holder = (RouteViewHolder) convertView.getTag();

			for (int i = 0; i < columnCount - 1; i++) {
				holder.textViews[i].setTag(position);
			}

			holder.actionView.setTag(position);
		}

		// Even positions (0, 2, ...) get evenRowBackground and odd ones get oddRowBackground. This
		// runs on every bind, so a recycled row takes the colour of its new position.
		if (alternateBackground) {
			convertView.setBackgroundDrawable(context.getResources()
					.getDrawable(
							(position % 2) == 0 ? evenRowBackground
									: oddRowBackground));
		}

		for (int i = 0; i < columnCount - 1; i++) {
			Object text = data.get(position).get(fromKeys[i]);
			// A null or empty value clears the text view, so a recycled row keeps no text from its
			// previous position.
			if (text != null && !"".equals(text)) {
				// Columns 1 and 2 are coloured when the value is longer than six characters and
				// splits into exactly three comma-separated segments. Each segment is coloured
				// except its first two characters and its last one: the first segment in white,
				// the other two in yellow. For example, "ab1234,cd5678,ef90" (length 18) gets
				// white on 2..5 ("123"), yellow on 9..12 ("567") and yellow on 16..17 ("9").
				if (i == 1) {
					if (text.toString().length() > 6) {
						int text_capacity = text.toString().length();
						String[] t = text.toString().split(",");
						if (t.length == 3) {
							SpannableString spanText = new SpannableString(text
									.toString());
							ForegroundColorSpan WHITESpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white_route));
							ForegroundColorSpan YELLOWSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_route));
							spanText.setSpan(WHITESpan, 2, t[0]
									.length() - 1,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spanText.setSpan(YELLOWSpan, t[0]
									.length() + 3, text_capacity
									- t[2].length() - 2,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_route)),
									text_capacity - t[2].length() + 2,
									text_capacity - 1,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							holder.textViews[i].setText(spanText);
						} else {
							holder.textViews[i].setText(text.toString());
						}
					} else {
						holder.textViews[i].setText(text.toString());
					}
				} else if (i == 2) {
					if (text.toString().length() > 6) {
						int text_capacity = text.toString().length();
						String[] t = text.toString().split(",");
						if (t.length == 3) {
							SpannableString spanText = new SpannableString(text
									.toString());
							ForegroundColorSpan WHITESpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white_route));
							ForegroundColorSpan YELLOWSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_route));
							spanText.setSpan(WHITESpan, 2, t[0]
									.length() - 1,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spanText.setSpan(YELLOWSpan, t[0]
									.length() + 3, text_capacity
									- t[2].length() - 2,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_route)),
									text_capacity - t[2].length() + 2,
									text_capacity - 1,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							holder.textViews[i].setText(spanText);
						} else {
							holder.textViews[i].setText(text.toString());
						}
					} else {
						holder.textViews[i].setText(text.toString());
					}
				} else {
					holder.textViews[i].setText(text.toString());
				}
			} else {
				holder.textViews[i].setText("");
			}

		}
		return convertView;
	}
}
