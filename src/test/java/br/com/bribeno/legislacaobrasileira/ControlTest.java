/*
 * Checks that the settings screen changes night mode and the web view's text zoom, and that
 * MainActivity applies the changes when it comes back to the front. openSettings follows the
 * user's path through the menu. Each round toggles the switch, finishes Control, then restarts and
 * resumes the main screen. The second round also checks that the reopened screen shows the values
 * saved in the first.
 */
package br.com.bribeno.legislacaobrasileira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {

	/** Opens Control from the main screen's menu, as the user does, and hands it back. */
	private static Control openSettings(ActivityController<MainActivity> main) {
		// The contrast menu item starts Control; pausing and stopping main mirrors it going to the
		// background, which makes the later restart().resume() a valid lifecycle step.
		shadowOf(main.get()).clickMenuItem(R.id.contrast);
		main.pause().stop();
		return Robolectric.buildActivity(Control.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
	}

	@Test
	public void settingsChangeNightModeAndTextZoom() {
		RuntimeEnvironment.getApplication().getSharedPreferences("AsLeisPrefs", Context.MODE_PRIVATE).edit().putBoolean("termsAccepted", true).commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// With nothing saved the font size defaults to 18, which shows up here as a text zoom of
		// 118.
		assertEquals(118, main.get().webView.getSettings().getTextZoom());

		Control control = openSettings(main);
		((Switch) control.findViewById(R.id.nightModeSwitch)).performClick();
		((SeekBar) control.findViewById(R.id.fontSizeSeekBar)).setProgress(21);
		assertEquals("Tamanho da fonte: 30", ((TextView) control.findViewById(R.id.fontSizeText)).getText().toString());
		control.finish();
		// Restarting and resuming makes MainActivity reread both settings; size 30 then gives a
		// text zoom of 142.
		main.restart().resume();
		assertEquals(142, main.get().webView.getSettings().getTextZoom());
		// Night mode is applied as the app-wide default of AppCompatDelegate rather than per view.
		assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

		control = openSettings(main);
		Switch nightMode = control.findViewById(R.id.nightModeSwitch);
		// The reopened screen starts from the saved values: the switch is on and the bar sits at
		// 30 - 9 = 21.
		assertTrue(nightMode.isChecked());
		assertEquals(21, ((SeekBar) control.findViewById(R.id.fontSizeSeekBar)).getProgress());
		// Switching off again must bring the default night mode back to MODE_NIGHT_NO after the
		// next resume.
		nightMode.performClick();
		control.finish();
		main.restart().resume();
		assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
	}
}
