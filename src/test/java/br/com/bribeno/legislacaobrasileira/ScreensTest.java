/*
 * Checks the terms gate on first start, PixActivity's key copying and its back button, and that
 * home shows its layout. Robolectric gives each test fresh preferences, so termsAccepted starts
 * unset here. The first test goes from a refused start, through acceptance, to a start that stays
 * open.
 */
package br.com.bribeno.legislacaobrasileira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstStartShowsTermsAndAcceptingOpensMainScreen() {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		// On a first start MainActivity finishes itself and starts TermsActivity instead of
		// showing the main screen.
		assertTrue(first.isFinishing());
		Intent termsIntent = shadowOf(first).getNextStartedActivity();
		assertEquals(TermsActivity.class.getName(), termsIntent.getComponent().getClassName());

		// The terms screen is built from the very intent MainActivity started.
		TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, termsIntent).setup().get();
		TextView text = terms.findViewById(IdRes.termsTextView);
		Spanned shown = (Spanned) text.getText();
		assertTrue(shown.toString().startsWith("Termo de Responsabilidade"));
		// The text carries two links, which LinkMovementMethod makes tappable.
		assertEquals(2, shown.getSpans(0, shown.length(), URLSpan.class).length);
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);

		// Accepting stores the flag, starts MainActivity and finishes the terms screen.
		terms.findViewById(IdRes.acceptTermsButton).performClick();
		assertTrue(context.getSharedPreferences("AsLeisPrefs", Context.MODE_PRIVATE).getBoolean("termsAccepted", false));
		assertEquals(MainActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
		assertTrue(terms.isFinishing());

		// With the flag stored, the next start stays open and starts nothing.
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(next.isFinishing());
		assertNull(shadowOf(next).getNextStartedActivity());
	}

	@Test
	public void pixCopiesKeyOnOpenAndOnButton() {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		PixActivity pix = Robolectric.buildActivity(PixActivity.class).setup().get();
		String key = ((TextView) pix.findViewById(IdRes.pixKeyText)).getText().toString();
		assertEquals("contato@email.example", key);
		// The key is copied as soon as the screen opens.
		assertEquals(key, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// Overwriting the clipboard first makes the button's own copy observable.
		clipboard.setPrimaryClip(ClipData.newPlainText("text", "outro"));
		pix.findViewById(IdRes.copyPixButton).performClick();
		assertEquals(key, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Chave Pix copiada", ShadowToast.getTextOfLatestToast());

		Toolbar toolbar = pix.findViewById(IdRes.toolbar);
		assertEquals("DOAÇÃO", toolbar.getTitle());
		// The toolbar's navigation button has no id, so every ImageButton child is clicked; the up
		// action finishes the screen.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			View child = toolbar.getChildAt(i);
			if (child instanceof ImageButton) {
				child.performClick();
			}
		}
		assertTrue(pix.isFinishing());
	}

	@Test
	public void homeShowsItsLayout() {
		home activity = Robolectric.buildActivity(home.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content frame holds exactly one child, the root of the inflated layout.
		assertEquals(1, content.getChildCount());
	}
}
