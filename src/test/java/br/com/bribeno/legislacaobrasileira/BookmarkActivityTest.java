/*
 * Checks that pages toggled as favorites in MainActivity appear as rows in BookmarkActivity in the
 * order they were added, that a tap opens the row's link, and that toggling a page again removes
 * its row. The helpers open MainActivity with a "url" extra, tap the favorite item on its bottom
 * bar, and build a fresh BookmarkActivity. A fresh screen is needed because the lists are read
 * only in onCreate.
 */
package br.com.bribeno.legislacaobrasileira;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {
	/**
	 * A page with no known title is saved with its URL as the title, as the first row's check
	 * shows.
	 */
	private static final String OTHER = "https://example.com/lei";
	/**
	 * This page is saved with the title "Código Penal - Decreto-Lei 2.848".
	 */
	private static final String CODE = "http://www.planalto.gov.br/ccivil_03/decreto-lei/Del2848.htm";
	private final Context context = RuntimeEnvironment.getApplication();

	private MainActivity open(String url) {
		Intent intent = new Intent(context, MainActivity.class).putExtra("url", url);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static void toggleFavorite(MainActivity activity) {
		((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_favorite);
		// Lets the work posted by the tap run on the main thread before the preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView list() {
		return Robolectric.buildActivity(BookmarkActivity.class).setup().get().findViewById(R.id.bookmarkList);
	}

	@Test
	public void listShowsSavedTitlesAndOpensLinks() {
		// Without this flag MainActivity finishes and starts the terms screen instead of loading
		// the page.
		context.getSharedPreferences("AsLeisPrefs", Context.MODE_PRIVATE).edit().putBoolean("termsAccepted", true).commit();
		toggleFavorite(open(OTHER));
		MainActivity code = open(CODE);
		toggleFavorite(code);

		ListView list = list();
		// Each toggle appends to both lists, so OTHER is row 0 and CODE is row 1.
		assertEquals(2, list.getCount());
		assertEquals(OTHER, list.getItemAtPosition(0));
		assertEquals("Código Penal - Decreto-Lei 2.848", list.getItemAtPosition(1));
		// Position 1 makes the listener send links.get(1), the CODE address.
		list.performItemClick(null, 1, 1);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		// Building the started intent checks that MainActivity really loads the "url" extra it was
		// handed.
		assertEquals(CODE, Robolectric.buildActivity(MainActivity.class, opened).setup().get().webView.getUrl());

		// Toggling the same page again takes its entry out of both lists, which leaves OTHER alone
		// at row 0.
		toggleFavorite(code);
		list = list();
		assertEquals(1, list.getCount());
		assertEquals(OTHER, list.getItemAtPosition(0));
	}
}
