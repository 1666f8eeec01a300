/*
 * Calls the owner's fetchBikeStations on whatever thread executes it.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class BikeReturnRunnable implements Runnable {
  final PersonBikeReturn owner;

  BikeReturnRunnable(final PersonBikeReturn activity) {
    owner = activity;
  }

  @Override
  public void run() {
    owner.fetchBikeStations();
  }
}
