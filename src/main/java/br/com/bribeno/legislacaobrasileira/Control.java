package br.com.bribeno.legislacaobrasileira;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings screen: night mode and font size, which MainActivity.applyThemeAndFontSize reads on
 * every resume and page start.
 */
public class Control extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_control);

		// NIGHT_MODE lives in the default preferences, fontSize in the preferences file "fontSize".
		SharedPreferences nightPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Same file and key that MainActivity reads for the page text size.
		SharedPreferences fontPreferences = getSharedPreferences("fontSize", MODE_PRIVATE);

		Switch nightModeSwitch = findViewById(R.id.nightModeSwitch);
		nightModeSwitch.setChecked(nightPreferences.getBoolean("NIGHT_MODE", false));
		// Only stores the choice; the theme changes when MainActivity reads it again on resume.
		nightModeSwitch.setOnCheckedChangeListener((button, isChecked) ->
				nightPreferences.edit().putBoolean("NIGHT_MODE", isChecked).apply());

		TextView fontSizeText = findViewById(R.id.fontSizeText);
		SeekBar fontSizeSeekBar = findViewById(R.id.fontSizeSeekBar);
		// 18 is the size when nothing has been saved, which puts the bar at 9 (18 - 9).
		int fontSize = fontPreferences.getInt("fontSize", 18);
		fontSizeText.setText("Tamanho da fonte: " + fontSize);
		// The bar runs from 0 to 21, so the sizes run from 9 to 30. The saved value is shown before
		// the listener is set, so opening the screen writes nothing.
		fontSizeSeekBar.setProgress(fontSize - 9);
		fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress 0 shows 9 and progress 21 shows 30.
				fontSizeText.setText("Tamanho da fonte: " + (progress + 9));
				// Saves on every step of a drag, not only when the drag ends; apply() writes in
				// the background.
				fontPreferences.edit().putInt("fontSize", progress + 9).apply();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}
}
