// Stand-in for the Baidu map SDK's PopupOverlay: keeps the bubble shown above a point (its bitmap
// pieces, point and offset); a tap on the bubble calls the PopupClickListener with the piece index.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final MapView mapView;
	private final PopupClickListener listener;
	private Bitmap[] pieces;
	private GeoPoint point;
	private int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(Bitmap[] pieces, GeoPoint point, int yOffset) {
		this.pieces = pieces;
		this.point = point;
		this.yOffset = yOffset;
		mapView.shownPopup = this;
		mapView.refresh();
	}

	public void hidePop() {
		pieces = null;
		if (mapView.shownPopup == this) {
			mapView.shownPopup = null;
		}
		mapView.refresh();
	}

	/**
	 * The pieces stand side by side, centred over the point and {@code yOffset} pixels above it. A
	 * tap inside them calls the listener with the index of the piece hit.
	 */
	boolean tap(int x, int y) {
		if (pieces == null) {
			return false;
		}
		int width = 0, height = 0;
		for (Bitmap piece : pieces) {
			width += piece.getWidth();
			height = Math.max(height, piece.getHeight());
		}
		Point p = mapView.getProjection().toPixels(point, null);
		int left = p.x - width / 2;
		int bottom = p.y - yOffset;
		if (y > bottom || y < bottom - height || x < left || x > left + width) {
			return false;
		}
		int index = 0;
		for (int edge = left + pieces[0].getWidth(); index < pieces.length - 1 && x > edge; ) {
			edge += pieces[++index].getWidth();
		}
		if (listener != null) {
			listener.onClickedPopup(index);
		}
		return true;
	}
}
