// Stand-in for the Baidu search SDK's MKTransitRoutePlan: one transit plan. The stand-in search has
// no bus lines, so a plan is one walking route and no line.
package com.baidu.mapapi.search;

public class MKTransitRoutePlan {
	private final MKRoute[] routes;

	MKTransitRoutePlan(MKRoute route) {
		this.routes = new MKRoute[] { route };
	}

	public MKRoute getRoute(int index) {
		return routes[index];
	}
}
