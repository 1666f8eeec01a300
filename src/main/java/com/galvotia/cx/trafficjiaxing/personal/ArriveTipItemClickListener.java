/*
 * Opens the get-off reminder screen for a tapped row. It copies that position's station, line,
 * direction, distance and id from the owner's info lists, and sets modify to true.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ArriveTipItemClickListener implements AdapterView.OnItemClickListener {
  final PersonBusArriveTip owner;

  ArriveTipItemClickListener(final PersonBusArriveTip arriveTip) {
    owner = arriveTip;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                          final long id) {
    final Intent detail = new Intent();
    detail.putExtra("StationName", owner.info.StationName.get(position));
    detail.putExtra("StationId", "" + owner.info.StationId.get(position));
    detail.putExtra("LineId", "" + owner.info.LineId.get(position));
    detail.putExtra("Direct", "" + owner.info.Direct.get(position));
    detail.putExtra("DirectName", owner.info.DirectName.get(position));
    detail.putExtra("LineDetail", owner.info.LineName.get(position));
    // The distance goes across as text, for example 300 becomes "300".
    detail.putExtra("distance", "" + owner.info.Distance.get(position));
    detail.putExtra("Id", owner.info.Id.get(position));
    detail.putExtra("modify", true);
    detail.setClass(owner, PersonalBusGetOffTip.class);
    owner.startActivity(detail);
  }
}
