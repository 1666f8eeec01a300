/*
 * Holds the app's shared state as public static fields that any class reads and writes directly,
 * with no locking or persistence of its own. It covers location and route coordinates, screen
 * size, login and card data, paging counters and city tables. HttpUtil sets errorMessage when a
 * request fails and sends userAgent as a header, and CodeActivity writes resultCode after a scan.
 */
package com.galvotia.cx.trafficjiaxing.common;

import android.content.SharedPreferences;

import com.galvotia.cx.trafficjiaxing.data.PersonalBusArriveInfo;
import com.galvotia.cx.trafficjiaxing.main.MenuPanel;

import java.util.ArrayList;
import java.util.List;

public class AppState 
{
	static public MenuPanel mainInstance = null;
	static public double longitude = 0;
	static public double latitude = 0;
	static public double speed = 0;
	static public int zoomLevel;
	static public double startLongitude = 0;
	static public double startLatitude = 0;
	static public double endLongitude = 0;
	static public double endLatitude = 0;
	static public String stationName;
	static public String routeName;
	static public int screenWidth = 0;
	static public int screenHeight = 0;
	static public boolean trackingLocation = false;
	static public String userName = null;
	static public SharedPreferences preferences = null;
	static public long lastUpdateTime = 0;
	static public long lastAddressTime;
	static public String serverAddress;
	static public String token = null;
	static public String deviceId = null;
	static public PersonalBusArriveInfo busArriveInfo;
	static public double distance;
	static public String userAgent;
	static public float locationAccuracy;
	static public String selectedId = "0";

    public static int statusCode = 0;
    static public String city = "嘉兴";
    /**
     * cityNames, districtNames and servicePhones each have six entries in the same city order, so
     * one index selects a city, its district name and its service line; the Chinese entries in
     * servicePhones mark cities that have no service yet.
     */
    static public String[] cityNames = new String[] {"嘉兴","海盐","桐乡","平湖","嘉善","海宁"};
    static public String[] districtNames = new String[] {"嘉兴市","海盐市","桐乡市","平湖市","嘉善县","海宁市"};
    static public String[] servicePhones = new String[] {"0000-00000001","暂未开通该城市服务","暂未开通该城市服务","暂未开通该城市服务","0000-00000002","暂未开通该城市服务"};
    /**
     * Both lists start empty and are single shared instances, so anything one caller adds is seen
     * by every other reader.
     */
    static public List<String> historyList = new ArrayList<String>();
    static public List<String> favoriteList = new ArrayList<String>();
	static public String cardNumber = "";
	static public String cardPassword = "";
	static public String cardBalance = "";
	static public String errorMessage;
    
    static public int pageSize = 1;
    static public String orderNumber = "";
    
    static public int unreadCount = 0;
    static public int resultCode = 0;
    static public int pageIndex = 0;
    static public int codeCaller = 0;
    static public int selectedIndex = 0;
    /** LogoActivity 的 "getIntentExtra"；为 1 时 MainActivity 打开自行车页 */
    static public int intentExtraIndex = 0;
}
