/*
 * Lets the user search bus lines by name and lists each direction as its own row. The name comes
 * from the intent or from the search box. runLoad queries the server on a worker thread, copies
 * each line into the parallel lists of a new PersonalBusLine, and sends 0. On that message
 * onLoadStatus calls fillLines, which rebuilds the list on the UI thread. Each row carries station
 * ids, the line id and a direction code for the item click listener.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.adapter.StripedAdapter;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.PersonalBusLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalSelectBusLine extends TitleActivity{

	private EditText searchInput;

	/**
	 * Built anew by each successful load, then published as currentLines.
	 */
	private PersonalBusLine fetchedLines;
	/**
	 * Lines currently shown; fillLines reads them after message 0.
	 */
	private PersonalBusLine currentLines;
	private ListView lineList;
	String lineName;
	private StripedAdapter lineAdapter;
	
	private void bindClicks(){
		findViewById(R.id.searchButton).setOnClickListener(this);
	}
	
    private void initViews() {
    	
    	searchInput = (EditText) findViewById(R.id.searchInput);
    	searchInput.setText(lineName);
    	
    	lineList = (ListView) findViewById(R.id.list);
    	
    }
    
    private void readIntent(){
    	lineName = getIntent().getStringExtra("LineName");
    }
    
    /**
     * Each line gives an up row (Direct 1) and, unless it is a ring line, a down row (Direct 2).
     * Example: two lines, one of them a ring, give three rows.
     */
    private void fillLines(){
    	List<Map<String, String>> visibleEntries = new ArrayList<Map<String, String>>();
    	// serachName holds the line count, and every parallel list is filled to that same length
    	// in runLoad.
    	for (int i = 0; i < currentLines.serachName; i++) {
    		Map<String,String> upLineShow = new HashMap<String,String>();
    		upLineShow.put("LineName", "(" + currentLines.UpStartStationName.get(i)
    				+ "-" + currentLines.UpEndStationName.get(i)+")");
    		upLineShow.put("UpEndStationId", ""+String.valueOf(currentLines.UpEndStationId.get(i)));
    		upLineShow.put("UpStartStationId", ""+String.valueOf(currentLines.UpStartStationId.get(i)));
    		upLineShow.put("Id", ""+String.valueOf(currentLines.Id.get(i)));
    		upLineShow.put("Name", currentLines.Name.get(i));
    		upLineShow.put("Direct", "1");
    		upLineShow.put("DirectName", "上行");
    		visibleEntries.add(upLineShow);
    		if (currentLines.IsRing.get(i) == false) {
    			Map<String, String> downLineShow = new HashMap<String, String>();
    			downLineShow
    			.put("Id", ""+String.valueOf(currentLines.Id.get(i)));
    			downLineShow.put("DownEndStationId", ""+String.valueOf(currentLines.DownEndStationId.get(i)));
    			downLineShow.put("DownStartStationId", ""+String.valueOf(currentLines.DownStartStationId.get(i)));
    			downLineShow.put("LineName", "(" + currentLines.DownStartStationName.get(i) + "-"
    					+ currentLines.DownEndStationName.get(i) + ")");
    			downLineShow.put("Name",currentLines.Name.get(i));
    			downLineShow.put("Direct", "2");
    			downLineShow.put("DirectName", "下行");
    			visibleEntries.add(downLineShow);
    		}
    	}
    	if(this.lineAdapter!=null){
    		lineAdapter = null;
    	}
    	// Only Name and LineName are displayed; the other keys stay in the maps for the click
    	// listener.
    	lineAdapter = new StripedAdapter(this, visibleEntries, R.layout.item_main_bus_line, new String[]{"Name","LineName"}, 
        		 new int[]{R.id.nameText,R.id.full_name});
    	
    	lineList.setAdapter(lineAdapter);

    	// The listener gets the same list as the adapter, so a clicked position maps to its row's
    	// ids and direction.
    	lineList.setOnItemClickListener(new SelectBusLineItemClick(this, visibleEntries));
    	
    }
    
    /**
     * Returns true only when at least one line was parsed; a missing reply or bad JSON sends -1
     * and returns false.
     */
    @Override
	public boolean runLoad(){
		String code = "QueryBusLine";
		String url = "bus/line/";
		// The name is URL-encoded because it goes into the query string.
		String parms = "name="+CommonUtils.urlEncode(this.lineName);
		String result = HttpUtil.getWithCodeAndParams(url, code, parms);
		if(result == null){
			handler.sendEmptyMessage(-1);
		}
		else{
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONArray lineArray = jsonObject.getJSONArray("LineList");
				int size = lineArray.length();
				JSONObject lineObject = null;
				// An empty result sends 1, which onLoadStatus ignores, so the previous list stays
				// on screen.
				if (size == 0) {
					handler.sendEmptyMessage(1);
				} else {
					fetchedLines = new PersonalBusLine();
					fetchedLines.serachName = size;
					fetchedLines.DownEndStationId = new ArrayList<Integer>();
					fetchedLines.DownEndStationName = new ArrayList<String>();
					fetchedLines.DownStartStationId = new ArrayList<Integer>();
					fetchedLines.DownStartStationName = new ArrayList<String>();
					fetchedLines.Name = new ArrayList<String>();
					fetchedLines.Id = new ArrayList<Integer>();
					fetchedLines.IsRing = new ArrayList<Boolean>();
					fetchedLines.UpEndStationId = new ArrayList<Integer>();
					fetchedLines.UpEndStationName = new ArrayList<String>();
					fetchedLines.UpStartStationId = new ArrayList<Integer>();
					fetchedLines.UpStartStationName = new ArrayList<String>();
					for (int k = 0; k < fetchedLines.serachName; k++) {
						lineObject = lineArray.getJSONObject(k);
						fetchedLines.DownEndStationId.add(lineObject.getInt("DownEndStationId"));
						fetchedLines.DownEndStationName.add(
								lineObject.getString("DownEndStationName"));
						fetchedLines.DownStartStationId.add(lineObject.getInt("DownStartStationId"));
						fetchedLines.DownStartStationName.add(lineObject.getString("DownStartStationName"));
						fetchedLines.Id.add(lineObject.getInt("Id"));
						fetchedLines.Name.add(lineObject.getString("Name"));
						fetchedLines.IsRing.add(lineObject.getBoolean("IsRing"));
						fetchedLines.UpEndStationId.add(lineObject.getInt("UpEndStationId"));
						fetchedLines.UpEndStationName.add(lineObject.getString("UpEndStationName"));
						fetchedLines.UpStartStationId.add(lineObject.getInt("UpStartStationId"));
						fetchedLines.UpStartStationName.add(lineObject.getString("UpStartStationName"));
					}
					// The old line data is cleared before currentLines points at the new object.
					if(currentLines!=null){
						currentLines.clear();
					}
					currentLines = fetchedLines;
					handler.sendEmptyMessage(0);
					return true;
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(-1);
			}
		}
		return false;
	}
	
	@Override
	public void onLoadStatus() {
		int current = handler.what;
		// Only 0 is handled; 1 and -1 leave the list unchanged.
		switch(current){
			case 0: // lines loaded
				fillLines();
		}
	}

	@Override    
    public void onClick(View v) {
    	switch(v.getId()){
    		case R.id.searchButton:
    			// An empty box shows the given message and starts no query.
    			if(CommonUtils.checkNotEmpty(this, searchInput,
    					"输入线路名不能为空")){
    				lineName = searchInput.getText().toString();
    				showProgressDialog("查询线路中");
    				startLoadThread();
    			}
    					
    			break;    			
    	}
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_select_busline_1);
		showTitle("输入线路", false);
		
		// The intent name is read before initViews so that it appears in the search box.
		readIntent();
		initViews();
		bindClicks();
		showProgressDialog("查询线路中");
		// The handler must exist before startLoadThread, since runLoad reports through it.
		handler=new StatusHandler(this);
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
