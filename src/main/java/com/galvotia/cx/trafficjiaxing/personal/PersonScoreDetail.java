/*
 * Shows the signed-in user's point log as a striped list with two tabs, one for points used
 * (type=1) and one for points earned (type=2). onCreate and the usage tab fetch through
 * startLoadThread and runLoad. The earn tab fetches through fetchEarnLog on earnLoadThread. Each
 * fetch parses the JSON "List" into a new log, swaps it into the shared scoreLog field and posts a
 * code to handler. onLoadStatus then reads handler.what and builds the list for that tab. Tab
 * clicks reach selectTab through onClick.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.adapter.StripedAdapter;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.personaGetPointLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonScoreDetail extends TitleActivity {
	private RadioButton usageRadio,earnRadio;
	private ListView listView;
	private View headerView;
	private StripedAdapter usageAdapter;
	private StripedAdapter earnAdapter;
	/**
	 * One flag per header layout; each is set once and never reset, so each header is added at
	 * most once for the activity's life.
	 */
	private boolean earnHeaderAdded=false,usageHeaderAdded=false;
	/**
	 * scoreLog is the log the list is built from; loadedLog is filled by a fetch on a background
	 * thread and then becomes scoreLog before the handler message is sent.
	 */
	private personaGetPointLog scoreLog, loadedLog;
	/**
	 * Starts at 0, so the usage tab counts as selected before any click.
	 */
	private int selectedTab;
	private String requestParams;
	private String response;
	private Thread earnLoadThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_score_detail);
		showTitle("积分详情", false);

		// The handler must exist before startLoadThread, because runLoad reports every outcome
		// through it.
		handler = new StatusHandler(this);
		findViews();
		bindListeners();
		showProgressDialog("查询积分使用 的信息");
		startLoadThread();
	}

	/**
	 * Reselecting the current tab does nothing. Switching hides the list, removes the current
	 * header, shows a progress dialog and starts the matching fetch. For example, a click on the
	 * usage radio right after launch is ignored, because selectedTab is already 0.
	 */
	private void selectTab(int tabIndex){
		switch (tabIndex) {
		case 0:
			if(selectedTab != 0){
				selectedTab = 0;
				usageRadio.setChecked(true);
				earnRadio.setChecked(false);
				usageRadio.setTextColor(getResources().getColor(R.color.text_highlight));
				earnRadio.setTextColor(getResources().getColor(R.color.text_normal));
				findViewById(R.id.scoreList).setVisibility(View.INVISIBLE);
				listView.removeHeaderView(headerView);
				showProgressDialog("查询积分使用 的信息");
				startLoadThread();
			}
			break;
		case 1:
			if(selectedTab != 1){
				selectedTab = 1;
				earnRadio.setChecked(true);
				usageRadio.setChecked(false);
				earnRadio.setTextColor(getResources().getColor(R.color.text_highlight));
				usageRadio.setTextColor(getResources().getColor(R.color.text_normal));
				findViewById(R.id.scoreList).setVisibility(View.INVISIBLE);
				showProgressDialog("查询积分获得信息");
				listView.removeHeaderView(headerView);
				try {
					// The earn tab fetches through fetchEarnLog on its own thread instead of going
					// through startLoadThread, which would call runLoad.
					earnLoadThread = new Thread(new PersonScoreDetailRunnable(this));
					earnLoadThread.start();
				} catch (Exception e) {
				}
			}
			break;
		default:
			break;
		}
	}

	private void bindListeners() {
		usageRadio.setOnClickListener(this);
		earnRadio.setOnClickListener(this);
	}

	private void findViews() {
		usageRadio = (RadioButton) findViewById(R.id.usageRadio);
		earnRadio = (RadioButton) findViewById(R.id.earnRadio);
		listView = (ListView)findViewById(R.id.listView);
	}

	/**
	 * 显示数据列表
	 */
	private void showUsageList(){
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

		// searchName holds the record count set by the fetch. Operate codes 701 to 710 map to
		// categoryNames[0..9], so 703 shows categoryNames[2]; any other code must lie in
		// 1..menuNames.length, so 5 shows menuNames[4].
		for(int i = 0; i<scoreLog.searchName; i++)  //循环遍历
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Point", scoreLog.Point.get(i) + "");
			map.put("Time", scoreLog.Time.get(i));
			if (scoreLog.Operate.get(i) > 700 && scoreLog.Operate.get(i) < 711) {
				map.put("Operate", PersonalMenuConfig.categoryNames[scoreLog.Operate.get(i) - 701]);
			} else
				map.put("Operate", PersonalMenuConfig.menuNames[scoreLog.Operate.get(i) - 1]);
			listItems.add(map);
		}
		findViewById(R.id.scoreList).setVisibility(View.VISIBLE);
		usageAdapter = new StripedAdapter(this, listItems,
				R.layout.list_items,
				new String[]{"Operate","Time","Point"},
				new int[]{R.id.tv_text,R.id.tv_numText,R.id.tv_score});
		// A new header is inflated on every show, but the flag lets it be added only once per
		// activity. On later shows the removed header is not added back, although headerView
		// still points to the new view.
		headerView = getLayoutInflater().inflate(R.layout.score_usage_list_header, null);
		if(!usageHeaderAdded){
			listView.addHeaderView(headerView);
			usageHeaderAdded = true;
		}
		
		// The header is added before setAdapter; on older Android releases ListView rejects
		// addHeaderView once an adapter is set.
		listView.setAdapter(usageAdapter);
		listView.setDividerHeight(1);
		listView.setDivider(getResources().getDrawable(R.drawable.list_left_padding));
	}
	
	
	private void showEarnList(){
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

		for(int i = 0; i<scoreLog.searchName; i++)  //循环遍历
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Point", scoreLog.Point.get(i) + "");
			map.put("Time", scoreLog.Time.get(i));
			if (scoreLog.Operate.get(i) > 700 && scoreLog.Operate.get(i) < 711) {
				map.put("Operate", PersonalMenuConfig.categoryNames[scoreLog.Operate.get(i) - 701]);
			} else
				map.put("Operate", PersonalMenuConfig.menuNames[scoreLog.Operate.get(i) - 1]);
			listItems.add(map);
		}
		findViewById(R.id.scoreList).setVisibility(View.VISIBLE);
		earnAdapter = new StripedAdapter(this, listItems,
				R.layout.list_items,
				new String[]{"Operate","Time","Point"},
				new int[]{R.id.tv_text,R.id.tv_numText,R.id.tv_score});
		// The earn list uses its own header layout and flag, with the same once-only scheme as the
		// usage list.
		headerView = getLayoutInflater().inflate(R.layout.score_list_header, null);
		if(!earnHeaderAdded){
			listView.addHeaderView(headerView);
			earnHeaderAdded=true;
		}
		
		listView.setAdapter(earnAdapter);
		listView.setDividerHeight(1);
		listView.setDivider(getResources().getDrawable(R.drawable.list_left_padding));
	}
	
	
	/**
	 * 查询积分使用记录(type=1)
	 */
	@Override
	public boolean runLoad() {
		// Builds the query from the stored phone and key; type=1 asks for usage records, where
		// fetchEarnLog sends type=2.
		requestParams = "type=1&index=1&user="+MyApplication.currentPhone+"&key="+MyApplication.userKey;
		response = HttpUtil.getWithCodeAndParams("manager/user/point/", "GetPointLog", requestParams);
		// A null response, such as a failed request, is reported as -1.
		if (response == null) {
			handler.sendEmptyMessage(-1);
			return false;
		} else {
			try {
				JSONObject jresult = new JSONObject(response);  
				JSONArray jsonArray = jresult.getJSONArray("List");
				int length = jsonArray.length();
				// An empty list posts 1 and leaves scoreLog unchanged, so nothing is redrawn.
				if (length != 0) {
					loadedLog = new personaGetPointLog();
					loadedLog.searchName = length;
					loadedLog.Operate = new ArrayList<Integer>();
					loadedLog.Time = new ArrayList<String>();
					loadedLog.Point = new ArrayList<Integer>();
					for (int i = 0; i < length; i++) {
						JSONObject e = jsonArray.getJSONObject(i);
						loadedLog.Operate.add(e.getInt("Operate"));
						loadedLog.Point.add(e.getInt("Point"));
						loadedLog.Time.add(e.getString("Time"));
					} 
					// The old log is cleared before the swap. The list does not depend on it,
					// because the show methods copy each value into new maps.
					if (scoreLog != null) {
						scoreLog.clear();
					}
					scoreLog = loadedLog;
					// 101 makes onLoadStatus show the usage list.
					handler.sendEmptyMessage(101);
					return true;
				}
				handler.sendEmptyMessage(1);
			} catch (JSONException e) {
				handler.sendEmptyMessage(-1);
			}
		}
		return false;
	}

	/**
	 * works both for {@link #usageRadio} and {@link #earnRadio} list
	 */
	@Override
	public void onLoadStatus() {
		// Only 100 (earn) and 101 (usage) draw a list; -1 and 1 do nothing in this method.
		switch (handler.what) {
		case 100:
			showEarnList();
			break;
		case 101:
			showUsageList();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Mirrors runLoad with type=2 and result code 100. It runs on earnLoadThread.
	 */
	public boolean fetchEarnLog() {
		// Parses exactly as runLoad does, so the earn list has the same Operate, Point and Time
		// fields.
		requestParams = "type=2&index=1&user="+MyApplication.currentPhone+"&key="+MyApplication.userKey;
		response = HttpUtil.getWithCodeAndParams("manager/user/point/", "GetPointLog", requestParams);
		if (response == null) {
			handler.sendEmptyMessage(-1);
			return false;
		} else {
			try {
				JSONObject jresult = new JSONObject(response);  
				JSONArray jsonArray = jresult.getJSONArray("List");
				int length = jsonArray.length();
				if (length != 0) {
					loadedLog = new personaGetPointLog();
					loadedLog.searchName = length;
					loadedLog.Operate = new ArrayList<Integer>();
					loadedLog.Time = new ArrayList<String>();
					loadedLog.Point = new ArrayList<Integer>();
					for (int i = 0; i < length; i++) {
						JSONObject e = jsonArray.getJSONObject(i);
						loadedLog.Operate.add(e.getInt("Operate"));
						loadedLog.Point.add(e.getInt("Point"));
						loadedLog.Time.add(e.getString("Time"));
					} 
					if (scoreLog != null) {
						scoreLog.clear();
					}
					scoreLog = loadedLog;
					handler.sendEmptyMessage(100);
					return true;
				}
				handler.sendEmptyMessage(1);
			} catch (JSONException e) {
				handler.sendEmptyMessage(-1);
			}
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		b_2.b(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		b_2.a(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Routes the two radio clicks to selectTab; tab 0 is usage and tab 1 is earn.
		switch (v.getId()) {
		case R.id.usageRadio:
			selectTab(0);
			break;
		case R.id.earnRadio:
			selectTab(1);
			break;
		default:
			break;
		}
	}
}
