package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;

class MapPopupClickListener implements PopupClickListener {
    final BusStationMapSelect select;

    MapPopupClickListener(BusStationMapSelect paramBusStationMapSelect) {
        this.select = paramBusStationMapSelect;
    }

    /**
     * Hides the popup before opening nearby stations for the selected latitude and longitude.
     */
    public void onClickedPopup(int paramInt) {
        this.select.popupOverlay.hidePop();
        Intent localIntent = new Intent(this.select, BusStationsNearBy.class);
        localIntent.putExtra("LAT", this.select.latitude);
        localIntent.putExtra("LON", this.select.longitude);
        this.select.startActivity(localIntent);
        this.select.overridePendingTransition(2130968585, 2130968586);
    }
}
