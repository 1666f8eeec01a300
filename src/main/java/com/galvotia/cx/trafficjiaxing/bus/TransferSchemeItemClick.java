/*
 * Opens a map for one leg of a transfer scheme when its row is tapped. The first and last rows are
 * ignored, and row p stands for leg p-1, whose type code in routes picks the target. Code 1 opens
 * the bus map with the leg's line details. Codes 0, 2 and 3 open the route-plan map with the fixed
 * id 4, 16 or 8. Every leg gets its start and end coordinates from the static longitudes and
 * latitudes lists at p-1 and p.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.BMapRoutePlan;
import com.galvotia.cx.trafficjiaxing.data.BusTransferList;

import java.util.List;

/**
 * 换乘方案列表项单击事件
 */
class TransferSchemeItemClick implements AdapterView.OnItemClickListener {
    /**
     * routes holds one Integer type code per leg, indexed by row minus one.
     */
    private final List routes;
    final BusTransferScheme scheme;

    TransferSchemeItemClick(BusTransferScheme scheme, List list) {
        this.scheme = scheme;
        this.routes = list;
    }

    /**
     * 每项单击事件
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        try {
            // With 5 rows, only rows 1 to 3 open anything; row 0 and row 4 are ignored.
            if (position > 0 && position < arg0.getCount() - 1) {
                Intent intent = new Intent(this.scheme, BMapRoutePlan.class);
                switch (((Integer) routes.get(position - 1)).intValue()) {
                    case 0:
                        intent.putExtra("id", 4);
                        break;
                    case 1:
                        intent = new Intent(this.scheme, BusTransferBusMap.class);
                        // Leg details come from the static schemeDetails, keyed by the screen's
                        // schemeId, and entry p-1 must exist.
                        List<BusTransferList> details = (List) BusTransferSchemes.schemeDetails.get(this.scheme.schemeId);
                        intent.putExtra("direct", ((BusTransferList) details.get(position - 1)).getLineDetails().getDirect());
                        intent.putExtra("lineId", ((BusTransferList) details.get(position - 1)).getLineDetails().getId());
                        intent.putExtra("lineType", ((BusTransferList) details.get(position - 1)).getType());
                        break;
                    case 2:
                        intent.putExtra("id", 16);
                        break;
                    case 3:
                        intent.putExtra("id", 8);
                        break;
                    // An unknown type code still opens the route-plan map, just without an id
                    // extra.
                    default:
                        break;
                }
                // For example, tapping row 2 sends point 1 as start and point 2 as end. The point
                // lists therefore need one more entry than there are legs.
                intent.putExtra("startLon", (Double) BusTransferScheme.longitudes.get(position - 1));
                intent.putExtra("startLat", (Double) BusTransferScheme.latitudes.get(position - 1));
                intent.putExtra("endLon", (Double) BusTransferScheme.longitudes.get(position));
                intent.putExtra("endLat", (Double) BusTransferScheme.latitudes.get(position));
                this.scheme.startActivity(intent);
                this.scheme.overridePendingTransition(2130968585, 2130968586);
            }

        } catch (Exception e) {
            // Any failure, such as an index out of range or a wrong cast, is printed, and the tap
            // opens nothing.
            e.printStackTrace();
        }
    }
}
