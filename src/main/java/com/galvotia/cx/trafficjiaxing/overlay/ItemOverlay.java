/*
 * Map marker layer built on the Baidu map SDK that shows one shared popup for the tapped marker.
 * onTap(int) writes the marker's title and snippet into the popup view, renders that view to a
 * bitmap with CommonUtils.getViewBitmap, pans the map to the marker and shows the bitmap there. A
 * tap passed to onTap(GeoPoint, MapView) hides the popup.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 地图覆盖物(标点)
 * 
 */
public class ItemOverlay extends ItemizedOverlay<OverlayItem> {

	private View popupView;
	private TextView titleView, snippetView;
	private PopupOverlay popup;
	private MapView mapView;

	public List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemOverlay(Drawable marker, MapView mapView, View popupView,
			PopupOverlay popup) {
		super(marker, mapView);
		this.mapView = mapView;
		this.popupView = popupView;
		this.popup = popup;
	}

	/**
	 * The popup view is shared by all markers, so its text is overwritten on each tap before it is
	 * rendered. Returning true marks the tap as handled.
	 */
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

	@Override
	public boolean onTap(GeoPoint pt, MapView mMapView) {
		if (popup != null) {
			popup.hidePop();
		}
		return false;
	}
}
