/*
 * Searches AppState.city for the place name passed in the "name" extra and lists the hits for the
 * user to pick from. onCreate shows a progress dialog and calls runLoad directly, which starts an
 * MKSearch POI query whose listener holds this activity. A handler status of 0 makes onLoadStatus
 * build the list from results, with a click listener on each row. onDestroy clears results and
 * destroys the search.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.b_2;
import com.baidu.mapapi.search.MKSearch;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.adapter.StripedAdapter;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.data.AddressPoint;

import java.util.ArrayList;
import java.util.HashMap;

public class BusSelectHomeAddress extends TitleActivity{
	//UI
	private TextView relatedLabel;
	private ListView resultList;
	//
	private MKSearch searcher=null;
	/**
	 * runLoad sets this to null, and it must be filled again before a status 0 arrives, because
	 * showResults reads it without a null check.
	 */
	AddressPoint results=null;

	//定位
	private String placeName;
	//附加信息
	String extraInfo;
	
	public void showResults()
	{
		resultList=(ListView) findViewById(R.id.bust2_list);
		ArrayList<HashMap<String,Object>> listData = new ArrayList<HashMap<String,Object>>();		
		// searchNumber sets the row count, so name and address each need at least that many
		// entries; a count of 0 gives an empty list.
		for (int i=0;i<results.searchNumber;i++){
			HashMap<String,Object> list_item = new HashMap<String,Object>();			
			list_item.put("textName",results.name.get(i));
			list_item.put("textAddress",results.address.get(i));
			listData.add(list_item);
		}

		//创建适配器
		StripedAdapter adapter=new StripedAdapter(this,listData,R.layout.bus_text8_item2,
				new String[]{"textName","textAddress"},new int[] {R.id.text7_name,R.id.text8_address2});
		//将数据映射到列表项上
		resultList.setAdapter(adapter);
		//绑定事件
		resultList.setOnItemClickListener(new HomeAddressItemClickListener(this));
	}
	
	/************************* Handle search status *************************/
	
	@Override
	public void onLoadStatus() {
		if (handler.what==0) {
			showResults();
		}
	}
	
	@Override
	public boolean runLoad() {
		results=null;
		//创建search模块
		searcher=new MKSearch();
		searcher.init(MyApplication.getInstance().mapManager,new HomeAddressPoiSearchListener(this));
		//开始地名查找
		searcher.poiSearchInCity(AppState.city, placeName);
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.bus_select_start);
		showTitle("选择地址",true);
		Intent intent=getIntent();
		placeName=intent.getStringExtra("name");
		//获取附加信息
		extraInfo=intent.getStringExtra("info");
		//初始化statusHandler
		handler=new StatusHandler(this);
		relatedLabel=(TextView) findViewById(R.id.bust2_label);
		relatedLabel.setText("与 "+placeName+" 相关");
		//显示进度条
		showProgressDialog("查询地址");
		// runLoad runs here on the UI thread, and its return value is ignored.
		runLoad();
	}
	
	@Override
	protected void onDestroy() {
		if (results!=null)
		{
			results.clear();
			results=null;
		}
		// searcher is set in onCreate through runLoad, so it is not null here.
		searcher.destory();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		b_2.a(this);
	}
	
	@Override
	protected void onResume() {
		b_2.b(this);
		super.onResume();
	}
}
