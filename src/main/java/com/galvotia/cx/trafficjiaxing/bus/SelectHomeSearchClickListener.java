/*
 * Starts the typed-address search. An empty input only shows a prompt toast. Otherwise the
 * keyboard is hidden and BusSelectHomeAddress opens with two extras: "info", which carries
 * home.pointInfo, and "name", which carries the typed text.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * 类名：SelectHomeSearchClickListener
 * 功能：地址搜索键的点击监听
 */
class SelectHomeSearchClickListener implements OnClickListener {

	final BusSelectHome home;

	SelectHomeSearchClickListener(BusSelectHome home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		String addr = home.addressInput.getText().toString();
		if (addr == null || addr.equals("")) {
			CommonUtils.showToast(home, "请输入查询地址");
		} else {
			CommonUtils.hideKeyboard(home);
			// 将搜索关键字传递到地址列表界面
			CommonUtils.startActivityWithExtras(home,
					BusSelectHomeAddress.class,new BasicNameValuePair[]{new BasicNameValuePair("info", home.pointInfo), new BasicNameValuePair("name", addr)});
		}
	}
}
