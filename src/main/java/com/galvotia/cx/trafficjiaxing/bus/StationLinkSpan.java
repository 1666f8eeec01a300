/*
 * Clickable span in transfer text that opens a detail screen for the station or line it refers to.
 * The type given at construction picks the branch. The BusTransferList's station type then picks
 * the target: the bus station screen, the bike station selection or the line-stations screen.
 * Combinations not listed in onClick start nothing. updateDrawState draws the span in the paint's
 * link color without an underline.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.bike.BikeSelect;
import com.galvotia.cx.trafficjiaxing.data.BusTransferList;

/**
 * 站点连接url
 */
public class StationLinkSpan extends ClickableSpan {
    Activity activity;
    Context context;
    String text;
    /**
     * type 0 switches on station type 1, 2 or 3. Type 1 acts only for station type 1 and opens the
     * line. Type 2 acts only for station type 2 and opens bike selection. Any other type does
     * nothing.
     */
    int type;
    /**
     * transfer supplies every id, name and coordinate used below. For type 0, a null transfer
     * makes the click do nothing.
     */
    BusTransferList transfer;

    public StationLinkSpan(String str, Context context, Activity activity, int i, BusTransferList busTransferList) {
        this.text = str;
        this.activity = activity;
        this.context = context;
        this.type = i;
        this.transfer = busTransferList;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                if (this.transfer != null) {
                    switch (this.transfer.getStationType()) {
                        case 1:
                            // Station type 1 opens the bus station screen with the same extras as
                            // the nearby-stations list. Here info is empty and the id is converted
                            // to a String.
                            Intent genIntent = new Intent();
                            view.setClickable(true);
                            genIntent.putExtra("name", this.transfer.getStationName());
                            genIntent.putExtra("id", String.valueOf(this.transfer.getStationId()));
                            genIntent.putExtra("lon", this.transfer.getLongitude());
                            genIntent.putExtra("lat", this.transfer.getLatitude());
                            genIntent.putExtra("info", "");
                            genIntent.setClass(this.context, BusStation1.class);
                            this.activity.startActivity(genIntent);
                            this.activity.overridePendingTransition(2130968585, 2130968586);
                            return;
                        case 2:
                            Intent bikeIntent = new Intent();
                            view.setClickable(true);
                            // The bike screen takes the station id as a String under bikeStation,
                            // made by concatenating it with an empty string.
                            bikeIntent.putExtra("bikeStation", "" + this.transfer.getStationId());
                            bikeIntent.setClass(this.context, BikeSelect.class);
                            this.activity.startActivity(bikeIntent);
                            this.activity.overridePendingTransition(2130968585, 2130968586);
                            return;
                        case 3:
                            Intent parkIntent = new Intent();
                            view.setClickable(true);
                            parkIntent.putExtra("name", this.transfer.getStationName());
                            parkIntent.putExtra("id", this.transfer.getStationId());
                            this.activity.overridePendingTransition(2130968585, 2130968586);
                            return;
                        default:
                            return;
                    }
                }
                return;
            case 1:
                switch (this.transfer.getStationType()) {
                    case 1:
                        Intent lineIntent = new Intent();
                        view.setClickable(true);
                        lineIntent.setClass(this.activity, BusLineStations.class);
                        // The line id goes out as a String, as the history screen does with mId.
                        lineIntent.putExtra("id", String.valueOf(this.transfer.getLineDetails().getId()));
                        lineIntent.putExtra("name", this.transfer.getLineDetails().getName());
                        boolean isUp;
                        // Line direction 1 maps to isUp true; any other value, such as 0 or 2,
                        // gives false.
                        if (this.transfer.getLineDetails().getDirect() == 1) {
                            isUp = true;
                        } else {
                            isUp = false;
                        }
                        lineIntent.putExtra("isUp", isUp);
                        this.activity.startActivity(lineIntent);
                        this.activity.overridePendingTransition(2130968585, 2130968586);
                        return;
                    default:
                        return;
                }
            case 2:
                switch (this.transfer.getStationType()) {
                    case 2:
                        Intent bikeIntent1 = new Intent();
                        view.setClickable(true);
                        bikeIntent1.setClass(this.activity, BikeSelect.class);
                        // This path is the same as the station type 2 case under type 0, but it is
                        // reached from a type 2 span.
                        bikeIntent1.putExtra("bikeStation", "" + this.transfer.getStationId());
                        this.activity.startActivity(bikeIntent1);
                        this.activity.overridePendingTransition(2130968585, 2130968586);
                        return;
                    default:
                        return;
                }
            case 3:
                Intent keyIntent = new Intent();
                view.setClickable(true);
                keyIntent.putExtra("name", this.transfer.getStationName());
                keyIntent.putExtra("id", this.transfer.getStationId());
                this.activity.overridePendingTransition(2130968585, 2130968586);
                return;
            default:
                return;
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Using the paint's own linkColor keeps the theme's link color and turns off the underline
        // that ClickableSpan draws by default.
        textPaint.setColor(textPaint.linkColor);
        textPaint.setUnderlineText(false);
    }
}
