/*
 * Opens the reminder editor for a tapped row. The row's fields are copied out of the owner's
 * parallel info lists by the clicked position, so the list rows must be in the same order as those
 * lists. The editor is started in modify mode.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// 编辑
class ArriveTipEditClickListener implements AdapterView.OnItemClickListener {
  final PersonBusArriveTip owner;

  ArriveTipEditClickListener(final PersonBusArriveTip arriveTip) {
    owner = arriveTip;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                          final long id) {
    final Intent details = new Intent();
    details.putExtra("StationName", owner.info.StationName.get(position));
    // Concatenating with "" turns the value into text, so 42 becomes "42" and a null becomes
    // "null".
    details.putExtra("StationId", "" + owner.info.StationId.get(position));
    details.putExtra("LineId", "" + owner.info.LineId.get(position));
    details.putExtra("Direct", "" + owner.info.Direct.get(position));
    details.putExtra("DirectName", owner.info.DirectName.get(position));
    details.putExtra("LineDetail", owner.info.LineName.get(position));
    details.putExtra("StationIndex", "" + owner.info.Index.get(position));
    details.putExtra("Id", owner.info.Id.get(position));
    // remindDay is added only when present, so the editor sees the extra as missing rather than
    // null.
    if (owner.info.RemindDay.get(position) != null) {
      details.putExtra("remindDay", owner.info.RemindDay.get(position));
    }
    details.putExtra("Hour", owner.info.Hour.get(position));
    details.putExtra("Minute", owner.info.Minute.get(position));
    details.putExtra("modify", true);
    details.setClass(owner, PersonBusAddTip.class);
    owner.startActivity(details);
  }
}
