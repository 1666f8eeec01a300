// Stand-in for the Baidu map SDK's ItemizedOverlay: keeps the items added to it; MapView sends a tap
// on an item's marker to onTap(int) and any other tap to onTap(GeoPoint, MapView), as the SDK does.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
	private final Drawable marker;
	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		this.marker = marker;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	@SuppressWarnings("unchecked")
	public T getItem(int index) {
		return (T) items.get(index);
	}

	public ArrayList<OverlayItem> getAllItem() {
		return items;
	}

	public int size() {
		return items.size();
	}

	/** Called when the marker of item {@code index} is tapped. */
	protected boolean onTap(int index) {
		return false;
	}

	/** Called for a tap on the map that hit no item. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	/** The marker drawn for an item: its own, else the overlay's. */
	Drawable markerOf(OverlayItem item) {
		return item.getMarker() != null ? item.getMarker() : marker;
	}
}
