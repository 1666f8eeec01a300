package com.galvotia.cx.trafficjiaxing.personal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

// 设置删除事件
class ArriveTipItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final PersonBusArriveTip owner;

  ArriveTipItemLongClickListener(final PersonBusArriveTip arriveTip) {
    owner = arriveTip;
  }

  @Override
  public boolean onItemLongClick(final AdapterView<?> parent, final View view,
      final int position, final long id) {
    // Shows the owner's menuItems. Choosing the first item deletes this row's get-off reminder.
    new AlertDialog.Builder(owner).setItems(owner.menuItems,
        new BusDownDeleteDialogListener(this, position)).show();
    // Returning true consumes the event, so no item click follows the long press.
    return true;
  }
}
