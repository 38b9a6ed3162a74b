package com.ixvoto.courses4you;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

/**
 * Starts the app under Robolectric as its host does, against the portal stand-in from stubs/.
 */
class AppHost {
	static PortalServer portal;

	/** Starts the stand-in on a free loopback port and points the app's portal.url setting at it. */
	static PortalServer portal() throws IOException {
		if (portal == null) {
			portal = PortalServer.start(0);
			System.setProperty("portal.url", portal.url());
		}
		return portal;
	}

	/** Starts the manifest's launcher activity with the launcher's intent. */
	static Activity launch() throws Exception {
		portal();
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
		return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
	}

	/** Runs the main looper until the condition holds; downloads run on their own threads meanwhile. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
