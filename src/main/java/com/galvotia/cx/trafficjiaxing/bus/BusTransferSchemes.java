/*
 * Shows the bus transfer schemes between a start point and an end point taken from the launching
 * Intent. The schemes can be listed in one of four sort modes (1, 2, 3, 5) and in either
 * direction. Choosing a mode or swapping the endpoints calls selectOrder, which recolours the mode
 * buttons, gives the lists for that mode and direction fresh empty values and starts a load.
 * runLoad then requests the transfer path through HttpUtil, has parseSchemes fill those lists and
 * schemeDetails, has buildAdapter turn them into rows, and reports a status code through handler;
 * on status 0, onLoadStatus installs the adapter. Each of the eight mode and direction pairs keeps
 * its own adapter, count and lists, picked by the fields order and reversed, and the query button
 * posts the current coordinates from a separate thread.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.BusTransferList;
import com.galvotia.cx.trafficjiaxing.data.LineDetails;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交换乘方案列表
 */
public class BusTransferSchemes extends TitleActivity implements
		View.OnClickListener {

	private Button swapButton;
	private Button queryButton;
	private RadioGroup modeGroup;
	private RadioButton order1Button;
	private RadioButton order2Button;
	private RadioButton order3Button;
	private RadioButton order5Button;
	private ListView resultList;

	private TextView startNameView;
	private TextView endNameView;
	/**
	 * One adapter per sort mode (1, 2, 3, 5) for the original direction (ord) and for the swapped
	 * direction (rev); onLoadStatus shows the one that matches order and reversed.
	 */
	private SimpleAdapter ord1Adapter;
	private SimpleAdapter ord2Adapter;
	private SimpleAdapter ord3Adapter;
	private SimpleAdapter ord5Adapter;
	private SimpleAdapter rev1Adapter;
	private SimpleAdapter rev2Adapter;
	private SimpleAdapter rev3Adapter;
	private SimpleAdapter rev5Adapter;
	/**
	 * Number of schemes in the last response for each mode and direction; parseSchemes and
	 * buildAdapter read exactly this many entries from the matching lists.
	 */
	private int ord1Count;
	private int ord2Count;
	private int ord3Count;
	private int ord5Count;
	private int rev1Count;
	private int rev2Count;
	private int rev3Count;
	private int rev5Count;
	/**
	 * Per-scheme lists for mode 1 in the original direction: entry i of each list belongs to the
	 * i-th scheme of the response. The groups below repeat this layout for modes 2, 3 and 5 and
	 * for the rev direction.
	 */
	List<Integer> ord1Times;
	List<Double> ord1Prices;
	List<Integer> ord1Distances;
	private List<String> ord1Summaries;
	/**
	 * Public static, so these are shared by all instances and any class can read them. Each inner
	 * list holds one value per NewList waypoint of a scheme, in response order.
	 */
	public static List<List<Double>> ord1Longitudes;
	public static List<List<Double>> ord1Latitudes;
	public static List<List<Integer>> ord1Types;
	public static List<List<String>> ord1Directions;
	/**
	 * HTML arrival or departure text per scheme, or an empty string when no such text was found.
	 */
	public static List<String> ord1Infos;

	List<Integer> ord2Times;
	List<Double> ord2Prices;
	List<Integer> ord2Distances ;
	private List<String> ord2Summaries;
	public static List<List<Double>> ord2Longitudes;
	public static List<List<Double>> ord2Latitudes;
	public static List<List<Integer>> ord2Types;
	public static List<List<String>> ord2Directions;
	public static List<String> ord2Infos;

	List<Integer> ord3Times;
	List<Double> ord3Prices;
	List<Integer> ord3Distances;
	private List<String> ord3Summaries;
	public static List<List<Double>> ord3Longitudes;
	public static List<List<Double>> ord3Latitudes;
	public static List<List<Integer>> ord3Types;
	public static List<List<String>> ord3Directions;
	public static List<String> ord3Infos;

	List<Integer> ord5Times;
	List<Double> ord5Prices;
	List<Integer> ord5Distances;
	private List<String> ord5Summaries;
	public static List<List<Double>> ord5Longitudes;
	public static List<List<Double>> ord5Latitudes;
	public static List<List<Integer>> ord5Types;
	public static List<List<String>> ord5Directions;
	public static List<String> ord5Infos;

	List<Integer> rev1Times ;
	List<Double> rev1Prices;
	List<Integer> rev1Distances;
	private List<String> rev1Summaries;
	public static List<List<Double>> rev1Longitudes;
	public static List<List<Double>> rev1Latitudes;
	public static List<List<Integer>> rev1Types;
	public static List<List<String>> rev1Directions;
	public static List<String> rev1Infos;

	List<Integer> rev2Times ;
	List<Double> rev2Prices;
	List<Integer> rev2Distances;
	private List<String> rev2Summaries;
	public static List<List<Double>> rev2Longitudes;
	public static List<List<Double>> rev2Latitudes;
	public static List<List<Integer>> rev2Types;
	public static List<List<String>> rev2Directions;
	public static List<String> rev2Infos;

	List<Integer> rev3Times ;
	List<Double> rev3Prices;
	List<Integer> rev3Distances;
	private List<String> rev3Summaries;
	public static List<List<Double>> rev3Longitudes;
	public static List<List<Double>> rev3Latitudes;
	public static List<List<Integer>> rev3Types;
	public static List<List<String>> rev3Directions;
	public static List<String> rev3Infos;

	List<Integer> rev5Times ;
	List<Double> rev5Prices;
	List<Integer> rev5Distances;
	private List<String> rev5Summaries;
	public static List<List<Double>> rev5Longitudes;
	public static List<List<Double>> rev5Latitudes;
	public static List<List<Integer>> rev5Types;
	public static List<List<String>> rev5Directions;
	public static List<String> rev5Infos;

	/**
	 * Only 1, 2, 3 and 5 are handled. The value is sent as the order parameter and picks the list
	 * group in runLoad and onLoadStatus; with any other value, those switches do nothing.
	 */
	int order = 2;// 方案排序模式
	/**
	 * The coordinates come from the Intent in onCreate and are exchanged with the end coordinates
	 * by the swap button.
	 */
	double startLon;
	double startLat;
	String startName;
	double endLon;
	double endLat;
	String endName;
	int selectedPosition;
	public static List<List<BusTransferList>> schemeDetails;// 存放点信息,不分方案排序模式

	/**
	 * Static and never reset in onCreate, so a new screen starts with whatever value the previous
	 * one left. When true, every switch uses the rev fields instead of the ord fields.
	 */
	public static boolean reversed = false;// 是否反向

	/**
	 * Gets status -1 when onClick cannot build the JSON request body.
	 */
	Handler collectHandler = new Handler(new CollectResultHandler2(BusTransferSchemes.this));

	/**
	 * Starts a new thread running CollectTransferRunnable with the JSON text, but only when
	 * MyApplication.currentPhone and userKey are both set. Otherwise it shows a login toast and
	 * sends nothing.
	 */
	private void postRequest(String content) {
		if(MyApplication.currentPhone!=null&&MyApplication.userKey!=null){
			Thread requestHandler = new Thread(new CollectTransferRunnable(BusTransferSchemes.this,content));
			requestHandler.start();
		}else{
			CommonUtils.showToast(BusTransferSchemes.this, "用户未登录，请先登录");
		}
		
	}

	/**
	 * 构建ListAdapter
	 */
	public SimpleAdapter buildAdapter(int schemeCount, List<Integer> times,
			List<Integer> distance, List<String> summaries,
			List<Double> prices, List<String> infos) {
		// Builds one row map per scheme, reading indices 0 to schemeCount-1 of every list, so each
		// list must hold at least schemeCount entries.
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < schemeCount; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			// Row numbers below ten are zero-padded: i = 0 gives "01", i = 8 gives "09", and i = 9
			// gives the Integer 10.
			listItem.put("textOrder", i < 9 ? "0" + (i + 1) : (i + 1));
			listItem.put("textLine", summaries.get(i));
			// Only the first three rows can carry the extra line, and only when that scheme's info
			// is not empty. Concatenating Html.fromHtml's result into a String keeps only its
			// text, so the font colour tags do not reach the TextView.
			if (i<3&&!"".equals(infos.get(i))) {// 前3条方案带附加信息
				listItem.put("textInfo",
						"全程约"
								+ String.valueOf(times.get(i))
								+ "分钟/"
								+ String.valueOf(distance
										.get(i))
								+ "米/" + String.valueOf(prices.get(i))
								+ "元\n"
								+ Html.fromHtml(infos.get(i)));
			}else{
				// Example: time 35, distance 4200 and price 2.0 give "全程约35分钟/4200米/2.0元". The
				// double price prints as 2.0, not 2.
				listItem.put("textInfo",
						"全程约"
								+ String.valueOf(times.get(i))
								+ "分钟/"
								+ String.valueOf(distance
										.get(i))
								+ "米/" + String.valueOf(prices.get(i))
								+ "元"
								);
			}

			listItems.add(listItem);
		}
		// The three keys map, in order, onto the three TextViews of bus_transfer_result_adapter.
		SimpleAdapter adapter = new SimpleAdapter(BusTransferSchemes.this,
				listItems, R.layout.bus_transfer_result_adapter,
				new String[] { "textOrder", "textLine", "textInfo" },
				new int[] { R.id.textOrder, R.id.textLine, R.id.textInfo });
		return adapter;
	}

	/**
	 * 解析方案
	 */
	public void parseSchemes(JSONArray schemes, int schemeCount,
			List<Integer> distances, List<Double> prices, List<Integer> times,
			List<String> summaries, List<List<Double>> longitudes,
			List<List<Double>> latitudes, List<List<Integer>> types,
			List<List<String>> directions, List<String> infos) {
		// schemeDetails is replaced on every call, so it holds the waypoints of the most recently
		// parsed mode and direction only.
		if (schemeDetails != null) {
			schemeDetails = null;
		}
		schemeDetails = new ArrayList<List<BusTransferList>>();
		try {
			// Every output list gets exactly one entry per scheme, and all in the same order.
			// buildAdapter reads them by index up to schemeCount. If a JSON error stops this loop
			// early, the lists come out shorter than schemeCount. buildAdapter's get() then
			// throws, and runLoad catches that and sends status 2.
			for (int i = 0; i < schemeCount; i++) {
				List<BusTransferList> busTransferLists = new ArrayList<BusTransferList>();
				JSONObject jsonObject = schemes.getJSONObject(i);
				int distance = jsonObject.getInt("Distance");
				distances.add(distance);
				double price = jsonObject.getDouble("Price");
				prices.add(price);
				int time = jsonObject.getInt("Time");
				times.add(time);
				// A scheme without LineList is labelled as a walking scheme, or as a cycling
				// scheme when any of its NewList entries has Type 2.
				if (jsonObject.isNull("LineList")) {
					JSONArray linesList = jsonObject.getJSONArray("NewList");
					String sum = "步行方案";
					for (int j = 0; j < linesList.length(); j++) {
						int type = linesList.getJSONObject(j).getInt("Type");
						if (type == 2) {
							sum = "自行车方案";
						}
					}
					summaries.add(sum);
				} else {
					// Line names are joined with " -> ": ["1", "K2"] gives "1 -> K2", and an empty
					// LineList gives an empty summary.
					JSONArray liness = jsonObject.getJSONArray("LineList");
					int lineCount = liness.length();
					String summary = "";
					for (int j = 0; j < lineCount; j++) {
						if (j < lineCount - 1) {
							summary += liness.getString(j) + " -> ";
						} else {
							summary += liness.getString(j);
						}
					}
					summaries.add(summary);
				}

				// NewList is walked once to fill the coordinate, type and direction lists, to pick
				// the info text, and to build one BusTransferList per entry.
				JSONArray jsonArray = jsonObject.getJSONArray("NewList");
				List<Double> lons = new ArrayList<Double>();// 经度
				List<Double> lats = new ArrayList<Double>();// 纬度
				List<Integer> typs = new ArrayList<Integer>();// 类型
				List<String> dries = new ArrayList<String>();// 方向

				// infoExists stops the search once a text is set. The info therefore comes from
				// the first waypoint that has either BusArrive data or a Time string other than
				// "null".
				boolean infoExists = false;
				String info = "";// 最近公交的到站或发车信息
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(j);
					lons.add(jsonObject2.getDouble("Longitude"));
					lats.add(jsonObject2.getDouble("Latitude"));
					typs.add(jsonObject2.getInt("Type"));
					dries.add(jsonObject2.getString("Direction"));
					if(!jsonObject2.isNull("BusArrive") && !infoExists){//取最近的公交到站信息
						// The loop body runs at most once: it reads entry 0 and breaks, so the
						// shown arrival is the first entry, with its distance and station name in
						// red.
						JSONArray busArrives = jsonObject2.getJSONArray("BusArrive");
						for (int l = 0; l < busArrives.length(); l++) {
							JSONObject jsonObject4 = busArrives.getJSONObject(0);
							info = "最近到站<font color=\"#ff0000\">"
									+ jsonObject4.getInt("Distance")
									+ "</font>米,刚经过<font color=\"#ff0000\">"
									+ jsonObject4.getString("StationName")
									+ "</font>";
							infoExists = true;
							break;
						}
					}
					// Reached only while no text is set yet. A waypoint whose BusArrive already
					// produced text skips this block.
					if("".equals(info)&&!infoExists){// 无到站信息时取发车时间
						String bikeTime = jsonObject2.getString("Time");
						// A literal "null" string leaves info empty and infoExists false, so the
						// next waypoint is tried.
						if (bikeTime.equals("null")) {
							System.out.println();
						} else if (bikeTime.contains("已停运")) {
							info = "<font color=\"#ff0000\">已停运</font>";
							infoExists = true;
						} else if (bikeTime.contains("暂无发车信息")) {
							info = "<font color=\"#ff0000\">暂无发车信息</font>";
							infoExists = true;
						} else {
							// Any other Time value is wrapped in red and followed by 发车.
							info = "<font color=\"#ff0000\">" + bikeTime
									+ "</font>发车";
							infoExists = true;
						}
					}
					
					// Direction, Distance, Latitude, Longitude and Type are required on every
					// NewList entry. A missing key throws JSONException and ends the whole parse
					// at that point.
					BusTransferList busTransferList = new BusTransferList();
					busTransferList.setDirection(jsonObject2
							.getString("Direction"));
					busTransferList
							.setDistance(jsonObject2.getInt("Distance"));
					busTransferList.setLatitude(jsonObject2
							.getDouble("Latitude"));
					busTransferList.setLongitude(jsonObject2
							.getDouble("Longitude"));
					busTransferList.setType(jsonObject2.getInt("Type"));

					// The last NewList entry is not asked for StationId, StationName or
					// StationType, so it may omit them.
					if (j != jsonArray.length() - 1) {
						busTransferList.setStationId(jsonObject2
								.getInt("StationId"));
						busTransferList.setStationName(jsonObject2
								.getString("StationName"));
						busTransferList.setStationType(jsonObject2
								.getInt("StationType"));
						if (busTransferList.getStationType() == 2) {// 2:自行车站
							busTransferList.setBikeStationAddress(jsonObject2
									.getString("BikeStationAddress"));
						}
					}
					// LineDetails is optional. When it is present, all nine of its fields are
					// required and copied into a LineDetails object; otherwise null is stored.
					if (!jsonObject2.isNull("LineDetails")) {
						JSONObject jsonObject3 = jsonObject2
								.getJSONObject("LineDetails");
						int direct = jsonObject3.getInt("Direct");
						int distance1 = jsonObject3.getInt("Distance");
						String endTime = jsonObject3.getString("EndTime");
						int id = jsonObject3.getInt("Id");
						String lineType = jsonObject3.getString("LineType");
						String name = jsonObject3.getString("Name");
						double price1 = jsonObject3.getDouble("Price");
						String startTime = jsonObject3.getString("StartTime");
						int stationCount = jsonObject3.getInt("StationCount");
						LineDetails details = new LineDetails(direct, distance1,
								endTime, id, lineType, name, price1, startTime,
								stationCount);
						busTransferList.setLineDetails(details);
					} else {
						busTransferList.setLineDetails(null);
					}

					busTransferLists.add(busTransferList);
				}
				// The per-scheme lists are appended together only after the waypoint loop
				// finishes, so a failure inside that loop adds nothing for the scheme.
				longitudes.add(lons);
				latitudes.add(lats);
				types.add(typs);
				directions.add(dries);
				schemeDetails.add(busTransferLists);
				infos.add(info);
			}
		} catch (JSONException e) {
			System.out.println("bustransfer-error:" + e.toString());
		} catch (Exception e) {
		}
	}

	/**
	 * 选中方案模式
	 * 
	 * @param modeFlag
	 *            排序模式
	 */
	public void selectOrder(int modeFlag) {
		// Reads only modeFlag, while runLoad and onLoadStatus read the field order, so callers set
		// order to the same value first, as onClick and onCreate do. For 1, 2, 3 or 5 it
		// highlights that button, shows the progress dialog, empties the list view so old rows are
		// not shown during the load, gives the target group fresh lists and starts the load. Any
		// other value does nothing.
		switch (modeFlag) {
		case 1:
			order2Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_unselected_font_color));
			order3Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_unselected_font_color));
			order1Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_selected_font_color));
			order5Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_unselected_font_color));
			if (!reversed) {
				ord1Adapter = null;
				showBlockingProgressDialog("正在获取方案列表");
				resultList.setAdapter(null);
				// Fresh lists are needed because parseSchemes only appends. Reusing the old lists
				// would leave the previous schemes at indices 0 to count-1, and buildAdapter would
				// show them again.
				ord1Distances = new ArrayList<Integer>();
				ord1Prices = new ArrayList<Double>();
				ord1Times = new ArrayList<Integer>();
				ord1Summaries = new ArrayList<String>();

				ord1Longitudes = new ArrayList<List<Double>>();
				ord1Latitudes = new ArrayList<List<Double>>();
				ord1Types = new ArrayList<List<Integer>>();
				ord1Directions = new ArrayList<List<String>>();
				ord1Infos = new ArrayList<String>();
				startLoadThread();
			} else {
				// With reversed set, the rev group is reset instead. Swapping back later resets
				// and reloads the ord group rather than reusing its earlier results.
				rev1Adapter = null;
				showBlockingProgressDialog("正在获取方案列表");
				resultList.setAdapter(null);
				rev1Distances = new ArrayList<Integer>();
				rev1Prices = new ArrayList<Double>();
				rev1Times = new ArrayList<Integer>();
				rev1Summaries = new ArrayList<String>();
				rev1Longitudes = new ArrayList<List<Double>>();
				rev1Latitudes = new ArrayList<List<Double>>();
				rev1Types = new ArrayList<List<Integer>>();
				rev1Directions = new ArrayList<List<String>>();
				rev1Infos = new ArrayList<String>();
				startLoadThread();
			}
			break;
		case 2:
			order2Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_selected_font_color));
			order3Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_unselected_font_color));
			order1Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_unselected_font_color));
			order5Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_unselected_font_color));
			if (!reversed) {
				ord2Adapter = null;
				showBlockingProgressDialog("正在获取方案列表");
				resultList.setAdapter(null);
				ord2Distances = new ArrayList<Integer>();
				ord2Prices = new ArrayList<Double>();
				ord2Times = new ArrayList<Integer>();
				ord2Summaries = new ArrayList<String>();

				ord2Longitudes = new ArrayList<List<Double>>();
				ord2Latitudes = new ArrayList<List<Double>>();
				ord2Types = new ArrayList<List<Integer>>();
				ord2Directions = new ArrayList<List<String>>();
				ord2Infos = new ArrayList<String>();
				startLoadThread();
			} else {
				rev2Adapter = null;
				showBlockingProgressDialog("正在获取方案列表");
				resultList.setAdapter(null);
				rev2Times = new ArrayList<Integer>();
				rev2Prices = new ArrayList<Double>();
				rev2Distances = new ArrayList<Integer>();
				rev2Summaries = new ArrayList<String>();
				rev2Longitudes = new ArrayList<List<Double>>();
				rev2Latitudes = new ArrayList<List<Double>>();
				rev2Types = new ArrayList<List<Integer>>();
				rev2Directions = new ArrayList<List<String>>();
				rev2Infos = new ArrayList<String>();
				startLoadThread();
			}

			break;
		case 3:
			order2Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_unselected_font_color));
			order3Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_selected_font_color));
			order1Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_unselected_font_color));
			order5Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_unselected_font_color));
			if (!reversed) {
				ord3Adapter = null;
				showBlockingProgressDialog("正在获取方案列表");
				resultList.setAdapter(null);
				ord3Distances = new ArrayList<Integer>();
				ord3Prices = new ArrayList<Double>();
				ord3Times = new ArrayList<Integer>();
				ord3Summaries = new ArrayList<String>();

				ord3Longitudes = new ArrayList<List<Double>>();
				ord3Latitudes = new ArrayList<List<Double>>();
				ord3Types = new ArrayList<List<Integer>>();
				ord3Directions = new ArrayList<List<String>>();
				ord3Infos = new ArrayList<String>();
				startLoadThread();
			} else {
				rev3Adapter = null;
				showBlockingProgressDialog("正在获取方案列表");
				resultList.setAdapter(null);
				rev3Distances = new ArrayList<Integer>();
				rev3Prices = new ArrayList<Double>();
				rev3Times = new ArrayList<Integer>();
				rev3Summaries = new ArrayList<String>();
				rev3Longitudes = new ArrayList<List<Double>>();
				rev3Latitudes = new ArrayList<List<Double>>();
				rev3Types = new ArrayList<List<Integer>>();
				rev3Directions = new ArrayList<List<String>>();
				rev3Infos = new ArrayList<String>();
				startLoadThread();
			}
			break;
		case 5:
			order2Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_unselected_font_color));
			order3Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_unselected_font_color));
			order1Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_unselected_font_color));
			order5Button.setTextColor(getResources().getColor(
					R.color.bus_transfer_mode_selected_font_color));
			if (!reversed) {
				ord5Adapter = null;
				showBlockingProgressDialog("正在获取方案列表");
				resultList.setAdapter(null);
				ord5Distances = new ArrayList<Integer>();
				ord5Prices = new ArrayList<Double>();
				ord5Times = new ArrayList<Integer>();
				ord5Summaries = new ArrayList<String>();

				ord5Longitudes = new ArrayList<List<Double>>();
				ord5Latitudes = new ArrayList<List<Double>>();
				ord5Types = new ArrayList<List<Integer>>();
				ord5Directions = new ArrayList<List<String>>();
				ord5Infos = new ArrayList<String>();
				startLoadThread();
			} else {
				rev5Adapter = null;
				showBlockingProgressDialog("正在获取方案列表");
				resultList.setAdapter(null);
				rev5Distances = new ArrayList<Integer>();
				rev5Prices = new ArrayList<Double>();
				rev5Times = new ArrayList<Integer>();
				rev5Summaries = new ArrayList<String>();
				rev5Longitudes = new ArrayList<List<Double>>();
				rev5Latitudes = new ArrayList<List<Double>>();
				rev5Types = new ArrayList<List<Integer>>();
				rev5Directions = new ArrayList<List<String>>();
				rev5Infos = new ArrayList<String>();
				startLoadThread();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean runLoad() {
		// Sends the four coordinates and order as query parameters; count, bus, bike, Orderby and
		// arrive always carry the values written here.
		String result = HttpUtil
				.getWithCodeAndParams(
						"traffictransfer/assembled/new/",
						"GetNewTrafficTransfer",
						"startlongitude="
								+ startLon
								+ "&startlatitude="
								+ startLat
								+ "&endlongitude="
								+ endLon
								+ "&endlatitude="
								+ endLat
								+ "&count=6&order="
								+ order
								+ "&bus=1&bike=2&Orderby=true&arrive=true");
		// Status codes: -1 when no response came back, 1 for an empty List, 2 for any parse or
		// adapter exception, and 0 on success. Only the success path returns true.
		if (result == null) {
			
			handler.sendEmptyMessage(-1);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				
				JSONArray schemes = jsonObject.getJSONArray("List");
				if (schemes.length() == 0) {
					// 无换乘方案
					handler.sendEmptyMessage(1);
					return false;
				}
				// The group to fill is chosen by reversed and order as they stand at this point;
				// selectOrder reset that group's lists just before starting the load.
				if (!reversed) {
					switch (order) {
					case 1:
						// The count is the length of the response array, and the adapter is built
						// right after parsing, from the same lists.
						ord1Count = schemes.length();
						parseSchemes(schemes, ord1Count, ord1Distances,
								ord1Prices, ord1Times, ord1Summaries,
								ord1Longitudes, ord1Latitudes, ord1Types,
								ord1Directions, ord1Infos);
						ord1Adapter = buildAdapter(ord1Count, ord1Times,
								ord1Distances, ord1Summaries, ord1Prices,
								ord1Infos);
						break;
					case 2:
						ord2Count = schemes.length();
						parseSchemes(schemes, ord2Count, ord2Distances,
								ord2Prices, ord2Times, ord2Summaries,
								ord2Longitudes, ord2Latitudes, ord2Types,
								ord2Directions, ord2Infos);

						Log.i("info", "busLine1----" + ord2Summaries.size());
						ord2Adapter = buildAdapter(ord2Count, ord2Times,
								ord2Distances, ord2Summaries, ord2Prices,
								ord2Infos);
						break;
					case 3:
						ord3Count = schemes.length();
						parseSchemes(schemes, ord3Count, ord3Distances,
								ord3Prices, ord3Times, ord3Summaries,
								ord3Longitudes, ord3Latitudes, ord3Types,
								ord3Directions, ord3Infos);

						ord3Adapter = buildAdapter(ord3Count, ord3Times,
								ord3Distances, ord3Summaries, ord3Prices,
								ord3Infos);
						break;
					case 5:
						ord5Count = schemes.length();
						parseSchemes(schemes, ord5Count, ord5Distances,
								ord5Prices, ord5Times, ord5Summaries,
								ord5Longitudes, ord5Latitudes, ord5Types,
								ord5Directions, ord5Infos);

						ord5Adapter = buildAdapter(ord5Count, ord5Times,
								ord5Distances, ord5Summaries, ord5Prices,
								ord5Infos);
						break;
					default:
						break;
					}
				} else {
					switch (order) {
					case 1:
						rev1Count = schemes.length();
						parseSchemes(schemes, rev1Count, rev1Distances,
								rev1Prices, rev1Times, rev1Summaries,
								rev1Longitudes, rev1Latitudes, rev1Types,
								rev1Directions, rev1Infos);
						
						rev1Adapter = buildAdapter(rev1Count, rev1Times,
								rev1Distances, rev1Summaries, rev1Prices,
								rev1Infos);
						break;
					case 2:
						rev2Count = schemes.length();
						parseSchemes(schemes, rev2Count, rev2Distances, rev2Prices,
								rev2Times, rev2Summaries, rev2Longitudes,
								rev2Latitudes, rev2Types, rev2Directions,
								rev2Infos);
						
						rev2Adapter = buildAdapter(rev2Count, rev2Times,
								rev2Distances, rev2Summaries, rev2Prices, rev2Infos);
						break;
					case 3:
						rev3Count = schemes.length();
						parseSchemes(schemes, rev3Count, rev3Distances,
								rev3Prices, rev3Times, rev3Summaries,
								rev3Longitudes, rev3Latitudes, rev3Types,
								rev3Directions, rev3Infos);
						
						rev3Adapter = buildAdapter(rev3Count, rev3Times,
								rev3Distances, rev3Summaries, rev3Prices,
								rev3Infos);
						break;
					case 5:
						rev5Count = schemes.length();
						parseSchemes(schemes, rev5Count, rev5Distances,
								rev5Prices, rev5Times, rev5Summaries,
								rev5Longitudes, rev5Latitudes, rev5Types,
								rev5Directions, rev5Infos);
						
						rev5Adapter = buildAdapter(rev5Count, rev5Times,
								rev5Distances, rev5Summaries, rev5Prices,
								rev5Infos);
						break;
					default:
						break;
					}
				}

			} catch (Exception e) {
				handler.sendEmptyMessage(2);
				return false;
			}
			handler.sendEmptyMessage(0);
			return true;
		}
		return false;
	}

	@Override
	public void onLoadStatus() {
		// Status 0 shows the adapter that runLoad built for the current order and direction.
		// Status 100 comes from onCreate when start and end coincide, and other codes are not
		// acted on here.
		if (handler.what == 0) {
			switch (order) {
			case 1:
				resultList.setAdapter(reversed ? rev1Adapter : ord1Adapter);
				break;
			case 2:
				resultList.setAdapter(reversed ? rev2Adapter : ord2Adapter);
				break;
			case 3:
				resultList.setAdapter(reversed ? rev3Adapter : ord3Adapter);
				break;
			case 5:
				resultList.setAdapter(reversed ? rev5Adapter : ord5Adapter);
				break;
			default:
				break;
			}
		}else if(handler.what == 100){
			CommonUtils.showToast(BusTransferSchemes.this, "起点和终点不能相同，请重新选择！");
			finishWithAnimation();
		}
	}

	@Override
	public void onLoadFinish() {
		// Closes the progress dialog opened in selectOrder.
		super.dismissProgressDialog();
	}

	public void bindViews() {
		// Must run before selectOrder, which recolours the four mode buttons found here.
		modeGroup = (RadioGroup) this.findViewById(R.id.bus_transfer_mode);
		queryButton = (Button) this
				.findViewById(R.id.bus_traffic_transfer_query);
		queryButton.setOnClickListener(this);
		swapButton = (Button) this.findViewById(R.id.bus_traffic_transfer_swap);
		swapButton.setOnClickListener(this);
		order2Button = ((RadioButton) this
				.findViewById(R.id.transfer_mode_2));
		order3Button = ((RadioButton) this
				.findViewById(R.id.transfer_mode_3));
		order1Button = ((RadioButton) this
				.findViewById(R.id.transfer_mode_1));
		order5Button = ((RadioButton) this
				.findViewById(R.id.transfer_mode_5));
		// Mode changes made through the RadioGroup go to TransferModeChangeListener, which gets
		// this activity.
		modeGroup
				.setOnCheckedChangeListener(new TransferModeChangeListener(
						BusTransferSchemes.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bus_traffic_transfer_query:{
			// Packs the current start and end coordinates, which already reflect any swap, into a
			// JSON object for postRequest.
			JSONObject ja = new JSONObject();
				try {
					ja.put("startLon", startLon);
					ja.put("startLat", startLat);
					ja.put("endLon", endLon);
					ja.put("endLat", endLat);
					String content = ja.toString();
					postRequest(content);
				} catch (JSONException e) {
					collectHandler.sendEmptyMessage(-1);
					e.printStackTrace();
				}
				
				break;}
		case R.id.bus_traffic_transfer_swap:
			// reversed is flipped before selectOrder, so selectOrder resets and fills the group
			// for the new direction while the endpoints below are exchanged.
			reversed = reversed ? false : true;
			// 起点名称以及经纬度与终点名称以及经纬度互换
			double tLon = startLon;
			double tLat = startLat;
			String tName = startName;
			startLon = endLon;
			startLat = endLat;
			startName = endName;
			endLon = tLon;
			endLat = tLat;
			endName = tName;
			startNameView.setText(startName);
			endNameView.setText(endName);
			// Reloads the current mode for the swapped endpoints, because each direction keeps its
			// own lists and adapter.
			selectOrder(order);
			break;
		case R.id.transfer_mode_2:
			// order is assigned before selectOrder because runLoad and onLoadStatus read the
			// field, not the argument.
			order = 2;
			selectOrder(order);
			break;
		case R.id.transfer_mode_3:
			order = 3;
			selectOrder(order);
			break;
		case R.id.transfer_mode_1:
			order = 1;
			selectOrder(order);
			break;
		case R.id.transfer_mode_5:
			order = 5;
			selectOrder(order);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_transfer_schemes);
		showTitle("方案列表", false);
		// handler is created before the endpoint check, because that check reports through it.
		handler = new StatusHandler(this);
		Intent intent = this.getIntent();
		startName = intent.getStringExtra("startName");
		// A missing coordinate extra becomes -1, which the negative check below rejects. If start
		// and end are both missing, they compare equal and take the status 100 path first.
		startLon = intent.getDoubleExtra("startLon", -1);
		startLat = intent.getDoubleExtra("startLat", -1);
		endName = intent.getStringExtra("endName");
		endLon = intent.getDoubleExtra("endLon", -1);
		endLat = intent.getDoubleExtra("endLat", -1);
		// Identical start and end points are checked before anything is stored or validated.
		// Status 100 makes onLoadStatus show a toast and close the screen, so no query is made.
		if(startLon==endLon&&startLat==endLat){
			handler.sendEmptyMessage(100);
		}else{
			// The route is written to UserDataStore for any two distinct points, before the
			// coordinates are validated, and the store is closed right away.
			UserDataStore uStore = new UserDataStore(this);
			uStore.addTransferRecord(startName, startLon, startLat, endName, endLon, endLat);
			uStore.closeAll();
			// Any negative coordinate ends the screen with a toast, before any views are bound or
			// a load starts.
			if(startLon<0||startLat<0||endLon<0||endLat<0){
				CommonUtils.showToast(BusTransferSchemes.this, "无效的经纬度！");
				finishWithAnimation();
			}else{
				// The name views and resultList must be found before selectOrder, which calls
				// setAdapter on resultList and relies on the buttons set up in bindViews.
				startNameView = (TextView) this
						.findViewById(R.id.bus_traffic_transfer_item_params_start);
				endNameView = (TextView) this
						.findViewById(R.id.bus_traffic_transfer_item_params_end);
				startNameView.setText(startName);
				endNameView.setText(endName);
				resultList = (ListView) this.findViewById(R.id.result_list);
				resultList.setOnItemClickListener(new TransferResultClick(
						BusTransferSchemes.this));//方案列表点击事件
				bindViews();
				// Each new screen opens in mode 2, whatever order held before.
				order = 2;
				selectOrder(order);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// 销毁方案数据
		if (ord2Distances != null) {
			// Each list is emptied before its field is nulled. For the public static fields, this
			// empties the shared lists for every reader, not only this instance.
			ord2Distances.clear();
			ord2Distances = null;
		}
		if (ord2Prices != null) {
			ord2Prices.clear();
			ord2Prices = null;
		}
		if (ord2Times != null) {
			ord2Times.clear();
			ord2Times = null;
		}
		if (ord2Summaries != null) {
			ord2Summaries.clear();
			ord2Summaries = null;
		}
		if (ord2Longitudes != null) {
			ord2Longitudes.clear();
			ord2Longitudes = null;
		}
		if (ord2Latitudes != null) {
			ord2Latitudes.clear();
			ord2Latitudes = null;
		}
		if (ord2Types != null) {
			ord2Types.clear();
			ord2Types = null;
		}
		if (ord2Directions != null) {
			ord2Directions.clear();
			ord2Directions = null;
		}

		if (ord3Distances != null) {
			ord3Distances.clear();
			ord3Distances = null;
		}
		if (ord3Prices != null) {
			ord3Prices.clear();
			ord3Prices = null;
		}
		if (ord3Times != null) {
			ord3Times.clear();
			ord3Times = null;
		}
		if (ord3Summaries != null) {
			ord3Summaries.clear();
			ord3Summaries = null;
		}
		if (ord3Longitudes != null) {
			ord3Longitudes.clear();
			ord3Longitudes = null;
		}
		if (ord3Latitudes != null) {
			ord3Latitudes.clear();
			ord3Latitudes = null;
		}
		if (ord3Types != null) {
			ord3Types.clear();
			ord3Types = null;
		}
		if (ord3Directions != null) {
			ord3Directions.clear();
			ord3Directions = null;
		}

		if (ord1Distances != null) {
			ord1Distances.clear();
			ord1Distances = null;
		}
		if (ord1Prices != null) {
			ord1Prices.clear();
			ord1Prices = null;
		}
		if (ord1Times != null) {
			ord1Times.clear();
			ord1Times = null;
		}
		if (ord1Summaries != null) {
			ord1Summaries.clear();
			ord1Summaries = null;
		}
		if (ord1Longitudes != null) {
			ord1Longitudes.clear();
			ord1Longitudes = null;
		}
		if (ord1Latitudes != null) {
			ord1Latitudes.clear();
			ord1Latitudes = null;
		}
		if (ord1Types != null) {
			ord1Types.clear();
			ord1Types = null;
		}
		if (ord1Directions != null) {
			ord1Directions.clear();
			ord1Directions = null;
		}

		if (rev2Prices != null) {
			rev2Prices.clear();
			rev2Prices = null;
		}
		if (rev2Distances != null) {
			rev2Distances.clear();
			rev2Distances = null;
		}
		if (rev2Times != null) {
			rev2Times.clear();
			rev2Times = null;
		}
		if (rev2Summaries != null) {
			rev2Summaries.clear();
			rev2Summaries = null;
		}
		if (rev2Longitudes != null) {
			rev2Longitudes.clear();
			rev2Longitudes = null;
		}
		if (rev2Latitudes != null) {
			rev2Latitudes.clear();
			rev2Latitudes = null;
		}
		if (rev2Types != null) {
			rev2Types.clear();
			rev2Types = null;
		}
		if (rev2Directions != null) {
			rev2Directions.clear();
			rev2Directions = null;
		}

		if (rev3Distances != null) {
			rev3Distances.clear();
			rev3Distances = null;
		}
		if (rev3Prices != null) {
			rev3Prices.clear();
			rev3Prices = null;
		}
		if (rev3Times != null) {
			rev3Times.clear();
			rev3Times = null;
		}
		if (rev3Summaries != null) {
			rev3Summaries.clear();
			rev3Summaries = null;
		}
		if (rev3Longitudes != null) {
			rev3Longitudes.clear();
			rev3Longitudes = null;
		}

		if (rev3Latitudes != null) {
			rev3Latitudes.clear();
			rev3Latitudes = null;
		}
		if (rev3Types != null) {
			rev3Types.clear();
			rev3Types = null;
		}
		if (rev3Directions != null) {
			rev3Directions.clear();
			rev3Directions = null;
		}

		if (rev1Distances != null) {
			rev1Distances.clear();
			rev1Distances = null;
		}
		if (rev1Prices != null) {
			rev1Prices.clear();
			rev1Prices = null;
		}
		if (rev1Times != null) {
			rev1Times.clear();
			rev1Times = null;
		}
		if (rev1Summaries != null) {
			rev1Summaries.clear();
			rev1Summaries = null;
		}
		if (rev1Longitudes != null) {
			rev1Longitudes.clear();
			rev1Longitudes = null;
		}
		if (rev1Latitudes != null) {
			rev1Latitudes.clear();
			rev1Latitudes = null;
		}
		if (rev1Types != null) {
			rev1Types.clear();
			rev1Types = null;
		}
		if (rev1Directions != null) {
			rev1Directions.clear();
			rev1Directions = null;
		}
		// schemeDetails is static, so clearing it here also clears it for any other class that
		// reads it.
		if (schemeDetails != null) {
			schemeDetails.clear();
			schemeDetails = null;
		}
		// super.onDestroy is called last, after the scheme data is released.
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pairs with the AnalyticsTracker.onResume call, so the tracker sees both the pause and
		// the resume of this screen.
		AnalyticsTracker.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		AnalyticsTracker.onResume(this);
		super.onResume();
	}

}
