/*
 * Map overlay of stop markers. Tapping a marker writes the marker's title into the caller-supplied
 * popup view, turns that view into a bitmap and shows the bitmap as a popup anchored at the
 * marker's point. Tapping anywhere else on the map hides the popup. The same popup view and
 * PopupOverlay serve every marker, so each tap overwrites the previous title.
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
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通站点覆盖层
 */
class BusStopOverlay extends ItemizedOverlay<OverlayItem> {
	private MapView mapView;
	private PopupOverlay popup;
	private View popupView;
	public List<OverlayItem> items = new ArrayList<OverlayItem>();
	private TextView titleView;
	private TextView subtitleView;
	
	/**
	 * 创建覆盖物
	 */
	public BusStopOverlay(Drawable marker, MapView mapView, View popupView, PopupOverlay popup) {
		super(marker, mapView);
		this.mapView = mapView;
		this.popupView = popupView;
		this.popup = popup;
	}

	/**
	 * 点击Item
	 */
	@Override
	protected boolean onTap(final int index) {
		OverlayItem titleOverlayItem = (OverlayItem) getItem(index);
		// The title must be set before the bitmap is taken below, because the popup shows a bitmap
		// copy of the view, not the live view.
		titleView = ((TextView) this.popupView.findViewById(2131099860));
		titleView.setText(titleOverlayItem.getTitle());
		
		subtitleView = ((TextView) this.popupView
				.findViewById(2131099656));

		Bitmap[] images = new Bitmap[1];
		images[0] = CommonUtils.getViewBitmap(this.popupView);
		// Returning true marks the marker tap as handled.
		this.popup.showPopup(images, titleOverlayItem.getPoint(), 0);
		return true;
	}

	/**
	 * 点击其他位置
	 */
	@Override
	public boolean onTap(GeoPoint point, MapView paramMapView) {
		if (this.popup != null)
			this.popup.hidePop();
		// Returning false leaves the map tap unconsumed, so other overlays and the map still
		// receive it.
		return false;
	}

}
