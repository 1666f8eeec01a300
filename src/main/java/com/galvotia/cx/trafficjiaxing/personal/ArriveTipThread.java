/*
 * Runs the given runnable and keeps a reference to its PersonBusArriveTip; it adds no behavior.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class ArriveTipThread extends Thread {
  final PersonBusArriveTip owner;

  ArriveTipThread(final PersonBusArriveTip tip, final Runnable runnable) {
    super(runnable);
    owner = tip;
  }
}
