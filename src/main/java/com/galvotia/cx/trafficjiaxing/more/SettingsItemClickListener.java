/*
 * Routes taps on the settings list by position: 0 runs an update check, and 1 to 4 open the
 * feedback, about, offline map and push history screens. Any other position does nothing.
 */
package com.galvotia.cx.trafficjiaxing.more;

import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.UpdateManager;

/**
 * 设置条目点击事件
 */
class SettingsItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SettingsView page;

    SettingsItemClickListener(SettingsView settingsview) {
        page = settingsview;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {

        // Cases must follow the row order built in SettingsView.initViews; adding or reordering
        // rows there without changing these cases would open the wrong screen.
        switch (i) {
            default:
                break;

            case 0:

                /*检查更新*/
                new UpdateManager(page.context).checkUpdate();
                break;

            case 1:

                /*意见反馈*/
                CommonUtils.startActivityWithAnim(page.activity, Suggest.class);
                break;

            case 2:

                /*关于我们*/
                CommonUtils.startActivityWithAnim(page.activity, About.class);
                break;

            case 3:

                /*离线地图*/
                CommonUtils.startActivityWithAnim(page.activity, OffMap.class);
                break;

            case 4:

                /*推送历史*/
                CommonUtils.startActivityWithAnim(page.activity, PushNoticeHistory.class);
                break;
        }

    }
}
