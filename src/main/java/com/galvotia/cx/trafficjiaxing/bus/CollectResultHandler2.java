/*
 * Turns a message's what code into a toast on the schemes screen: 0 shows "收藏成功" (saved), -1 shows
 * "收藏失败" (save failed), and any other code shows nothing.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.os.Handler;
import android.os.Message;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

/**
 * 收藏线路结果处理
 */
class CollectResultHandler2 implements Handler.Callback {
    final BusTransferSchemes schemes;

    CollectResultHandler2(BusTransferSchemes busTransferSchemes) {
        this.schemes = busTransferSchemes;
    }

    /**
     * 查看结果
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                CommonUtils.showToast(this.schemes, "收藏失败");
                break;
            case 0:
                CommonUtils.showToast(this.schemes, "收藏成功");
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
