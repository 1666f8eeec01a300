// Stand-in for the Baidu search SDK's MKDrivingRouteResult: the answer of MKSearch.drivingSearch, one plan.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
	private final MKPlanNode start;
	private final MKRoutePlan[] plans;

	MKDrivingRouteResult(MKPlanNode start, MKRoute route) {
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
