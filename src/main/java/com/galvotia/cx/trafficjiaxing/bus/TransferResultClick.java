/*
 * Opens the detail screen for a tapped transfer scheme. The intent carries the current order, the
 * row position and the start and end names and coordinates, plus a summary line built from that
 * row's time, distance and price. These three values come from one of eight parallel list sets on
 * BusTransferSchemes, chosen by order (1, 2, 3 or 5) and by the static reversed flag.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 换乘结果单击事件
 */
class TransferResultClick implements AdapterView.OnItemClickListener {
    final BusTransferSchemes schemes;

    TransferResultClick(BusTransferSchemes busTransferSchemes) {
        this.schemes = busTransferSchemes;
    }

    /**
     * 单击
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        double d = 0.0d;
        int i = 0;
        int time;
        Intent intent = new Intent();
        intent.putExtra("order", this.schemes.order);
        // The row position is sent as the id extra, so it must match the index used in the lists
        // below.
        intent.putExtra("id", position);
        intent.putExtra("startName", this.schemes.startName);
        intent.putExtra("startLon", this.schemes.startLon);
        intent.putExtra("startLat", this.schemes.startLat);
        intent.putExtra("endName", this.schemes.endName);
        intent.putExtra("endLon", this.schemes.endLon);
        intent.putExtra("endLat", this.schemes.endLat);
        double price;
        switch (this.schemes.order) {
            case 1:
                // With reversed true the rev lists are read, otherwise the ord lists. Each list
                // for the chosen order needs an entry at position, and the casts expect Integer
                // for times and distances and Double for prices.
                time = BusTransferSchemes.reversed ? ((Integer) this.schemes.rev1Times.get(position)).intValue() : ((Integer) this.schemes.ord1Times.get(position)).intValue();
                i = BusTransferSchemes.reversed ? ((Integer) this.schemes.rev1Distances.get(position)).intValue() : ((Integer) this.schemes.ord1Distances.get(position)).intValue();
                price = BusTransferSchemes.reversed ? ((Double) this.schemes.rev1Prices.get(position)).doubleValue() : ((Double) this.schemes.ord1Prices.get(position)).doubleValue();
                break;
            case 2:
                time = BusTransferSchemes.reversed ? ((Integer) this.schemes.rev2Times.get(position)).intValue() : ((Integer) this.schemes.ord2Times.get(position)).intValue();
                i = BusTransferSchemes.reversed ? ((Integer) this.schemes.rev2Distances.get(position)).intValue() : ((Integer) this.schemes.ord2Distances.get(position)).intValue();
                price = BusTransferSchemes.reversed ? ((Double) this.schemes.rev2Prices.get(position)).doubleValue() : ((Double) this.schemes.ord2Prices.get(position)).doubleValue();
                break;
            case 3:
                time = BusTransferSchemes.reversed ? ((Integer) this.schemes.rev3Times.get(position)).intValue() : ((Integer) this.schemes.ord3Times.get(position)).intValue();
                i = BusTransferSchemes.reversed ? ((Integer) this.schemes.rev3Distances.get(position)).intValue() : ((Integer) this.schemes.ord3Distances.get(position)).intValue();
                price = BusTransferSchemes.reversed ? ((Double) this.schemes.rev3Prices.get(position)).doubleValue() : ((Double) this.schemes.ord3Prices.get(position)).doubleValue();
                break;
            case 5:
                time = BusTransferSchemes.reversed ? ((Integer) this.schemes.rev5Times.get(position)).intValue() : ((Integer) this.schemes.ord5Times.get(position)).intValue();
                i = BusTransferSchemes.reversed ? ((Integer) this.schemes.rev5Distances.get(position)).intValue() : ((Integer) this.schemes.ord5Distances.get(position)).intValue();
                price = BusTransferSchemes.reversed ? ((Double) this.schemes.rev5Prices.get(position)).doubleValue() : ((Double) this.schemes.ord5Prices.get(position)).doubleValue();
                break;
            // Any other order leaves time 0, distance 0 and price 0.0, giving 全程约0分钟/0米/0.0元.
            default:
                time = 0;
                price = d;
                break;
        }
        // For example, time 35, distance 12000 and price 2.0 give 全程约35分钟/12000米/2.0元 (about 35
        // minutes, 12000 metres, 2.0 yuan). Price uses Java's double formatting, so a price of 2
        // prints as 2.0.
        intent.putExtra("textInfo", "全程约" + time + "分钟/" + i + "米/" + price + "元");
        intent.setClass(this.schemes, BusTransferScheme.class);
        this.schemes.startActivity(intent);
        this.schemes.overridePendingTransition(2130968585, 2130968586);
    }
}
