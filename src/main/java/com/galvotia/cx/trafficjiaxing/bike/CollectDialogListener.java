/*
 * Handles the choice picked in a favourites dialog for one station record given as text. Choice 0
 * uploads the record as a favourite, in the background and only when a user key exists. Choice 1
 * deletes that one record, and choice 2 clears all bike records. After any choice the store is
 * closed and the favourites list is reloaded.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.DialogInterface;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

class CollectDialogListener implements DialogInterface.OnClickListener {
    final NearbyBikeView activity;
    private final String text;

    CollectDialogListener(NearbyBikeView activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The store is opened for every choice, including 0 where it is not used, and closed at
        // the end.
        UserDataStore store = new UserDataStore(NearbyBikeView.appContext);
        switch(which) {
            case 0: {
                if(MyApplication.userKey != null) {
                    // The upload runs on a new thread, so its result comes back later through the
                    // view's statusHandler, not here.
                    new Thread(new CollectStationJsonTask(this, this.text)).start();
                }
                else {
                    CommonUtils.showToast(this.activity.hostActivity, "请先登录再收藏");
                }

                break;
            }
            case 1: {
                store.deleteBikeRecord(this.text);
                break;
            }
            case 2: {
                store.clearBikeRecords();
                break;
            }
        }

        store.closeAll();
        // The reload runs right after the local delete or clear, so the list shows those changes
        // at once.
        this.activity.loadFavorites();
    }
}
