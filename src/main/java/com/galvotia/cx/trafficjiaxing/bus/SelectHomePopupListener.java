/*
 * Handles a click on the long-press popup. It hides the popup, and when pointInfo is "家" (home) or
 * "公司" (company) it saves home.longitude and home.latitude as that location, shows a toast and
 * finishes the screen. Any other pointInfo saves nothing, but the screen is finished in every
 * case.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import com.baidu.mapapi.map.PopupClickListener;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

/**
 * 类名：SelectHomePopupListener 
 * 功能：信息框的点击监听
 */
class SelectHomePopupListener implements PopupClickListener {
	final BusSelectHome home;

	SelectHomePopupListener(BusSelectHome home) {
		this.home = home;
	}

	@Override
	public void onClickedPopup(int index) {
		home.popupOverlay.hidePop();
		if (home.pointInfo.equals("家")) {
			UserDataStore store = new UserDataStore(home);
			store.setHomeLongitude(home.longitude);
			store.setHomeLatitude(home.latitude);
			store.closeAll();
			CommonUtils.showToast(home, "设置成功");
			home.finishWithAnimation();
		} else if (home.pointInfo.equals("公司")) {
			UserDataStore store = new UserDataStore(home);
			store.setCompanyLongitude(home.longitude);
			store.setCompanyLatitude(home.latitude);
			store.closeAll();
			CommonUtils.showToast(home, "设置成功");
			home.finishWithAnimation();
		}
		if (home.address == null || home.address.equals("")) {
			home.address = "选定的地址";
		}
		home.finishWithAnimation();
	}
}
