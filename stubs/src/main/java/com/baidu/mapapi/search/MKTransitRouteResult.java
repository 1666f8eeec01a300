// Stand-in for the Baidu search SDK's MKTransitRouteResult: the answer of MKSearch.transitSearch, one
// plan.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
	private final MKPlanNode start;
	private final MKTransitRoutePlan[] plans;

	MKTransitRouteResult(MKPlanNode start, MKRoute route) {
		this.start = start;
		this.plans = new MKTransitRoutePlan[] { new MKTransitRoutePlan(route) };
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans[index];
	}
}
