/*
 * Map overlay of bus-station markers with a single shared popup. Tapping a marker writes the
 * item's title into the popup view, snapshots that view as a bitmap, pans the map to the point and
 * shows the popup there. Tapping empty map hides the popup.
 */
package com.galvotia.cx.trafficjiaxing.bike;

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

class BusStationOverlay extends ItemizedOverlay<OverlayItem> {
    /**
     * The public items list starts empty. Markers shown by the overlay come from the
     * ItemizedOverlay base class through getItem.
     */
    public List<OverlayItem> items;
    private MapView mapView;
    private View popupView;
    private PopupOverlay popup;
    private TextView titleView;

    public BusStationOverlay(Drawable marker, MapView mapView, View popupView, PopupOverlay popup) {

        super(marker, mapView);
        this.items = new ArrayList<OverlayItem>();
        this.mapView = mapView;
        this.popupView = popupView;
        this.popup = popup;

    }

    @Override
    protected boolean onTap(int index) {
        OverlayItem item = this.getItem(index);
        // The title view is looked up again on each tap and cached in a field.
        titleView = ((TextView) this.popupView.findViewById(2131099656));
        titleView.setText(item.getTitle());
        // The bitmap is captured after setText, so it shows the new title; editing the view later
        // does not change a popup that is already shown.
        Bitmap[] bitmaps = new Bitmap[]{CommonUtils.getViewBitmap(this.popupView)};
        this.mapView.getController().animateTo(item.getPoint());
        // The popup is shown at the marker with a vertical offset of 20 pixels.
        this.popup.showPopup(bitmaps, item.getPoint(), 20);
        return true;
    }

    @Override
    public boolean onTap(GeoPoint point, MapView view) {
        // The popup is only hidden when one was supplied. Returning false leaves the map tap
        // unconsumed.
        if(this.popup != null) {
            this.popup.hidePop();
        }

        return false;
    }
}
