/*
 * Runnable that only calls owner.submitUserInfo(), so the submission can run wherever a Runnable
 * is accepted.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class FillInfoLoadTask implements Runnable {

    final PersonalFillInfo owner;

    FillInfoLoadTask(PersonalFillInfo personalfillinfo) {
        owner = personalfillinfo;
    }

    public void run() {
        owner.submitUserInfo();
    }
}
