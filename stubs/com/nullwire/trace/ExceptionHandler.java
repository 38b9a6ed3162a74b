/*
 * Stand-in for the crash-report library, which no registry serves. It sends nothing anywhere:
 * register only logs the address that reports would go to.
 */
package com.nullwire.trace;

import android.content.Context;
import android.util.Log;

public class ExceptionHandler {

	public static void register(Context context, String url) {
		Log.i("ExceptionHandler", "Crash reports for " + context.getPackageName() + " would go to " + url);
	}
}
