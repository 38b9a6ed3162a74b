package com.ixvoto.courses4you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * getTextSize gives pixels, and xhdpi has a density of 2, so the 20 asserted below depends on
	 * this qualifier.
	 */
	@Test
	@Config(qualifiers = "xhdpi")
	public void courseFormHasALabelAndAnInputPerOption() throws Exception {
		LinearLayout form = AppHost.search(R.id.coursesButton).findViewById(R.id.searchParams);
		// Children alternate: even indexes are label rows, and odd ones are groups whose first
		// child is the input.
		assertEquals(8, form.getChildCount());
		assertEquals("Keywords", text(form.getChildAt(0), R.id.textLabel));
		assertTrue(((ViewGroup) form.getChildAt(1)).getChildAt(0) instanceof EditText);
		assertEquals("Category", text(form.getChildAt(2), R.id.textLabel));
		Spinner category = (Spinner) ((ViewGroup) form.getChildAt(3)).getChildAt(0);
		assertEquals("Any", category.getAdapter().getItem(0).toString());
		assertEquals("Computing", category.getAdapter().getItem(1).toString());
		assertEquals("Health & Social Care", category.getAdapter().getItem(3).toString());
		// The spinner's selected view exists only after layout, so the looper is idled until it
		// does.
		AppHost.waitFor(() -> category.getChildCount() > 0);
		assertEquals(20f, ((TextView) category.getChildAt(0)).getTextSize(), 0.01f);
		ImageView icon = form.getChildAt(3).findViewById(R.id.dropImage);
		assertEquals(R.drawable.search_tab_icon2, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void courseSearchPostsOnlyTheChosenValuesAndListsTheMatches() throws Exception {
		AdvancedSearchActivity search = AppHost.search(R.id.coursesButton);
		// Child 1 is the keyword field and child 7 is the location spinner, where choice 1 is the
		// first location after Any.
		LinearLayout form = search.findViewById(R.id.searchParams);
		((EditText) ((ViewGroup) form.getChildAt(1)).getChildAt(0)).setText(" programming ");
		((Spinner) ((ViewGroup) form.getChildAt(7)).getChildAt(0)).setSelection(1);
		ListView list = AppHost.results(search);

		// Keeps the last logged course search; ending with just these two pairs shows that the
		// keywords were trimmed and that fields left at Any or empty were not posted.
		String request = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("URL_REQUEST"))
			request = item.msg.contains("course_search.php") ? item.msg : request;
		assertTrue(request, request.endsWith("course_search.php\nkeywords:programming\nlocation_id:1"));
		// Both matches fit on one page, so no Load more row follows them.
		assertEquals(2, list.getAdapter().getCount());
		View row = row(list, 0);
		assertEquals("Java Programming", text(row, R.id.title));
		assertEquals("Location: London", text(row, R.id.location));
		assertEquals("Computing", text(row, R.id.company));
		assertEquals("Python Programming", text(row(list, 1), R.id.title));
	}

	@Test
	public void loadMoreAppendsTheNextPageOnce() throws Exception {
		ListView list = AppHost.results(R.id.coursesButton);
		// Sixteen rows are fifteen results and the Load more row, which comes last with id -100.
		assertEquals(16, list.getAdapter().getCount());
		assertEquals(-100, list.getAdapter().getItemId(15));
		assertEquals("Load more", text(row(list, 15), R.id.title));

		list.performItemClick(row(list, 15), 15, -100);
		// Eighteen distinct ids without -100 mean three results were appended and the Load more
		// row was removed rather than repeated.
		AppHost.waitFor(() -> list.getAdapter().getCount() == 18);
		Set<Long> ids = new HashSet<>();
		for (int i = 0; i < 18; i++)
			ids.add(list.getAdapter().getItemId(i));
		assertEquals(18, ids.size());
		assertFalse(ids.contains(-100L));
	}

	@Test
	public void jobSearchListsJobs() throws Exception {
		AdvancedSearchActivity search = AppHost.search(R.id.jobsButton);
		LinearLayout form = search.findViewById(R.id.searchParams);
		// Six children are a label and an input for each of three options; child 3, set below, is
		// the category spinner, whose choice 1 is the first category after Any.
		assertEquals(6, form.getChildCount());
		((Spinner) ((ViewGroup) form.getChildAt(3)).getChildAt(0)).setSelection(1);
		ListView list = AppHost.results(search);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Junior Java Developer", text(row(list, 0), R.id.title));
		assertEquals(101, list.getAdapter().getItemId(0));
	}

	@Test
	public void resultRowShowsItsLogoOnceDownloaded() throws Exception {
		ListView list = AppHost.results(R.id.jobsButton);
		View row = row(list, 0);
		// While the logo downloads, the row shows its progress view; the image replaces it once
		// loaded.
		assertEquals(View.VISIBLE, row.findViewById(R.id.imageProgress).getVisibility());
		AppHost.waitFor(() -> row.findViewById(R.id.itemImage).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, row.findViewById(R.id.imageProgress).getVisibility());
		assertTrue(((ImageView) row.findViewById(R.id.itemImage)).getDrawable() != null);
	}

	@Test
	public void searchWithoutAServerLeavesAnEmptyList() throws Exception {
		AdvancedSearchActivity search = AppHost.search(R.id.coursesButton);
		PortalServer portal = AppHost.portal();
		portal.stop();
		try {
			search.findViewById(R.id.searchButton).performClick();
			SearchResultActivity results = AppHost.next(search);
			AppHost.waitFor(() -> results.findViewById(R.id.loadingScreen).getVisibility() == View.GONE);
			assertEquals(0, ((ListView) results.findViewById(R.id.list)).getAdapter().getCount());
			assertFalse(results.isFinishing());
		} finally {
			// The same port is reused because the portal.url property set by AppHost still names
			// it.
			AppHost.portal = PortalServer.start(URI.create(portal.url()).getPort());
		}
	}
}
