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
	public StationOverlay2(Drawable paramDrawable, MapView paramMapView,
                           View paramView, PopupOverlay paramPopupOverlay) {
		super(paramDrawable, paramMapView);
		this.mapView = paramMapView;
		this.popupView = paramView;
		this.popup = paramPopupOverlay;
	}

	/**
	 * 点击Item
	 */
	@Override
	protected boolean onTap(final int paramInt) {
		// The popup shows a bitmap snapshot of popupView, so the title must be set before the
		// snapshot is taken.
		OverlayItem localOverlayItem = (OverlayItem) getItem(paramInt);
		titleView = ((TextView) this.popupView.findViewById(2131099656));
		titleView.setText(localOverlayItem.getTitle());

		Bitmap[] images = new Bitmap[1];
		images[0] = CommonUtils.getViewBitmap(this.popupView);
		// The map is centred on the tapped item before the popup appears.
		this.mapView.getController().animateTo(localOverlayItem.getPoint());
		this.popup.showPopup(images, localOverlayItem.getPoint(), 0);
		// Returning true consumes the tap on an item.
		return true;
	}

	/**
	 * 点击其他位置
	 */
	@Override
	public boolean onTap(GeoPoint paramGeoPoint, MapView paramMapView) {
		// Tapping elsewhere hides the popup. Returning false leaves the tap to the map.
		if (this.popup != null) {
			this.popup.hidePop();
		}
		return false;
	}

}
