package br.com.bribeno.legislacaobrasileira;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Lists the saved favorites by title; a tap opens the link in MainActivity.
 */
public class BookmarkActivity extends AppCompatActivity {

	/**
	 * Reads both lists once, in onCreate, so favorites changed elsewhere show only when this
	 * screen is created again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmark);

		// The same keys as MainActivity's favorite toggle: "links" and "title" are two parallel
		// lists in "PREFERENCES_NAME", so a row's position is also its link's index.
		SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
		Gson gson = new Gson();
		// Gson needs the full generic type to build an ArrayList<String>, which a plain ArrayList
		// class token does not carry.
		Type listType = new TypeToken<ArrayList<String>>() {
		}.getType();
		// A missing key reads as "[]", so with no favorites saved the list is empty rather than
		// null.
		ArrayList<String> links = gson.fromJson(sharedPreferences.getString("links", "[]"), listType);
		ArrayList<String> titles = gson.fromJson(sharedPreferences.getString("title", "[]"), listType);

		ListView listView = findViewById(R.id.bookmarkList);
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener((parent, view, position, id) -> {
			// MainActivity loads the "url" extra in place of its home page.
			Intent intent = new Intent(BookmarkActivity.this, MainActivity.class);
			// Rows come from titles and the URL from links, so both lists must keep the same order
			// and length.
			intent.putExtra("url", links.get(position));
			startActivity(intent);
		});
	}
}
