/*
 * Toggles push delivery, where pushState 0 means on and any other value means off. A click flips
 * the state, swaps the button background, stops or resumes JPush, and starts the matching sync
 * thread. It then saves the new state under "histroy" in the push_state preferences, which
 * SettingsView reads when it is built.
 */
package com.galvotia.cx.trafficjiaxing.more;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.R;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送开关按钮点击事件
 */
class PushToggleListener implements android.view.View.OnClickListener {

    final SettingsView page;

    PushToggleListener(SettingsView settingsview) {
        page = settingsview;
    }

    @Override
    public void onClick(View v) {

        if (page.pushState == 0) {

            page.pushToggle.setBackgroundResource(R.drawable.push_close);

            JPushInterface.stopPush(page.activity.getApplicationContext());

            page.syncPushStop();// 停止推送

            page.pushState = 1;

        } else {
            page.pushToggle.setBackgroundResource(R.drawable.push_open);

            JPushInterface.resumePush(page.activity.getApplicationContext());

            page.pushState = 0;

            page.syncPushResume();
        }

        SharedPreferences sharedPreferences = page.activity.getSharedPreferences("push_state",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The key spelling must match the read in SettingsView.initViews.
        editor.putInt("histroy", page.pushState);

        // commit writes synchronously on the click thread.
        editor.commit();

    }
}
