/*
 * Shows the donation screen with a Pix key. The key is copied to the clipboard silently when the
 * screen opens, and copied again with a toast when btnClickpix runs. The toolbar is set up after
 * the layout is inflated, since it is looked up in that view tree.
 */
package br.com.bribeno.legislacaobrasileira;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class PixActivity extends AppCompatActivity {
	/**
	 * Must run after setContentView, because findViewById searches the current layout. The back
	 * arrow calls onBackPressed, so it acts like the system Back button.
	 */
	public void setupToolbar() {
		Toolbar toolbar = findViewById(IdRes.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("DOAÇÃO");
		toolbar.setNavigationIcon(DrawableRes.iconNavigationBack);
		toolbar.setTitleTextColor(getResources().getColor(ColorRes.colorToolbarText));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * A public method taking a single View, which is the form Android needs for an onClick
	 * attribute in layout XML. It copies whatever text the view holds, even if empty.
	 */
	public void btnClickpix(View v) {
		TextView textView = findViewById(IdRes.pixKeyText);
		ClipData clip = ClipData.newPlainText("text", textView.getText());
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(clip);
		Toast.makeText(this, "Chave Pix copiada", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The key lookup below depends on this layout holding pixKeyText; its copyPixButton calls
		// btnClickpix.
		setContentView(LayoutRes.layoutPix);

		// This copy runs on every onCreate, including recreation after rotation, and shows no
		// toast, unlike btnClickpix.
		TextView textView = findViewById(IdRes.pixKeyText);

		// Copiar automaticamente a chave ao entrar na tela
		ClipData clip = ClipData.newPlainText("text", textView.getText());
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(clip);

		setupToolbar();
	}
}
