/*
 * Worker body that calls forgetPassword on the page reached through the click listener, on the
 * thread the listener starts.
 */
package com.galvotia.cx.trafficjiaxing.personal;

class ForgetPasswordRunnable implements Runnable {
	final ForgetPasswordClickListener listener;

	ForgetPasswordRunnable(ForgetPasswordClickListener forgetpasswordclicklistener) {
		listener = forgetpasswordclicklistener;
	}

	public void run() {
		listener.page.forgetPassword();
	}
}
