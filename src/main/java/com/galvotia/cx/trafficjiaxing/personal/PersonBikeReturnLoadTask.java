/*
 * Runnable that calls fetchBikeStations on the PersonBikeReturn it was built with, on whichever
 * thread runs it.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class PersonBikeReturnLoadTask implements Runnable {
	final PersonBikeReturn personBikeReturn;
	
	PersonBikeReturnLoadTask(PersonBikeReturn personBikeReturn) {
		this.personBikeReturn = personBikeReturn;
	}
	
	@Override
	public void run() {
		personBikeReturn.fetchBikeStations();
	}

}
