/*
 * Handles taps on the bike-lines popup menu. It first closes the menu if it is showing. Position 0
 * shares a text built from the station name, the station count and a recommend link. Position 1
 * opens the feedback screen.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.more.Suggest;

class BikeLinesMenuListener implements OnItemClickListener {
	final BikeLines bikeLines;
	
	BikeLinesMenuListener(BikeLines blaBikeLines) {
		bikeLines = blaBikeLines;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(bikeLines.popupMenu != null && bikeLines.popupMenu.isShowing()) {
        	bikeLines.popupMenu.dismiss();
        }
        //设置菜单列表点击事件
		switch (position) {
        case 0:
       		//分享
   			bikeLines.shareText = "[" + bikeLines.stationName + "]周边共有" + bikeLines.stationCount + "个自行车点，"
               		+ bikeLines.getResources().getString(R.string.app_recommend_link);
   			bikeLines.share();
        	break;
        case 1:
        	//建议与反馈
        	Intent intent = new Intent(bikeLines, Suggest.class);
            bikeLines.startActivity(intent);
            bikeLines.overridePendingTransition(R.anim.in_from_right,
        			R.anim.out_to_left);
            break;
		default:
			break;
	}
	// This runs after the switch for every position, including share and any unmatched position.
	bikeLines.overridePendingTransition(R.anim.in_from_right,
			R.anim.out_to_left);
	
	}

}
