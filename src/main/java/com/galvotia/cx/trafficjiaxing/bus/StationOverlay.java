/*
 * Map overlay of station markers that shows a title popup for the tapped marker and hides it when
 * the map itself is tapped.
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

import java.util.ArrayList;
import java.util.List;

class StationOverlay extends ItemizedOverlay<OverlayItem> {

	public List<OverlayItem> items = new ArrayList<OverlayItem>();
	private MapView mapView = null;
	private View popupView;
	private TextView titleView;
	private PopupOverlay popup;

	public StationOverlay(Drawable marker, MapView mapView, View popupView, PopupOverlay popup) {
		super(marker, mapView);
		this.mapView = mapView;
		this.popupView = popupView;
		this.popup = popup;
	}

	@Override
	protected boolean onTap(int index) {    
		OverlayItem item = getItem(index);
		titleView = (TextView)popupView.findViewById(R.id.popup_title);
		titleView.setText(item.getTitle());
		// The popup view, with the item's title filled in, is rendered into a bitmap because
		// showPopup takes images rather than live views.
		Bitmap[] bitmaps = { CommonUtils.getViewBitmap(popupView) };
		// The map animates to the marker, and the popup is anchored at the same point; returning
		// true marks the tap as handled.
		mapView.getController().animateTo(item.getPoint());
		popup.showPopup(bitmaps, item.getPoint(), 0);
		return true;
	}

	@Override 
	public boolean onTap(GeoPoint pt, MapView mapView) { 
		if (popup != null){
			popup.hidePop();
		}
		// Returning false after hiding the popup leaves the map free to handle the tap in its
		// usual way.
		return false; 
	}

}
