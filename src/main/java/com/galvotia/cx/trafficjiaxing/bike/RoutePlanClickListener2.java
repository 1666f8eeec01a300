/*
 * Opens route planning from the lines screen's current position to the station behind the clicked
 * view. The view's tag gives the index into stations.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.Intent;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.BMapRoutePlan;

class RoutePlanClickListener2 implements View.OnClickListener {
    final BikeLines lines;

    RoutePlanClickListener2(BikeLines lines) {
        this.lines = lines;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        // The tag must be an Integer index into lines.stations; a missing tag makes the cast or
        // unboxing throw.
        int position = ((Integer)view.getTag()).intValue();
        Intent intent = new Intent(this.lines, BMapRoutePlan.class);
        intent.putExtra("startLon", this.lines.longitude);
        intent.putExtra("startLat", this.lines.latitude);
        intent.putExtra("endLon", this.lines.stations.get(position).getLongitude());
        intent.putExtra("endLat", this.lines.stations.get(position).getLatitude());
        // The fixed value 4 is passed under the id key and read by BMapRoutePlan.
        intent.putExtra("id", 4);
        this.lines.startActivity(intent);
        this.lines.overridePendingTransition(2130968585, 2130968586);
    }
}
