/*
 * Runs the owner's sendModifyRequest on the thread that executes it.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class BusAddTipRunnable implements Runnable {
  final PersonBusAddTip owner;

  BusAddTipRunnable(final PersonBusAddTip addTip) {
    owner = addTip;
  }

  @Override
  public void run() {
    owner.sendModifyRequest();
  }
}
