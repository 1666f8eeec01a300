/*
 * Map overlay of station markers. Tapping a marker puts its title into the popup view, pans the
 * map to the marker, then shows a bitmap of the popup anchored there. Tapping elsewhere hides the
 * popup. The overlays for bus and line stops write the title into a different view of their popup
 * and do not pan.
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
 * 站点覆盖物
 */
class StationOverlay2 extends ItemizedOverlay<OverlayItem> {
	private MapView mapView;
	private PopupOverlay popup;
	private View popupView;
	public List<OverlayItem> items = new ArrayList<OverlayItem>();
	private TextView titleView;

	/**
	 * 创建覆盖物
	 */
	public StationOverlay2(Drawable marker, MapView mapView,
                           View popupView, PopupOverlay popup) {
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
		OverlayItem item = (OverlayItem) getItem(index);
		titleView = ((TextView) this.popupView.findViewById(2131099656));
		// The text is set before the bitmap is taken, because the popup shows that bitmap rather
		// than the live view.
		titleView.setText(item.getTitle());

		Bitmap[] images = new Bitmap[1];
		images[0] = CommonUtils.getViewBitmap(this.popupView);
		// animateTo pans the map so the marker, and the popup anchored at its point, come into
		// view.
		this.mapView.getController().animateTo(item.getPoint());
		this.popup.showPopup(images, item.getPoint(), 0);
		return true;
	}

	/**
	 * 点击其他位置
	 */
	@Override
	public boolean onTap(GeoPoint point, MapView paramMapView) {
		if (this.popup != null) {
			this.popup.hidePop();
		}
		// Returning false lets other overlays and the map still handle the off-marker tap.
		return false;
	}

}
