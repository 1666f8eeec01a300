/*
 * Runs on a background thread, fetches the hint list and appends one map per entry to the page's
 * shared messages list. It then signals the page's handler with what 0 to show the list, or with
 * -1 when the list is empty or the request or parsing throws.
 */
package com.galvotia.cx.trafficjiaxing.message;

import java.util.HashMap;

import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class HintsLoader implements Runnable {
    final MessageView page;

    HintsLoader(MessageView messageview) {
        page = messageview;
    }

    @Override
    public void run() {
        try {
            // Requests index 1 with size 100000; no further pages are fetched.
            String str = HttpUtil.getWithCodeAndParams("manager/user/hints/", "GetHints", "index=1&size=100000");
            JSONArray jsonarray = (new JSONObject(str)).getJSONArray("List");
            if (jsonarray.length() != 0) {
                for (int k = 0; k < jsonarray.length(); k++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(k);
                    HashMap hashmap = new HashMap();
                    hashmap.put("addTime", jsonobject.getString("Addtime"));
                    hashmap.put("title", jsonobject.getString("Title"));
                    // Content is left empty because the detail screen loads the body by id.
                    hashmap.put("content", "");
                    // The id is stored as decimal text, e.g. Id 42 becomes "42".
                    hashmap.put("id", (new StringBuilder()).append(jsonobject.getInt("Id")).toString());
                    // Rows are appended from the worker thread; the adapter is built from them
                    // only after message 0 is handled.
                    page.messages.add(hashmap);
                }

                page.handler.sendEmptyMessage(0);
            } else {
                page.handler.sendEmptyMessage(-1);
            }
        } catch (Exception exception) {
            // Rows added before the exception stay in the list even though -1 is sent.
            page.handler.sendEmptyMessage(-1);
            exception.printStackTrace();
        }
    }
}
