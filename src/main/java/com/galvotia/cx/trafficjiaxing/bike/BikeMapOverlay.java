/*
 * Map overlay of bike-station markers that reacts to taps on the map. Tapping a marker renders the
 * popup view to a bitmap, shows it over the marker and fills the host activity's bottom panel and
 * station fields. The data comes from parallel static lists on BikeBMapActivity, all read at the
 * tapped index. Tapping the bare map hides the popup. The constructor also stores the map and
 * popup views in static fields of BikeBMapActivity, so every instance and the activity share them.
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
import com.galvotia.cx.trafficjiaxing.BMapActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class BikeMapOverlay extends ItemizedOverlay<OverlayItem> {
    final BikeBMapActivity activity;
    private List<OverlayItem> items;
    private PopupOverlay popup;

    public BikeMapOverlay(BikeBMapActivity activity, Drawable marker, MapView mapView, View popupView, PopupOverlay popup) {
        super(marker, mapView);
        this.activity = activity;
        this.items = new ArrayList<OverlayItem>();
        // These static fields are written on each construction, so the most recently built overlay
        // decides which map and popup view onTap uses.
        BikeBMapActivity.mapView = mapView;
        BikeBMapActivity.popupView = popupView;
        this.popup = popup;
    }

    // Shows the popup for the tapped station and fills the detail panel with its data
    @Override
    protected boolean onTap(int index) {
        OverlayItem item = this.getItem(index);
        // The index is recorded both on this activity and in the static BMapActivity.selectedIndex
        // below, so either can be read later to find the open station.
        this.activity.selectedIndex = index;
        // The text views are looked up again on every tap and kept in static fields, so they
        // always belong to the current popupView.
        BikeBMapActivity.popupNameView = (TextView)BikeBMapActivity.popupView.findViewById(2131099860);
        BikeBMapActivity.popupAddressView = (TextView)BikeBMapActivity.popupView.findViewById(2131099656);
        String title = item.getTitle();
        String snippet = item.getSnippet();
        // A null or empty title is replaced with a fixed placeholder, so the popup never shows a
        // blank name.
        if(title == null || title.equals("")) {
            title = "未知";
        }

        BikeBMapActivity.popupNameView.setText(title);
        BikeBMapActivity.popupAddressView.setText(snippet);
        this.activity.bottomLayout.setVisibility(View.VISIBLE);
        BMapActivity.selectedIndex = index;
        // The popup is shown as a snapshot bitmap of popupView, so its texts must be set before
        // this line; later text changes only appear after the next tap.
        Bitmap[] bitmaps = new Bitmap[]{CommonUtils.getViewBitmap(BikeBMapActivity.popupView)};
        BikeBMapActivity.mapView.getController().animateTo(item.getPoint());
        // The popup is placed at the item's point with a vertical offset of 60 pixels.
        this.popup.showPopup(bitmaps, item.getPoint(), 60);
        // Every static list is read at the overlay index, so each must hold at least index+1
        // entries in the same order as the overlay items, or get throws IndexOutOfBoundsException.
        this.activity.phoneView.setText("车位：" + ((String)BikeBMapActivity.addresses.get(index)));
        this.activity.nameView.setText(BikeBMapActivity.names.get(index));
        this.activity.addressView.setText(BikeBMapActivity.tags.get(index));
        this.activity.timeView.setText(BikeBMapActivity.serviceTimes.get(index));
        this.activity.distanceView.setText(BikeBMapActivity.counts.get(index) + "");
        this.activity.nameView.getPaint().setFakeBoldText(true);
        this.activity.stationTitle = BikeBMapActivity.names.get(index);
        this.activity.stationAddress = BikeBMapActivity.tags.get(index);
        this.activity.stationPhone = BikeBMapActivity.addresses.get(index);
        this.activity.stationServiceTime = BikeBMapActivity.phones.get(index);
        this.activity.stationInfo = BikeBMapActivity.serviceTimes.get(index);
        this.activity.pointLatitude = BikeBMapActivity.latitudes.get(index).doubleValue();
        this.activity.pointLongitude = BikeBMapActivity.longitudes.get(index).doubleValue();
        this.activity.pointWidth = BikeBMapActivity.stationIds.get(index).intValue();
        this.activity.pointHeight = BikeBMapActivity.counts.get(index).intValue();
        this.activity.pointColumn = BikeBMapActivity.typeIds.get(index).intValue();
        this.activity.pointRow = BikeBMapActivity.typeCodes.get(index).intValue();
        // Returning true marks the marker tap as handled.
        return true;
    }

    @Override
    public boolean onTap(GeoPoint point, MapView view) {
        // Tapping anywhere off a marker hides the popup. Returning false leaves the tap
        // unconsumed.
        if(this.popup != null) {
            this.popup.hidePop();
        }

        return false;
    }
}
