/*
 * Marker overlay for BMapActivity. A tap on an item records its index in BMapActivity's static
 * selectedIndex, writes the item's title and snippet into the popup view, renders that view to a
 * bitmap and shows it at the point. It then fills the bottom panel from the static titles and
 * snippets lists. A tap on empty map only hides the popup.
 */
package com.galvotia.cx.trafficjiaxing;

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

/**
 * BMapActivity's points: a tap shows the point's popup and fills the bottom panel.
 */
class PointOverlay extends ItemizedOverlay<OverlayItem> {

	final BMapActivity activity;
	private View popupView;
	private PopupOverlay popup;
	private MapView mapView;

	PointOverlay(BMapActivity activity, Drawable marker, MapView mapView, View popupView,
			PopupOverlay popup) {
		super(marker, mapView);
		this.activity = activity;
		this.mapView = mapView;
		this.popupView = popupView;
		this.popup = popup;
	}

	@Override
	protected boolean onTap(int index) {
		OverlayItem item = getItem(index);
		// RouteClickListener reads this index to pick the route destination.
		BMapActivity.selectedIndex = index;
		BMapActivity.popupTitle = (TextView) popupView.findViewById(R.id.title);
		BMapActivity.popupSnippet = (TextView) popupView.findViewById(R.id.snippet);
		BMapActivity.popupTitle.setText(item.getTitle());
		BMapActivity.popupSnippet.setText(item.getSnippet());
		// The bitmap is taken after the setText calls, so the popup shows this item's text rather
		// than the previous one.
		Bitmap[] bitmaps = { CommonUtils.getViewBitmap(popupView) };
		mapView.getController().animateTo(item.getPoint());
		popup.showPopup(bitmaps, item.getPoint(), 60);
		BMapActivity.bottomLayout.setVisibility(View.VISIBLE);
		// titles and snippets must be in the same order as the overlay items, since all three are
		// looked up by the same index.
		BMapActivity.titleView.setText(BMapActivity.titles.get(index));
		BMapActivity.addressView.setText(BMapActivity.snippets.get(index));
		return true;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView view) {
		if (popup != null) {
			popup.hidePop();
		}
		// Returning false leaves the empty-map tap unconsumed, so other handlers still see it.
		return false;
	}
}
