/*
 * Wraps a call to requestLogin on the held PersonRegister as a Runnable.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class RegisterLoginRunnable implements Runnable {
	final PersonRegister register;

	RegisterLoginRunnable(PersonRegister personregister) {
		register = personregister;
	}

	public void run() {
		register.requestLogin();
	}
}
