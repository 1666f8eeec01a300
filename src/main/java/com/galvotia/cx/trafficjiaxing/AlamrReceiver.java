/*
 * Turns an alarm broadcast into a launch of PersonAlarmAlert in a new task. The "type" extra picks
 * the variant: 0 starts it plainly, 1 also sets "vibrate", and any other value does nothing. The
 * action string is read as colon-separated fields, and when the first field is 2 the second is
 * forwarded as "AdvanceTime".
 */
package com.galvotia.cx.trafficjiaxing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvotia.cx.trafficjiaxing.personal.PersonAlarmAlert;

	public class AlamrReceiver extends BroadcastReceiver  {
		Intent AlarmIntent;
		int type;

		@Override
		public void onReceive(Context context, Intent intent) {
			String str = intent.getAction();
			type = intent.getIntExtra("type", 0);

			switch (type)
			{
				case 0:
					AlarmIntent= new Intent(context, PersonAlarmAlert.class);
					AlarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// For example, action "2:15" yields AdvanceTime "15". A first field that is
					// not a number makes Integer.valueOf throw.
					if (Integer.valueOf(str.split(":")[0]) == 2)
					{
						AlarmIntent.putExtra("AdvanceTime", str.split(":")[1]);
					}
					context.startActivity(AlarmIntent);
					break;
				case 1:
					AlarmIntent= new Intent(context, PersonAlarmAlert.class);
					AlarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AlarmIntent.putExtra("vibrate", true);
					if (Integer.valueOf(str.split(":")[0]) == 2)
					{
						AlarmIntent.putExtra("AdvanceTime", str.split(":")[1]);
					}
					context.startActivity(AlarmIntent);
					break;
			}
		}
	}
