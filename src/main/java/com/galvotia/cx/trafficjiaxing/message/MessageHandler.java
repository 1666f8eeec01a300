/*
 * Handler callback for MessageView: what 0 builds the list through showList, and every other code,
 * including -1, is ignored.
 */
package com.galvotia.cx.trafficjiaxing.message;

import android.os.Handler;
import android.os.Message;

class MessageHandler implements Handler.Callback {
    final MessageView view;

    MessageHandler(MessageView view1) {
        view = view1;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 0:
                view.showList();
                break;
        }
        // Returning false lets the Handler continue its own handling.
        return false;
    }
}
