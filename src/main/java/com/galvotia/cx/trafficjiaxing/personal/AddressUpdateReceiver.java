/*
 * Decides, on each location-update broadcast, whether the user is close enough to a watched stop
 * to fire a get-off reminder. Once the owning PersonBusArriveTip has 10 or more failures, updates
 * only stop tracking. Otherwise, after the owner's list is loaded, every active entry in
 * AppState.busArriveInfo is measured against AppState's current position, logged, and handed to a
 * worker thread when in range. The owner's failCount and listLoaded fields, and the AppState
 * fields, are the state read here.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Context;
import android.content.Intent;

import com.galvotia.cx.trafficjiaxing.MyBroadcastReceiver;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

import java.util.List;

// 定位更新广播接收器(用于处理下车提醒)
class AddressUpdateReceiver extends MyBroadcastReceiver {
  /**
   * Activity whose failCount, listLoaded and checkDistance drive this receiver.
   */
  final PersonBusArriveTip owner;

  AddressUpdateReceiver(final PersonBusArriveTip arriveTip, final Context context,
      final List<String> filters) {
    super(context, filters);
    owner = arriveTip;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    if (intent.getAction().equals("galvotia.yl.updateAddress")) {
      // After 10 or more failures, the location service is stopped and AppState.trackingLocation is
      // cleared, and no stations are checked.
      if (owner.failCount >= 10) {
        // 停止服务
        owner.stopService(new Intent("galvotia.cx.traffic.jiaxing.location").setPackage(owner.getPackageName()));
        AppState.trackingLocation = false;
      } else {
        // Until the owner sets listLoaded, each update is ignored and no station is read.
        if (!owner.listLoaded) {
          return;
        }
        // searchName is used as the entry count, and the same index i reads the parallel State,
        // Latitude, Longitude and Distance lists.
        for (int i = 0; i < AppState.busArriveInfo.searchName; i++) {
          // Only entries whose state is 1 are measured; any other value is skipped.
          if (AppState.busArriveInfo.State.get(i) == 1) {
            // 用户当前位置与站点之间的距离
            final int distance =
                (int) CommonUtils.distanceBetween(AppState.startLatitude, AppState.startLongitude,
                    AppState.busArriveInfo.Latitude.get(i),
                    AppState.busArriveInfo.Longitude.get(i));
            // The log line is best-effort, so a storage failure never stops the distance check
            // below.
            try {
              CommonUtils.writeFileToStorage(
                "下车提醒经纬度距离信息.txt",
                "/巴士地图数据测试",
                "时间："
                    + CommonUtils.getCurrentDateTime()
                    + "--距离："
                    + distance
                    + "--用户经度"
                    + AppState.startLongitude
                    + "--用户纬度"
                    + AppState.startLatitude
                    + "--站点"
                    + i
                    + "经度"
                    + AppState.busArriveInfo.Longitude.get(i)
                    + "--站点"
                    + i
                    + "纬度"
                    + AppState.busArriveInfo.Latitude.get(i)
                    + "\r\n"
              );
            } catch (final Exception e1) {
              // do nothing when exception
            }
            // The distance was truncated to int, so with a threshold of 150 both 149.8 and 150.9
            // (becoming 149 and 150) trigger. Nothing here suppresses repeats, so every update
            // that finds a stop still in range starts another thread.
            if (distance <= AppState.busArriveInfo.Distance.get(i)) {
              try {
                // checkDistance runs on its own thread rather than on the thread that delivered
                // the broadcast.
                new Thread(new AlarmTriggerRunnable(this, i)).start();
              } catch (final Exception e) {
                // do nothing when exception
              }
            }
          }
        }
      }
    }
  }
}
