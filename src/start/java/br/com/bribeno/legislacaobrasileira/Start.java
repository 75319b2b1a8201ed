/*
 * Runs the app in Robolectric from the launcher intent and prints a text outline of every screen
 * it reaches. run hands the launcher intent to showAll. showAll builds each activity and then
 * follows whichever intent that activity started, so a redirect such as a first start passing on
 * to the terms screen is walked to its end. print walks a view tree depth first and writes one
 * line per visible toolbar, web view, button or non-empty text. The tap round needs showAll to
 * have ended on the terms screen.
 */
package br.com.bribeno.legislacaobrasileira;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as the launcher does and prints each screen; with -Daccept it then
 * taps "Aceitar" on the terms screen. Not a test: it asserts nothing, and only the README's start
 * command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		// The class name is set explicitly so the intent carries a component, which showAll needs
		// to resolve the class with Class.forName.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
		Activity activity = showAll(launcher);
		// Only the presence of the property counts, so a bare -Daccept works. The instanceof check
		// skips the tap when terms were already accepted and the main screen was reached directly.
		if (System.getProperty("accept") != null && activity instanceof TermsActivity) {
			System.out.println(">>> tap \"Aceitar\"");
			activity.findViewById(IdRes.acceptTermsButton).performClick();
			// Accepting starts another activity; its intent is taken from the application's queue
			// and walked like the first.
			showAll(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}

	/** Builds the activity that the intent names, then each one that it starts; returns the last. */
	private Activity showAll(Intent intent) throws Exception {
		Activity activity = null;
		while (intent != null) {
			// The intent must name a component, or getComponent() returns null and this throws;
			// asSubclass throws ClassCastException if the named class is not an Activity.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, intent).setup().get();
			// A finishing activity, such as one that only redirects, is named but its views are
			// not printed.
			System.out.println("=== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
			if (!activity.isFinishing()) {
				print(activity.getWindow().getDecorView(), "");
				// Only the most recently created dialog is looked at, and only while it is still
				// showing.
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (dialog != null && dialog.isShowing()) {
					System.out.println("--- dialog");
					print(dialog.getWindow().getDecorView(), "");
				}
			}
			// Taking the next started intent off the queue ends the loop once no activity has
			// started another.
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return activity;
	}

	private void print(View view, String indent) {
		// A hidden view or the navigation drawer is skipped together with everything under it.
		if (view.getVisibility() != View.VISIBLE || view instanceof NavigationView) {
			return;
		}
		if (view instanceof Toolbar) {
			System.out.println(indent + "toolbar: " + ((Toolbar) view).getTitle());
		} else if (view instanceof WebView) {
			System.out.println(indent + "web page: " + ((WebView) view).getUrl());
		} else if (view instanceof Button) {
			System.out.println(indent + "[" + ((Button) view).getText() + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		// Children of a Toolbar are not walked, so its title shows only once, on the toolbar line.
		if (view instanceof ViewGroup && !(view instanceof Toolbar)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Children get the same indent, so the outline comes out flat.
				print(group.getChildAt(i), indent);
			}
		}
	}
}
