/*
 * Runs the owner's loadGetOffNotifications on whatever thread executes it.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class ArriveTipRefreshRunnable implements Runnable {
  final PersonBusArriveTip owner;

  ArriveTipRefreshRunnable(final PersonBusArriveTip arriveTip) {
    owner = arriveTip;
  }

  @Override
  public void run() {
    owner.loadGetOffNotifications();
  }
}
