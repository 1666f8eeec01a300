package com.galvotia.cx.trafficjiaxing.bus;

/**
 * Holds the owner whose refresh() RefreshThread runs off the UI thread. Nothing in the app creates
 * one yet; it only carries the owner RefreshThread reads.
 */
class RefreshListener {

    /**
     * A page that can reload itself.
     */
    interface Owner {
        void refresh();
    }

    final Owner owner;

    RefreshListener(Owner owner) {
        // owner is set once here; a null owner fails only when refresh is called.
        this.owner = owner;
    }
}
