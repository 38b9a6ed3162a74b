package com.ixvoto.courses4you;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ixvoto.functions.StorageControl;
import com.ixvoto.xmlobjects.SearchInfo;

import java.io.IOException;
import java.time.Duration;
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

	/** The launcher's screen once the search set-up is downloaded and cached. */
	static Activity home() throws Exception {
		Activity home = launch();
		waitFor(() -> home.findViewById(R.id.loadingScreen).getVisibility() == View.GONE
				&& StorageControl.loadCacheFile(home, StorageControl.SEARCH_INFO_FILE, SearchInfo.class) != null);
		return home;
	}

	/** Starts the activity that the given one started last, from that intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** Home, the button's search form, then its results for the form as it stands, loaded. */
	static ListView results(int button) throws Exception {
		return results(search(button));
	}

	static AdvancedSearchActivity search(int button) throws Exception {
		Activity home = home();
		home.findViewById(button).performClick();
		return next(home);
	}

	static ListView results(AdvancedSearchActivity form) throws Exception {
		form.findViewById(R.id.searchButton).performClick();
		ListView list = next(form).findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	/** Runs the main looper until the condition holds; downloads run on their own threads meanwhile. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		}
		assertTrue(done.getAsBoolean());
	}
}
