/*
 * Runnable that only calls owner.loadPushList(), so that call can be handed to a Thread or any
 * other Runnable consumer.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class CenterLoadTask implements Runnable {

    final PersonalCenter owner;

    CenterLoadTask(PersonalCenter personalcenter) {
        owner = personalcenter;
    }

    public void run() {
        owner.loadPushList();
    }
}
