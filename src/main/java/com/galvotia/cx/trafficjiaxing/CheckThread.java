package com.galvotia.cx.trafficjiaxing;

/**
 * Calls runLoad on a new thread; its result is discarded and exceptions are printed.
 */
class CheckThread extends Thread {
	public void run() {
		try {
			owner.runLoad();
		} catch (Exception e) // 捕获异常
		{
			System.out.println(e.toString());
		}
	}

	final BaseLoadingView owner;

	CheckThread(BaseLoadingView baseloadingview) {
		super();
		this.owner = baseloadingview;
	}
}
