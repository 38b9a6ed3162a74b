/*
 * Hands the context and ServerComunication's exception URL to the nullwire trace ExceptionHandler,
 * skipping registration when that URL is null.
 */
package com.ixvoto.functions;

import android.content.Context;

import com.nullwire.trace.ExceptionHandler;

public class NestExceptionHandler {
	
	public static void register(Context c){
		if(ServerComunication.exceptionURL != null) {
			ExceptionHandler.register(c, ServerComunication.exceptionURL);
		}
	}
	
}
