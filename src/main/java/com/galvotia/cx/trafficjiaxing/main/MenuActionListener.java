/*
 * Callback interface with one no-argument method, onAction.
 */
package com.galvotia.cx.trafficjiaxing.main;

public interface MenuActionListener {
	public void onAction();
}
