/*
 * Shows the current phone number and routes three taps on the personal-centre settings screen: one
 * opens PersonalSettingPwd, one opens PersonalFillInfo, and the logout button raises a
 * ConfirmDialog whose buttons get LogoutClickListener and DialogDismissListener instances built
 * around this activity. onCreate sets the layout and title, creates the StatusHandler, then binds
 * the phone text and the listeners; both binding steps look views up in personal_center_setting,
 * so they must follow setContentView.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.widget.ConfirmDialog;

/** 
 * @fileName : PersonalCenterSetting.java
 * @description : 个人中心设置页面
 */
public class PersonalCenterSetting extends TitleActivity {

	private TextView phoneText;
	
	/***************************************** 视图显示 ******************************************/
	private void bindPhoneText() {
		phoneText = (TextView)findViewById(R.id.phoneText);
		// The number is copied from the static MyApplication.currentPhone once, at creation, so a
		// later change to that field is not shown until the activity is created again.
		phoneText.setText(MyApplication.currentPhone);
	}

	
	/***************************************** 绑定事件 ******************************************/
	
	private void bindClickListeners() {
		// All three views share this activity as their listener, and onClick tells them apart by
		// view id.
		findViewById(R.id.phoneLayout).setOnClickListener(this);
		findViewById(R.id.phoneInfoLayout).setOnClickListener(this);
		findViewById(R.id.logoutBtn).setOnClickListener(this);
	}
	
	/**
	 * @method onClick
	 * @description 绑定点击
	 */
	@Override
	public void onClick(View currentView) {
		switch (currentView.getId()) {
			case R.id.phoneLayout :
				CommonUtils.startActivityWithAnim(PersonalCenterSetting.this, PersonalSettingPwd.class);
				break;
			case R.id.phoneInfoLayout :
				CommonUtils.startActivityWithAnim(PersonalCenterSetting.this, PersonalFillInfo.class);
				break;
			case R.id.logoutBtn :
				// 弹出询问对话框
				ConfirmDialog dialog = new ConfirmDialog(PersonalCenterSetting.this);

				// 设置属性
				dialog.setTitle("退出账号");
				dialog.setTitleBackground(R.drawable.news_title_bg);
				dialog.setMessage("如果退出账号客户端将收不到公交实时到站以及自行车借还消息的推送，确定退出吗？");
				dialog.setPositiveText("确定");
				dialog.setPositiveBackground(R.drawable.popup_button_left);
				dialog.setPositiveClickListener(new LogoutClickListener(PersonalCenterSetting.this));
				dialog.setNegativeText("取消");
				// Unlike the positive listener, the negative one also receives the dialog object
				// itself.
				dialog.setNegativeClickListener(new DialogDismissListener(PersonalCenterSetting.this, dialog));

				// 显示对话框
				dialog.show();
				break;
		}
	}
	
	/***************************************** 生命周期 ******************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_setting);
		showTitle("个人中心设置", false);
		
		// 设置加载状态
		handler = new StatusHandler(PersonalCenterSetting.this);
		
		// 绑定事件
		bindPhoneText();
		bindClickListeners();
		
	}
	
	@Override
	protected void onPause() {
		// The tracker calls are paired across onPause and onResume, and each runs before the
		// superclass call.
		AnalyticsTracker.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		AnalyticsTracker.onResume(this);
		super.onResume();
	}
	
}
