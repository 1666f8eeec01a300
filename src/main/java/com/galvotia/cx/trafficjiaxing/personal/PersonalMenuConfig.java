/*
 * Mutable static settings and label tables shared across the personal screens; nothing here loads
 * or saves them, so their values are whatever other code assigns at run time.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.SharedPreferences;

import com.galvotia.cx.trafficjiaxing.R;

public class PersonalMenuConfig {
	
	public static int iconRes = R.drawable.personal_default_icon;
	/**
	 * Eight entries, matched by index with the eight menuNames labels.
	 */
	public static Integer menuIcons[] = { 2130837796,
			2130837797, 2130837798,
			2130837799, 2130837800,
			2130837801, 2130837802,
			2130837803 };
	public static String[] menuNames = { "签到", "广告", "换乘", "到站", "留言", "资料修改", "模块点击",
			"竞拍" };

	public static SharedPreferences settingsPrefs;
	public static SharedPreferences cachePrefs;

	public static int loginState = 0;
	public static int lastRefreshTime = 0;
	public static int bikeRingType = 0;
	public static boolean firstLaunch;
	public static boolean loggedIn = false;
	public static String[] categoryNames = { "公交", "自行车", "地铁", "路况", "周边",
				"停车位", "火车", "客运", "航班", "代驾" };
}
