/*
 * Runnable that only calls owner.changeRemind() on the bus get-off reminder screen when run.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class GetOffTipRefreshTask implements Runnable {

    final PersonalBusGetOffTip owner;

    GetOffTipRefreshTask(PersonalBusGetOffTip personalbusgetofftip) {
        owner = personalbusgetofftip;
    }

    public void run() {
        owner.changeRemind();
    }
}
