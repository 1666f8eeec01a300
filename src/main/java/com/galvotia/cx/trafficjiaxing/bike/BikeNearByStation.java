/*
 * Opens an empty title screen; onCreate only runs the superclass setup.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.os.Bundle;

import com.galvotia.cx.trafficjiaxing.TitleActivity;

public class BikeNearByStation extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
