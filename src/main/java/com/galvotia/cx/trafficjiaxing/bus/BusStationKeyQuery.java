/*
 * Takes a search keyword from the launching intent, shows it in the list header, and runs a Baidu
 * POI search for it within AppState.city. onCreate starts the load thread, and runLoad hands the
 * search a KeySearchListener bound to this activity. onLoadStatus then reacts to the status left
 * in handler: 844 shows a "no result" toast and 845 fills the list from addressPoint. showResults
 * reads addressPoint, so it must hold the results before status 845 reaches onLoadStatus.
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
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.data.AddressPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusStationKeyQuery extends TitleActivity {

	private TextView searchNameView;
	private ListView resultListView;
	String searchName;
	private MKSearch search = null;
	AddressPoint addressPoint = null;
	
	/**
	 * Runs on the load thread; it only starts the asynchronous Baidu POI search and returns true,
	 * so the result is reported later through handler.
	 */
	@Override
	public boolean runLoad() {
		
		// Drops the previous result so a new search cannot show rows left over from an earlier
		// one.
		addressPoint = null;
		
		search = new MKSearch();
		search.init(MyApplication.getInstance().mapManager,
				new KeySearchListener(this));
		// The keyword is the "searchName" extra read in onCreate. It is searched only inside the
		// current city held in AppState.
		search.poiSearchInCity(AppState.city, searchName);

		return true;
	}

	@Override
	public void onLoadStatus() {
		super.onLoadStatus();

		// Only these two codes do anything here beyond the superclass handling. Any other status
		// is ignored by this method.
		switch (handler.what) {
		case 844:
			CommonUtils.showToast(this, "查询无结果");
			break;
		case 845:
			showResults();
			break;
		}
	}
	
	public void showResults(){
		resultListView = (ListView) findViewById(R.id.address_result_list);
		
		List<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		// Builds one row per result by reading index i from both the name and address lists. Both
		// lists must hold at least searchNumber entries. A searchNumber of zero leaves the list
		// empty.
		for(int i=0;i<addressPoint.searchNumber;i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("textName", addressPoint.name.get(i));
			map.put("textAddress", addressPoint.address.get(i));
			listItem.add(map);
		}
		
		// The two keys map by position onto the two TextViews of address_result_item, so textName
		// fills addressInfoName and textAddress fills addressInfoAddress.
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,
				R.layout.address_result_item,
				new String[] { "textName", "textAddress"}, new int[] {
						R.id.addressInfoName,R.id.addressInfoAddress });
		
		resultListView.setAdapter(listItemAdapter);
		resultListView.setOnItemClickListener(new SearchResultClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.trafflow_name_result);

		super.onCreate(savedInstanceState);

		showTitle("关键字查询",false);

		handler = new StatusHandler(this);
		
		Intent intent = getIntent();
		searchName = intent.getStringExtra("searchName");

		searchNameView = (TextView) findViewById(R.id.listInfo);
		searchNameView.setText(searchName);
		
		// handler must be in place before startLoadThread, because the search result is reported
		// through it.
		handler = new StatusHandler(this);
		this.showProgressDialog("查询站点");
		this.startLoadThread();
	}

	@Override
	protected void onDestroy() {
		if(addressPoint != null){
			addressPoint.clear();
			addressPoint = null;
		}
		
		// search is created only in runLoad. If the activity is destroyed before the load thread
		// runs, it is still null.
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
