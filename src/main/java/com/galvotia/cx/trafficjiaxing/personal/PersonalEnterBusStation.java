/*
 * Fetches the bus lines that pass through one station and lists them for selection. onCreate reads
 * the station id from the launching Intent, looks up the list view, shows a progress dialog,
 * creates the StatusHandler and starts the load; runLoad queries the server, parses LineList into
 * parallel lists and sends a status code, and onLoadStatus builds the adapter only on code 0. A
 * tap on a row goes to a LineSelectListener built around this activity.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.adapter.StripedAdapter;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.BusStationLineList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p/>
 * 个人中心选择线路
 * @fileName : PersonalEnterBusStation.java
 */

public class PersonalEnterBusStation extends TitleActivity {

	/****************************************************************************/
	private BusStationLineList fetchedLines;
	/**
	 * lines is what buildLineAdapter reads; fetchedLines is the copy that runLoad fills before
	 * swapping it in.
	 */
	private StripedAdapter lineAdapter;
	private ListView lineListView;
	BusStationLineList lines;
	private int stationId;

	/**************************************************************************/
	// 读取站点ID序号
	private void readStationId() {
		// A missing extra yields 0, which is then used as is in the request path.
		stationId = getIntent().getIntExtra("StationId", 0);
	}

	/**************************************************************************/
	/**
	 * 初始化公车线路数组
	 * @method initListView
	 */
	private void initListView() {
		lineListView = (ListView) findViewById(R.id.lineList);
	}

	/**
	 * 初始化选项
	 * @method initOptions
	 */
	private void initOptions() {
	}

	/**
	 * 构建LineData线路数据源
	 * @method buildLineAdapter
	 */
	private void buildLineAdapter() {

		List<Map<String, Object>> lineData = new ArrayList<Map<String, Object>>();
		// The lists are parallel: runLoad appends to lineId, lineName, lineSE, isUp, isRing and
		// lineType in the same iteration, so index i refers to one line across all of them.
		for (int i = 0; i < lines.lineId.size(); i++) {
			Map<String, Object> dataMap = new HashMap<String, Object>();
			// Example: name "K1", start-end "A-B" and type 夜间线路 give "K1(夜间车)（A-B）"; any other
			// type gives "K1（A-B）".
			if (lines.lineType.get(i).equals("夜间线路")) {
				dataMap.put("textLine", lines.lineName.get(i) + "(夜间车)"
						+ "（" + lines.lineSE.get(i) + "）");
			} else {
				dataMap.put("textLine", lines.lineName.get(i) + "（"
						+ lines.lineSE.get(i) + "）");
			}
			if (lines.isUp.get(i)) {
				dataMap.put("DirectName", "上行");
			} else {
				dataMap.put("DirectName", "下行");
			}

			lineData.add(dataMap);
		}
		lineAdapter = new StripedAdapter(PersonalEnterBusStation.this,
				lineData, R.layout.bus_station_line_item, new String[] {
						"textLine" }, new int[] { R.id.textLine });
		lineListView.setAdapter(lineAdapter);
		lineListView
				.setOnItemClickListener(new LineSelectListener(this));
	}

	/****************************************************************************/
	@Override
	public boolean runLoad() {
		// With stationId 42 the path is "bus/station/42/"; the query asks for the line list only,
		// with station details and arrival data turned off.
		String requestUrl = "bus/station/" + stationId + "/";
		String clientCode = "GetBusStation";
		String queryString = "station=" + "false" + "&linelist=" + "true"
				+ "&busarrive=" + "false";

		String busStationLineJson = HttpUtil.getWithCodeAndParams(requestUrl,
				clientCode, queryString);

		// A null body is reported as status -1; status 1 means the station has no lines, and 2
		// means the reply could not be parsed.
		if (busStationLineJson == null) {
			// 网络连接错误
			handler.sendEmptyMessage(-1);
			return false;
		} else {
			try {
				JSONObject jStation = new JSONObject(busStationLineJson);
				JSONArray allLine = jStation.getJSONArray("LineList");

				int size = allLine.length();

				if (size == 0) {
					// 该站点没有线路
					handler.sendEmptyMessage(1);
					return false;
				}

				fetchedLines = new BusStationLineList();
				fetchedLines.lineId = new ArrayList<Integer>();
				fetchedLines.lineName = new ArrayList<String>();
				fetchedLines.lineSE = new ArrayList<String>();
				fetchedLines.isUp = new ArrayList<Boolean>();
				fetchedLines.isRing = new ArrayList<Boolean>();
				fetchedLines.id = stationId;
				fetchedLines.stationName = new ArrayList<String>();
				fetchedLines.distance = new ArrayList<Integer>();
				fetchedLines.lineType = new ArrayList<String>();
				for (int i = 0; i < size; i++) {
					JSONObject mLine = allLine.getJSONObject(i);
					fetchedLines.lineId.add(mLine.getInt("Id"));
					fetchedLines.lineName.add(mLine.getString("Name"));
					// Direct equal to 1 is taken as up (上行); every other value is taken as down
					// (下行).
					if (mLine.getInt("Direct") == 1)
						fetchedLines.isUp.add(true);
					else
						fetchedLines.isUp.add(false);
					fetchedLines.lineSE.add(mLine.getString("StartStationName")
							+ "-" + mLine.getString("EndStationName"));
					fetchedLines.isRing.add(mLine.getBoolean("IsRing"));
					fetchedLines.lineType.add(mLine.getString("LineType"));
				}
				// The swap happens only after the whole array has parsed, so an exception part-way
				// through leaves lines untouched, because fetchedLines is assigned to it only
				// here.
				if (lines != null) {
					lines.clear();
				}

				lines = fetchedLines;

				handler
						.sendEmptyMessage(0);

				return true;
			} catch (Exception e) {
				// 解析异常
				handler.sendEmptyMessage(2);
				return false;
			}
		}

	}

	@Override
	public void onLoadStatus() {
		// Codes other than 0 are not handled here, so no list is built for them.
		switch (handler.what) {
			case 0 :
				buildLineAdapter();
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_station_line);
		showTitle("选择线路", false);

		readStationId();
		initListView();
		initOptions();

		showProgressDialog("查询经过该站点车辆中.");
		handler = new StatusHandler(this);
		// 开始网络请求
		startLoadThread();
	}

	@Override
	protected void onPause() {
		AnalyticsTracker.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		AnalyticsTracker.onResume(this);
		super.onResume();
	}

}
