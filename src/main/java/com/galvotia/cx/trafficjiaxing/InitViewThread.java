/*
 * Runs the owner's initView with the given title on a new thread. Any exception is printed rather
 * than passed up.
 */
package com.galvotia.cx.trafficjiaxing;

class InitViewThread extends Thread {
	public void run() {
		try {
			owner.initView(title);
		} catch (Exception e) // 捕获异常
		{
			System.out.println(e.toString());
		}
	}

	final BaseLoadingView owner;
	private final String title;

	InitViewThread(BaseLoadingView loadingview, String title2) {
		super();
		this.owner = loadingview;
		this.title = title2;
	}
}
