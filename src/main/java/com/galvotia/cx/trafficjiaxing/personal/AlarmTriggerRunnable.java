/*
 * Moves a station index onto a worker thread and calls the owner's checkDistance for it there.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class AlarmTriggerRunnable implements Runnable {
  final AddressUpdateReceiver parent;
  private final int position;

  AlarmTriggerRunnable(final AddressUpdateReceiver receiver, final int i) {
    parent = receiver;
    position = i;
  }

  @Override
  public void run() {
    parent.owner.checkDistance(position);
  }
}
