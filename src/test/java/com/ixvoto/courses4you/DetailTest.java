package com.ixvoto.courses4you;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/** Taps the result row at the position and returns the detail screen, loaded. */
	private static DetailActivity detail(int button, int position) throws Exception {
		ListView list = AppHost.results(button);
		// The row view is built fresh from the adapter and the id comes from getItemId, so the
		// list's listener gets what a real tap would give.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		DetailActivity detail = AppHost.next((Activity) list.getContext());
		// The detail downloads on another thread, so the test idles until the name is filled
		// before reading any field.
		AppHost.waitFor(() -> ((TextView) detail.findViewById(R.id.name)).length() > 0);
		return detail;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the apply dialog and taps the option at the position. */
	private static AlertDialog apply(DetailActivity detail, int option) {
		detail.findViewById(R.id.applyButton).performClick();
		// Robolectric keeps the last dialog shown, so this relies on the button showing it at
		// once.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(option);
		return dialog;
	}

	private static void waitForToast(String text) throws InterruptedException {
		// Only the latest toast is compared, so a later toast with other text hides an earlier
		// match.
		AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void courseDetailShowsTheCourseInBoxesTwoPerLine() throws Exception {
		DetailActivity detail = detail(R.id.coursesButton, 0);
		assertEquals("Java Programming", text(detail, R.id.name));
		assertEquals("Learn to write Java programs from the ground up.", text(detail, R.id.description).trim());
		ViewGroup boxes = detail.findViewById(R.id.detailsBox);
		// Four lines of two boxes give the eight titles below; a box with no itemTitle view is an
		// image box and counts as "image".
		assertEquals(4, boxes.getChildCount());
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < boxes.getChildCount(); i++)
			for (int box : new int[] {R.id.leftBox, R.id.rightBox}) {
				TextView title = boxes.getChildAt(i).findViewById(box).findViewById(R.id.itemTitle);
				titles.add(title == null ? "image" : title.getText().toString());
			}
		assertEquals(List.of("Company", "image", "Category", "Course Fee", "Duration", "Location", "Qualification", "Facilities"), titles);
		TextView company = boxes.getChildAt(0).findViewById(R.id.itemValue);
		assertEquals("City Training College", company.getText().toString());
	}

	@Test
	public void jobDetailShowsImageAndLocation() throws Exception {
		DetailActivity detail = detail(R.id.jobsButton, 0);
		assertEquals("Junior Java Developer", text(detail, R.id.name));
		ViewGroup boxes = detail.findViewById(R.id.detailsBox);
		assertEquals(1, boxes.getChildCount());
		TextView location = boxes.getChildAt(0).findViewById(R.id.rightBox).findViewById(R.id.itemValue);
		assertEquals("London", location.getText().toString());
		ImageView image = boxes.getChildAt(0).findViewById(R.id.itemImage);
		AppHost.waitFor(() -> image.getVisibility() == View.VISIBLE);
	}

	@Test
	public void applyDialogOffersTheDefaultOptionsAndEmailsTheCourse() throws Exception {
		DetailActivity detail = detail(R.id.coursesButton, 0);
		AlertDialog dialog = apply(detail, 0);
		ListAdapter options = dialog.getListView().getAdapter();
		assertEquals(3, options.getCount());
		String[] names = new String[3];
		for (int i = 0; i < 3; i++) {
			View row = options.getView(i, null, dialog.getListView());
			names[i] = ((TextView) row.findViewById(R.id.title)).getText().toString();
			assertTrue(((ImageView) row.findViewById(R.id.icon)).getDrawable() != null);
		}
		assertArrayEquals(new String[] {"Email", "Request callback", "Open URL"}, names);

		// Email, option 0 above, is what started this chooser, which wraps the mail intent.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"courses@citytraining.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void applyWithoutAnAddressOrUrlSaysSo() throws Exception {
		// Position 5 is expected to be a course whose detail has neither an email address nor a
		// URL.
		DetailActivity detail = detail(R.id.coursesButton, 5);
		assertEquals("Marketing Online", text(detail, R.id.name));
		apply(detail, 0);
		waitForToast("Email not available");
		apply(detail, 2);
		waitForToast("URL not available");
		// Neither missing address may lead to a started activity.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void callbackRequestIsSentAndTheDetailReopens() throws Exception {
		DetailActivity detail = detail(R.id.jobsButton, 0);
		apply(detail, 1);
		EmailActivity form = AppHost.next(detail);
		assertEquals("Request a callback", text(form, R.id.titleText));
		((TextView) form.findViewById(R.id.editName)).setText("Ann Lee");
		((TextView) form.findViewById(R.id.editPhone)).setText("0123 456");
		((TextView) form.findViewById(R.id.editCall)).setText("mornings");
		form.findViewById(R.id.submitButt).performClick();
		waitForToast("Thank you, we will call you back about Junior Java Developer");
		List<String> requests = AppHost.portal().requests;
		assertEquals("company 21, item 101: Ann Lee, 0123 456, mornings", requests.get(requests.size() - 1));
		// A sent request takes the user back to the detail screen.
		assertEquals(DetailActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void callbackRequestWithoutANameShowsTheServersErrorAndStays() throws Exception {
		DetailActivity detail = detail(R.id.coursesButton, 0);
		apply(detail, 1);
		EmailActivity form = AppHost.next(detail);
		((TextView) form.findViewById(R.id.editPhone)).setText("0123 456");
		form.findViewById(R.id.submitButt).performClick();
		waitForToast("Please enter your name");
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
