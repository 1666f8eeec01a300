/*
 * Hosts the app's main screen: a FlipperLayout holding the menu panel and the bus page, with a
 * nearby-bike page built alongside it. Blocking HTTP work (login, sequence change, bus-down
 * reminders, arrival distance and QR station lookup) runs on threads started here with task
 * objects that receive this activity. Results come back as message codes (104, 105, 106, 107, 878,
 * 879, -1) sent to messageHandler. State is shared through static fields of AppState,
 * MyApplication, BusActivity and MenuPanel. onResume reloads the DES key, restarts the location
 * and network services and repeats autoLogin; onPause stops the location service and clears the
 * tab flags.
 */
package com.galvotia.cx.trafficjiaxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.bus.BusActivity;
import com.galvotia.cx.trafficjiaxing.bus.BusStation1;
import com.galvotia.cx.trafficjiaxing.bike.NearbyBikeView;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.BusStationList;
import com.galvotia.cx.trafficjiaxing.data.PersonalBusArriveInfo;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;
import com.galvotia.cx.trafficjiaxing.main.FlipperLayout;
import com.galvotia.cx.trafficjiaxing.main.MenuActionListener;
import com.galvotia.cx.trafficjiaxing.main.MenuPanel;
import com.galvotia.cx.trafficjiaxing.message.MessageView;
import com.galvotia.cx.trafficjiaxing.more.SettingsView;
import com.galvotia.cx.trafficjiaxing.personal.PersonalMenuConfig;
import com.galvotia.cx.trafficjiaxing.personal.PersonalView;
import com.galvotia.cx.trafficjiaxing.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "deprecation", "unused" })
public class MainActivity extends Activity implements MenuActionListener {
    // Built by registerLocationReceiver from onCreate; onDestroy passes it to unregisterReceiver,
    // so it must be set before the activity is destroyed.
    private MyBroadcastReceiver locationReceiver = null;
    FlipperLayout flipperLayout;
    private MenuPanel mainPage;
    BusActivity busPage;
    NearbyBikeView bikePage;
    SettingsView morePage;
    PersonalView personalPage;
    MessageView messagePage;
    LoadingDialog progressDialog;

    // Session key, taken either from the login response or from MyApplication.userKey; sent as
    // "key" in the bus-down reminder query.
    private String userKey;
    // Sequence value read from the login response.
    String loginSequence;
    // Fresh UUID made by changeSequence and sent to the server as the new sequence.
    String newSequence;
    // Counts arrival-distance requests that got a null response.
    int failureCount;

    // One-entry station list filled by loadQrStation. applyStationToBus and openBusStation read
    // index 0, so they are only valid after a 878 message.
    BusStationList pendingStation;
    MyApplication app;
    // MainHandler that receives the result codes posted from worker threads; it must exist before
    // any of them run.
    private Handler messageHandler;
    // Receives baseMessageCode once, from onCreate.
    private Handler uiHandler;
    // Phone and password read from the "login" preferences in autoLogin; both are empty strings
    // when nothing has been saved.
    private String userPhone;
    private String userPassword;

    // Sent once to uiHandler in onCreate.
    private final int baseMessageCode = 100;
    // Set when any fetched reminder has State 1. Nothing in this class clears it, so once true it
    // stays true for the life of the activity.
    private boolean busDownPending;
    // Set only after a non-empty reminder list has been parsed.
    boolean busDownLoaded = false;
    // Posted by loadQrStation when the request fails or the reply cannot be parsed.
    private final int stationFailMessage = 879;
    // Posted by loadQrStation after pendingStation has been set.
    private final int stationOkMessage = 878;
    SharedPreferences loginPrefs;

    public static InitListener speechInitListener = new SpeechInitListener();
    // Created in onCreate; cancelled and destroyed in onDestroy.
    public static SpeechRecognizer speechRecognizer;
    public static SharedPreferences iflytekPrefs;
    public static Toast toast;
    // Both flags are set true in onResume (the bus flag also in onCreate) and set false in
    // onPause.
    public static boolean busTabActive = false;
    public static boolean bikeTabActive = false;
    /**	 扫描二维码后执行的事件 */
	private void handleScanResult(String url)
    {
		// The scanned URL is handed to MainMessageTask on a new thread, so no network work runs on
		// the main thread.
		new Thread(new MainMessageTask(this, url)).start();
    }

