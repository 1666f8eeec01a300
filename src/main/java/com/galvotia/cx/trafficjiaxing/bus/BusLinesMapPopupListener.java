/*
 * Hides the map popup when it is clicked, ignoring the clicked index, and refreshes the map view
 * so the change is drawn.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import com.baidu.mapapi.map.PopupClickListener;

/**
 * 类名：BusLinesMapPopupListener 功能：单击弹出窗口时隐藏窗口并刷新地图
 */
class BusLinesMapPopupListener implements PopupClickListener {
	final BusLinesMap map;

	BusLinesMapPopupListener(BusLinesMap map) {
		this.map = map;
	}

	@Override
	public void onClickedPopup(int index) {
		map.popup.hidePop();
		map.mapView.refresh();
	}

}
