/*
 * Loads the user's income, sex and age from the server and lets the user edit and resubmit them.
 * onCreate shows a progress dialog and starts the load; runLoad issues a GET with the current
 * phone and key, stores the fields in a PersonalUserInfo and sends a status code through the
 * handler. onLoadStatus reads that code: 0 fills the form and enables the submit button, and 100
 * confirms a successful save and returns to PersonalCenterSetting. submitUserInfo sends the edited
 * values as a JSON PUT to the same path, and the server's income and sex codes are one higher than
 * the spinner positions.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.PersonalUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @fileName : PersonalFillInfo.java
 * @description : 完善个人信息页面
 */
public class PersonalFillInfo extends TitleActivity {

	private Spinner incomeSpinner;
	private Spinner sexSpinner;
	private EditText ageInput;
	/**
	 * Filled by runLoad and read by populateFields; it stays null until a load has parsed
	 * successfully.
	 */
	private PersonalUserInfo userInfo;
	
	/***************************************** 视图显示 ******************************************/
	private void populateFields() {
		// 收入
		incomeSpinner = (Spinner)findViewById(R.id.incomeSpinner);
		// The adapter must be attached before setSelection is called, since the selection indexes
		// into the entries of income_array.
		ArrayAdapter<CharSequence> incomeAdapter = ArrayAdapter.createFromResource(PersonalFillInfo.this, R.array.income_array, R.layout.common_android_dropdown_item);
		incomeAdapter.setDropDownViewResource(R.layout.common_android_dropdown_item);
		incomeSpinner.setAdapter(incomeAdapter);
		
		// 性别
		incomeSpinner.setSelection(userInfo.getIncome());
		sexSpinner = (Spinner)findViewById(R.id.sexSpinner);
		ArrayAdapter<CharSequence> sexAdapter = ArrayAdapter.createFromResource(PersonalFillInfo.this, R.array.sex_array, R.layout.common_android_dropdown_item);
		sexAdapter.setDropDownViewResource(R.layout.common_android_dropdown_item);
		sexSpinner.setAdapter(sexAdapter);
		
		// 年龄
		sexSpinner.setSelection(userInfo.getSex());
		ageInput = (EditText)findViewById(R.id.ageInput);
		ageInput.setText(userInfo.getYear());
	}
	
	/***************************************** 绑定事件 ******************************************/
	
	private void bindClickListeners() {
		findViewById(R.id.submitPhoneInfoBtn).setOnClickListener(this);
	}
	
	/**
	 * @method onClick
	 * @description 绑定点击
	 */
	@Override
	public void onClick(View currentView) {
		switch (currentView.getId()) {
			case R.id.submitPhoneInfoBtn :
				// 提交修改
				showProgressDialog("提交修改信息");
				try {
					// The submission runs on a new Thread wrapping FillInfoLoadTask, leaving the
					// UI thread free while the progress dialog shows; any exception from creating
					// or starting that thread is swallowed.
					Thread submitUserInfo = new Thread(new FillInfoLoadTask(PersonalFillInfo.this));
					submitUserInfo.start();
				} catch (Exception e) {
				}
				break;
		}
	}
	
	/***************************************** 数据操作 ******************************************/

	/**
	 * @method runLoad
	 * @description 	判断加载是否出错
	 * @return : 是否成功
	 */
	@Override
	public boolean runLoad() {
		// 加载用户信息
		String loadUserInfoLink = "manager/user/user/";
		String loadUserInfoCode = "GetUserInfo";
		String loadUserInfoParam = "user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey;
		String loadUserInfoReturnJson = HttpUtil.getWithCodeAndParams(loadUserInfoLink, loadUserInfoCode, loadUserInfoParam);
		
		// 处理请求返回
		if (loadUserInfoReturnJson == null) {
			// 网络连接错误
			this.handler.sendEmptyMessage(-1);
			return false;
		} else {
			try {
				JSONObject userInfoJson = new JSONObject(loadUserInfoReturnJson);
				
				userInfo = new PersonalUserInfo();
				
				// A field that is absent or null keeps whatever PersonalUserInfo starts with; for
				// example, a server Income of 3 becomes spinner position 2.
				if (!userInfoJson.isNull("Income"))
					userInfo.setIncome(userInfoJson.getInt("Income") - 1);
				if (!userInfoJson.isNull("Sex"))
					userInfo.setSex(userInfoJson.getInt("Sex") - 1);
				if (!userInfoJson.isNull("Age"))
					userInfo.setYear(userInfoJson.getString("Age"));
				
				this.handler.sendEmptyMessage(0);
				return true;
			}catch (JSONException e) {
				// 解析异常
				this.handler.sendEmptyMessage(2);
				return false;
			}
		}
	}
	
	/**
	 * @method submitUserInfo
	 * @description 提交用户信息
	 */
	final boolean submitUserInfo() {
		try {
			String baseUrl = HttpUtil.baseUrl;
			String appName = "?application=" + HttpUtil.appName;
			// The request code is DES-encrypted and then URL-encoded before it is appended, so the
			// final URL is baseUrl + "manager/user/user/" + "?application=…&code=…".
			String code = "&code=" + CommonUtils.urlEncode(DesEncryptor.encryptString("UserChangeInfo"));
			String modifySubUrl = "manager/user/user/";		// 修改的地址
			String url = baseUrl + modifySubUrl + appName + code;
			
			// 获取手机号，密钥，性别，收入，年龄信息
			JSONObject userInfoJson = new JSONObject();
			userInfoJson.put("Phone", MyApplication.currentPhone);
			userInfoJson.put("Key", MyApplication.userKey);
			// Positions are shifted back up: choosing the third income entry, position 2, sends
			// Income 3, matching the -1 applied in runLoad.
			userInfoJson.put("Sex", sexSpinner.getSelectedItemPosition() + 1);
			userInfoJson.put("Income", incomeSpinner.getSelectedItemPosition() + 1);
			// An empty age field leaves Age out of the JSON entirely instead of sending an empty
			// string.
			if (!"".equals(ageInput.getText().toString()))
				userInfoJson.put("Age", ageInput.getText().toString());
			
			String result = HttpUtil.putJson(url, userInfoJson.toString());
			
			// 处理请求返回
			if ("".equals(result)) {
				// 提交成功
				this.handler.sendEmptyMessage(100);
				return true;
			} else {
				// 提交失败
				this.handler.sendEmptyMessage(-1);
				return false;
			}
		} catch(Exception e) {
			this.handler.sendEmptyMessage(-1);
			e.printStackTrace();
			return true;
		}
	}
	
	/**
	 * @method onLoadStatus
	 * @description : 加载开始
	 */
	@Override
	public void onLoadStatus() {
		switch (handler.what) {
			case 0:
				// The submit button is wired only after the form is filled, so a click on submit
				// can happen only once populateFields has assigned the spinners and the age field.
				populateFields();
				bindClickListeners();
				break;
			case 100:
				CommonUtils.showToast(PersonalFillInfo.this, "修改成功");
				// The current screen is finished and PersonalCenterSetting is then started again.
				finishWithAnimation();
				CommonUtils.startActivityWithAnim(PersonalFillInfo.this, PersonalCenterSetting.class);
				break;
		}
	}
	
	/***************************************** 生命周期 ******************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_fill_info);
		showTitle("完善个人信息", false);
		
		// 设置加载状态
		handler = new StatusHandler(PersonalFillInfo.this);
		
		// 加载用户信息
		showProgressDialog("加载个人信息中");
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
