/*
 * Checks start-up: the search set-up being downloaded and cached, a search form built from the
 * saved file alone, the More screen, the crash reporter's registration and the options menu. The
 * cache is read back through StorageControl with the application context.
 */
package com.ixvoto.courses4you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoto.functions.ServerComunication;
import com.ixvoto.functions.StorageControl;
import com.ixvoto.xmlobjects.SearchElement;
import com.ixvoto.xmlobjects.SearchInfo;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private static SearchInfo cached() {
		return StorageControl.loadCacheFile(RuntimeEnvironment.getApplication(), StorageControl.SEARCH_INFO_FILE, SearchInfo.class);
	}

	@Test
	public void startLoadsAndCachesTheSearchSetUpAndShowsTheButtons() throws Exception {
		// This copy is compared by identity below, so the wait ends only when the cache yields
		// another object than it did before launch.
		SearchInfo before = cached();
		Activity home = AppHost.launch();
		assertEquals("Courses", ((Button) home.findViewById(R.id.coursesButton)).getText().toString());
		assertEquals("Jobs", ((Button) home.findViewById(R.id.jobsButton)).getText().toString());
		assertEquals("More", ((Button) home.findViewById(R.id.moreButton)).getText().toString());
		AppHost.waitFor(() -> cached() != null && cached() != before);
		SearchElement search = cached().getSearch();
		assertEquals(4, search.getCourse_search().size());
		assertEquals("location_id", search.getCourse_search().get(3).getName());
		assertEquals("one", search.getCourse_search().get(3).getType());
		assertEquals(3, search.getJob_search().size());
		assertEquals("keywords", search.getJob_search().get(0).getName());
	}

	@Test
	public void courseFormIsBuiltFromTheSavedSetUpAfterARestart() throws Exception {
		Activity home = AppHost.home();
		// The field is private and static, so it is opened by reflection and set with a null
		// target.
		Field memory = StorageControl.class.getDeclaredField("searchInfoCached");
		memory.setAccessible(true);
		memory.set(null, null); // the in-memory copy is gone, as after the app's process restarts
		AppHost.waitFor(() -> cached() != null);
		home.findViewById(R.id.coursesButton).performClick();
		AdvancedSearchActivity courses = AppHost.next(home);
		// Eight children are a label and an input for each of the four course options.
		assertEquals(8, ((LinearLayout) courses.findViewById(R.id.searchParams)).getChildCount());
	}

	@Test
	public void moreShowsTheVersionAndALiveLink() throws Exception {
		Activity home = AppHost.launch();
		home.findViewById(R.id.moreButton).performClick();
		MoreActivity more = AppHost.next(home);
		assertEquals("Version 1.0", ((TextView) more.findViewById(R.id.versionText)).getText().toString());
		TextView link = more.findViewById(R.id.youRecruit);
		URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
		// The text must be Spanned and carry a URLSpan; LinkMovementMethod is what makes such a
		// span respond to taps.
		assertEquals("http://www.course-portal.example/", spans[0].getURL());
		assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
	}

	@Test
	public void optionsMenuRegistersTheCrashReporter() throws Exception {
		AppHost.launch();
		// The stub ExceptionHandler only logs the address it is given, so the test finds the
		// registration through that log line, which ends with the address.
		AppHost.waitFor(() -> ShadowLog.getLogsForTag("ExceptionHandler").stream()
				.anyMatch(log -> log.msg.endsWith(ServerComunication.exceptionURL)));
	}

	@Test
	public void optionsMenuOpensTheCourseFormAndHome() throws Exception {
		Activity home = AppHost.home();
		shadowOf(home).clickMenuItem(R.id.menuCourses);
		AdvancedSearchActivity courses = AppHost.next(home);
		assertEquals(8, ((LinearLayout) courses.findViewById(R.id.searchParams)).getChildCount());
		// A started intent is only recorded, so the course form stays current and takes the next
		// menu clicks.
		shadowOf(courses).clickMenuItem(R.id.menuHome);
		assertEquals(HomeActivity.class.getName(), shadowOf(courses).getNextStartedActivity().getComponent().getClassName());
		shadowOf(courses).clickMenuItem(R.id.menuJobs);
		assertEquals("Coming soon ...", ShadowToast.getTextOfLatestToast());
		// Clearing the toast record keeps the next assertion from passing on the Jobs item's
		// toast.
		ShadowToast.reset();
		shadowOf(courses).clickMenuItem(R.id.menuMore);
		assertEquals("Coming soon ...", ShadowToast.getTextOfLatestToast());
	}
}
