/*
 * Maps the checked radio button of the transfer-option group to a sort order on the schemes
 * screen. It then asks the screen to apply that order and records the checked id.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.widget.RadioGroup;

/**
 * 换乘选项变更
 */
class TransferModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final BusTransferSchemes schemes;

    TransferModeChangeListener(BusTransferSchemes busTransferSchemes) {
        this.schemes = busTransferSchemes;
    }

    /**
     * 每项变更
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // The four button ids map to orders 1, 2, 3 and 5; order 4 is never set here. An
            // unknown id changes neither order nor selectedPosition.
            case 2131099835:
                this.schemes.order = 1;
                this.schemes.selectOrder(this.schemes.order);
                // selectedPosition stores the checked view id, not a list index, and is set only
                // after selectOrder returns.
                this.schemes.selectedPosition = checkedId;
                break;
            case 2131099833:
                this.schemes.order = 2;
                this.schemes.selectOrder(this.schemes.order);
                this.schemes.selectedPosition = checkedId;
                break;
            case 2131099834:
                this.schemes.order = 3;
                this.schemes.selectOrder(this.schemes.order);
                this.schemes.selectedPosition = checkedId;
                break;
            case 2131099836:
                this.schemes.order = 5;
                this.schemes.selectOrder(this.schemes.order);
                this.schemes.selectedPosition = checkedId;
                break;
        }
    }
}
