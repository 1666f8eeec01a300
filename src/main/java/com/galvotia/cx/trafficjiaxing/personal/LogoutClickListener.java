/*
 * Logs the user out. It clears the saved "user" and "pwd" entries, lowers the login state and
 * nulls the static phone and key. It then finishes all tracked activities and opens MainActivity
 * with "state" 0.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.ActivityContainer;
import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;

class LogoutClickListener implements View.OnClickListener {

    final PersonalCenterSetting owner;

    LogoutClickListener(PersonalCenterSetting personalcentersetting) {
        owner = personalcentersetting;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences sharedPreferences = owner.getSharedPreferences("login", 0);
        // Each removal is its own edit and commit, so the two entries are written separately.
        sharedPreferences.edit().remove("user").commit();
        sharedPreferences.edit().remove("pwd").commit();
        // loginState only goes down from 1 to 0 here; any other value is left as it is.
        if (PersonalMenuConfig.loginState == 1)
            PersonalMenuConfig.loginState--;
        // These static fields are shared across the app, so every screen that reads them
        // afterwards sees no logged-in user.
        MyApplication.userKey = null;
        MyApplication.currentPhone = null;
        ActivityContainer.getInstance().finishAll();
        Intent intent = new Intent();
        intent.putExtra("state", 0);
        intent.setClass(owner, MainActivity.class);
        owner.startActivity(intent);
        owner.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
