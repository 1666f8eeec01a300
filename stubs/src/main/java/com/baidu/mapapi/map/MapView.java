// Stand-in for the Baidu map SDK's MapView: holds its overlays, its controller (centre, zoom) and a
// projection, and draws no map. A tap (touch down and up in place, shorter than a long press) goes to
// the shown popup if it hits it, else to the marker it hits (ItemizedOverlay.onTap(int)), else to
// every ItemizedOverlay's onTap(GeoPoint, MapView) until one takes it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	GeoPoint center = new GeoPoint(0, 0);
	float zoom = 12;
	PopupOverlay shownPopup;
	private float downX, downY;
	private long downTime;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public float getZoomLevel() {
		return zoom;
	}

	public void refresh() {
		invalidate();
	}

	/**
	 * The flag is ignored in this stub, while the SDK's MapView shows or hides its own zoom
	 * buttons.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	/**
	 * Empty in this stub, as is onResume below, while the SDK's MapView pauses and resumes its map
	 * drawing with the activity.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
		shownPopup = null;
	}

	public void onSaveInstanceState(Bundle state) {
		state.putInt("mapview.latE6", center.getLatitudeE6());
		state.putInt("mapview.lonE6", center.getLongitudeE6());
		state.putFloat("mapview.zoom", zoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state != null && state.containsKey("mapview.zoom")) {
			center = new GeoPoint(state.getInt("mapview.latE6"), state.getInt("mapview.lonE6"));
			zoom = state.getFloat("mapview.zoom");
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	/**
	 * Only taps are acted on here. Drags and pinches, which pan and zoom the SDK's map, are
	 * consumed by the true returns and change neither centre nor zoom.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downTime = event.getEventTime();
			return true;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop
					&& event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout()) {
				tap((int) event.getX(), (int) event.getY());
			}
			return true;
		default:
			return true;
		}
	}

	private void tap(int x, int y) {
		if (shownPopup != null && shownPopup.tap(x, y)) {
			return;
		}
		Overlay[] all = overlays.toArray(new Overlay[0]);
		Point p = new Point();
		for (int i = all.length - 1; i >= 0; i--) {
			if (!(all[i] instanceof ItemizedOverlay)) {
				continue;
			}
			ItemizedOverlay<?> overlay = (ItemizedOverlay<?>) all[i];
			for (int j = overlay.size() - 1; j >= 0; j--) {
				OverlayItem item = overlay.getItem(j);
				projection.toPixels(item.getPoint(), p);
				Drawable marker = overlay.markerOf(item);
				Rect r = marker == null ? new Rect() : marker.copyBounds();
				if (r.isEmpty() && marker != null) {
					r.set(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
				}
				// the marker stands on its point: bottom centre; at least 20 pixels to hit
				int halfWidth = Math.max(r.width(), 20) / 2;
				int height = Math.max(r.height(), 20);
				if (x >= p.x - halfWidth && x <= p.x + halfWidth && y >= p.y - height && y <= p.y) {
					overlay.onTap(j);
					return;
				}
			}
		}
		GeoPoint point = projection.fromPixels(x, y);
		for (int i = all.length - 1; i >= 0; i--) {
			if (all[i] instanceof ItemizedOverlay && ((ItemizedOverlay<?>) all[i]).onTap(point, this)) {
				return;
			}
		}
	}
}
