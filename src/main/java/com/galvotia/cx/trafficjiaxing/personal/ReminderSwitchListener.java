/*
 * Toggles a local bike-return reminder from its switch. Turning it on saves state 1, reloads
 * tip.rawReminders from the store and schedules alarms through AlamrReceiver. Turning it off saves
 * state 0, reloads the reminders and cancels both alarms. The branch is chosen from the item's
 * "state", and the click rewrites that value so the next click takes the other branch.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.AlamrReceiver;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

import java.util.HashMap;

class ReminderSwitchListener implements View.OnClickListener {
	final PersonalReminderAdapter owner;
	private final HashMap item;
	private final int position;
	private final View view;

	ReminderSwitchListener(PersonalReminderAdapter personalReminderAdapter,
			int i, HashMap hashmap, View view1) {
		owner = personalReminderAdapter;
		position = i;
		item = hashmap;
		view = view1;
	}
	
	@Override
	public void onClick(View view1) {
		// The screen's selectedPosition is set on both branches, before any store or alarm work.
		owner.tip.selectedPosition = position;//序列号
		if ("0".equals(item.get("state")))// 如果任务被关了，点了就会打开
		{
			view.setBackgroundResource(R.drawable.switch_on);
			//数据库中更改数据
			UserDataStore database=new UserDataStore(owner.tip);
			// Milliseconds and LimitTime are parsed as Long and typeIndex as Integer; a
			// non-numeric string throws after the image has changed but before the store is
			// updated.
			database.updateBikeReturnTip(Long.valueOf((String)item.get("Milliseconds")),
					Long.valueOf((String)item.get("LimitTime")),(String)item.get("advanceTime"), 
					Integer.valueOf((String)item.get("typeIndex")), 1);
			owner.tip.rawReminders =database.getBikeReturnTips();
			database.closeAll();	
			//item中更改数据
			item.put("state","1");
			//通过Alarmanager
		    //预提醒时间到
			owner.tip.alarmManager=(AlarmManager) owner.tip.getSystemService(Service.ALARM_SERVICE); 
			Intent intent=new Intent(owner.tip,AlamrReceiver.class);
			intent.setAction("1:"+((String)item.get("advanceTime")));
			PendingIntent penItent1=PendingIntent.getBroadcast(owner.tip, 0, intent, 0);
			// The alarm fires after Minute*60+Second seconds. For example, Minute "5" and Second
			// "30" give 330 s, so the alarm is set for 330000 ms from now. The int product is
			// added to currentTimeMillis as a long.
			owner.tip.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+((Integer.valueOf((String)item.get("Minute"))*60)+Integer.valueOf((String)item.get("Second")))*1000, penItent1);
			// The "2:" alarm is set only when Minute is at least advanceTime; for example, Minute
			// 3 with advanceTime 5 schedules only the "1:" alarm.
			if(Integer.valueOf((String)item.get("Minute")) >= Integer.valueOf((String)item.get("advanceTime")))
			{
			//超时提醒时间到
				intent=new Intent(owner.tip,AlamrReceiver.class);
				intent.setAction("2:"+((String)item.get("advanceTime")));
				PendingIntent penItent2=PendingIntent.getBroadcast(owner.tip, 0, intent, 0);
				// This alarm fires advanceTime minutes before the "1:" alarm. For example, Minute
				// 10, Second 0 and advanceTime 5 give 600000 - 300000 = 300000 ms from now.
				owner.tip.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+((Integer.valueOf((String)item.get("Minute"))*60)+Integer.valueOf((String)item.get("Second")))*1000-Integer.valueOf((String)item.get("advanceTime"))*60000, penItent2);
			}

		}
		else
		{
			view.setBackgroundResource(R.drawable.switch_off); // 任务被开着，点一下会关闭
			UserDataStore database=new UserDataStore(owner.tip);
			database.updateBikeReturnTip(Long.valueOf((String)item.get("Milliseconds")),
					Long.valueOf((String)item.get("LimitTime")),(String)item.get("advanceTime"), 
					Integer.valueOf((String)item.get("typeIndex")), 0);
			owner.tip.rawReminders =database.getBikeReturnTips();
			database.closeAll();
			//通过Alarmanager
			//取消预提醒时间到
			AlarmManager am=(AlarmManager) owner.tip.getSystemService(Service.ALARM_SERVICE);
			Intent intent=new Intent(owner.tip,AlamrReceiver.class);
			// The action text is rebuilt exactly as when the alarm was set, so the cancel matches
			// the scheduled PendingIntent; cancelling an alarm that was never set does nothing.
			intent.setAction("1:"+((String)item.get("advanceTime")));
			System.out.println("关闭action--"+intent.getAction());
			PendingIntent penItent1=PendingIntent.getBroadcast(owner.tip, 0, intent, 0);
			am.cancel(penItent1);
			//取消超时提醒时间到
			intent=new Intent(owner.tip,AlamrReceiver.class);
			intent.setAction("2:"+((String)item.get("advanceTime")));
			System.out.println("关闭action--"+intent.getAction());
			penItent1=PendingIntent.getBroadcast(owner.tip, 0, intent, 0);
			am.cancel(penItent1);
			//提醒任务没有了
			item.put("state","0");

		}
	}
}
