/*
 * Personal home screen for a logged-in user. It takes the user's phone and key from a JSON intent
 * extra, stores them in MyApplication for later requests and, on a background CenterRefreshTask,
 * sends a fresh random sequence. A reply of status 27 saves that sequence to the "login"
 * preferences and sets it as the push alias. The title's left button loads the push history on a
 * CenterLoadTask thread, guarded by isLoading; status 24 then shows it in a drop-down popup, and
 * the other buttons open the history, scene settings and settings screens.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.data.PersonalUserInfo;
import com.galvotia.cx.trafficjiaxing.data.PersonalUserPushList;
import com.galvotia.cx.trafficjiaxing.widget.TypePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenter extends TitleActivity {
	private PersonalUserInfo userInfo;
	private String userInfoJson;
	private TextView phoneText;
	private PersonalUserPushList pushList;
	private TypePopupWindow pushPopup;
	private String sequence;
	private SharedPreferences prefs;
	/**
	 * True while a history load is in progress; every outcome of loadPushList clears it, either
	 * directly or through onLoadStatus.
	 */
	private boolean isLoading;
	
	/**
	 * Expects "date time" with a dash-separated date and colon-separated time; "a-b-c d:e:f"
	 * becomes "a年b月c日   d点e分", with seconds dropped. Input without a space, or with fewer parts,
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private String formatTime(String currentPushTime){
		String[] splitTime = currentPushTime.split(" ");
		String tempDate = splitTime[0].split("-")[0];
		tempDate += "年" + splitTime[0].split("-")[1];
		tempDate += "月" + splitTime[0].split("-")[2];
		tempDate += "日" + "   ";
		tempDate += splitTime[1].split(":")[0] + "点";
		tempDate += splitTime[1].split(":")[1] + "分";
		
		return tempDate;
	};

	/**
	 * Key and Phone from the "userInfoList" extra become MyApplication's user key and phone, which
	 * other screens put into their request URLs.
	 */
	private void readUserInfo(){
		userInfoJson=getIntent().getStringExtra("userInfoList");
		userInfo=new PersonalUserInfo();
		try{
			// A JSON error is swallowed, so the globals stay as they were and userInfo may hold no
			// phone.
			JSONObject _User = new JSONObject(userInfoJson);
			userInfo.setKey(_User.getString("Key"));
			userInfo.setPhone(_User.getString("Phone"));
			MyApplication.currentPhone=userInfo.getPhone();
			MyApplication.userKey=userInfo.getKey();
		} catch(JSONException e){
		}
	};
	private void showPhone(){
		phoneText=(TextView)findViewById(R.id.personal_center_phone);
		phoneText.setText(userInfo.getPhone());
	};
	private void bindClicks(){
		//历史提醒
		findViewById(R.id.history_push).setOnClickListener(this);
		//场景设置
		findViewById(R.id.personal_set_infor).setOnClickListener(this);
		//设定按钮
		findViewById(R.id.personal_center_setting).setOnClickListener(this);
	};
	
	/**
	 * Each call makes a new UUID, keeps it in sequence and PUTs it with the phone and key. Any
	 * non-null reply sends status 27, after which onLoadStatus persists and registers that same
	 * value. A null reply or an exception sends -1.
	 */
	final void changeSequence(){
		try{
			//URL拼接
			String url = HttpUtil.baseUrl +"manager/user/sequence/change/"+"?application="+
							HttpUtil.appName+"&code="+CommonUtils.urlEncode(
									DesEncryptor.encryptString("ChangeSequence"));
			//参数规划
			JSONObject jsonInfo=new JSONObject();
			jsonInfo.put("Phone", MyApplication.currentPhone);
			jsonInfo.put("Key", MyApplication.userKey);
			// Assigned before the request, so by the time status 27 is handled the field already
			// holds the value that was sent.
			sequence = CommonUtils.createUuid();
			jsonInfo.put("Sequence", sequence);
			String result= HttpUtil.putJson(url, jsonInfo.toString());
			if(result!=null){
				handler.sendEmptyMessage(27);
			}
			else{
				handler.sendEmptyMessage(-1);
			}
			
		}catch(Exception e){
			handler.sendEmptyMessage(-1);
			e.printStackTrace();
		}
	};
	
	/**
	 * Turns the parallel lists of pushList into popup rows of type, formatted time and name.
	 */
	private void showPushList(){
		List<HashMap<String,String>> data=new ArrayList<HashMap<String,String>>();
		for(int i=0;i<pushList.searchName;i++){
			HashMap<String,String> pushInfo=new HashMap<String,String>();

			// Types 1, 2 and 3 map to arrival, get-off and bicycle labels; any other type leaves
			// the row without a "type" entry.
			switch(pushList.Type.get(i)){
			case 1:
				pushInfo.put("type", "公交到站提醒");
				break;
			case 2:
				pushInfo.put("type", "公交下车提醒");
				break;
			case 3:
				pushInfo.put("type", "自行车提醒");
				break;
			}
			
			// StationName is collected by loadPushList but not shown in the popup.
			pushInfo.put("time",formatTime(pushList.Time.get(i)));
			pushInfo.put("name", pushList.Name.get(i));
			data.add(pushInfo);
		}
		pushPopup=new TypePopupWindow(PersonalCenter.this, data);
		// Drops down under the view with id menu, offset 54dp horizontally, converted to pixels
		// for the current screen density.
		pushPopup.showAsDropDown(this.findViewById(R.id.menu),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics()),0);
		// Clearing the flag here lets the next title tap start a new load.
		isLoading=false;
	};
	
	@Override
	public void onLoadStatus() {
		// Status 24 and 26 follow loadPushList; 27 follows changeSequence.
		switch(handler.what){
		case 24://载入列表
			showPushList();
			break;
		case 26://无提醒记录
			CommonUtils.showToast(this, "您没有推送信息");
			isLoading=false;
			break;
		
		//修改序列号 
		case 27:
			// prefs is set in onCreate before the refresh thread starts, so it is never null here.
			prefs.edit().putString("sequence", sequence).commit();
			CommonUtils.setJPushAlias(sequence,PersonalCenter.this);
			break;	
		}
	};
	@Override
	public void onTitleHook(){
		// Drops repeated taps while a load is running, so only one CenterLoadTask thread is
		// started at a time.
		if(!isLoading){
			isLoading=true;
			try {
				//载入历史记录
				new Thread(new CenterLoadTask(PersonalCenter.this)).start();
			} catch (Exception e) {
			} 
		}
	};
	
	/**
	 * Runs the network fetch on the calling thread. A null reply or a JSON error clears isLoading
	 * and sends -1 or 2; an empty List sends 26; otherwise it fills pushList and sends 24.
	 */
	protected void loadPushList(){
		//URL拼接
		String url=HttpUtil.getWithCodeAndParams("manager/user/notificationlog/", "GetRemindNotificationLog", 
				"user="+MyApplication.currentPhone+"&key="+MyApplication.userKey);
		// The returned string is the response body, parsed below as JSON.
		if(url==null){
			isLoading=false;
			handler.sendEmptyMessage(-1);
		}
		else{
			 try {
					//创建根节点
					JSONObject root;
					root = new JSONObject(url);
					//解析提醒列表
					JSONArray linesArray = root.getJSONArray("List");
					int searchCount =linesArray.length(); 
					 //解析为0的异常情况直接跳过
					 if(searchCount==0){
						 handler.sendEmptyMessage(26);
						 return;
					 }
					 // Lists are rebuilt on every load, so a second load replaces the first one's
					 // data.
					 pushList=new PersonalUserPushList();
					 pushList.searchName=searchCount;
					 pushList.Time=new ArrayList<String>();
					 pushList.StationName=new ArrayList<String>();
					 pushList.Type=new ArrayList<Integer>();
					 pushList.Name=new ArrayList<String>();
					 for(int i=0;i<searchCount;i++){
						 JSONObject pushItem=linesArray.getJSONObject(i);
						 //名称
						 pushList.Name.add(pushItem.getString("Name"));
						//站点名称
						 pushList.StationName.add(pushItem.getString("StationName"));
						
						 //时间
						 pushList.Time.add(pushItem.getString("Time"));
						 
						 //推送类型
						 pushList.Type.add(Integer.valueOf(pushItem.getInt("Type")));
					 }
					 // pushList is fully built before 24 is sent, so showPushList never sees a
					 // partly filled list.
					 handler.sendEmptyMessage(24);
				}
				catch (JSONException e) {
					isLoading=false;
					handler.sendEmptyMessage(2);
				}
			 
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		showTitle("个人中心", true);
		rightButton.setOnClickListener(new GoHomeClickListener(PersonalCenter.this));
		rightButton.setText("首页");
		// The left title button is turned into the "push record" button; its clicks go to onClick.
		leftButton.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		leftButton.setBackgroundResource(R.drawable.personal_history_push);
		leftButton.setText("推送记录");
		leftButton.setOnClickListener(this);
		
		handler=new StatusHandler(PersonalCenter.this);
		readUserInfo();
		pageIndex=1;
		// Must be set before the CenterRefreshTask thread starts, since status 27 writes to it.
		prefs = getSharedPreferences("login",Context.MODE_PRIVATE);
		showPhone();
		bindClicks();
		try {
			//修改序列号
			new Thread(new CenterRefreshTask(PersonalCenter.this)).start();
		} catch (Exception e) {
		}
	};
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
     // Back opens MainActivity with state 0 and a custom transition; this activity is not
     // finished, and super.onKeyUp is never called.
     switch (keyCode) {  
     case  KeyEvent.KEYCODE_BACK :
    	 Log.d("finishActivity", "KeyUp");
    	 Intent intent = new Intent();
    	 intent.putExtra("state", 0);
    	 intent.setClass(PersonalCenter.this, MainActivity.class);  
   		 startActivity(intent);
   		 PersonalCenter.this.overridePendingTransition(R.anim.main_pop_in, R.anim.main_pop_out);      
     default :     
    	 
     }       
     // Every key, including back, returns false.
     return false ; 
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		//进行历史提醒
		case R.id.history_push:
			CommonUtils.startActivityWithAnim(this ,PersonalHistory.class);
			break;	
		case R.id.personal_set_infor:
			CommonUtils.startActivityWithAnim(this,PersonSettingTip.class);
			break;
		case R.id.personal_center_setting:
			CommonUtils.startActivityWithExtras(this,
					PersonalCenterSetting.class);
			break;
		//推送记录(标题左按钮)
		case R.id.TitleBackBotton:
			// The left title button, set up in onCreate, lands here and starts the guarded history
			// load.
			onTitleHook();
			break;
		}
	};
	
    @Override  
    protected void onResume() {  
 		//统计组件
 		AnalyticsTracker.onResume(this);
       super.onResume();
    }  
      
    @Override  
    protected void onPause() {  
       //统计组件
 		AnalyticsTracker.onPause(this); 
       super.onPause();
    } 
	
}
