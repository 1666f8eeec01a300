/*
 * Switch handler for server-side station reminders. It flips the switch image at once, shows a
 * progress dialog and starts a thread. That thread runs EnableReminderTask when the item's "state"
 * is "0", or DisableReminderTask otherwise.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.R;

import java.util.HashMap;

class ReminderToggleListener implements View.OnClickListener {

    private final HashMap item;
    final PersonalReminderAdapter owner;
    private final int position;
    private final View view;

    ReminderToggleListener(PersonalReminderAdapter personalReminderAdapter, int i, HashMap hashmap, View view1) {//这里的i是序列号
        owner = personalReminderAdapter;
        position = i;
        item = hashmap; //单条提醒的数据
        view = view1; //提醒开关
    }

    @Override
    public void onClick(View view1) {
        // Set on both branches before the request thread is started.
        owner.tip.selectedPosition = position;
        if ("0".equals(item.get("state")))  {//如果关闭着，就点了变成打开
            view.setBackgroundResource(R.drawable.switch_on); //根据状态变换相应的背景
            owner.tip.showProgressDialog("\u5F00\u542F\u63D0\u9192\u4E2D.");
            // onClick never writes the item's "state". Errors in starting the thread are dropped
            // after the image has already changed.
            try {
                Thread thread = new Thread(new EnableReminderTask(this, item));//开始提醒定制
                thread.start();
            } catch (Exception exception) {
            }
        } else     {//如果打开着，就点了变成取消
            view.setBackgroundResource(R.drawable.switch_off);
            owner.tip.showProgressDialog("\u5173\u95ED\u63D0\u9192\u4E2D.");
            try {
                Thread thread1 = new Thread(new DisableReminderTask(this, item)); //在取消定制
                thread1.start();
            } catch (Exception exception1) {
            }
        }
    }
}
