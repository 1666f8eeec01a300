/*
 * Tapping the picker's popup hides it and opens the nearby stations screen, passing the picker's
 * latitude and longitude as extras LAT and LON, with a custom transition animation.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;

class MapPopupClickListener implements PopupClickListener {
    final BusStationMapSelect select;

    MapPopupClickListener(BusStationMapSelect select) {
        this.select = select;
    }

    public void onClickedPopup(int position) {
        this.select.popupOverlay.hidePop();
        Intent intent = new Intent(this.select, BusStationsNearBy.class);
        intent.putExtra("LAT", this.select.latitude);
        intent.putExtra("LON", this.select.longitude);
        this.select.startActivity(intent);
        this.select.overridePendingTransition(2130968585, 2130968586);
    }
}
