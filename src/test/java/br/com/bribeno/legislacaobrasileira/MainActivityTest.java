/*
 * Drives MainActivity through Robolectric and checks what it loads and shows. The checks cover the
 * start URL and toolbar title, the offline dialog, search, favorites from both bars, text
 * highlights and their manager, the drawer, the back key and the toolbar menu. Every test first
 * marks the terms accepted so the activity does not redirect. Since no real page loads, tests call
 * the WebViewClient's page callbacks themselves. They also idle the main looper so that posted
 * work and dialogs appear before their results are checked.
 */
package br.com.bribeno.legislacaobrasileira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The page loaded when no "url" extra is given or when the given one is refused.
	 */
	private static final String HOME = "https://www.asleis.com.br/";
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void acceptTerms() {
		context.getSharedPreferences("AsLeisPrefs", Context.MODE_PRIVATE).edit().putBoolean("termsAccepted", true).commit();
	}

	private MainActivity start(String url) {
		Intent intent = new Intent(context, MainActivity.class);
		// A null url means no extra at all, which is a different case from an empty string.
		if (url != null) {
			intent.putExtra("url", url);
		}
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static void idle() {
		// Advancing the clock by a second also runs work posted with a short delay, not only work
		// that is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static WebViewClient client(MainActivity activity) {
		// The shadow keeps the client the activity installed, so a test can call its page
		// callbacks directly.
		return shadowOf(activity.webView).getWebViewClient();
	}

	private static void tapBottom(MainActivity activity, int id) {
		BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
		bar.setSelectedItemId(id);
		idle();
	}

	private static int iconOf(MenuItem item) {
		// The icon is identified by the drawable resource it was created from, which is compared
		// against the R.drawable ids.
		return shadowOf(item.getIcon()).getCreatedFromResId();
	}

	private static AlertDialog latestDialog() {
		// Idling first lets a dialog that is shown by posted work exist before it is fetched.
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private SharedPreferences favorites() {
		return context.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
	}

	@Test
	public void startLoadsHomeOrAllowedUrlAndTitleFollowsPage() {
		assertEquals(HOME, start(null).webView.getUrl());
		assertEquals("https://example.com/x", start("https://example.com/x").webView.getUrl());
		assertEquals("file:///android_asset/codigos.html", start("file:///android_asset/codigos.html").webView.getUrl());
		assertEquals(HOME, start("javascript:alert(1)").webView.getUrl());
		assertEquals(HOME, start("file:///sdcard/page.html").webView.getUrl());
		assertEquals(HOME, start("file:///android_asset/../x.html").webView.getUrl());

		MainActivity activity = start(null);
		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		// A known law address sets a named title and swaps the navigation icon for the back arrow;
		// an unknown page sets the title back to "AsLeis".
		client(activity).onPageStarted(activity.webView, "http://www.planalto.gov.br/ccivil_03/leis/2002/L10406.htm", null);
		assertEquals("Código Civil", activity.getSupportActionBar().getTitle());
		assertEquals(DrawableRes.iconNavigationBack, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
		client(activity).onPageStarted(activity.webView, "https://example.com/other", null);
		assertEquals("AsLeis", activity.getSupportActionBar().getTitle());
	}

	@Test
	public void offlineStartShowsNoConnectionDialog() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the start counts as offline.
		shadowOf(manager).setActiveNetworkInfo(null);
		start(null);
		TextView title = latestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
		assertEquals("Sem Conexão", title.getText().toString());
	}

	@Test
	public void searchLoadsQueryPage() {
		MainActivity activity = start(null);
		activity.searchView.setQuery("código civil", true);
		// The query is form-encoded as UTF-8: the space becomes "+" and "ó" becomes %C3%B3.
		assertEquals("https://www.qualealei.com.br/?lei=c%C3%B3digo+civil", activity.webView.getUrl());
	}

	@Test
	public void favoriteTogglesFromBottomBarAndToolbar() {
		String code = "http://www.planalto.gov.br/ccivil_03/leis/2002/L10406.htm";
		// Starting from empty lists makes the exact JSON comparisons below possible.
		favorites().edit().putString("links", "[]").putString("title", "[]").commit();
		MainActivity activity = start(code);
		BottomNavigationView bottomBar = activity.findViewById(R.id.bottom_navigation);
		MenuItem bottomItem = bottomBar.getMenu().findItem(R.id.action_favorite);

		tapBottom(activity, R.id.action_favorite);
		assertEquals("[\"" + code + "\"]", favorites().getString("links", null));
		assertEquals("[\"Código Civil - Lei 10.406\"]", favorites().getString("title", null));
		assertEquals(R.drawable.bookmark_added, iconOf(bottomItem));
		// No tint list is set, so the icon's own colours show.
		assertNull(bottomBar.getItemIconTintList());
		tapBottom(activity, R.id.action_favorite);
		assertEquals("[]", favorites().getString("links", null));
		assertEquals("[]", favorites().getString("title", null));
		assertEquals(R.drawable.bookmark, iconOf(bottomItem));

		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		// The toolbar's favorite item writes to the same lists and updates its own icon.
		shadowOf(activity).clickMenuItem(R.id.action_favorite);
		idle();
		assertEquals("[\"Código Civil - Lei 10.406\"]", favorites().getString("title", null));
		assertEquals(R.drawable.bookmark_added, iconOf(toolbar.getMenu().findItem(R.id.action_favorite)));
		shadowOf(activity).clickMenuItem(R.id.action_favorite);
		idle();
		assertEquals("[]", favorites().getString("title", null));
		assertEquals(R.drawable.bookmark, iconOf(toolbar.getMenu().findItem(R.id.action_favorite)));
	}

	@Test
	public void highlightSavesChosenColourAndIsRestoredOnPageFinish() throws Exception {
		MainActivity activity = start(null);
		tapBottom(activity, R.id.action_highlight);
		// The callback gets the selection as a JSON string; the empty string "\"\"" means nothing
		// is selected and leads to the toast.
		shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
		idle();
		assertEquals("Por favor, selecione o texto que deseja marcar.", ShadowToast.getTextOfLatestToast());

		tapBottom(activity, R.id.action_highlight);
		// With a selection the activity evaluates a script that calls Android.getSelectedText. No
		// JavaScript runs here, so the test calls that bridge method itself through reflection.
		shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"direito\"");
		assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("Android.getSelectedText"));
		Object bridge = shadowOf(activity.webView).getJavascriptInterface("Android");
		Method getSelectedText = bridge.getClass().getMethod("getSelectedText", String.class);
		getSelectedText.setAccessible(true);
		getSelectedText.invoke(bridge, "direito");
		// Row 1 of the colour dialog stores Color.GREEN together with the text and the current
		// page's URL.
		latestDialog().getListView().performItemClick(null, 1, 1);
		assertEquals("[{\"text\":\"direito\",\"color\":" + Color.GREEN + ",\"url\":\"" + HOME + "\"}]",
				favorites().getString("highlights", null));

		// The script loaded after the page finishes wraps the text in an element whose id is
		// "highlight_" plus the text's hashCode, coloured #00FF00.
		client(activity).onPageFinished(activity.webView, "https://example.com/other");
		String restored = shadowOf(activity.webView).getLastLoadedUrl();
		assertTrue(restored.contains("id=\"highlight_" + "direito".hashCode() + "\""));
		assertTrue(restored.contains("#00FF00"));
	}

	@Test
	public void highlightManagerOpensRemovesAndClears() {
		// Two highlights saved on different pages; the manager's rows follow this saved order.
		favorites().edit().putString("highlights", "[{\"text\":\"alfa\",\"color\":-256,\"url\":\"https://example.com/a\"},"
				+ "{\"text\":\"beta\",\"color\":-256,\"url\":\"" + HOME + "\"}]").commit();
		MainActivity activity = start(null);
		tapBottom(activity, R.id.action_manage_highlights);
		AlertDialog manager = latestDialog();
		assertEquals(2, manager.getListView().getCount());
		assertEquals("beta", manager.getListView().getItemAtPosition(1));

		// Tapping a row loads that highlight's page; once it finishes, the loaded script looks up
		// the highlight's element by its hash-based id.
		manager.getListView().performItemClick(null, 0, 0);
		assertEquals("https://example.com/a", activity.webView.getUrl());
		client(activity).onPageFinished(activity.webView, "https://example.com/a");
		assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("getElementById('highlight_" + "alfa".hashCode() + "')"));

		tapBottom(activity, R.id.action_manage_highlights);
		manager = latestDialog();
		// A long press on row 1 opens a confirmation, and its positive button removes only "beta".
		manager.getListView().getOnItemLongClickListener().onItemLongClick(manager.getListView(), null, 1, 1);
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("[{\"text\":\"alfa\",\"color\":-256,\"url\":\"https://example.com/a\"}]", favorites().getString("highlights", null));

		// The negative button of the dialog shown after the removal clears every highlight and
		// removes the key altogether.
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(favorites().getString("highlights", null));
	}

	@Test
	public void drawerLoadsPageAndClosesAndBackKeyGoesBack() throws Exception {
		MainActivity activity = start(null);
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		// Opening without animation means no slide has to run first.
		drawer.openDrawer(GravityCompat.START, false);
		NavigationView navigation = activity.findViewById(R.id.nav_view);
		navigation.getMenu().performIdentifierAction(R.id.nav_sumulaSTF, 0);
		idle();
		// Robolectric draws no frames: one computeScroll runs the closing slide to its end.
		drawer.computeScroll();
		idle();
		assertEquals("file:///android_asset/sumula_stf.html", activity.webView.getUrl());
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		// Opening the asset fails with an exception if the page is not packaged in the assets.
		activity.getAssets().open("sumula_stf.html").close();

		// Robolectric's WebView keeps no history of its own: the two pages go in as a real one would.
		shadowOf(activity.webView).pushEntryToHistory(HOME);
		shadowOf(activity.webView).pushEntryToHistory("file:///android_asset/sumula_stf.html");
		// The back key is reported as handled when the web view has a page to go back to.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(HOME, activity.webView.getUrl());
		assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
	}

	@Test
	public void toolbarMenuOpensScreensAndGoogle() {
		MainActivity activity = start(null);
		// Each toolbar item is checked by where it leads: action_contr to PixActivity, nav_codigos
		// to BookmarkActivity, contrast to Control, and action_google loads a page in the web
		// view.
		shadowOf(activity).clickMenuItem(R.id.action_contr);
		assertEquals(PixActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.nav_codigos);
		assertEquals(BookmarkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.contrast);
		assertEquals(Control.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.action_google);
		assertEquals("http://google.com.br", activity.webView.getUrl());
	}
}
