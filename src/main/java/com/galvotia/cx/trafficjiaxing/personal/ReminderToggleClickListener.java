/*
 * Flips one reminder's switch when tapped. It stores the row position in the adapter owner's
 * selectedIndex and changes the switch image at once, before any server reply. It then shows a
 * progress dialog and starts the runnable for the new state.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.R;

import java.util.HashMap;

class ReminderToggleClickListener implements View.OnClickListener {
  final ArriveTipAdapter adapter;
  private final int position;
  private final HashMap item;
  private final View view;

  ReminderToggleClickListener(final ArriveTipAdapter tipAdapter, final int i, final HashMap hashMap,
                              final View switchView) {
    adapter = tipAdapter;
    position = i;
    item = hashMap;
    view = switchView;
  }

  @Override
  public void onClick(final View v) {
    adapter.tip.selectedIndex = position;
    // A state of "0" means the reminder is off, so the tap turns it on. The row map's own state is
    // not changed here.
    if ("0".equals(item.get("state"))) {
    	//界面上状态切换显示为开启
      view.setBackgroundResource(R.drawable.change_switch_on);
      //提醒状态切换为开启
      adapter.tip.showProgressDialog("开启提醒中.");

      try {
        new Thread(new IdTypeOneRunnable(this, item)).start();
      } catch (final Exception e) {
        // do nothing when exception
      }
    } else {
    	//界面上状态切换显示为关闭
      view.setBackgroundResource(R.drawable.change_switch_off);
      //提醒状态切换为关闭
      adapter.tip.showProgressDialog("关闭提醒中.");
      try {
        new Thread(new IdTypeZeroRunnable(this, item)).start();
      } catch (final Exception e) {
        // do nothing when exception
      }
    }
  }
}
