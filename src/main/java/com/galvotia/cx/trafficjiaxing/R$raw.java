/*
 * Holds the id of the single raw resource, city, for Resources.openRawResource.
 */
package com.galvotia.cx.trafficjiaxing;

public final class R$raw {
	public static final int city = 0x7f050000;
}
