/*
 * Saves the tapped address search result as the home or company location, then flags BusSelectHome
 * to refresh and closes the address screen. The position pos indexes the parallel lon and lat
 * lists that the POI search listener fills.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

/**
 * 类名：HomeAddressItemClickListener 
 * 功能：地址列表的点击监听
 */
class HomeAddressItemClickListener implements OnItemClickListener {

	final BusSelectHomeAddress addressActivity;

	HomeAddressItemClickListener(BusSelectHomeAddress addressActivity) {
		this.addressActivity = addressActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		System.out.println(pos);
		double lon = addressActivity.results.lon.get(pos);
		double lat = addressActivity.results.lat.get(pos);
		UserDataStore store = new UserDataStore(addressActivity);
		// extraInfo selects the target: "家" (home) or "公司" (company). Any other value saves
		// nothing, but the refresh flag, the toast and the finish still happen.
		if (addressActivity.extraInfo.equals("家")) {
			store.setHomeLongitude(lon);
			store.setHomeLatitude(lat);
		} else if (addressActivity.extraInfo.equals("公司")) {
			store.setCompanyLongitude(lon);
			store.setCompanyLatitude(lat);
		}
		store.closeAll();
		BusSelectHome.needsRefresh = true;
		CommonUtils.showToast(addressActivity, "设置成功");
		addressActivity.finishWithAnimation();
	}
}
