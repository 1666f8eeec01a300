/*
 * Searches bus lines by the name passed in the intent and lists each matching direction. runLoad
 * runs on the load thread and queries the line service. It then flattens each JSON line into the
 * parallel lists of the static lineList. It posts 0 on success, 1 when no line matched, -1 when
 * the request returned null, and 2 on any parsing error. onLoadStatus fills the ListView only on
 * code 0, and onDestroy clears lineList and sets it to null.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.BusLineList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择线路
 */
public class BusLines extends TitleActivity {
	private ListView lineListView;
	private String searchName;
	private TextView searchNameView;
	/**
	 * Static result shared across instances. populateList reads only its first searchNumber
	 * entries.
	 */
	public static BusLineList lineList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.bus_lines);
		super.onCreate(savedInstanceState);
		showTitle("选择线路", false);
		handler = new StatusHandler(this);
		searchName = getIntent().getStringExtra("searchName");
		searchNameView = (TextView)findViewById(R.id.text_line_search_name);
		searchNameView.setText(searchName);
		showProgressDialog("查询线路");
		startLoadThread();
	}

	@Override
	public boolean runLoad() {
		String jsonData = HttpUtil.getWithCodeAndParams("bus/line/",
				"QueryBusLine", "name=" + CommonUtils.urlEncode(searchName));
		if (jsonData == null) {
			handler.sendEmptyMessage(-1);
			return false;
		}
		try {
			JSONObject obj = new JSONObject(jsonData);
			JSONArray array = obj.getJSONArray("LineList");
			int length = array.length();
			if (length == 0) {// 未找到线路
				handler.sendEmptyMessage(1);
				return false;
			} else {
				lineList = new BusLineList();
				lineList.id = new ArrayList<Integer>();
				lineList.startStationId = new ArrayList<Integer>();
				lineList.endStationId = new ArrayList<Integer>();
				lineList.name = new ArrayList<String>();
				lineList.SE = new ArrayList<String>();
				lineList.isRing = new ArrayList<Boolean>();
				lineList.isUp = new ArrayList<Boolean>();
				lineList.searchName = searchName;
				lineList.searchNumber = 0;
				// A line that is not a ring adds two rows, up then down, with the same id and
				// name. A ring line adds only its up row. For example, two lines of which one is a
				// ring give 3 rows.
				for (int i = 0; i < length; i++) {
					JSONObject row = array.getJSONObject(i);
					lineList.id.add(row.getInt("Id"));
					lineList.name.add(row.getString("Name"));
					lineList.startStationId.add(row.getInt("UpStartStationId"));
					lineList.endStationId.add(row.getInt("UpEndStationId"));
					lineList.SE.add(row.getString("UpStartStationName") + "-"
							+ row.getString("UpEndStationName"));
					lineList.isUp.add(true);
					if (row.getBoolean("IsRing")) {// 环线只记录上行
						lineList.isRing.add(true);
					} else {
						lineList.id.add(row.getInt("Id"));
						lineList.name.add(row.getString("Name"));
						lineList.startStationId.add(row
								.getInt("DownStartStationId"));
						lineList.endStationId.add(row.getInt("DownEndStationId"));
						lineList.SE.add(row.getString("DownStartStationName")
								+ "-" + row.getString("DownEndStationName"));
						lineList.isUp.add(false);
						lineList.isRing.add(false);
						lineList.isRing.add(false);
					}
				}
				// The row count is taken from the id list, which grows in step with name, SE, isUp
				// and the station id lists.
				lineList.searchNumber = lineList.id.size();
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(2);
			return false;
		}
		handler.sendEmptyMessage(0);
		return true;
	}

	@Override
	public void onLoadStatus() {
		switch (handler.what) {
		case 0:// 成功
			populateList();
			break;
		// Failure codes change nothing on screen here.
		case -1:// 请求失败
			break;
		case 1:// 未找到相关线路
			break;
		case 2:// 解析json异常
			break;
		}
	}

	public void populateList() {
		lineListView = (ListView) findViewById(R.id.line_list);
		List<HashMap<String, Object>> lineMap = new ArrayList<HashMap<String, Object>>();
		if (lineList != null) {
			// Each row shows "name(start-end)" for one direction.
			for (int i = 0; i < lineList.searchNumber; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("textInfo", lineList.name.get(i) + "("
						+ lineList.SE.get(i) + ")");
				lineMap.add(map);
			}
			SimpleAdapter adapter = new SimpleAdapter(this, lineMap,
					R.layout.bus_station_list_row_onetitle,
					new String[] { "textInfo" }, new int[] { R.id.text_info });
			lineListView.setAdapter(adapter);
			lineListView.setOnItemClickListener(new BusLinesItemClickListener(
					this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (lineList != null) {
			lineList.clear();
			lineList = null;
		}
	}

	@Override
	protected void onPause() {
		b_2.a(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		b_2.b(this);
		super.onResume();
	}
}
