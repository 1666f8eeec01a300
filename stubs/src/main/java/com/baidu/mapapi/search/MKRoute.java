// Stand-in for the Baidu search SDK's MKRoute: a route of steps and its length in metres. The
// stand-in search makes one straight step from start to end.
package com.baidu.mapapi.search;

public class MKRoute {
	private final int distance;
	private final MKStep[] steps;

	MKRoute(int distance, MKStep... steps) {
		this.distance = distance;
		this.steps = steps;
	}

	public int getDistance() {
		return distance;
	}

	public int getNumSteps() {
		return steps.length;
	}

	public MKStep getStep(int index) {
		return steps[index];
	}
}
