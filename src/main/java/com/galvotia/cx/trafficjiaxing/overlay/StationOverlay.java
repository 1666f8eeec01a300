/*
 * Station marker layer built on the Baidu map SDK. Tapping a marker copies its title and snippet
 * into the popup view, turns that view into a bitmap, animates the map to the marker's point and
 * shows the bitmap as a popup there.
 */
package com.galvotia.cx.trafficjiaxing.overlay;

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
 * 地图覆盖物(标点)
 * 
 */
public class StationOverlay extends ItemizedOverlay<OverlayItem> {

	private View popupView;
	private TextView titleView, snippetView;
	private MapView.LayoutParams layoutParams = null;
	private PopupOverlay popup;
	private MapView mapView;

	public StationOverlay(Drawable marker, MapView mapView, View popupView,
			PopupOverlay popup) {
		super(marker, mapView);
		this.mapView = mapView;
		this.popupView = popupView;
		this.popup = popup;
	}

	@Override
	protected boolean onTap(int i) {
		OverlayItem item = getItem(i);
		titleView = (TextView) popupView.findViewById(R.id.title);
		snippetView = (TextView) popupView.findViewById(R.id.snippet);
		titleView.setText(getItem(i).getTitle());
		snippetView.setText(getItem(i).getSnippet());
		Bitmap[] bitmaps = { CommonUtils.getViewBitmap(popupView) };
		mapView.getController().animateTo(item.getPoint());
		popup.showPopup(bitmaps, item.getPoint(), 60);
		return true;
	}

	/**
	 * When a popup exists it is hidden, and false is returned so this layer does not claim the
	 * tap.
	 */
	@Override
	public boolean onTap(GeoPoint pt, MapView mMapView) {
		if (popup != null) {
			popup.hidePop();
		}
		return false;
	}
}
