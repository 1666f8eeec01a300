/*
 * Opens the next reminder screen for a tapped station. It passes the station's name, id and index,
 * the line fields held by the owner, and the station's coordinates.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.List;

class StationSelectListener implements AdapterView.OnItemClickListener {

    private final List stations;
    final PersonalBusSelectStation owner;

    StationSelectListener(PersonalBusSelectStation personalbusselectstation, List list) {
        owner = personalbusselectstation;
        stations = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Object obj;
        // A lastRefreshTime of exactly 0 opens PersonBusAddTip; any other value opens
        // PersonalBusGetOffTip.
        if (PersonalMenuConfig.lastRefreshTime == 0)
            obj = new Intent(owner, PersonBusAddTip.class);
        else
            obj = new Intent(owner, PersonalBusGetOffTip.class);
        ((Intent) (obj)).putExtra("StationName", (String) ((HashMap) stations.get(i)).get("StationName"));
        ((Intent) (obj)).putExtra("StationId", (String) ((HashMap) stations.get(i)).get("StationId"));
        ((Intent) (obj)).putExtra("StationIndex", (String) ((HashMap) stations.get(i)).get("StationIndex"));
        ((Intent) (obj)).putExtra("LineId", owner.lineId);
        ((Intent) (obj)).putExtra("Direct", owner.direction);
        ((Intent) (obj)).putExtra("DirectName", owner.directionName);
        ((Intent) (obj)).putExtra("LineName", owner.lineName);
        ((Intent) (obj)).putExtra("LineDetail", owner.lineDetail);
        ((Intent) (obj)).putExtra("Lat", owner.stationData.Latitude.get(i));
        ((Intent) (obj)).putExtra("Lon", owner.stationData.Longitude.get(i));
        // Station fields come from the HashMap at i in the list given here, and coordinates come
        // from owner.stationData at the same i, so both must list stations in the same order.
        owner.startActivity(((Intent) (obj)));
    }
}
