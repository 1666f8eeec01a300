/*
 * Runs a POI search in AppState.city for the start text given in the "start" extra and lists the
 * hits so the user can pick a starting point. startLoadThread launches the search, and a handler
 * status of 0 makes onLoadStatus fill the list from results. The destination arrives either as an
 * "end" address or, when that is null or empty, as a name with a longitude and latitude. onDestroy
 * clears the results and destroys the search if one was created.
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

/*
 * 功能：按起点名称在当前城市查询地点，列出结果供选择
 */
public class BusSelectStart extends TitleActivity {
	//UI
	private TextView titleLabel;
	private ListView resultList;
	//
	private MKSearch searcher=null;
	AddressPoint results=null;
		
	//从启动Activity初始化
	String startAddress;
	String endAddress;
	String endName;
	double endLon,endLat;
	
	public void showResults()
	{
		resultList=(ListView) findViewById(R.id.bust2_list);
		ArrayList<HashMap<String,Object>> listData = new ArrayList<HashMap<String,Object>>();
		// The row count follows results.name, so type and address need at least as many entries as
		// name.
		for (int i=0;i<results.name.size();i++){
			HashMap<String,Object> list_item = new HashMap<String,Object>();
			list_item.put("textName",results.name.get(i));
			String info;
			// Type 0 rows show an address, and any other type shows the lines that pass through;
			// for example, type 1 with address "K1,K2" becomes "途径线路:K1,K2".
			if (results.type.get(i)==0)
				info="地址:"+results.address.get(i);
			else
				info="途径线路:"+results.address.get(i);
			list_item.put("textInfo",info);
			listData.add(list_item);
		}
		// The keys textName and textInfo fill text7_name and text7_desc of each bus_text7_item
		// row.
		SimpleAdapter adapter=new SimpleAdapter(this,listData,R.layout.bus_text7_item,
				new String[]{"textName","textInfo"},new int[] {R.id.text7_name,R.id.text7_desc});
		resultList.setAdapter(adapter);		
		//绑定事件
		resultList.setOnItemClickListener(new BusSelectStartItemClickListener(this));
	}
	
	@Override
	public boolean runLoad()
	{
		// Old results are dropped here, so they must be set again before a status 0 reaches
		// showResults, which does not check for null.
		results=null;
		//创建search模块
		searcher=new MKSearch();
		searcher.init(MyApplication.getInstance().mapManager,new BusSelectStartPoiListener(this));
		//开始地名查找
		searcher.poiSearchInCity(AppState.city, startAddress);
		return true;
	}
	
	@Override
	public void onLoadStatus() {
		if (handler.what==0) {
			showResults();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		//加载布局
		this.setContentView(R.layout.bus_select_start);
		showTitle("选择起点",false);
		//初始化statusHandler
		handler=new StatusHandler(this);
		
		//读取“从什么位置”与“到达什么位置”的完整信息
		Intent intent=this.getIntent();
		startAddress=intent.getStringExtra("start");
		endAddress=intent.getStringExtra("end");
		if (endAddress==null||endAddress.equals(""))
		{
			endName=intent.getStringExtra("endName");
			// A missing coordinate reads as -1 rather than 0.
			endLon=intent.getDoubleExtra("endLon", -1);
			endLat=intent.getDoubleExtra("endLat",-1);
		}
		
		titleLabel=(TextView) findViewById(R.id.bust2_label);
		// The label shows the raw start text that is being searched for.
		titleLabel.setText(startAddress);
		showProgressDialog("查询地址");
		
		// Unlike BusSelectHomeAddress, the search is started through startLoadThread rather than
		// by calling runLoad directly.
		startLoadThread();	
	}
	
	@Override
	protected void onDestroy() {
		if (results!=null)
		{
			results.clear();
			results=null;
		}
		// searcher is non-null only once runLoad has run. If the activity is destroyed before
		// that, it is still null.
		if (searcher != null) {
			searcher.destory();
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
