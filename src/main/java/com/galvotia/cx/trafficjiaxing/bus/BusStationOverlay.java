/*
 * Shows station markers on the map. Tapping a marker fills a shared popup view with the item's
 * title and snippet, renders that view to a bitmap, centres the map on the item and shows the
 * bitmap as a popup. Tapping anywhere else on the map hides the popup. The caller supplies the
 * popup view and the PopupOverlay, and both are reused for every tap.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

/**
 * 类名：BusStationOverlay
 * 功能：ItemizedOverlay控制层，处理单击ItemizedOverlay后弹出的信息框
 */
public class BusStationOverlay extends ItemizedOverlay<OverlayItem> {
	// 处理图层的地图
	private MapView mapView;
	private View popupView;
	private PopupOverlay popupOverlay;
	final BusLinesMap map;
	private TextView titleView;
	private TextView snippetView;

	/**
	 * 构造函数
	 */
	public BusStationOverlay(BusLinesMap map, Drawable drawable, MapView mapView, View popupView,
			PopupOverlay overlay) {
		super(drawable, mapView);
		this.map = map;
		this.mapView = mapView;
		this.popupView = popupView;
		popupOverlay = overlay;
	}

	/**
	 * 处理当点击图层上某个事件时的执行业务
	 */
	@Override
	protected boolean onTap(int i) {
		OverlayItem item = getItem(i);
		titleView = (TextView) popupView.findViewById(R.id.popTitleTextView);
		snippetView = (TextView) popupView.findViewById(R.id.popContentText);
		String snippet = item.getSnippet();
		String title = item.getTitle();
		if (snippet == null || snippet.equals("")) {
			snippet = "未知";
		}
		titleView.setText(title);
		snippetView.setText(snippet);

		// The popup overlay takes an array of bitmaps, and here a single snapshot of the filled
		// view is the whole popup, so the text must be set before getViewBitmap is called.
		Bitmap[] bitmaps = new Bitmap[1];
		bitmaps[0] = CommonUtils.getViewBitmap(popupView);

		mapView.getController().animateTo(item.getPoint());// 将地点设置为地图中心
		popupOverlay.showPopup(bitmaps, item.getPoint(), 60);

		return true;
	}

	/**
	 * 点击地图时弹出窗口消失
	 */
	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		if (popupOverlay != null) {
			popupOverlay.hidePop();
		}
		return false;
	}
}
