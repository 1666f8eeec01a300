/*
 * On a long press, shows the owner's menu items and passes the chosen index, with the row
 * position, to BusDeleteDialogListener. Returning true ends handling of the press.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

// 设置删除事件
class ArriveTipItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
  final PersonBusArriveTip owner;

  ArriveTipItemLongClickListener2(final PersonBusArriveTip arriveTip) {
    owner = arriveTip;
  }

  @Override
  public boolean onItemLongClick(final AdapterView<?> parent, final View view,
      final int position, final long id) {
    new AlertDialog.Builder(owner).setItems(owner.menuItems,
        new BusDeleteDialogListener(this, position)).show();
    return true;
  }
}
