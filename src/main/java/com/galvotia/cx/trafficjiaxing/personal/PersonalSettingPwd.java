/*
 * Password-change screen: a click on the header's right button validates the three fields and
 * calls startLoadThread, whose runLoad sends the change to the server and posts 0 or -1 to the
 * handler. onLoadStatus then reacts to that code, on success storing the new password hash locally
 * and closing the screen. The EditText fields are shared by the click handler, runLoad and
 * onLoadStatus, so findViews must run before any of them.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import org.json.JSONObject;

/**
 * 修改密码界面
 */
public class PersonalSettingPwd extends TitleActivity {
	private EditText ev_oldpwd;
	private EditText ev_newpwd;
	private EditText ev_confirmpwd;
	private SharedPreferences sharedPreferences;

	private void bindListeners() {
		findViewById(R.id.btn_headertitle_right).setOnClickListener(this);
	}

	private void findViews() {
		ev_oldpwd = (EditText) findViewById(R.id.ev_setpwd_old);
		ev_newpwd = (EditText) findViewById(R.id.ev_setpwd_new);
		ev_confirmpwd = (EditText) findViewById(R.id.ev_setpwd_confrim);
	}

	@Override
	public boolean runLoad() {
		try {
			// The code parameter is the DES-encrypted operation name, URL-encoded so it survives
			// in the query string.
			String url = HttpUtil.baseUrl + "manager/user/user/password/"
					+ "?application=" + HttpUtil.appName
					+ "&code="
					+ CommonUtils.urlEncode(DesEncryptor.encryptString("UserChangePassword"));
			JSONObject oReqData = new JSONObject();
			oReqData.put("Phone", MyApplication.currentPhone);
			// Both passwords go out as CommonUtils.md5 results, not as the typed text.
			oReqData.put("Password", CommonUtils.md5(ev_oldpwd.getText()
					.toString()));
			oReqData.put("NewPassword",
					CommonUtils.md5(ev_newpwd.getText().toString()));
			oReqData.put("Key", MyApplication.userKey);
			String sRepsonseString = HttpUtil.putJson(url, oReqData.toString());
			// Any non-null reply counts as success; the response body is not parsed.
			if (sRepsonseString != null) {
				handler.sendEmptyMessage(0); // 请求成功
				return true;
			} else {
				handler.sendEmptyMessage(-1); // 请求失败
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(-1); // 请求失败
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onLoadStatus() {
		switch (handler.what) {
		case 0: // 成功
			try {
				// Stores the md5 of the new password under "pwd" in the private "login"
				// preferences so later code sees the changed value; a failure here is only logged,
				// and the success toast still shows.
				sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
				sharedPreferences.edit()
						.putString("pwd",CommonUtils.md5(ev_newpwd.getText().toString()))
						.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			CommonUtils.showToast(PersonalSettingPwd.this, "密码修改成功");
			finishWithAnimation();
			break;
		case -1: // 失败
			CommonUtils.showToast(PersonalSettingPwd.this, AppState.errorMessage);
			break;
		}
	}
	
	// onClick
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_headertitle_right: // 提交按钮被点击
			// && short-circuits, so only the first empty field gets its warning; the confirm field
			// reuses the new-password message.
			if (CommonUtils.checkNotEmpty(
					PersonalSettingPwd.this, ev_oldpwd, "请输入原密码")
					&& CommonUtils.checkNotEmpty(PersonalSettingPwd.this,
							ev_newpwd, "请输入新密码")
					&& CommonUtils.checkNotEmpty(PersonalSettingPwd.this,
							ev_confirmpwd, "请输入新密码")) {
				String sPwd = ev_newpwd.getText().toString();
				String sCpwd = ev_confirmpwd.getText().toString();
				if (sPwd.equals(sCpwd)) { // 提交修改
					showProgressDialog("提交数据");
					startLoadThread();
				} else {
					CommonUtils
							.showToast(PersonalSettingPwd.this, "请确认二次输入新密码一致");
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_setting_pwd);
		showTitle("修改密码", false);
		// The handler must exist before any load starts, since runLoad and onLoadStatus both
		// report through it.
		handler = new StatusHandler(this);
		findViews();
		bindListeners();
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
