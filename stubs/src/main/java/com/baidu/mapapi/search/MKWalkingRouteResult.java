// Stand-in for the Baidu search SDK's MKWalkingRouteResult: the answer of MKSearch.walkingSearch, one plan.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
	private final MKPlanNode start;
	private final MKRoutePlan[] plans;

	MKWalkingRouteResult(MKPlanNode start, MKRoute route) {
		this.start = start;
		this.plans = new MKRoutePlan[] { new MKRoutePlan(route) };
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKRoutePlan getPlan(int index) {
		return plans[index];
	}
}
