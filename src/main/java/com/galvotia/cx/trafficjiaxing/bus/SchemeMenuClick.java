/*
 * Handles the popup menu on a transfer scheme screen. The popup is dismissed first. Row 0 then
 * builds the share text and shares it, row 1 opens the suggestion screen, and other rows only
 * dismiss.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.more.Suggest;

/**
 * 换乘方案弹出菜单单击事件
 */
class SchemeMenuClick implements AdapterView.OnItemClickListener {
    final BusTransferScheme scheme;

    SchemeMenuClick(BusTransferScheme scheme) {
        this.scheme = scheme;
    }

    /**
     * 单击
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        if (this.scheme.sharePopup != null && this.scheme.sharePopup.isShowing()) {
            this.scheme.sharePopup.dismiss();
        }
        switch (position) {
            case 0:
                // The share text has the form "[start]-[end]:" plus the summary and a string
                // resource. For example, start A and end B give "[A]-[B]:" followed by the summary
                // and that resource text.
                this.scheme.shareText = "[" + this.scheme.startName + "]-[" + this.scheme.endName + "]:" + this.scheme.summaryText + this.scheme.getResources().getString(2131558662);
                this.scheme.share();
                break;
            case 1:
                this.scheme.startActivity(new Intent(this.scheme, Suggest.class));
                this.scheme.overridePendingTransition(2130968585, 2130968586);
                break;
        }
        this.scheme.overridePendingTransition(2130968585, 2130968586);
    }
}
