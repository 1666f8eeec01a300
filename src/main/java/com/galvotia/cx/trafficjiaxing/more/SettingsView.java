/*
 * Hosts the settings page. The constructor inflates the layout, calls loadAsync and then
 * initViews. initViews puts one inflated page into a ViewPager through ViewPagerAdapter, restores
 * the push toggle from preferences and builds a five-row settings list. PushToggleListener and
 * SettingsItemClickListener handle the toggle and rows, reading the package-private pushToggle,
 * pushState, activity and context. syncPushResume and syncPushStop each start a SubscribeThread or
 * UnsubscribeThread.
 */
package com.galvotia.cx.trafficjiaxing.more;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.galvotia.cx.trafficjiaxing.BaseLoadingView;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.main.MenuActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置模块容器
 */
public class SettingsView extends BaseLoadingView {

    private ListView settingsList = null;

    private ViewPager pager;
    private ViewPagerAdapter pagerAdapter;

    /**
     * Holds the single page view added in initViews; ViewPagerAdapter receives this instance.
     */
    List<View> pages = new ArrayList<View>();

    View pushToggle;
    private View pageView, rootView;

    /**
     * Static, so one value is shared by all SettingsView instances and is reloaded from
     * preferences each time one is built.
     */
    static int pushState;

    Activity activity;
    Context context;

    public SettingsView(Context context1, Activity activity, MenuActionListener menuActionListener) {
        super(context1, activity, menuActionListener);
        context = context1;
        this.activity = activity;
        rootView = LayoutInflater.from(context1).inflate(R.layout.more_activity_layout, null);
        addView(rootView);

        loadAsync("设置");

        initViews();
    }

    private void initViews() {

        pager = (ViewPager) rootView.findViewById(R.id.tab_pager);

        pageView = LayoutInflater.from(context).inflate(R.layout.more_item_layout, null);

        // The page is added before the adapter is created and set on the pager.
        pages.add(pageView);

        pagerAdapter = new ViewPagerAdapter(this);

        pager.setAdapter(pagerAdapter);

        //Push开关设置
        pushToggle = pageView.findViewById(R.id.push_button);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("push_state",
                Context.MODE_PRIVATE);

        // Defaults to 0, meaning push on, when nothing has been saved yet.
        pushState = sharedPreferences.getInt("histroy", 0);

        // Only the off state changes the background; the on state keeps the layout's default.
        if (pushState != 0) {
            pushToggle.setBackgroundResource(R.drawable.push_close);
        }

        pushToggle.setOnClickListener(new PushToggleListener(this));

        settingsList = (ListView) pageView.findViewById(R.id.more_item_list);

        // This row order fixes the positions SettingsItemClickListener switches on: 0 update
        // check, 1 feedback, 2 about, 3 offline map, 4 push history.
        List<HashMap<String, String>> mList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("textInfo", "检查更新");
        mList.add(hashMap);

        HashMap<String, String> hashMap1 = new HashMap<String, String>();
        hashMap1.put("textInfo", "意见反馈");
        mList.add(hashMap1);

        HashMap<String, String> hashMap2 = new HashMap<String, String>();
        hashMap2.put("textInfo", "关于我们");
        mList.add(hashMap2);

        HashMap<String, String> hashMap3 = new HashMap<String, String>();
        hashMap3.put("textInfo", "离线地图");
        mList.add(hashMap3);

        HashMap<String, String> hashMap4 = new HashMap<String, String>();
        hashMap4.put("textInfo", "推送历史");
        mList.add(hashMap4);

        SimpleAdapter adapter = new SimpleAdapter(context, mList, R.layout.more_item,
                new String[]{"textInfo"}, new int[]{R.id.more_item_textInfo});
        settingsList.setAdapter(adapter);
        settingsList.setOnItemClickListener(new SettingsItemClickListener(this));
    }

    /**
     * 恢复推送时调用
     */
    final void syncPushResume() {
        // A new thread is started for every call.
        Thread thread = new SubscribeThread(this);
        thread.start();
    }

    /**
     * 停止推送时调用
     */
    final void syncPushStop() {
        Thread thread = new UnsubscribeThread(this);
        thread.start();
    }

    /**
     * Returns the inflated root layout, not this container view.
     */
    public View getMainView() {
        return rootView;
    }
}
