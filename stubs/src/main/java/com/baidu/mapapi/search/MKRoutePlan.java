// Stand-in for the Baidu search SDK's MKRoutePlan: one driving or walking plan: its routes.
package com.baidu.mapapi.search;

public class MKRoutePlan {
	private final MKRoute[] routes;

	MKRoutePlan(MKRoute route) {
		this.routes = new MKRoute[] { route };
	}

	public MKRoute getRoute(int index) {
		return routes[index];
	}
}
