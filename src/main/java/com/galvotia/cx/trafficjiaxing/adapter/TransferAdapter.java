/*
 * List adapter for transfer steps, where each row shows an icon, a text line and a group of
 * buttons. A parallel rowStates array, one int per row, decides which icon is drawn, which parts
 * of the text become clickable StationLinkSpan links and whether the buttons show. Each link span
 * is fed the transfers entry one before the row's position. Views are cached in a
 * TransferViewHolder in the row's tag, and button listeners must be registered through
 * putClickListener before the first row is inflated.
 */
package com.galvotia.cx.trafficjiaxing.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotia.cx.trafficjiaxing.bus.StationLinkSpan;
import com.galvotia.cx.trafficjiaxing.data.BusTransferList;

import java.util.HashMap;
import java.util.List;

/**
 * 公交换乘信息表格视图适配器
 * 
 */
public class TransferAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> data;

	/**
	 * 绘制行所使用的资源ID
	 */
	private int layoutRes;

	/**
	 * 录数据的键
	 */
	private String[] fromKeys;

	/**
	 * 录数据的键对应
	 */
	private int[] toViewIds;

	/**
	 * 布局填充器
	 */
	private LayoutInflater inflater;

	/**
	 * 总列数
	 */
	private int columnCount;

	/**
	 * 存放响应事件
	 */
	private HashMap<String, View.OnClickListener> listeners;

	public int plainBackground = 0;

	public int highlightBackground = 0;

	private Context context;

	/**
	 * rowStates needs an entry for every row position. transfers needs an entry at position - 1
	 * for every row in states 0 to 3 whose text holds the arrival marker. columnCount is taken
	 * from fromKeys.
	 */
	public TransferAdapter(Context context,
			List<HashMap<String, Object>> data2, int layoutRes,
			String[] fromKeys, int[] toViewIds, Activity activity,
			int[] rowStates, List<BusTransferList> transfers) {
		super();
		this.data = data2;
		this.layoutRes = layoutRes;
		this.fromKeys = fromKeys;
		this.toViewIds = toViewIds;
		this.inflater = LayoutInflater.from(context);
		this.columnCount = fromKeys.length;
		this.context = context;
		this.activity = activity;
		this.rowStates = rowStates;
		this.transfers = transfers;
	}

	/**
	 * 设置响应事件
	 * 
	 * @param key
	 *            待映射的项目关键字
	 * @param listener
	 */
	public void putClickListener(String key, View.OnClickListener listener) {
		if (listeners == null)
			listeners = new HashMap<String, View.OnClickListener>();

		listeners.put(key, listener);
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

	private Activity activity;
	private int[] rowStates = null;
	private List<BusTransferList> transfers;

	public View getView(int position, View convertView, ViewGroup parent) {
		TransferViewHolder holder;

		// Each lookup loop keeps only the last view it finds. With four keys, the icon comes from
		// toViewIds[0], the text from toViewIds[1], and toViewIds[2] and toViewIds[3] become
		// buttons, each tagged with the position and given the listener registered under its key.
		if (convertView == null) {
			holder = new TransferViewHolder(this);
			convertView = inflater.inflate(layoutRes, null);
			// create holder for textViews
			for (int i = 0; i < columnCount - 3; i++) {
				holder.iconView = (ImageView) convertView
						.findViewById(toViewIds[i]);
				holder.iconView.setTag(position);
			}
			for (int i = 1; i < columnCount - 2; i++) {
				holder.textView = (TextView) convertView
						.findViewById(toViewIds[i]);
				// Scrolling is the default movement method. Rows whose text gets links switch to
				// LinkMovementMethod so the spans respond to taps.
				holder.textView
						.setMovementMethod(ScrollingMovementMethod.getInstance());
				holder.textView.setTag(position);
			}
			// 设置按钮
			for (int i = 2; i < columnCount; i++) {
				Button button = (Button) convertView
						.findViewById(toViewIds[i]);
				button.setTag(position);

				if (listeners.containsKey(fromKeys[i])) {
					button.setOnClickListener(listeners.get(fromKeys[i]));
				}

				holder.buttons.add(button);
			}
			convertView.setTag(holder);
		} else {
			// A recycled row only has its position tags refreshed; the repeated loops re-set the
			// same single icon and text view.
			holder = (TransferViewHolder) convertView.getTag();

			for (int i = 0; i < columnCount - 1; i++) {
				holder.iconView.setTag(position);
			}

			for (int i = 1; i < columnCount; i++) {
				holder.textView.setTag(position);
			}

			for (int i = 0; i < holder.buttons.size(); i++) {
				holder.buttons.get(i).setTag(position);
			}
		}

		for (int i = 0; i < columnCount; i++) {
			Object text = data.get(position).get(fromKeys[i]);
			System.out.println("text       " + text + "   position   "
					+ position + "   i  " + i);
			// Null or empty values are skipped, leaving that part of a recycled row as its
			// previous row set it.
			if (text != null && !"".equals(text)) {
				if (i == 0) {

					// Each state from -2 to 3 sets its own fixed drawable id on the icon. State 4
					// clears the background with 0, and any other state leaves it as it was.
					switch (rowStates[position]) {
					case -2:
						holder.iconView
								.setBackgroundResource(2130837835);
						break;
					case -1:
						holder.iconView
								.setBackgroundResource(2130837836);
						break;
					case 0:
						holder.iconView
								.setBackgroundResource(2130837842);
						break;
					case 1:
						holder.iconView
								.setBackgroundResource(2130837832);
						break;
					case 2:
						holder.iconView
								.setBackgroundResource(2130837828);
						break;
					case 3:
						holder.iconView
								.setBackgroundResource(2130837838);
						break;
					case 4:
						holder.iconView.setBackgroundResource(0);
						break;

					default:
						break;
					}
				} else if (i == 1) {
					SpannableString spText = new SpannableString(text
							.toString());
					int text_capacity = text.toString().length();
					// States -2, -1 and 4 show the text unchanged. States 0 to 3 link the part
					// after the 到达 marker, and state 1 also links a second part.
					switch (rowStates[position]) {
					case -2:
						holder.textView.setText(spText);
						break;
					case -1:
						holder.textView.setText(spText);
						break;
					case 0:
						// The span covers the last t[1].length() characters, which is exactly the
						// text after the marker when it occurs once: "...到达X站" gives t[1] = "X站"
						// and a span over the final two characters. Row p uses transfers entry p -
						// 1, so row 0 must not reach this branch.
						String[] t = text.toString().split("到达");
						if (t.length > 1) {
							StationLinkSpan span = new StationLinkSpan(t[1],
									context, activity, 0, transfers
											.get(position - 1));
							System.out.println("bt.get(position)"
									+ transfers.get(position - 1)
											.getStationId());
							spText.setSpan(span, text_capacity - t[1].length(),
									text_capacity,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							holder.textView.setText(spText);
							holder.textView
									.setMovementMethod(LinkMovementMethod
											.getInstance());
						} else {
							holder.textView.setText(spText);
						}
						break;
					case 1:
						t = text.toString().split("到达");
						// State 1 also links the text between the 乘坐 and 经过 markers, starting at
						// index 2, which assumes the text opens with 乘坐. For "乘坐K1路经过..." name[0]
						// is "乘坐K1路", name1[1] is "K1路" and the span runs from 2 to 5; it is built
						// with int argument 1.
						String[] name = text.toString().split("经过");

						String[] name1 = name[0].split("乘坐");
						if (t.length > 1) {
							StationLinkSpan span = new StationLinkSpan(t[1],
									context, activity, 0, transfers
											.get(position - 1));
							spText.setSpan(span, text_capacity - t[1].length(),
									text_capacity,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							StationLinkSpan sp = new StationLinkSpan(name1[1],
									context, activity, 1, transfers
											.get(position - 1));
							spText.setSpan(sp, 2, name[0].length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							holder.textView.setText(spText);
							holder.textView
									.setMovementMethod(LinkMovementMethod
											.getInstance());

						} else {
							holder.textView.setText(spText);
						}
						break;
					case 2:
						t = text.toString().split("到达");
						if (t.length > 1) {
							StationLinkSpan span = new StationLinkSpan(t[1],
									context, activity, 0, transfers
											.get(position - 1));
							System.out.println("bt.get(position)"
									+ transfers.get(position - 1)
											.getStationId());
							spText.setSpan(span, text_capacity - t[1].length(),
									text_capacity,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							holder.textView.setText(spText);
							holder.textView
									.setMovementMethod(LinkMovementMethod
											.getInstance());
						} else {
							holder.textView.setText(spText);
						}
						break;
					case 3:
						// State 3 builds its span with int argument 3 instead of 0; otherwise it
						// matches states 0 and 2.
						t = text.toString().split("到达");

						if (t.length > 1) {
							StationLinkSpan span = new StationLinkSpan(t[1],
									context, activity, 3, transfers
											.get(position - 1));
							System.out.println("bt.get(position)"
									+ transfers.get(position - 1)
											.getStationId());
							spText.setSpan(span, text_capacity - t[1].length(),
									text_capacity,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							holder.textView.setText(spText);
							holder.textView
									.setMovementMethod(LinkMovementMethod
											.getInstance());
						} else {
							holder.textView.setText(spText);
						}
						break;
					case 4:
						holder.textView.setText(spText);
						break;

					default:
						break;
					}
				} else if (i == 2) {

					text = data.get(position).get(fromKeys[i]);
				}
			}
		}

		// The first button's parent, the button group, is visible only for state 1 and hidden
		// otherwise. This needs at least one button, so fromKeys must have at least three keys.
		switch (rowStates[position]) {
		case 1:
			((View) holder.buttons.get(0).getParent()).setVisibility(View.VISIBLE);
			break;

		default:
			((View) holder.buttons.get(0).getParent()).setVisibility(View.GONE);
			break;
		}

		return convertView;
	}

}
