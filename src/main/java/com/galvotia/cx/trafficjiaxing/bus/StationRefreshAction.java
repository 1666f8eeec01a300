package com.galvotia.cx.trafficjiaxing.bus;

/**
 * Holds the owner whose loadStations() StationRefreshThread2 runs off the UI thread. Nothing in
 * the app creates one yet; it only carries the owner StationRefreshThread2 reads.
 */
class StationRefreshAction {

    /**
     * A screen that can reload its stations.
     */
    interface Owner {
        void loadStations();
    }

    final Owner owner;

    StationRefreshAction(Owner owner) {
        // owner is set once here; a null owner fails only when loadStations is called.
        this.owner = owner;
    }
}
