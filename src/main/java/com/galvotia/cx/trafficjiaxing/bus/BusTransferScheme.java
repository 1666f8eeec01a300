/*
 * Shows one transfer scheme as a step list, with a bottom popup for bus arrival text and a share
 * menu, and opens the same scheme on BusTransferMap from the title button. onCreate checks the
 * order and id extras. loadSchemeDetails then takes the scheme's coordinate, type and direction
 * lists from BusTransferSchemes' static tables and builds a start row, one row per segment and an
 * end row. It also fills the static longitudes, latitudes and stationNames lists, which onDestroy
 * clears. fetchArriveInfo waits for an HTTP response and returns styled text; showInfoPopup shows
 * whatever arriveInfo currently holds.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.adapter.TransferAdapter;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.BusTransferList;
import com.galvotia.cx.trafficjiaxing.data.LineDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusTransferScheme extends TitleActivity {
	private TextView titleView;
	private TextView popupText;
	private ImageView moreButton, actionButton;
	private PopupWindow infoPopup;
	PopupWindow sharePopup;
	private ListView schemeList, shareList;
	private String[] shareOptions = new String[] { "分享该方案", "意见反馈" };
	String summaryText = "";
	private String textInfo;
	private View sharePopupView;
	/**
	 * One entry per list row: -1 for the start row, the segment's type for each step, and -2 for
	 * the end row; TransferAdapter receives it.
	 */
	public int[] stepTypes = null;
	private double startLongitude, startLatitude;
	private int order;
	String startName, endName;
	int schemeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.transfer_scheme);
		super.onCreate(savedInstanceState);
		handler = new StatusHandler(this);
		Intent intent = getIntent();
		// Both extras default to -1 when absent, and a negative value in either one shows a toast
		// and closes the screen instead of loading.
		order = intent.getIntExtra("order", -1);
		schemeId = intent.getIntExtra("id", -1);
		startName = intent.getStringExtra("startName");
		startLongitude = intent.getDoubleExtra("startLon", -1);
		startLatitude = intent.getDoubleExtra("startLat", -1);
		endName = intent.getStringExtra("endName");
		initViews();
		// textInfo is read before loadSchemeDetails because that method puts it into the title
		// text view.
		textInfo = intent.getStringExtra("textInfo");
		if (order >= 0 && schemeId >= 0) {
			loadSchemeDetails();
		} else {
			CommonUtils.showToast(this, "获取方案详情失败");
			finishWithAnimation();
		}

	}

	/**
	 * These are static, so they outlive the instance: loadSchemeDetails replaces them with new
	 * lists, and onDestroy empties and nulls them.
	 */
	public static List<Double> longitudes;
	public static List<Double> latitudes;
	public static List<String> stationNames;

	@Override
	protected void onDestroy() {
		if (longitudes != null) {
			longitudes.clear();
			longitudes = null;
		}
		if (latitudes != null) {
			latitudes.clear();
			latitudes = null;
		}
		if (stationNames != null) {
			stationNames.clear();
			stationNames = null;
		}
		super.onDestroy();
	}

	Handler handler6 = new Handler(new SchemeMessageHandler(this));
	Spanned arriveInfo;

	/**
	 * Builds the arrival line for one station on one line and direction. It starts from the yellow
	 * "no departure info" text, which is returned unchanged when the request yields null.
	 */
	final Spanned fetchArriveInfo(int staionId, int lineId, int lineDir) {
		String text = "<font color=\"#ffff00\">始发站下一班发车时间：暂无发车信息</font>";
		String resp = HttpUtil.getWithCodeAndParams("bus/arrive/" + lineId
				+ "/" + lineDir + "/" + staionId + "/", "GetBusArrive",
				"count=1");
		if (resp == null) {
			return Html.fromHtml(text);
		}
		try {
			JSONObject obj = new JSONObject(resp);
			String time = obj.getString("Time").trim();
			JSONArray arr = obj.getJSONArray("BusLocationList");
			int count = arr.length();

			// A time of "已停运" returns red text at once. Any other non-empty time, except "暂无发车信息",
			// replaces the default with a white departure time. The literal string "null" counts
			// as empty.
			if (time != null && !"null".equals(time) && !"".equals(time)) {
				if (time.equals("已停运")) {
					text = "<font color=\"#ff0000\">始发站下一班发车时间：已停运</font>";
					return Html.fromHtml(text);
				} else if (!time.equals("暂无发车信息")) {
					text = "<font color=\"#ffffff\">始发站下一班发车时间：" + time + "</font>";
				}
			}
			JSONObject o;
			// Each bus entry overwrites text, so the last entry wins and replaces any departure
			// time. Distance 80 at station X gives "即将到站，刚经过X"; distance 250 gives
			// "最近到站250米，刚经过X".
			for (int i = 0; i < count; ++i) {
				o = arr.getJSONObject(i);
				if (o.getInt("Distance") < 100) {
					text = "<font color=\"#ffffff\">即将到站，刚经过"
							+ o.getString("StationName") + "</font>";
				} else {
					text = "<font color=\"#ffffff\">最近到站"
							+ o.getInt("Distance") + "米，刚经过"
							+ o.getString("StationName") + "</font>";
				}
			}
		} catch (JSONException e) {
		}
		// Also reached after a JSON error, which keeps whatever text was set before the failing
		// field; for example, a missing Time leaves the default.
		return Html.fromHtml(text);
	}

	/**
	 * The full-width popup is built once and reused. Each call reloads its text from arriveInfo
	 * and then toggles it: it hides the popup if showing, or otherwise shows it at the bottom of
	 * the base layout.
	 */
	final void showInfoPopup() {
		if (infoPopup == null) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			LayoutInflater inflater = LayoutInflater.from(this);
			View menu = inflater.inflate(
					R.layout.layout_transfer_scheme_popup, null);
			popupText = (TextView) menu.findViewById(R.id.text_popup);
			infoPopup = new PopupWindow(menu, screenWidth, (int) getResources()
					.getDimension(R.dimen.popupHeight), true);
			infoPopup.setOutsideTouchable(true);
			// The popup gets a background drawable so that, together with setOutsideTouchable, a
			// touch outside it can dismiss it.
			infoPopup.setBackgroundDrawable(new BitmapDrawable());
			infoPopup.setAnimationStyle(R.style.PopupAnimation);
		}
		popupText.setText(arriveInfo);
		if (infoPopup.isShowing()) {
			infoPopup.dismiss();
		} else {
			infoPopup.showAtLocation((View) findViewById(R.id.transfer_scheme_base),
					Gravity.BOTTOM, 0, 0);
			infoPopup.update();
		}
	}

	final void showSharePopup() {
		int popupWidth;
		int[] location;
		location = new int[2];

		// 计算布局宽高
		sharePopupView.measure(0, 0);
		// measure(0, 0) passes unspecified specs, so the measured width is the view's natural
		// width; it is used below to center the popup under the share icon.
		popupWidth = sharePopupView.getMeasuredWidth();
		sharePopupView.getMeasuredHeight();

		// 列表数据
		ArrayList<HashMap<String, String>> mList = new ArrayList<HashMap<String, String>>();
		// The two-item adapter is rebuilt on every call from shareOptions, so the rows always
		// follow that array's order.
		for (int i = 0; i < shareOptions.length; ++i) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("content", shareOptions[i]);
			mList.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, mList,
				R.layout.share_list_item, new String[] { "content" },
				new int[] { R.id.content_popup_item });
		shareList.setAdapter(adapter);

		// 设置背景,显示和隐藏动画
		if (sharePopup == null) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			sharePopup = new PopupWindow(sharePopupView, screenWidth,
					LayoutParams.WRAP_CONTENT, true);
			sharePopup.setBackgroundDrawable(new BitmapDrawable());
			sharePopup.setAnimationStyle(R.style.PopupAnimation);
		}
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		} else {
			// Example x offset: share icon at x 600, header 720 wide and popup 300 wide give 600 +
			// 360 - 150 = 810; y is the share button's height.
			findViewById(R.id.share).getLocationOnScreen(location);
			sharePopup.showAtLocation((View) findViewById(R.id.share), Gravity.BOTTOM,
					location[0] + headerView.getWidth() / 2 - popupWidth / 2,
					moreButton.getHeight());
		}
		shareList.setOnItemClickListener(new SchemeMenuClick(this));
	}

	@Override
	public void onTitleHook() {
		Intent intent = new Intent(this, BusTransferMap.class);
		intent.putExtra("id", schemeId);
		intent.putExtra("startName", startName);
		intent.putExtra("startLon", startLongitude);
		intent.putExtra("startLat", startLatitude);
		intent.putExtra("endName", endName);
		startActivity(intent);
	}

	public void initViews() {
		moreButton = (ImageView) findViewById(R.id.share);
		moreButton.setOnClickListener(new SchemeRefreshClickListener(this));
		sharePopupView = LayoutInflater.from(this).inflate(
				R.layout.layout_share_popup, null);
		shareList = (ListView) sharePopupView.findViewById(R.id.botList);
		actionButton = (ImageView) findViewById(R.id.image_arrow);
	}

	public void loadSchemeDetails() {
		// The title shows schemeId + 1, so scheme 0 reads as 换乘方案1.
		showTitle("换乘方案" + (schemeId + 1), true);
		pageIndex = 1;
		findViewById(2131099687).setBackgroundResource(
				R.drawable.bg_bus);
		titleView = (TextView) findViewById(2131099819);
		titleView.setText(textInfo);

		schemeList = (ListView) findViewById(R.id.view_scheme);

		List<Double> longitudes, latitudes;
		List<Integer> types;
		List<String> directions;
		longitudes = latitudes = null;
		types = null;
		directions = null;

		// reversed and order pick one of eight table families, and each family supplies four
		// parallel lists indexed by schemeId; an order other than 1, 2, 3 or 5 leaves all four
		// null.
		if (!BusTransferSchemes.reversed) {
			switch (order) {
			case 1:
				longitudes = BusTransferSchemes.ord1Longitudes.get(schemeId);
				latitudes = BusTransferSchemes.ord1Latitudes.get(schemeId);
				types = BusTransferSchemes.ord1Types.get(schemeId);
				directions = BusTransferSchemes.ord1Directions.get(schemeId);
				break;
			case 2:
				longitudes = BusTransferSchemes.ord2Longitudes.get(schemeId);
				latitudes = BusTransferSchemes.ord2Latitudes.get(schemeId);
				types = BusTransferSchemes.ord2Types.get(schemeId);
				directions = BusTransferSchemes.ord2Directions.get(schemeId);
				break;
			case 3:
				longitudes = BusTransferSchemes.ord3Longitudes.get(schemeId);
				latitudes = BusTransferSchemes.ord3Latitudes.get(schemeId);
				types = BusTransferSchemes.ord3Types.get(schemeId);
				directions = BusTransferSchemes.ord3Directions.get(schemeId);
				break;
			case 5:
				longitudes = BusTransferSchemes.ord5Longitudes.get(schemeId);
				latitudes = BusTransferSchemes.ord5Latitudes.get(schemeId);
				types = BusTransferSchemes.ord5Types.get(schemeId);
				directions = BusTransferSchemes.ord5Directions.get(schemeId);
				break;
			default:
				break;
			}
		} else {
			switch (order) {
			case 1:
				longitudes = BusTransferSchemes.rev1Longitudes.get(schemeId);
				latitudes = BusTransferSchemes.rev1Latitudes.get(schemeId);
				types = BusTransferSchemes.rev1Types.get(schemeId);
				directions = BusTransferSchemes.rev1Directions.get(schemeId);
				break;
			case 2:
				longitudes = BusTransferSchemes.rev2Longitudes.get(schemeId);
				latitudes = BusTransferSchemes.rev2Latitudes.get(schemeId);
				types = BusTransferSchemes.rev2Types.get(schemeId);
				directions = BusTransferSchemes.rev2Directions.get(schemeId);
				break;
			case 3:
				longitudes = BusTransferSchemes.rev3Longitudes.get(schemeId);
				latitudes = BusTransferSchemes.rev3Latitudes.get(schemeId);
				types = BusTransferSchemes.rev3Types.get(schemeId);
				directions = BusTransferSchemes.rev3Directions.get(schemeId);
				break;
			case 5:
				longitudes = BusTransferSchemes.rev5Longitudes.get(schemeId);
				latitudes = BusTransferSchemes.rev5Latitudes.get(schemeId);
				types = BusTransferSchemes.rev5Types.get(schemeId);
				directions = BusTransferSchemes.rev5Directions.get(schemeId);
				break;
			default:
				longitudes = latitudes = null;
				types = null;
				directions = null;
				break;
			}
		}

		ArrayList<HashMap<String, Object>> mList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Rows are the start row, one row per segment and the end row, so index 0 is the start and
		// the last index is the end.
		stepTypes = new int[directions.size() + 2];
		map.put("imageScheme", R.drawable.forward_black);
		map.put("textInfo", startName);
		mList.add(map);
		stepTypes[0] = -1;

		List<BusTransferList> dList = BusTransferSchemes.schemeDetails.get(schemeId);
		int count = dList.size();
		String suffix = "", temp = "", address;
		BusTransferList detail;
		LineDetails lineDetails;
		// Each segment adds one row, and its text is appended to summaryText followed by "," (or
		// by "." for the last segment).
		for (int i = 0; i < count; ++i) {
			map = new HashMap<String, Object>();
			detail = dList.get(i);
			if (i != count - 1) {
				switch (dList.get(i).getType()) {
				case 0:
					map.put("imageScheme", R.drawable.bus_line_walk_icon);
					stepTypes[i + 1] = 0;
					address = detail.getBikeStationAddress();
					// A non-empty bike station address is appended in full-width brackets, such as
					// "（X）"; an empty one adds nothing.
					if (!"".equals(address)) {
						address = "（" + address + "）";
					} else {
						address = "";
					}
					// For example, direction "向东", distance 300 and station A give
					// "向东步行约300米，到达A".
					temp = detail.getDirection() + "步行约"
							+ detail.getDistance() + "米，到达"
							+ detail.getStationName() + address;
					suffix = ",";
					break;
				case 1:
					map.put("imageScheme", R.drawable.bus_line_small_icon);
					stepTypes[i + 1] = 1;
					lineDetails = dList.get(i).getLineDetails();
					address = detail.getBikeStationAddress();
					if (!"".equals(address)) {
						address = "（" + address + "）";
					} else {
						address = "";
					}
					temp = "乘坐" + lineDetails.getName() + "经过"
							+ lineDetails.getStationCount() + "站,到达"
							+ detail.getStationName() + address;
					suffix = ",";
					break;
				case 2:
					// Types 2 and 4 and the final segment put 0 into imageScheme instead of a
					// drawable id.
					map.put("imageScheme", 0);
					stepTypes[i + 1] = 2;
					address = detail.getBikeStationAddress();
					if (!"".equals(address)) {
						address = "（" + address + "）";
					} else {
						address = "";
					}
					// Type 2 is the only step worded as cycling (骑车约); otherwise it is built like
					// a walking step.
					temp = detail.getDirection() + "骑车约"
							+ detail.getDistance() + "米，到达"
							+ detail.getStationName() + address;
					suffix = ",";
					break;
				case 3:
					map.put("imageScheme", R.drawable.about_line);
					stepTypes[i + 1] = 3;
					lineDetails = detail.getLineDetails();
					address = detail.getBikeStationAddress();
					if (!"".equals(address)) {
						address = "（" + address + "）";
					} else {
						address = "";
					}
					temp = "乘坐" + lineDetails.getName() + "经过"
							+ lineDetails.getStationCount() + "站,到达"
							+ detail.getStationName() + address;
					suffix = ",";
					break;
				case 4:
					map.put("imageScheme", 0);
					stepTypes[i + 1] = 4;
					address = detail.getBikeStationAddress();
					if (!"".equals(address)) {
						address = "（" + address + "）";
					} else {
						address = "";
					}
					temp = detail.getDirection() + "步行约"
							+ detail.getDistance() + "米，到达"
							+ detail.getStationName() + address;
					suffix = ",";
					break;
				default:
					suffix = ",";
					break;
				}
			} else {
				// The last segment always reads as a final walk of its distance with no station
				// name; its stepTypes slot is written at directions.size() and set to 0.
				map.put("imageScheme", 0);
				stepTypes[directions.size()] = 0;
				temp = detail.getDirection() + "步行约" + detail.getDistance()
						+ "米";
				suffix = ".";
			}
			map.put("textInfo", temp);
			map.put("buttonArrive", "到站查询");
			// The key "buutonAlert" is spelled the same here, in the adapter's from-array and in
			// putClickListener, so all three must change together.
			map.put("buutonAlert", "到站提醒");
			summaryText += temp + suffix;
			mList.add(map);
		}

		map = new HashMap<String, Object>();
		map.put("imageScheme", R.drawable.backward_black);
		map.put("textInfo", endName);
		stepTypes[directions.size() + 1] = -2;
		mList.add(map);

		TransferAdapter adapter = new TransferAdapter(BusTransferScheme.this,
				mList, R.layout.item_transfer_scheme, new String[] {
						"imageScheme", "textInfo", "buttonArrive",
						"buutonAlert" }, new int[] { R.id.image_scheme,
						R.id.text_popup, R.id.btn_arrive, R.id.btn_alert },
				this, stepTypes, dList);

		// Both button listeners get the same dList that the adapter was built with.
		adapter.putClickListener("buttonArrive", new TransferLineClickListener(
				this, dList));
		adapter.putClickListener("buutonAlert",
				new EnterStationClickListener(this, dList));

		schemeList.setAdapter(adapter);

		// 记录路线点数据
		BusTransferScheme.longitudes = new ArrayList<Double>();
		BusTransferScheme.latitudes = new ArrayList<Double>();
		BusTransferScheme.stationNames = new ArrayList<String>();
		BusTransferScheme.longitudes.add(startLongitude);
		BusTransferScheme.latitudes.add(startLatitude);
		count = longitudes.size();
		for (int i = 0; i < count; ++i) {
			// 起点
			if (i == 0) {
				// stationNames gets "起点:" on the first direction and "终点:" plus endName at the
				// end, so it matches the coordinate lists in length.
				BusTransferScheme.stationNames.add("起点:" + directions.get(i));
			} else {
				BusTransferScheme.stationNames.add(directions.get(i));
			}

			BusTransferScheme.longitudes.add(longitudes.get(i));
			BusTransferScheme.latitudes.add(latitudes.get(i));
		}
		BusTransferScheme.stationNames.add("终点:" + endName);

		// Row taps go to TransferSchemeItemClick together with the chosen types list.
		schemeList.setOnItemClickListener(new TransferSchemeItemClick(this,
				types));
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);

		// The info popup is dismissed only when the activity is finishing, so a popup shown before
		// a temporary pause stays open.
		if ((infoPopup != null) && isFinishing()) {
			infoPopup.dismiss();
		}
	}

	@Override
	protected void onResume() {
		AnalyticsTracker.onResume(this);
		super.onResume();
	}
}
