/*
 * Looks up places that match the destination text within AppState.city and lists them so an end
 * point can be chosen. runLoad resets addressResults and starts a POI search on MKSearch, with
 * SelectEndPoiSearchListener as its listener, then returns true at once. showAddressList runs only
 * when code 0 is handled in onLoadStatus, and it reads addressResults. Each row shows the place
 * name and then, depending on the type, either its address or the lines passing it.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.b.a.b_2;
import com.baidu.mapapi.search.MKSearch;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.data.AddressPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择终点
 */
public class BusSelectEnd extends TitleActivity {
	String startName, endName;
	/**
	 * Both default to -1 when the intent lacks the extras.
	 */
	double startLon, startLat;
	private TextView titleView;
	private ListView listView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_select_end);

		showTitle("选择终点", false);
		handler = new StatusHandler(this);
		Intent intent = getIntent();
		startName = intent.getStringExtra("startName");
		endName = intent.getStringExtra("end");
		startLon = intent.getDoubleExtra("startLon", -1);
		startLat = intent.getDoubleExtra("startLat", -1);
		titleView = (TextView) findViewById(R.id.text_line_search_name);
		titleView.setText(endName);
		showProgressDialog("查询地址");
		startLoadThread();
	}

	@Override
	public void onLoadStatus() {
		switch (handler.what) {
		case 0: // 成功
			showAddressList();
			break;
		case 1:

			break;
		case 2:

			break;
		}
	}

	private MKSearch search = null; // 搜索模块
	AddressPoint addressResults = null;

	/**
	 * Returns true as soon as the search is started, whatever the search later finds.
	 */
	@Override
	public boolean runLoad() {
		addressResults = null;
		// =============== 关键字搜索 ================
		search = new MKSearch();
		search.init(MyApplication.getInstance().mapManager,
				new SelectEndPoiSearchListener(this));
		search.poiSearchInCity(AppState.city, endName.toString());
		return true;
	}

	public void showAddressList() {
		listView = (ListView) findViewById(R.id.line_list);
		List<HashMap<String, Object>> buslineMap = new ArrayList<HashMap<String, Object>>();
		// name, type and address are parallel lists. Type 0 shows "地址:" with the address, and any
		// other type shows "途径线路:" with the same field.
		for (int i = 0; i < addressResults.name.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("textName", addressResults.name.get(i));
			map.put("textInfo",
					(addressResults.type.get(i).intValue() == 0) ? ("地址:" + addressResults.address
							.get(i)) : ("途径线路:" + addressResults.address.get(i)));
			buslineMap.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, buslineMap,
				R.layout.bus_line_to_station_row, new String[] { "textName",
						"textInfo" },
				new int[] { R.id.text_name, R.id.text_address_info });

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SelectEndItemClickListener(this));

	}

	@Override
	protected void onDestroy() {
		// Results are cleared and dropped before the search module is released.
		if (addressResults != null) {
			addressResults.clear();
			addressResults = null;
		}
		// search is created only in runLoad. If the activity is destroyed before that runs, it
		// is still null.
		if (search != null) {
			search.destory();
		}
		super.onDestroy();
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
