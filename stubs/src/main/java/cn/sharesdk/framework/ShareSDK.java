// Stand-in for ShareSDK's ShareSDK: the SDK setup; sharing goes through Android's own chooser (see
// OnekeyShare), which needs none.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Does nothing here, where ShareSDK reads its platform setup for the app key.
	 */
	public static void initSDK(Context context, String appKey) {
	}
}