    /**	
     * 判断到站提醒是否到站
     */
    boolean checkArrivalDistance(int position)
    {
        // Queries the server distance for reminder number position and returns true whenever a
        // response arrives, even one that fails to parse. It returns false only on a null
        // response. AppState.busArriveInfo must already be filled, and position must be below its
        // list sizes, or get throws.
        boolean result = false;
        StringBuffer params = new StringBuffer();
        params.append("startlongitude=" + AppState.startLatitude);
        params.append("&startlatitude=" + AppState.startLongitude);
        params.append("&lineid=" + AppState.busArriveInfo.LineId.get(position));
        params.append("&stationid=" + AppState.busArriveInfo.StationId.get(position));
        params.append("&direct=" + AppState.busArriveInfo.Direct.get(position));
        params.append("&distance=" + AppState.busArriveInfo.Distance.get(position));
        params.append("&type=2");
        params.append("&sequence=" + userPhone);
        params.append("&phone=" + MyApplication.currentPhone);
        params.append("&id=" + AppState.busArriveInfo.Id.get(position));

        // Blocking call; run it only off the main thread.
        String response = HttpUtil.getWithCodeAndParams(
                "manager/user/trails/",
                "GetTrailsDistance", params.toString());

        // A null response means the request failed; it is counted and the method returns false.
        if (response == null) {
            failureCount++;
        } else {
            result = true;
            try {
                JSONObject jsonObj = new JSONObject(response);
                int distance = jsonObj.getInt("Distance");
                System.out.println("distance--" + distance);
                // Compares the server distance with the reminder's threshold. With a threshold of
                // 500, a reply of 320 sends 106 and a reply of 620 sends nothing.
                if (distance <= AppState.busArriveInfo.Distance.get(position).intValue()) {
                    Message message = messageHandler.obtainMessage();
                    message.what = 106;
                    // arg1 tells the handler which reminder the message is for.
                    message.arg1 = position;
                    messageHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    final void loadQrStation(String qrUrl) {
        // The scanned URL is URL-encoded and sent as the wapurl parameter.
        String response = HttpUtil.getWithCodeAndParams(
                "manager/user/qrcode/", "GetqrCode",
                "wapurl=" + CommonUtils.urlEncode(qrUrl));
        if (response == null) {
            messageHandler.sendEmptyMessage(stationFailMessage);
        } else {
            BusStationList stationList;
            try {
                JSONObject jsonObj = new JSONObject(response);
                // The station fields sit under the "Info" object of the reply.
                jsonObj = jsonObj.getJSONObject("Info");
                stationList = new BusStationList();
                // Each list is created empty and then given exactly one entry. stationInfo stays
                // empty.
                stationList.stationId = new ArrayList<Integer>();
                stationList.stationName = new ArrayList<String>();
                stationList.stationReName = new ArrayList<String>();
                stationList.stationLon = new ArrayList<Double>();
                stationList.stationLat = new ArrayList<Double>();
                stationList.stationInfo = new ArrayList<String>();
                stationList.stationId.add(jsonObj.getInt("Id"));
                stationList.stationName.add(jsonObj.getString("Name"));
                stationList.stationReName.add(jsonObj.getString("Rename"));
                stationList.stationLon.add(jsonObj.getDouble("Longitude"));
                stationList.stationLat.add(jsonObj.getDouble("Latitude"));
            } catch (Exception e) {
                messageHandler.sendEmptyMessage(stationFailMessage);
                return;
            }
            System.out.println("********************");
            // Assigned before 878 is posted, so the handler sees the new station.
            pendingStation = stationList;
            messageHandler.sendEmptyMessage(stationOkMessage);
        }
    }


    private void initMessageHandler() {
        messageHandler = new MainHandler(this);
    }

    // AppState.codeCaller decides where the scanned station goes: 11256085 fills the route start,
    // 11256086 fills the route end, and any other value changes nothing. The values are written
    // both to BusActivity's static fields and to the visible input box.
    final void applyStationToBus() {
        if (AppState.codeCaller == 11256085) {
            BusActivity.startLat = pendingStation.stationLat.get(0);
            BusActivity.startLon = pendingStation.stationLon.get(0);
            BusActivity.startName = pendingStation.stationName.get(0);
            busPage.startInput.setText(BusActivity.startName);
        } else if (AppState.codeCaller == 11256086) {
            BusActivity.endLat = pendingStation.stationLat.get(0);
            BusActivity.endLon = pendingStation.stationLon.get(0);
            BusActivity.endName = pendingStation.stationName.get(0);
            busPage.endInput.setText(BusActivity.endName);
        }
    }

    // Opens BusStation1 for the scanned station. The id goes as a String extra; the name, lon and
    // lat go with their own value types.
    final void openBusStation() {
        Intent intent = new Intent();
        intent.putExtra("name", pendingStation.stationName.get(0));
        intent.putExtra("id", String.valueOf(pendingStation.stationId.get(0)));
        intent.putExtra("lon", pendingStation.stationLon.get(0));
        intent.putExtra("lat", pendingStation.stationLat.get(0));
        intent.setClass(this, BusStation1.class);
        startActivity(intent);
        // Replaces the default transition with the fade-in and fade-out pair.
        overridePendingTransition(R.anim.main_alpha_start,
                R.anim.main_alpha_close);
    }

    // 如果有用户登录，自动刷新用户状态
    private void autoLogin() {

        // Runs on every onResume. Nothing happens when no user has been saved. If MyApplication
        // already holds a key, that key is reused and RefreshMainTask starts; otherwise
        // SubscribePushTask starts.
        loginPrefs = getSharedPreferences("login", Context.MODE_PRIVATE);
        userPhone = loginPrefs.getString("user", "");
        userPassword = loginPrefs.getString("pwd", "");

        if (!"".equals(userPhone)) {
            if (MyApplication.userKey != null) {
                userKey = MyApplication.userKey;
                try {
                    new Thread(new RefreshMainTask(this))
                            .start();
                } catch (Exception e) {
                }
            } else {
                try {
                    new Thread(new SubscribePushTask(this))
                            .start();
                } catch (Exception e) {

                }
            }
        }
    }

    private void loadBikeType() {
        if (PersonalMenuConfig.settingsPrefs == null) {
            // The preferences are opened once and kept in a static field, so later calls reuse the
            // same object.
            PersonalMenuConfig.settingsPrefs = getSharedPreferences("bike_type", MODE_PRIVATE);
        }

        // Defaults to 0 when no type has been saved.
        int ringType = PersonalMenuConfig.settingsPrefs.getInt("type", 0);
        PersonalMenuConfig.bikeRingType = ringType;
    }

    private void initFlipperCallback() {
        // onNewIntent and onResume call mainPage.getListener(), so this listener has to be set in
        // onCreate before either can run.
        mainPage.setListener(new MainTabSwitchListener(this));
    }

    private void startBackgroundSync() {
        // MainRunnable runs on its own thread; it receives this activity.
        new Thread(new MainRunnable(this)).start();
    }

    // Returns false on a null response or an empty list; in both cases AppState.busArriveInfo
    // keeps its old contents. Otherwise it replaces AppState.busArriveInfo with parallel lists
    // indexed by reminder and returns true, even if parsing stopped partway. Example: three
    // entries with the second having State 1 gives lists of size 3, sets busDownPending and posts
    // 105.
    final boolean fetchBusDownReminders() {
        boolean success = false;
        String response = HttpUtil
                .getWithCodeAndParams(
                        "manager/user/notification/busdown/",
                        "GetBusDownRemindNotification",
                        "user=" + userPhone + "&key="
                                + userKey);
        if (response != null) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                JSONArray array = jsonObj.getJSONArray("List");
                int nearbyCount = array.length();
                if (nearbyCount == 0) {
                    return success;
                }
                AppState.busArriveInfo = new PersonalBusArriveInfo();
                // searchName stores the reminder count; the loop below is bounded by it.
                AppState.busArriveInfo.searchName = nearbyCount;
                AppState.busArriveInfo.Direct = new ArrayList<Integer>();
                AppState.busArriveInfo.LineId = new ArrayList<Integer>();
                AppState.busArriveInfo.StationId = new ArrayList<Integer>();
                AppState.busArriveInfo.Distance = new ArrayList<Integer>();
                AppState.busArriveInfo.Latitude = new ArrayList<Double>();
                AppState.busArriveInfo.Longitude = new ArrayList<Double>();
                AppState.busArriveInfo.State = new ArrayList<Integer>();
                AppState.busArriveInfo.Id = new ArrayList<Integer>();
                for (int i = 0; i < AppState.busArriveInfo.searchName; i++) {
                    JSONObject item = array.getJSONObject(i);
                    AppState.busArriveInfo.Direct.add(item.getInt("Direct"));
                    AppState.busArriveInfo.LineId.add(item.getInt("LineId"));
                    AppState.busArriveInfo.StationId.add(item.getInt("StationId"));
                    AppState.busArriveInfo.Distance.add(item.getInt("Distance"));
                    AppState.busArriveInfo.Latitude.add(item.getDouble("Latitude"));
                    AppState.busArriveInfo.Longitude.add(item.getDouble("Longitude"));
                    AppState.busArriveInfo.State.add(item.getInt("State"));
                    AppState.busArriveInfo.Id.add(item.getInt("Id"));
                    // State is read a second time only to check for the value 1.
                    int state = item.getInt("State");
                    if (state == 1) {
                        busDownPending = true;
                    }
                }
                busDownLoaded = true;
                if (busDownPending) {
                    messageHandler.sendEmptyMessage(105);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached after a JSONException as well, so true means only that the server replied.
            success = true;
        }

        return success;
    }

    // Builds the URL as base + resource + "?application=" + app name + "&code=" + URL-encoded DES
    // text of "ChangeSequence". It then PUTs the phone, the key and a new UUID sequence. It posts
    // 107 on a non-null reply and -1 on a null reply or any exception.
    final void changeSequence() {
        try {
            String baseUrl = HttpUtil.baseUrl;
            String appUrl = "?application=" + HttpUtil.appName;
            String code = "&code="
                    + CommonUtils.urlEncode(DesEncryptor.encryptString("ChangeSequence"));
            String resource = "manager/user/sequence/change/";
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("Phone", MyApplication.currentPhone);
            jsonObj.put("Key", MyApplication.userKey);
            newSequence = CommonUtils.createUuid();
            jsonObj.put("Sequence", newSequence);
            if (HttpUtil.putJson(baseUrl + resource + appUrl + code,
                    jsonObj.toString()) != null) {
                messageHandler.sendEmptyMessage(107);
            } else {
                messageHandler.sendEmptyMessage(-1);
            }
        } catch (Exception e3) {
            messageHandler.sendEmptyMessage(-1);
            e3.printStackTrace();
        }
    }

    private void registerLocationReceiver() {
        // The four broadcast actions this activity listens for.
        List<String> actions = new ArrayList<String>();
        actions.add("galvotia.yl.updateLocation");
        actions.add("galvotia.yl.updateAddress");
        actions.add("galvotia.yl.updateGps");
        actions.add("galvotia.yl.OpenGps");
        locationReceiver = new LocationBroadcastReceiver(this, this, actions);
    }

    private void initUiHandler() {
        uiHandler = new MainUiHandler(this);
    }

    @Override
    public void onAction() {
        // Toggles only while the screen state is 0; in any other state the call does nothing.
        if (flipperLayout.getScreenState() == 0)
            flipperLayout.toggle();
    }

    // Uses the same URL pattern as changeSequence, with "UserLogin" as the encrypted code. On a
    // reply it stores Key and Sequence, publishes the key and phone through MyApplication's static
    // fields and posts 104. A null reply posts nothing, and exceptions are only printed.
    protected void loginUser() {
        try {
            String baseUrl = HttpUtil.baseUrl;
            String appUrl = "?application="
                    + HttpUtil.appName;
            String code = "&code="
                    + CommonUtils.urlEncode(DesEncryptor.encryptString("UserLogin"));
            String resource = "manager/user/user/login/";
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("Phone", this.userPhone);
            jsonObj.put("Password", userPassword);
            String response = HttpUtil.putJson(baseUrl + resource + appUrl
                    + code, jsonObj.toString());
            if (response != null) {
                jsonObj = new JSONObject(response);
                userKey = jsonObj.getString("Key");
                loginSequence = jsonObj.getString("Sequence");
                MyApplication.userKey = userKey;
                MyApplication.currentPhone = this.userPhone;
                messageHandler.sendEmptyMessage(104);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference makes later calls do nothing. busPage was given this same
            // dialog in onCreate and still holds its own reference.
            progressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        if (request == 11256098 && response == 11256099) {
        	// qrcodeStr为二维码信息
            String qrcodeStr = data.getStringExtra("QR_CODE_RESULT_KEY");
            if (AppState.resultCode == 11256103) {
                CommonUtils.showToast(this, "二维码有误，请重新扫描！");
            } else if (AppState.resultCode == 11256102) {
                if (AppState.codeCaller == 11256085
                        || AppState.codeCaller == 11256086) {
                    handleScanResult(qrcodeStr);
                } else if (AppState.codeCaller == 11256103) {
                    handleScanResult(qrcodeStr);
                }
            }
        }
        if (request == 11256900 && response == RESULT_OK) {
            ArrayList<String> nearbyArray = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);// 取得语音内容
            // The size check skips an empty candidate list, which would otherwise make get(0)
            // throw.
            if (nearbyArray.size() > 0) {
                bikePage.searchInput.setText(nearbyArray.get(0));
            }
        }
        if (request == 11256081 && response == RESULT_OK) {
            ArrayList<String> array = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);// 取得语音内容
            if (array.size() > 0) {
                busPage.lineInput.setText(array.get(0));
            }
        }
        if (request == 11256354 && response == RESULT_OK) {
            ArrayList<String> array = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);// 取得语音内容
            if (array.size() > 0) {
                busPage.startInput.setText(array.get(0));
            }
        }
        if (request == 11256355 && response == RESULT_OK) {
            ArrayList<String> array = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);// 取得语音内容
            if (array.size() > 0) {
                busPage.endInput.setText(array.get(0));
            }
        }
        if (request == 11256627 && response == RESULT_OK) {
            ArrayList<String> array = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);// 取得语音内容
            if (array.size() > 0) {
                // stationInput is static and may not exist yet, so it is checked first.
                if (BusActivity.stationInput != null) {
                    BusActivity.stationInput.setText(array.get(0));
                }
            }
        }
    }

    // Build order matters. progressDialog must exist before BusActivity receives it. Both pages
    // are added to the flipper with the menu first. The handlers are created before the first
    // message is sent and before the background thread starts.
    @Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		app = (MyApplication) getApplication();
		progressDialog = new LoadingDialog(this, R.style.Theme_Dialog_Pseudo);
		
		flipperLayout = FlipperLayout.create(this);
		// Both -1 values are MATCH_PARENT, so each page fills the flipper.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);

        flipperLayout.setLayoutParams(params);
        
        mainPage = new MenuPanel(app, this, this);
        // The menu panel is published through AppState so that other classes can reach it.
        AppState.mainInstance = mainPage;
        busPage = new BusActivity(this, this, progressDialog, this);
        bikePage = new NearbyBikeView(this, this, this);
        
        
        
        // Both flags are set before the views are attached.
        BusActivity.isCreated = true;
        busTabActive = true;
        
        flipperLayout.addView(mainPage.getView(), params);
        flipperLayout.addView(busPage, params);
        setContentView(flipperLayout);
        
        
        
        initFlipperCallback();
        initUiHandler();
        initMessageHandler();
        
        // The handler was created on the line above; sending earlier would hit a null field.
        uiHandler.sendEmptyMessage(baseMessageCode);
        
        startBackgroundSync();
        registerLocationReceiver();
        loadBikeType();
        
        // 初始化讯飞语音识别
		speechRecognizer = SpeechRecognizer.createRecognizer(this, speechInitListener);
		// Static preferences for the speech settings, opened once per creation.
		iflytekPrefs = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        // One shared Toast with empty text, kept in a static field.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs in a fixed order: receiver, recognizer, network service, and finally the
        // whole process, so static state does not outlive this activity.
        unregisterReceiver(locationReceiver);
        speechRecognizer.cancel();
        speechRecognizer.destroy();
        stopService(new Intent("galvotia.cx.traffic.jiaxing.network").setPackage(getPackageName()));
        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PackageManager pm = getPackageManager();
        pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key finishes the activity in either flipper state and is always
                // consumed.
                if (this.flipperLayout.getScreenState() == 0) {
                    finish();
                } else {
                	finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // "state" defaults to 1. Values 0, 1, 2, 4 and 5 highlight that child in MenuPanel's
        // static selection, refresh the adapter and open the same item; for example 4 opens item
        // 4. Value 6 stops the network service and finishes. Any other value, including 3, is
        // ignored.
        int openPage = intent.getIntExtra("state", 1);
        switch (openPage) {
            case 0:
                MenuPanel.selectedChild = 0;
                MenuPanel.selectedGroup = 0;
                MenuPanel.adapter.notifyDataSetChanged();
                mainPage.getListener().onMenuItemSelected(0);
                break;
            case 1:
                MenuPanel.selectedChild = 1;
                MenuPanel.selectedGroup = 0;
                MenuPanel.adapter.notifyDataSetChanged();
                mainPage.getListener().onMenuItemSelected(1);
                break;
            case 2:
                MenuPanel.selectedChild = 2;
                MenuPanel.selectedGroup = 0;
                MenuPanel.adapter.notifyDataSetChanged();
                mainPage.getListener().onMenuItemSelected(2);
                break;
            case 4:
                MenuPanel.selectedChild = 4;
                MenuPanel.selectedGroup = 0;
                MenuPanel.adapter.notifyDataSetChanged();
                mainPage.getListener().onMenuItemSelected(4);
                break;
            case 5:
                MenuPanel.selectedChild = 5;
                MenuPanel.selectedGroup = 0;
                MenuPanel.adapter.notifyDataSetChanged();
                mainPage.getListener().onMenuItemSelected(5);
                break;
            case 6:
                stopService(new Intent("galvotia.cx.traffic.jiaxing.network").setPackage(getPackageName()));
                finish();
                break;
        }
    }
        

    @Override
    protected void onPause() {
        super.onPause();
        // The location service runs only while this activity is in the foreground; onResume starts
        // it again.
        stopService(new Intent("galvotia.cx.traffic.jiaxing.location").setPackage(getPackageName()));
        bikeTabActive = false;
        busTabActive = false;
        AnalyticsTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences bgPrefs = getSharedPreferences("main_bg", 0);
        // The contains check means the default 0 is never actually used; the stored value indexes
        // PersonalMenuConfig.menuIcons.
        if (bgPrefs.contains("main_set_bg")) {
            flipperLayout.setBackgroundResource(PersonalMenuConfig.menuIcons[bgPrefs.getInt("main_set_bg", 0)]);
        }
        
        // Device information is collected only when AppState.pageIndex is 0.
        if (AppState.pageIndex == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            
            LogoActivity.collectDeviceInfo(dm, telephonyManager, new WebView(this));
        }
        
        // 加载des
        if (DesEncryptor.key == null || DesEncryptor.key.equals("")) {
            // The DES key and iv are loaded from the "des" store only while the key is null or
            // empty, and the store is closed right away.
            UserDataStore database = new UserDataStore(this);
            DesEncryptor.key = database.getStringValue("des", "key");
            DesEncryptor.iv = database.getStringValue("des", "iv");
            database.closeAll();
        }
        
        // AppState.intentExtraIndex 1 selects and opens menu item 2.
        if (AppState.intentExtraIndex == 1) {
            MenuPanel.selectedChild = 2;
            MenuPanel.selectedGroup = 0;
            MenuPanel.adapter.notifyDataSetChanged();
            mainPage.getListener().onMenuItemSelected(2);
        }
        // Address requests are enabled before the location service starts.
        LocationService.enableAddressRequest();
        startService(new Intent("galvotia.cx.traffic.jiaxing.location").setPackage(getPackageName()));//启动后台定位服务
        startService(new Intent("galvotia.cx.traffic.jiaxing.network").setPackage(getPackageName()));
        
        // Login state is refreshed on every resume, not only at creation.
        autoLogin();
        SpeechUtility.createUtility(this, "appid=IFLYTEK_APP_ID");
        SpeechUtility.getUtility().checkServiceInstalled();
        AnalyticsTracker.onResume(this);
        // Only one of the two map-picked names is applied per resume. Its flag is cleared after
        // use so it is not applied again.
        if (BusActivity.startFromMap) {
            busPage.startInput.setText(BusActivity.startName);
            BusActivity.startFromMap = false;
        } else if (BusActivity.endFromMap) {
            busPage.endInput.setText(BusActivity.endName);
            BusActivity.endFromMap = false;
        }
        // The bus load thread restarts and the bus flag is set again after onPause cleared it.
        if (busPage != null) {
            busPage.runLoadThread();
            busTabActive = true;
        }
        if (bikePage != null) {
            bikePage.loadFavorites();
            bikeTabActive = true;
            // Resets the bike page controls: the locate button is shown and the voice-input row is
            // hidden.
            bikePage.locateButton.setVisibility(View.VISIBLE);
            bikePage.nearbyPage.findViewById(R.id.relativeLayout_iflytekInput).setVisibility(View.INVISIBLE);
        }
    }


}
