/*
 * Runnable that calls fetchParkingCounts on the PersonBikeReturn it was built with, on whichever
 * thread runs it.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class PersonBikeReturnRefreshTask implements Runnable {
	final PersonBikeReturn personBikeReturn;

	PersonBikeReturnRefreshTask(PersonBikeReturn personBikeReturn) {
		this.personBikeReturn = personBikeReturn;
	}
	
	@Override
	public void run() {
		personBikeReturn.fetchParkingCounts();
	}
	
}
