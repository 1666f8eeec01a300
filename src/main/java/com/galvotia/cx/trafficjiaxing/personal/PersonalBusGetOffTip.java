/*
 * Screen for adding or editing a bus get-off reminder: the intent supplies the line, direction,
 * station, distance and, when editing, the reminder id and a modify flag, and the user picks one
 * of three distances. Searching a line name opens the line picker. Confirm needs a station; it
 * then runs either the add request (runLoad, POST) or the modify request (a GetOffTipRefreshTask
 * thread, with changeRemind doing the PUT). Both report through the shared handler, and status 0
 * ends in onLoadStatus, which finishes every container activity and opens the reminder list.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.ActivityContainer;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PersonalBusGetOffTip extends TitleActivity{
	private EditText lineNameInput;
	private TextView lineHint;
	private TextView stationHint;
	private String stationName;
	private String stationId;
	private String lineId;
	private String direction;
	private String directionName;
	private String lineName;
	private String lineDetail;
	/**
	 * Selected distance button: 0, 1 or 2, which the requests turn into 500, 1000 or 2000; it
	 * changes only in initViews and the three distance clicks.
	 */
	private int distanceIndex;
	private String distance;
	private boolean isModify;
	/**
	 * Server id of the reminder being edited; only the modify request sends it.
	 */
	private int remindId;
	
	/**
	 * Missing string extras stay null; the id defaults to 0 and the modify flag to false, so a
	 * plain launch is treated as adding.
	 */
	private void readIntentExtras(){
		stationName=getIntent().getStringExtra("StationName");
		stationId=getIntent().getStringExtra("StationId");
		lineId=getIntent().getStringExtra("LineId");
		direction=getIntent().getStringExtra("Direct");
		directionName=getIntent().getStringExtra("DirectName");
		lineName=getIntent().getStringExtra("LineName");
		lineDetail=getIntent().getStringExtra("LineDetail");
		distance=getIntent().getStringExtra("distance");
		remindId=getIntent().getIntExtra("Id", 0);
		isModify=getIntent().getBooleanExtra("modify", false);
	};
	
	/**
	 * Must run after readIntentExtras, since it reads distance to preselect a button.
	 */
	private void initViews(){
		lineNameInput=(EditText)findViewById(R.id.line_name_input);
		lineHint=(TextView)findViewById(R.id.line_name_hint);
		stationHint=(TextView)findViewById(R.id.station_name_hint);
		System.out.println("distance--"+distance);
		// "500" picks short and "1000" medium; anything else, including a null extra, falls to
		// long, so a new reminder with no distance starts at index 2 (2000).
		if("500".equals(distance)){
			findViewById(R.id.short_distance).setBackgroundResource(R.drawable.distance_text_p);
			findViewById(R.id.medium_distance).setBackgroundResource(R.drawable.distance_text_n);
			findViewById(R.id.long_distance).setBackgroundResource(R.drawable.distance_text_n);
			distanceIndex=0;
		}
		else if("1000".equals(distance)){
			findViewById(R.id.short_distance).setBackgroundResource(R.drawable.distance_text_n);
			findViewById(R.id.medium_distance).setBackgroundResource(R.drawable.distance_text_p);
			findViewById(R.id.long_distance).setBackgroundResource(R.drawable.distance_text_n);
			distanceIndex=1;
		}
		else{
			findViewById(R.id.short_distance).setBackgroundResource(R.drawable.distance_text_n);
			findViewById(R.id.medium_distance).setBackgroundResource(R.drawable.distance_text_n);
			findViewById(R.id.long_distance).setBackgroundResource(R.drawable.distance_text_p);
			distanceIndex=2;
		}
	};
	private void updateHints(){
		// With no station chosen yet only the first prompt is shown; once a station exists,
		// lineDetail and stationName fill the two hint rows.
		if(stationName==null){
			findViewById(R.id.line_name_hint0).setVisibility(View.VISIBLE);
			findViewById(R.id.line_name_hint_layout).setVisibility(View.GONE);
			findViewById(R.id.station_name_hint0).setVisibility(View.GONE);
		}else{
			findViewById(R.id.line_name_hint0).setVisibility(View.GONE);
			findViewById(R.id.line_name_hint_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.station_name_hint0).setVisibility(View.VISIBLE);

			lineHint.setText("提醒线路："+lineDetail);
			stationHint.setText("提醒站点："+stationName);
		}
	};
	
	/**
	 * Every button routes to this activity's onClick, which switches on the view id.
	 */
	private void bindClicks(){
		//选择线路按钮
		findViewById(R.id.select_line_name).setOnClickListener(this);
		//距离选择按钮
		findViewById(R.id.short_distance).setOnClickListener(this);
		findViewById(R.id.medium_distance).setOnClickListener(this);
		findViewById(R.id.long_distance).setOnClickListener(this);
		//确认按钮
		findViewById(R.id.confirm_button).setOnClickListener(this);
	};
	
	/**
	 * Both the label hints and the confirm button depend on stationName alone; the other ids are
	 * assumed present whenever it is set.
	 */
	private boolean checkStationSelected(){
		if(stationName==null){
			CommonUtils.showToast(this, "请先搜索线路名");
			return false;
		}
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_bus_get_off_tip);
		showTitle("添加下车提醒", false);
		// Extras first, then views that read them; the handler is created before clicks are bound,
		// so no request can post to a null handler.
		readIntentExtras();
		initViews();
		updateHints();
		handler=new StatusHandler(PersonalBusGetOffTip.this);
		bindClicks();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		//搜索线路
		case R.id.select_line_name:
			// An empty line name shows a toast and stays on this screen.
			if(CommonUtils.checkNotEmpty(this, lineNameInput, "线路名不能为空")){
				// Marks the menu config's refresh time before leaving for the line picker, which
				// receives the typed name as "LineName".
				PersonalMenuConfig.lastRefreshTime=1;
				CommonUtils.hideKeyboard(PersonalBusGetOffTip.this);
				CommonUtils.startActivityWithExtras(this,
						PersonalSelectBusLine.class,
						new BasicNameValuePair("LineName",lineNameInput.getText().toString()));
			}
			break;
		case R.id.short_distance:
			// Tapping the already selected distance does nothing; otherwise the new button gets
			// the pressed background and the other two the normal one.
			if(distanceIndex!=0){
				findViewById(R.id.short_distance).setBackgroundResource(R.drawable.distance_text_p);
				findViewById(R.id.medium_distance).setBackgroundResource(R.drawable.distance_text_n);
				findViewById(R.id.long_distance).setBackgroundResource(R.drawable.distance_text_n);
				distanceIndex=0;
			}
			break;
		case R.id.medium_distance:
			if(distanceIndex!=1){
				findViewById(R.id.short_distance).setBackgroundResource(R.drawable.distance_text_n);
				findViewById(R.id.medium_distance).setBackgroundResource(R.drawable.distance_text_p);
				findViewById(R.id.long_distance).setBackgroundResource(R.drawable.distance_text_n);
				distanceIndex=1;
			}
			break;
		case R.id.long_distance:
			if(distanceIndex!=2){
				findViewById(R.id.short_distance).setBackgroundResource(R.drawable.distance_text_n);
				findViewById(R.id.medium_distance).setBackgroundResource(R.drawable.distance_text_n);
				findViewById(R.id.long_distance).setBackgroundResource(R.drawable.distance_text_p);
				distanceIndex=2;
			}
			break;
		//确定按钮
		case R.id.confirm_button:
			// Without a station only the toast appears and no request or dialog starts.
			if(checkStationSelected()){
				// Editing runs on a separate GetOffTipRefreshTask thread; adding uses the
				// inherited startLoadThread, which this class serves through runLoad.
				if(isModify){
					this.showProgressDialog("修改数据中.");
					try {
						new Thread(new GetOffTipRefreshTask(this)).start();
					} catch (Exception e) {
					}
				}
				else{
					this.showProgressDialog("提交数据中.");
					startLoadThread();
				}
			}
			break;
		case R.id.quit_this_layout:
			finishWithAnimation();
			break;
		default:break;
		
		
		}
	};
	
	/**
	 * Builds the PUT for an edit. The body carries the reminder id plus line, direction and
	 * station data, Type 2 and a distance from distanceIndex, e.g. index 1 becomes Distance 1000.
	 * An empty response body counts as success and sends status 0; any other body, or any
	 * exception, sends -1 and returns false.
	 */
	final boolean changeRemind(){
		try{
			//URL拼接
			String url = HttpUtil.baseUrl +"manager/user/notification/busdown/"+"?application="+
							HttpUtil.appName+"&code="+CommonUtils.urlEncode(
									DesEncryptor.encryptString("ChangeBusDownRemindNotification"))+
							"&user="+MyApplication.currentPhone+"&key="+MyApplication.userKey;
			//参数规划
			JSONObject jsonInfo=new JSONObject();
			jsonInfo.put("Id", remindId);
			// Direction, line id and station id are parsed as ints; a null or non-numeric extra
			// throws NumberFormatException, which the catch turns into status -1.
			jsonInfo.put("Direct", Integer.valueOf(direction));
			jsonInfo.put("DirectName", directionName);
			jsonInfo.put("LineId", Integer.valueOf(lineId));
			// The LineName field is filled from lineDetail, the same text the hint row shows.
			jsonInfo.put("LineName", lineDetail);
			
			jsonInfo.put("StationId", Integer.valueOf(stationId));
			jsonInfo.put("StationName",stationName);

			jsonInfo.put("Type", 2);
			if(distanceIndex==0)
				jsonInfo.put("Distance", 500);
			else if(distanceIndex==1)
				jsonInfo.put("Distance", 1000);
			else if(distanceIndex==2)
				jsonInfo.put("Distance", 2000);
			jsonInfo.put("Phone",MyApplication.currentPhone);
			
			// putJson runs on the calling thread, so this must not be called from the UI thread.
			String result= HttpUtil.putJson(url, jsonInfo.toString());
			if("".equals(result))
				handler.sendEmptyMessage(0);
			else{
				handler.sendEmptyMessage(-1);
				return false;
			}
			return true;
		}catch(Exception e){
			// Every failure here ends with status -1 and a false return.
			handler.sendEmptyMessage(-1);
			return false;
		}
	};
	
	@Override
	public boolean runLoad() {
		// The add request: the same body as changeRemind without Id, POSTed as a one-item list.
		// Here only the literal response "success" counts as success.
		try{
			//URL拼接
			String url = HttpUtil.baseUrl +"manager/user/notification/busdown/"+"?application="+
							HttpUtil.appName+"&code="+CommonUtils.urlEncode(
									DesEncryptor.encryptString("PostBusDownRemindNotification"))+
							"&user="+MyApplication.currentPhone+"&key="+MyApplication.userKey;
			//参数规划
			List<String> params=new ArrayList<String>();
			
			JSONObject jsonInfo=new JSONObject();
			jsonInfo.put("Direct", Integer.valueOf(direction));
			jsonInfo.put("DirectName", directionName);
			jsonInfo.put("LineId", Integer.valueOf(lineId));
			jsonInfo.put("LineName", lineDetail);
			
			jsonInfo.put("StationId", Integer.valueOf(stationId));
			jsonInfo.put("StationName",stationName);

			jsonInfo.put("Type", 2);
			if(distanceIndex==0)
				jsonInfo.put("Distance", 500);
			else if(distanceIndex==1)
				jsonInfo.put("Distance", 1000);
			else if(distanceIndex==2)
				jsonInfo.put("Distance", 2000);
			jsonInfo.put("Phone",MyApplication.currentPhone);
			
			// The list holds the whole JSON body as its one element.
			params.add(jsonInfo.toString());
			String result= HttpUtil.postJson(url, params);
			if("success".equals(result))
				handler.sendEmptyMessage(0);
			else{
				handler.sendEmptyMessage(-1);
				return false;
			}
			return true;
		}catch(Exception e){
			handler.sendEmptyMessage(-1);
			return false;
		}
	};

	@Override
	public void onLoadStatus() {
		// Only status 0 does anything here; other statuses reach this method with no effect.
		switch(handler.what){
		case 0:
			// Closes every activity the container tracks, then opens the reminder list with
			// Tiptype "getoff".
			ActivityContainer.getInstance().finishAll();
			CommonUtils.startActivityWithExtras(this,
					PersonBusArriveTip.class,
					new BasicNameValuePair("Tiptype","getoff"));
			break;
		}
	};

    @Override  
    protected void onResume() {  
 		//统计组件
 		AnalyticsTracker.onResume(this);
       // Tracker call is made before the superclass call, in both onResume and onPause.
       super.onResume();
    }  
      
    @Override  
    protected void onPause() {  
       //统计组件
 		AnalyticsTracker.onPause(this); 
       super.onPause();
    } 
}
