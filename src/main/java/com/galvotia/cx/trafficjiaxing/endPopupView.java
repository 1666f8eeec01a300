/*
 * Marker overlay for a single picked point. A tap on an item makes the popup view visible, renders
 * it to a bitmap, centres the map on the item and shows the bitmap there. A tap on empty map hides
 * the popup. Unlike PointOverlay, it sets no text itself.
 */
package com.galvotia.cx.trafficjiaxing;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

/**
 * The point picked on BMapSelectAddressActivity's map; a tap shows the confirm popup (already
 * filled with the label and address) above it.
 */
class endPopupView extends ItemizedOverlay<OverlayItem> {

	private View popupView;
	private PopupOverlay popup;
	private MapView mapView;

	endPopupView(Drawable marker, MapView mapView, View popupView, PopupOverlay popup) {
		super(marker, mapView);
		this.mapView = mapView;
		this.popupView = popupView;
		this.popup = popup;
	}

	@Override
	protected boolean onTap(int index) {
		OverlayItem item = getItem(index);
		popupView.setVisibility(View.VISIBLE);
		// The bitmap is a snapshot, so text changed later in popupView appears only after the next
		// tap.
		Bitmap[] bitmaps = { CommonUtils.getViewBitmap(popupView) };
		mapView.getController().animateTo(item.getPoint());
		popup.showPopup(bitmaps, item.getPoint(), 60);
		return true;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView view) {
		if (popup != null) {
			popup.hidePop();
		}
		// Returning false leaves the empty-map tap to other handlers.
		return false;
	}
}
