/*
 * Runnable that only calls owner.changeSequence(), for use wherever a Runnable is expected, such
 * as a new Thread.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class CenterRefreshTask implements Runnable {

    final PersonalCenter owner;

    CenterRefreshTask(PersonalCenter personalcenter) {
        owner = personalcenter;
    }

    public void run() {
        owner.changeSequence();
    }
}
