/*
 * Reloads parking counts for the lines screen in the background. Message 112 is sent only if the
 * load succeeds and a refresh is in progress.
 */
package com.galvotia.cx.trafficjiaxing.bike;

class UpdateCheckThread extends Thread {
    final BikeLines lines;

    UpdateCheckThread(BikeLines lines) {
        super();
        this.lines = lines;
    }

    @Override
    public void run() {
        // loadParkingCounts must return a Boolean; the cast throws on any other type.
        if(((Boolean)this.lines.loadParkingCounts()).booleanValue()) {
            // The handler is checked for null and isRefreshing is checked as well, so a finished
            // refresh gets no message.
            if(this.lines.handler != null && this.lines.isRefreshing) {
                this.lines.handler.sendEmptyMessage(112);
            }
        }
        else {
            System.out.println("updata_false");
        }
    }
}
