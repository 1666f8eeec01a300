// Stand-in for com.b.a.b_2, an obfuscated usage-statistics agent (b(Context) on resume, a(Context) on
// pause, configuration calls at start): there is no statistics server, so the calls do nothing.
package com.b.a;

import android.content.Context;

public class b_2 {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(boolean flag) {
	}

	public static void b(boolean flag) {
	}

	public static void c(Context context) {
	}
}
