/*
 * Shows legal texts from web pages and bundled asset pages in one WebView, framed by a toolbar, a
 * side drawer, a bottom bar and an ad banner. onCreate checks a terms flag, configures the WebView
 * client and JavaScript bridge, loads currentUrl and wires the navigation listeners. From then on
 * the WebViewClient callbacks keep currentUrl in step with each load, retitle the toolbar, reapply
 * page styles, theme and font size, and restore saved highlights. Favourites are two parallel JSON
 * string lists, links and titles, kept aligned by index in one preferences file. Highlights are a
 * JSON list of Highlight records in that same file, created when the page's selection reaches Java
 * through the bridge named Android.
 */
package br.com.bribeno.legislacaobrasileira;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity principal - hospeda a WebView com o site AsLeis e os códigos embutidos.
 * Inclui busca, favoritos, marcações de texto, tema escuro e tamanho de fonte,
 * além da navegação lateral e inferior.
 */
@SuppressWarnings({"SameParameterValue", "BooleanMethodIsAlwaysInverted", "CanBeFinal", "ConstantConditions", "FieldMayBeFinal"})
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // URL the activity treats as the current page. Favourite toggling, icon updates and highlight
    // saving read it. A valid url extra in onCreate, each WebViewClient callback and the highlight
    // manager overwrite it. It starts at the home page, so a plain launch has something to load.
    String currentUrl = "https://www.asleis.com.br/";
    // The single WebView that every navigation, injected script and settings change goes through.
    // It must be looked up in onCreate before configureWebView and the first loadUrl, since both
    // use it.
    WebView webView;
    // Set in onCreateOptionsMenu from the search item's action view. It stays null when that item
    // has no action view, and the query listener is then never attached.
    SearchView searchView;
    /**
     * ProgressBar
     */
    private ProgressBar progressBar;

    // Banner that gets exactly one ad request, in onCreate. Nothing reloads it on resume.
    private AdView adView;
    // Holds two different stores in turn inside applyThemeAndFontSize: first the default
    // preferences for the night-mode flag, then the fontSize file. After that method returns it
    // points at the fontSize file.
    private SharedPreferences preferences;
    /**
     * Botão de menu pesquisar
     */
    MenuItem searchMenuItem;

    // Parent view that every favourite Snackbar attaches to, so the messages appear relative to
    // this layout.
    RelativeLayout snackbarAnchor;
    // DOM id of a restored highlight span to scroll to when the next page finishes loading. The
    // highlight manager sets it when a saved highlight is chosen. onPageFinished consumes it once,
    // so a later load does not scroll again.
    private String pendingScrollId = null;
    // The drawer toggle now listening on the drawer; each page start replaces it.
    private ActionBarDrawerToggle drawerToggle;

    // Startup order matters here. The WebView must be found and configured before loadUrl. The
    // toolbar must become the support action bar before getSupportActionBar is used for the title.
    // The drawer toggle is then built on that toolbar.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Verifica o estado do checkbox no SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("AsLeisPrefs", Context.MODE_PRIVATE);
        // This flag lives in the AsLeisPrefs file, which is separate from the PREFERENCES_NAME
        // file used for favourites and highlights. A missing key reads as false, meaning not
        // accepted.
        boolean termsAccepted = sharedPreferences.getBoolean("termsAccepted", false);

        // finish only marks the activity to close. The rest of onCreate still runs after
        // TermsActivity is started, so the views below are still looked up and the start page
        // still begins loading.
        if (!termsAccepted) {
            // Abre a TermsActivity se os termos não foram aceitos
            Intent intent = new Intent(this, TermsActivity.class);
            startActivity(intent);
            finish(); // Fecha a MainActivity enquanto a TermsActivity está ativa
        } else {
            // Exibe a tela principal
            setContentView(R.layout.activity_main);
        }

        // The completion listener is empty, so nothing waits for the ads SDK to initialize. The
        // banner request below is issued right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Verifica se o dispositivo está conectado à internet
        boolean isConnected = isNetworkConnected();

        // Mostra aviso se não houver conexão
        warnIfOffline(isConnected);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        snackbarAnchor = findViewById(R.id.snackbarAnchor);

        webView = findViewById(R.id.webView);

        /**
         * Permissões
         */
        ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.ACCESS_NETWORK_STATE);

        // An incoming url extra replaces the home page only when isLoadableUrl accepts it. For
        // example, a javascript: URL or a file URL outside the asset directory is ignored, and the
        // default page stays.
        if (getIntent().getExtras() != null) {
            String requestedUrl = getIntent().getStringExtra("url");
            if (isLoadableUrl(requestedUrl)) {
                currentUrl = requestedUrl;
            }
        }

        /**
         * Permissões
         */
        ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.ACCESS_NETWORK_STATE);

        // Ativa o tema escuro forçado da WebView quando o recurso é suportado.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Forced dark is switched on here regardless of preference. applyThemeAndFontSize
            // later sets it on or off from the saved night-mode flag, on resume and on each
            // restyle.
            WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
        }

        progressBar = findViewById(R.id.progress_bar);

        /**
         * Configura a WebView
         */
        configureWebView();

        /**
         * Conteúdo principal que será carregada pela WebView
         */
        webView.loadUrl(currentUrl);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This is only the initial title. onPageStarted replaces it on every load, based on the
        // URL.
        getSupportActionBar().setTitle("AsLeis");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The toggle is also kept in drawerToggle so that onPageStarted can remove this exact
        // listener before adding its replacement. Without that reference, each page start would
        // leave one more toggle listening on the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.drawerOpen, R.string.drawerClose);
        drawer.addDrawerListener(toggle);
        drawerToggle = toggle;
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // The activity itself handles side-drawer items, through onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // A null tint list keeps the menu icons in their own drawable colours instead of the bar's
        // tint. This matters for the filled and empty bookmark icons swapped in later.
        bottomNavigationView.setItemIconTintList(null);
        // Bottom-bar actions: highlight, highlight manager, home, favourite toggle and bookmarks
        // list. Returning true lets the bar mark the tapped item as selected. Any id not handled
        // here returns false.
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();

                // Highlighting takes two steps. The first script only reads the selection, to
                // choose between a hint toast and the bridge call. The second script calls
                // Android.getSelectedText, which leads to showColorPicker on the UI thread.
                if (id == R.id.action_highlight) {
                    // Solicita o texto selecionado do JavaScript
                    webView.evaluateJavascript(
                            "(function() { " +
                                    "var selectedText = window.getSelection().toString(); " +
                                    "return selectedText; " +
                                    "})();",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String selectedText) {
                                    // evaluateJavascript returns the script's result as JSON. An
                                    // empty selection therefore arrives as a quoted JSON string
                                    // literal, which is what this equality test compares against,
                                    // rather than as an empty Java string.
                                    if (selectedText == null || selectedText.equals("\"\"")) {
                                        // The evaluateJavascript callback is delivered on the UI
                                        // thread. runOnUiThread therefore runs the toast at once
                                        // instead of posting it.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(MainActivity.this, "Por favor, selecione o texto que deseja marcar.", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    } else {
                                        // The selection is read again inside the page instead of
                                        // forwarding the returned JSON, so the bridge gets the raw
                                        // text without JSON quoting. The length check skips the
                                        // call if the selection was cleared between the two
                                        // scripts.
                                        webView.evaluateJavascript(
                                                "(function() { " +
                                                        "var selectedText = window.getSelection().toString(); " +
                                                        "if (selectedText.length > 0) { " +
                                                        "Android.getSelectedText(selectedText); " +
                                                        "}" +
                                                        "})()", null);
                                    }
                                }
                            });
                    return true;
                } else if (id== R.id.action_manage_highlights) {
                    showHighlightManager();
                    return true;
                } else if (id == R.id.nav_home) {
                    // Only starts the load. currentUrl, the title and the favourite icon follow
                    // from the WebViewClient callbacks as this page starts and finishes.
                    webView.loadUrl("https://www.asleis.com.br/");
                    return true;
                } else if (id == R.id.action_favorite) {
                    // Favourite toggle. It reads both parallel lists, removes the current URL and
                    // its title if the URL is present, and otherwise appends a new pair. Both
                    // lists are then written back through one editor.
                    SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);

                    // Recupero as listas se já existirem
                    String linksString = sharedPreferences.getString("links", null);
                    String titlesString = sharedPreferences.getString("title", null);

                    ArrayList<String> links;
                    ArrayList<String> titlesFromApp;

                    // Both keys must exist for the stored lists to be used. If either is missing,
                    // the else branch writes fresh one-entry lists under both keys, replacing
                    // whatever the other key held.
                    if (linksString != null && titlesString != null) {
                        Gson gson = new Gson();
                        links = gson.fromJson(linksString, new TypeToken<ArrayList<String>>() {
                        }.getType());
                        titlesFromApp = gson.fromJson(titlesString, new TypeToken<ArrayList<String>>() {
                        }.getType());

                        // The test is exact string equality on the whole URL. The same document
                        // reached with a different query, fragment or scheme counts as a separate
                        // favourite.
                        if (links.contains(currentUrl)) {
                            // A lei já foi adicionada, então remove
                            // The title is removed at the link's index, since the label stored
                            // when the page was added (a canonical name below) can differ from
                            // the page's current title.
                            titlesFromApp.remove(links.indexOf(currentUrl));
                            // remove(Object) drops the first equal entry, which is the same index
                            // just used for the title. Both lists therefore stay aligned.
                            links.remove(currentUrl);

                            // The icon flips at once. updateFavoriteIcon resyncs it from storage
                            // on every page finish and every resume.
                            item.setIcon(R.drawable.bookmark);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("links", new Gson().toJson(links));
                            editor.putString("title", new Gson().toJson(titlesFromApp));
                            // Both keys go through one editor, so apply stores them together. The
                            // write to disk is asynchronous, but later reads in this process
                            // already see the new values.
                            editor.apply();

                            // The message shows the page's live title, not the label that was
                            // stored for it.
                            Snackbar.make(snackbarAnchor, webView.getTitle().trim() + " ❌ Lei Removido dos favoritos! \uD83D\uDE44", Snackbar.LENGTH_LONG).show();
                        } else {
                            // Known code pages are recognised by an identifier substring in the
                            // URL and stored under a fixed label plus a toast. The first matching
                            // branch wins, so the order of the checks decides the label. For
                            // example, a URL containing both L5869 and L13105 gets the older
                            // code's label.
                            if (currentUrl.contains("L10406")){
                                titlesFromApp.add("Código Civil - Lei 10.406");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            } else if (currentUrl.contains("L5869")){
                                titlesFromApp.add("(Antigo) Código de Processo Civil - Lei 5.869");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            } else if (currentUrl.contains("L13105")){
                                titlesFromApp.add("Código de Processo Civil - Lei 13.105");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            } else if (currentUrl.contains("Del2848")){
                                titlesFromApp.add("Código Penal - Decreto-Lei 2.848");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            } else if (currentUrl.contains("Del3689")){
                                titlesFromApp.add("Código de Processo Penal - Decreto-Lei 3.689");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            }else if (currentUrl.contains("L5172")){
                                titlesFromApp.add("Código Tributário Nacional - Lei 5.172");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            } else if (currentUrl.contains("Del5452")){
                                titlesFromApp.add("Consolidação das Leis do Trabalho - Decreto-Lei 5.452");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            }else if (currentUrl.contains("L8078")){
                                titlesFromApp.add("Código de Defesa do Consumidor - Lei 8.078");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            }else if (currentUrl.contains("L9503")){
                                titlesFromApp.add("Código de Trânsito Brasileiro - Lei 9.503");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            }else if (currentUrl.contains("L4737")){
                                titlesFromApp.add("Código Eleitoral");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            }else if (currentUrl.contains("L12651")){
                                titlesFromApp.add("Código Florestal - Lei 12.651");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            }else if (currentUrl.contains("D24643")){
                                titlesFromApp.add("Código de Águas - Decreto N\u00ba 24.643");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            }else if (currentUrl.contains("Del0227")){
                                titlesFromApp.add("Código de Minas");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            }else if (currentUrl.contains("Del1001")){
                                titlesFromApp.add("Código Penal Militar - Decreto-Lei 1.001");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            }else if (currentUrl.contains("Del1002")){
                                titlesFromApp.add("Código de Processo Penal Militar - Decreto-Lei 1.002");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            }else if (currentUrl.contains("L7565")){
                                titlesFromApp.add("Código Brasileiro de Aeronáutica - Lei 7.565");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            }else if (currentUrl.contains("L4117")){
                                titlesFromApp.add("Código Brasileiro de Telecomunicações - Lei 4.117");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            }else if (currentUrl.contains("LIM556")){
                                titlesFromApp.add("Código Comercial - Lei 556");
                                links.add(currentUrl);
                                Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                            }else {
                                // Any other page is stored under its current title at the moment
                                // of tapping, and no toast is shown.
                                titlesFromApp.add(webView.getTitle());
                                links.add(currentUrl);
                            }

                            // Filled icon means the current URL is now in the stored links list.
                            // The same rule is used by updateFavoriteIcon.
                            item.setIcon(R.drawable.bookmark_added);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("links", new Gson().toJson(links));
                            editor.putString("title", new Gson().toJson(titlesFromApp));
                            editor.apply();

                            Snackbar.make(snackbarAnchor, webView.getTitle().trim() + " \u2714\uFE0F Lei Adicionada aos Favoritos \uD83D\uDCDA \uD83D\uDE0E", Snackbar.LENGTH_LONG).show();
                        }

                    } else {
                        // Não havia lista, então crio uma nova lista e adiciono na minha lista ArrayList
                        links = new ArrayList<>();
                        // Unlike the branch above, the very first favourite is always stored under
                        // the page title, even when the URL is one of the known code pages.
                        titlesFromApp = new ArrayList<>();

                        // Adiciona o URL a lista
                        links.add(currentUrl);

                        // adiciona o título do site a lista
                        titlesFromApp.add(webView.getTitle());

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("links", new Gson().toJson(links));
                        editor.putString("title", new Gson().toJson(titlesFromApp));
                        editor.apply();

                        item.setIcon(R.drawable.bookmark_added);

                        // Same confirmation as when adding to an existing list. Here the icon was
                        // set just above, without the per-code toast.
                        Snackbar.make(snackbarAnchor, webView.getTitle().trim() + " \u2714\uFE0F Lei Adicionada aos Favoritos \uD83D\uDCDA \uD83D\uDE0E", Snackbar.LENGTH_LONG).show();
                    }

                    return true;
                } else if (id == R.id.action_bookmarks) {
                    // Abre a lista de favoritos
                    startActivity(new Intent(MainActivity.this, BookmarkActivity.class));
                    // Returning false keeps the bookmarks item from being shown as selected while
                    // BookmarkActivity is on top.
                    return false;
                }

                return false;
            }
        });

        // Runs at the end of every onCreate, so the reminder is re-registered each time this
        // activity is created.
        scheduleDailyReminder();

    }

    // Saved highlight record that Gson serialises into the highlights key. It holds the
    // highlighted text, the colour int from the picker and the URL that was current when it was
    // saved. Gson reads and writes the private fields by name, so renaming a field changes the
    // JSON key, and entries already stored would then load with the default value for that field.
    class Highlight {
        private String text;

        public int getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public String getUrl(){
            return url;
        }
        private int color;
        private String url;

        /**
         * The colour is stored as the full ARGB int. applyHighlight keeps only its RGB part when
         * building the CSS colour.
         */
        public Highlight(String text, int color, String url) {
            this.text = text;
            this.color = color;
            this.url = url;

        }
    }


    // Builds a DOM id from String.hashCode, so equal texts always give the same id. This is how a
    // restored span and pendingScrollId meet. Different texts can share a hash, and a negative
    // hash keeps its minus sign in the id.
    private String highlightIdFor(String text) {
        return "highlight_" + text.hashCode();
    }

    // Aceita apenas páginas web (http/https) ou páginas embutidas em android_asset
    private static boolean isLoadableUrl(String url) {
        // Null means no usable extra. The caller then keeps the default start URL.
        if (url == null) {
            return false;
        }
        // Trimming first stops leading spaces from hiding the scheme. The scheme checks ignore
        // case, so HTTPS and https both pass. A string without a scheme gives null here and falls
        // through to false.
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return true;
        }
        // File URLs pass only when their path lies under the app's asset directory. Any path
        // containing .. is refused, so it cannot climb out of that directory. Every other scheme
        // returns false.
        String path = uri.getPath();
        return "file".equalsIgnoreCase(scheme) && path != null
                && path.startsWith("/android_asset/") && !path.contains("..");
    }

    // Escapa o texto para uso dentro de uma string JavaScript
    private static String escapeJs(String text) {
        // Null passes through as null, so callers that concatenate the result get the literal text
        // null.
        if (text == null) {
            return null;
        }
        // Backslashes are escaped first so the backslashes added afterwards for quotes and line
        // breaks are not doubled again. For example, it's becomes it\'s, and a line break becomes
        // the two characters backslash and n.
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    // Replaces the first occurrence of the text in body.innerHTML with a span that has the given
    // id and background colour. Reassigning innerHTML rebuilds the whole body. The colour keeps
    // only its low 24 bits, so Color.YELLOW, 0xFFFFFF00, becomes #FFFF00. Text that spans
    // elements, or appears in the markup with entities, is not matched, and the page is left
    // unchanged.
    private void applyHighlight(String text, int color, String id) {
        String escapedText = escapeJs(text);
        webView.loadUrl("javascript:(function() {" +
                "var bodyText = document.body.innerHTML;" +
                "var highlightedText = '<span id=\"" + id + "\" style=\"background-color: " + String.format("#%06X", (0xFFFFFF & color)) + "\">' + '" + escapedText + "' + '</span>';" +
                "document.body.innerHTML = bodyText.replace('" + escapedText + "', highlightedText);" +
                "})()");
    }

    // Appends to the stored list and rewrites the whole JSON array. The same text saved twice
    // becomes two entries. The URL saved is currentUrl at the moment a colour is chosen.
    private void saveHighlight(String text, int color) {
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();

        // Recupera a lista de destaques existente, se houver
        String highlightsJson = sharedPreferences.getString("highlights", null);
        ArrayList<Highlight> highlights = new ArrayList<>();


        if (highlightsJson != null) {
            // Without a stored key, the empty list created above is used, so the first highlight
            // starts a new array.
            highlights = gson.fromJson(highlightsJson, new TypeToken<ArrayList<Highlight>>() {}.getType());
        }

        // Adiciona o novo destaque à lista
        Highlight newHighlight = new Highlight(text, color, currentUrl);
        highlights.add(newHighlight);

        // Salva a lista de volta no SharedPreferences
        editor.putString("highlights", gson.toJson(highlights));
        editor.apply();
    }

    // Called from onPageFinished after the styling script. Each saved entry starts its own
    // javascript: load and innerHTML rewrite, so the work per page grows with the number of saved
    // highlights.
    private void restoreHighlights() {
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
        Gson gson = new Gson();

        // Recupera a lista de destaques
        String highlightsJson = sharedPreferences.getString("highlights", null);
        if (highlightsJson != null) {
            ArrayList<Highlight> highlights = gson.fromJson(highlightsJson, new TypeToken<ArrayList<Highlight>>() {}.getType());

            // Restaura os destaques, ignorando a URL
            for (Highlight highlight : highlights) {
                // The id comes from the text alone, so the restored span gets the same id that
                // onHighlightChosen puts in pendingScrollId.
                applyHighlight(highlight.getText(), highlight.getColor(), highlightIdFor(highlight.getText()));
            }
        }
    }

    // Called from onCreate and whenever the window regains focus. It shows the dialog only when
    // isConnected is false.
    private void warnIfOffline(boolean isConnected) {
        if (!isConnected) {
            // Mostra um aviso caso não haja conexão
            new AlertDialog.Builder(this)
                    .setTitle("Sem Conexão")
                    .setMessage("Você não está conectado à internet. Por favor, verifique sua conexão e tente novamente.")
                    .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    // Surrounds the current selection range with a coloured span, without searching by text. This
    // span has no id. The id-bearing span that the manager scrolls to exists only after
    // restoreHighlights runs on a later load.
    private void wrapSelectionInSpan(String text, int color) {
        // Executa JavaScript para envolver o texto selecionado em uma tag <span> com a cor desejada
        webView.loadUrl("javascript:(function() {" +
                "var selection = window.getSelection();" +
                "var range = selection.getRangeAt(0);" +
                "var span = document.createElement('span');" +
                "span.style.backgroundColor = '" + String.format("#%06X", (0xFFFFFF & color)) + "';" +
                "range.surroundContents(span);" +
                "})()");
    }
    // Uses the NetworkInfo API. The result is true only when an active network exists and reports
    // itself connected, and false when there is no active network.
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    // Object exposed to page scripts under the name Android. Only its methods marked
    // @JavascriptInterface can be called from JavaScript.
    private class WebAppInterface {

        Context context;

        WebAppInterface(Context c) {
            context = c;
        }

        /**
         * WebView calls bridge methods on a background thread, not the UI thread. The colour
         * dialog is therefore posted to the UI thread before it is built.
         */
        @JavascriptInterface
        public void getSelectedText(final String selectedText) {
            Log.d("WebAppInterface", "Selected text: " + selectedText);
            MainActivity.this.runOnUiThread(() -> {
                Log.d("WebAppInterface", "Running on UI thread");
                showColorPicker(selectedText);
            });
        }
    }

    // Must run before the first loadUrl in onCreate. Both the client and the JavaScript interface
    // then apply to the very first page, since an added interface appears only from the next page
    // load.
    private void configureWebView() {
        /** Liga a ponte JS -> Android usada para capturar a seleção de texto */
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");

        // One client drives every load. Link clicks, page starts and page finishes all update
        // currentUrl, the progress bar and the WebView's visibility.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view,
                                                    WebResourceRequest request) {

                // Every link click is taken over. The WebView is hidden behind the progress bar,
                // the target is loaded in this same WebView, and returning true stops WebView from
                // loading it a second time. onPageFinished makes the WebView visible again.
                progressBar.setVisibility(ProgressBar.VISIBLE); // coloca a barra de progresso
                webView.setVisibility(WebView.INVISIBLE);

                webView.loadUrl(request.getUrl().toString());
                // Atualiza o currentUrl com a nova URL
                currentUrl = webView.getUrl();

                // Pages matching this host check get the styling script straight away.
                // onPageStarted and onPageFinished run it again as the load proceeds.
                if (currentUrl.contains("planalto.gov.br")) {
                    reloadPageStyles();
                }
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every navigation, including back and forward and loads started in code.
                // The per-page title and toolbar setup therefore live here rather than in the
                // click handler.
                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(ProgressBar.VISIBLE); // coloca a barra de progresso

                // Atualiza o currentUrl com a nova URL
                currentUrl = url;

                // Styles are applied as early as possible. reloadPageStyles also reapplies theme
                // and font size.
                reloadPageStyles();

                Toolbar toolbar = findViewById(R.id.toolbar);
                // The toolbar is set as the support action bar again before it is retitled.
                setSupportActionBar(toolbar);
                // The title is chosen by the first identifier substring found in the URL, checked
                // in the same order as the favourite labels. Any other URL shows the app name.
                if (currentUrl.contains("L10406")) {
                    getSupportActionBar().setTitle("Código Civil");
                } else if (currentUrl.contains("L5869")) {
                    getSupportActionBar().setTitle("(Antigo) Código de Processo Civil");
                }else if (currentUrl.contains("L13105")) {
                    getSupportActionBar().setTitle("Código de Processo Civil");
                }else if (currentUrl.contains("Del2848")) {
                    getSupportActionBar().setTitle("Código Penal- Decreto-Lei 2.848");
                }else if (currentUrl.contains("Del3689")) {
                    getSupportActionBar().setTitle("Código de Processo Penal- Decreto-Lei 3.689");
                }else if (currentUrl.contains("L5172")) {
                    getSupportActionBar().setTitle("Código Tributário Nacional");
                }else if (currentUrl.contains("Del5452")) {
                    getSupportActionBar().setTitle("Consolidação das Leis do Trabalho - Decreto-Lei 5.452");
                }else if (currentUrl.contains("L8078")) {
                    getSupportActionBar().setTitle("Código de Defesa do Consumidor");
                }else if (currentUrl.contains("L9503")) {
                    getSupportActionBar().setTitle("Código de Trânsito Brasileiro");
                }else if (currentUrl.contains("L4737")) {
                    getSupportActionBar().setTitle("Código Eleitoral");
                }else if (currentUrl.contains("L12651")) {
                    getSupportActionBar().setTitle("Código Florestal");
                }else if (currentUrl.contains("D24643")) {
                    getSupportActionBar().setTitle("Código de Águas");
                }else if (currentUrl.contains("Del0227")) {
                    getSupportActionBar().setTitle("Código de Minas");
                }else if (currentUrl.contains("Del1001")) {
                    getSupportActionBar().setTitle("Código Penal Militar - Decreto-Lei");
                }else if (currentUrl.contains("Del1002")) {
                    getSupportActionBar().setTitle("Código de Processo Penal Militar - Decreto-Lei 1.002");
                }else if (currentUrl.contains("L7565")) {
                    getSupportActionBar().setTitle("Código Brasileiro de Aeronáutica");
                }else if (currentUrl.contains("L4117")) {
                    getSupportActionBar().setTitle("Código Brasileiro de Telecomunicações");
                } else if (currentUrl.contains("LIM556")) {
                    getSupportActionBar().setTitle("Código Comercial");
                } else {
                    getSupportActionBar().setTitle("AsLeis");
                }

                DrawerLayout drawer = findViewById(R.id.drawer_layout);

                // A fresh toggle is built on every page start. syncState below resets the
                // navigation icon to the drawer icon and installs the toggle's click handler,
                // which the branch further down may then override.
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                        MainActivity.this, drawer, toolbar, R.string.drawerOpen, R.string.drawerClose);
                // The previous toggle is removed before the new one is added, so exactly one
                // toggle stays registered on the drawer.
                drawer.removeDrawerListener(drawerToggle);
                drawerToggle = toggle;
                drawer.addDrawerListener(toggle);
                toggle.syncState();

                NavigationView navigationView = findViewById(R.id.nav_view);
                navigationView.setNavigationItemSelectedListener(MainActivity.this);

                // On pages matching the host check, the navigation icon becomes a back arrow that
                // steps through WebView history instead of opening the drawer. Because the toggle
                // is rebuilt on each start, other pages get the drawer icon back.
                if (currentUrl.contains("planalto.gov.br")) {
                    // Substitui o hambúrguer por uma seta de leque para trás
                    toolbar.setNavigationIcon(R.drawable.ic_navigation_back);
                    // Define a cor do ícone da seta de leque para trás e do título
                    toolbar.setTitleTextColor(getResources().getColor(R.color.colorToolbarText));
                    // Define a ação do clique na seta de leque para trás
                    toolbar.setNavigationOnClickListener(v -> {
                        // Ações de navegação feitas pela seta de leque para trás
                        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        // The cache mode is switched to cache-first before going back, so the
                        // previous page comes from cache when possible. The mode stays in effect
                        // for later loads until something sets it again.
                        webView.goBack();
                    });
                }

                // Rebuilds the options menu, so onCreateOptionsMenu resets the favourite icon for
                // the new URL.
                invalidateOptionsMenu();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressBar.setVisibility(ProgressBar.GONE); // retira a barra de progresso
                // Showing the WebView again here undoes the hiding done in
                // shouldOverrideUrlLoading, whether or not that method was involved in this load.
                webView.setVisibility(View.VISIBLE);

                // Atualiza o currentUrl com a nova URL
                currentUrl = url;
                // Runs after currentUrl is updated, so the bottom-bar icon reflects the page that
                // just finished.
                updateFavoriteIcon();

                // Injeta JavaScript para capturar o texto selecionado
                String jsCode =
                        "(function() {" +
                                "document.addEventListener('mouseup', function() {" +
                                "   var selectedText = window.getSelection().toString();" +
                                "   console.log('Selected text: ' + selectedText);" +
                                "    if (selectedText.length > 0) {" +
                                "       Android.getSelectedText(selectedText);" +
                                "   }" +
                                "});" +
                                "})()";
                // Each finished page is a new document, so the mouseup listener is registered
                // again every time. The bridge is called only when something is selected.
                webView.evaluateJavascript(jsCode, null);

                /**
                 * Executa novamente o javascript
                 */
                reloadPageStyles();

                /**
                 * restaura as marcações de palavras salvas
                 */
                restoreHighlights();

                // Se houver um ID pendente, rolar até ele
                if (pendingScrollId != null) {
                    // This load is queued after the styling and restore scripts, so the span
                    // carrying the pending id already exists when the lookup runs. If no element
                    // has that id, nothing scrolls.
                    webView.loadUrl("javascript:(function() {" +
                            "var element = document.getElementById('" + pendingScrollId + "');" +
                            "if (element) {" +
                            "    element.scrollIntoView();" +
                            "}" +
                            "})()");
                    pendingScrollId = null; // Limpar o ID pendente após rolar
                }

                // The menu is rebuilt again at the finish, because currentUrl may differ from the
                // value seen at page start, for example after redirects.
                invalidateOptionsMenu();
            }

        });

        // Configurações da WebView
        WebSettings settings = webView.getSettings();
        // CookieManager is shared by the app's WebViews, so this enables cookies for all of them,
        // not only this one.
        CookieManager.getInstance().setAcceptCookie(true);
        // JavaScript must stay enabled. The bridge, the injected styling and highlight scripts and
        // the page's own scripts all depend on it.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        settings.setAllowFileAccess(true);
        // This is the default cache mode. Back navigation switches it to cache-first, and this
        // method is the only place shown that sets it back to default.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    // Builds an XPath concat call so that text with single quotes still matches. Each quote in the
    // text becomes ', "'", ', so it's turns into concat('it', "'", 's', ''). The result is then
    // escaped for the surrounding JavaScript string. It scrolls to the first element whose own
    // text contains the match, so text split across elements is not found.
    private void scrollToText(String text) {
        webView.loadUrl("javascript:(function() {" +
                "var element = document.evaluate(\"//*[contains(text(), concat('" + escapeJs(text.replace("'", "', \"'\", '")) + "', ''))]\"," +
                "document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue;" +
                "if (element) {" +
                "    element.scrollIntoView();" +
                "}" +
                "})()");
    }

    private void showColorPicker(String selectedText) {
        Log.d("MainActivity", "Show color picker dialog for text: " + selectedText);
        // The label array in setItems runs parallel to this one. The chosen row index selects the
        // colour at the same position, so both arrays must keep the same order and length.
        final int[] colors = {Color.YELLOW, Color.GREEN, Color.CYAN, Color.MAGENTA};
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogTheme);
        builder.setTitle("Escolha uma cor");
        builder.setItems(new CharSequence[]{"Amarelo", "Verde", "Ciano", "Magenta"}, (dialog, which) -> onColorChosen(colors, selectedText, dialog, which));
        builder.show();
    }

    private void onColorChosen(int[] colors, String selectedText, DialogInterface dialog, int which) {
        // which is the row index from the list dialog, always between 0 and 3 here.
        int color = colors[which];
        // The selection is marked on screen right away, and the text is saved for
        // restoreHighlights on later loads.
        wrapSelectionInSpan(selectedText, color);
        saveHighlight(selectedText, color);
    }

    // Lists saved highlights by text, in stored order. A tap navigates or scrolls to the
    // highlight, a long press offers deletion, and the two buttons close the dialog or clear all
    // highlights. Every listener captures the list read here, so deletions edit that list and
    // write it back whole.
    private void showHighlightManager() {
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
        Gson gson = new Gson();

        // Recupera as marcações existentes
        String highlightsJson = sharedPreferences.getString("highlights", null);
        // When no key is stored the list is empty, and the dialog still opens with only its
        // buttons.
        ArrayList<Highlight> highlights = highlightsJson != null ?
                gson.fromJson(highlightsJson, new TypeToken<ArrayList<Highlight>>() {}.getType()) : new ArrayList<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogTheme);
        builder.setTitle("Gerenciar Marcações");
        String[] highlightArray = new String[highlights.size()];
        for (int i = 0; i < highlights.size(); i++) {
            highlightArray[i] = highlights.get(i).getText();
        }

        builder.setItems(highlightArray, (dialog, which) -> onHighlightChosen(highlights, dialog, which));
        builder.setPositiveButton("Fechar", (dialog, which) -> dismissListDialog(dialog, which));
        // Removes the key entirely. Spans already on the current page stay until it is reloaded.
        builder.setNegativeButton("Remover Todas", (dialog, which) -> clearAllHighlights(sharedPreferences, dialog, which));

        AlertDialog alertDialog = builder.create();

        // The long-press listener is attached in the show listener because the dialog's ListView
        // exists only once the dialog has been set up for display.
        alertDialog.setOnShowListener(dialog -> attachLongPressListener(alertDialog, highlights, sharedPreferences, gson, dialog));

        alertDialog.show();
    }

    // pendingScrollId is set before deciding, so that if another page must load, onPageFinished
    // scrolls to the restored span with that id. On the same page it scrolls by text instead, and
    // the id stays pending until the next page finishes.
    private void onHighlightChosen(ArrayList<Highlight> highlights, DialogInterface dialog, int which) {
        Highlight selectedHighlight = highlights.get(which);
        pendingScrollId = highlightIdFor(selectedHighlight.getText());

        // Exact string comparison. The same page under a different URL string is loaded again
        // rather than scrolled.
        if (!currentUrl.equals(selectedHighlight.getUrl())) {
            currentUrl = selectedHighlight.getUrl();
            webView.loadUrl(currentUrl);
        } else {
            scrollToText(selectedHighlight.getText());
        }
    }

    // The which argument only matches the dialog listener signature. The button just closes the
    // list.
    private static void dismissListDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // The dialog parameters are only there to fit the button listener. The dialog closes on its
    // own after a button press.
    private void clearAllHighlights(SharedPreferences sharedPreferences, DialogInterface dialog, int which) {
        sharedPreferences.edit().remove("highlights").apply();
        Toast.makeText(this, "Todas as marcações foram removidas.", Toast.LENGTH_SHORT).show();
    }

    // Called from the show listener. The row position passed to the long-click handler is the
    // index into highlights, since the rows were built in list order.
    private void attachLongPressListener(AlertDialog alertDialog, ArrayList<Highlight> highlights, SharedPreferences sharedPreferences, Gson gson, DialogInterface dialog) {
        ListView listView = alertDialog.getListView();
        listView.setOnItemLongClickListener((parent, view, position, id) -> onHighlightLongPress(highlights, sharedPreferences, gson, dialog, parent, view, position, id));
    }

    // Returning true consumes the long press, so the row's normal click, which would navigate to
    // the highlight, does not also fire.
    private boolean onHighlightLongPress(ArrayList<Highlight> highlights, SharedPreferences sharedPreferences, Gson gson, DialogInterface dialog, AdapterView<?> parent, View view, int position, long id) {
        new AlertDialog.Builder(this, R.style.dialogTheme)
                .setTitle("Remover Marcação")
                .setMessage("Deseja remover a marcação selecionada?")
                .setPositiveButton("Sim", (confirmDialog, which) -> deleteHighlight(highlights, position, sharedPreferences, gson, dialog, confirmDialog, which))
                .setNegativeButton("Não", (cancelDialog, which) -> dismissRemoveDialog(cancelDialog, which))
                .show();

        return true;
    }

    // After the stored key is rewritten, the manager is closed and reopened, so its rows are
    // rebuilt from storage instead of from the stale adapter.
    private void deleteHighlight(ArrayList<Highlight> highlights, int position, SharedPreferences sharedPreferences, Gson gson, DialogInterface dialog, DialogInterface confirmDialog, int which) {
        // position is an int, so this removes by index. The dialog rows were built in list order,
        // so the index lines up with the entry.
        highlights.remove(position);
        sharedPreferences.edit().putString("highlights", gson.toJson(highlights)).apply();
        Toast.makeText(this, "Marcação removida.", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        showHighlightManager();
    }

    // Cancelling only closes the confirmation. The manager list stays open.
    private static void dismissRemoveDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Método para atualizar o icone de favoritos
     */
    private void updateFavoriteIcon() {
        // Uses the same rule as the favourite toggle. The bottom-bar icon is filled only when the
        // stored links list contains currentUrl exactly. With no stored list, the empty icon is
        // shown.
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
        String linksString = sharedPreferences.getString("links", null);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        MenuItem favoriteItem = bottomNavigationView.getMenu().findItem(R.id.action_favorite);

        if (linksString != null) {
            Gson gson = new Gson();
            ArrayList<String> links = gson.fromJson(linksString, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (links.contains(currentUrl)) {
                favoriteItem.setIcon(R.drawable.bookmark_added);
            } else {
                favoriteItem.setIcon(R.drawable.bookmark);
            }
        } else {
            favoriteItem.setIcon(R.drawable.bookmark);
        }
    }

    /**
     * Método para ajustar a fonte conforme seleção do usuário
     * Bem como para ativar o tema escuro do site
     */
    public void applyThemeAndFontSize() {
        // Night mode comes from the default preferences, while font size comes from the separate
        // fontSize file read below.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean nightMode = preferences.getBoolean("NIGHT_MODE", false);
        if (nightMode) {
            // setDefaultNightMode applies to the whole app. When the mode actually changes,
            // AppCompat may recreate running activities.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            WebSettings settings = webView.getSettings();

            settings.setJavaScriptEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            // When night mode is on, file access is turned off here, while configureWebView turns
            // it on. The last call made decides the setting.
            settings.setAllowFileAccess(false);

            // Body colours are set by script at once, and set again after forced dark is enabled
            // where the WebView supports it.
            webView.loadUrl("javascript:(function(){ " +
                    "document.body.style.background = '#2b2b2b';" +
                    "document.body.link = '#3d388f';" +
                    "document.body.vLink = '#7f7e97';" +
                    "document.body.style.color = '#9c9b96';" +
                    "})();");

            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON);

                webView.loadUrl("javascript:(function(){ " +
                        "document.body.style.background = '#2b2b2b';" +
                        "document.body.link = '#3d388f';" +
                        "document.body.vLink = '#7f7e97';" +
                        "document.body.style.color = '#9c9b96';" +
                        "})();");
            }

        } else {
            // Day mode only turns forced dark off. No script resets the body colours, so they
            // change back only when the page reloads.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
        }

        preferences = getSharedPreferences("fontSize", MODE_PRIVATE);
        // 18 is the value used when no size was saved.
        int fontSize = preferences.getInt("fontSize", 18);

        // Maps the stored size to a WebView zoom percentage. The default of 18 gives 18*2+82 = 118
        // percent, each step of 1 adds 2 percent, and a size of 9 gives exactly 100 percent.
        int textZoom = (fontSize * 2) + 82;
        webView.getSettings().setTextZoom(textZoom);
    }

    /**
     * Método de seleção dos itens do menu lateral
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens the bookmarks list. Every other branch loads a page in this WebView, and
        // currentUrl follows from the WebViewClient callbacks.
        if (id == R.id.nav_codigos) {
            startActivity(new Intent(this, BookmarkActivity.class));
        }

        /* *************************************************************
         * Áreas
         * ************************************************************* */

        else if (id == R.id.nav_home) {
            webView.loadUrl("https://www.asleis.com.br/");
        } else if (id == R.id.nav_bobasEscritas) {
            // Bundled asset pages. The url extra accepted in onCreate is limited to this same
            // directory.
            webView.loadUrl("file:///android_asset/codigos.html");
        } else if (id == R.id.nav_CF) {
            webView.loadUrl("http://www.planalto.gov.br/ccivil_03/Constituicao/Constituicao.htm");
        } else if (id == R.id.nav_leisOrdinarias) {
            webView.loadUrl("http://www4.planalto.gov.br/legislacao/portal-legis/legislacao-1/leis-ordinarias");
        } else if (id == R.id.nav_leisDelegadas) {
            webView.loadUrl("http://www4.planalto.gov.br/legislacao/portal-legis/legislacao-1/leis-delegadas-1");
        } else if (id == R.id.nav_leisComplementares) {
            webView.loadUrl("http://www4.planalto.gov.br/legislacao/portal-legis/legislacao-1/leis-complementares-1/todas-as-leis-complementares-1");
        } else if (id == R.id.nav_consolidacao) {
            webView.loadUrl("file:///android_asset/estatutos.html");
        } else if (id == R.id.nav_medidasProvisorias) { /* Área Medidas Provisórias */
            webView.loadUrl("http://www4.planalto.gov.br/legislacao/portal-legis/legislacao-1/medidas-provisorias");
        } else if (id == R.id.nav_decretos) {
            webView.loadUrl("http://www4.planalto.gov.br/legislacao/portal-legis/legislacao-1/decretos1/decretos-1");
        } else if (id == R.id.nav_decretosLeis) {
            webView.loadUrl("http://www4.planalto.gov.br/legislacao/portal-legis/legislacao-1/decretos-leis/decretos-leis-1");
        } else if (id == R.id.nav_decretosNaoNumerados) {
            webView.loadUrl("http://www4.planalto.gov.br/legislacao/portal-legis/legislacao-1/decretos-nao-numerados1/decretos-nao-numerados-1");
        } else if (id == R.id.nav_antigo) {
            webView.loadUrl("file:///android_asset/imperio.html");
        } else if (id == R.id.nav_decretosImperio) {
            webView.loadUrl("file:///android_asset/decretos_do_imperio.html");
        } else if (id == R.id.nav_dezLeis) {
            webView.loadUrl("https://asleisbrasileira.blogspot.com/2020/05/as-10-leis-consideradas-como-mais.html");
        } else if (id == R.id.nav_projetosLei) {
            webView.loadUrl("http://www4.planalto.gov.br/legislacao/portal-legis/legislacao-1/projetos-de-lei-m/apresentacao");
        } else if (id == R.id.nav_avisosMinisteriais) {
            webView.loadUrl("http://www.planalto.gov.br/CCIVIL_03/AGU/Principal_ano.htm");
        } else if (id == R.id.nav_mensagemVeto) {
            webView.loadUrl("http://www4.planalto.gov.br/legislacao/portal-legis/legislacao-1/mensagem-de-veto-total");
        } else if (id == R.id.nav_propostaEmenda) {
            webView.loadUrl("http://www4.planalto.gov.br/legislacao/portal-legis/legislacao-1/propostas-de-emenda-a-constituicao-m");
        } else if (id == R.id.nav_sumulaSTF) {
            webView.loadUrl("file:///android_asset/sumula_stf.html");
        } else if (id == R.id.nav_sumulaVinculanteSTF) {
            webView.loadUrl("file:///android_asset/sumula_vstf.html");
        } else if (id == R.id.nav_jurisprudenciaSTF) {
            webView.loadUrl("https://jurisprudencia.stf.jus.br/pages/search");
        } else if (id == R.id.nav_sumulaSTJ) {
            webView.loadUrl("https://scon.stj.jus.br/SCON/sumstj/");
        } else if (id == R.id.nav_sinteseJurisprudencialSTJ) {
            webView.loadUrl("https://scon.stj.jus.br/SCON/");
        } else if (id == R.id.nav_universalDireitosHumanos) {
            webView.loadUrl("file:///android_asset/urlapp_declaracao_universal_direitos_humanos.html");
        } else if (id == R.id.nav_CartaNacoesUnidas_link) {
            webView.loadUrl("file:///android_asset/urlapp_carta_das_nacoes_unidas.html");
        }

        /* *************************************************************
         * Sobre
         * ************************************************************* */
        else if (id == R.id.nav_politicaPrivacidade) {
            webView.loadUrl("https://www.qualealei.com.br/politica.php");
        } else if (id == R.id.nav_termosUso) {
            webView.loadUrl("https://www.qualealei.com.br/termosdeuso.php");
        }

        // The drawer closes after any item, including ids that match no branch, and true is always
        // returned.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Ajusta o layout da página e reaplica o tema e a fonte
     */
    public void reloadPageStyles() {
        // Injects one script that hides images and page chrome by element id and uses a $ helper
        // from the page to drop classes. The statements run in order, so on a page with fewer
        // images or without one of these ids the first failing statement stops the rest. Only
        // pages laid out this way are fully restyled.
        String javascript = "javascript:(function(){ " +
                "document.images[0].style.width = '0px';" +
                "document.images[0].style.height = '0px';" +
                "document.images[1].style.width = '0px';" +
                "document.images[2].style.width = '0px';" +
                "document.images[3].style.width = '0px';" +
                "document.images[4].style.width = '0px';" +
                "document.images[5].style.height = '0px';" +
                "document.getElementById('header').style.height = '0px';" +
                "document.body.style.color = '#9c9b96';" +
                "$('.menuTrigger').removeClass();" +
                "document.getElementById('sobre').style.height = '0px';" +
                "$('sobre').removeAttr('id');" +
                "$('barra-identidade').removeAttr('id');" +
                "document.getElementById('portal-searchbox').style.height = '0px';" +
                "document.getElementById('portal-searchbox').style.width = '0px';" +
                "document.getElementById('barra-identidade').style.marginTop = '-85px';" +
                "document.getElementById('footer').style.width = '0%';" +
                "document.getElementById('footer').style.height = '0%';" +
                "$('.logo-acesso-footer').removeClass();" +
                "document.getElementById('portal-siteactions').style.fontSize = '0px';" +
                "document.getElementById('extra-footer').style.fontSize = '0px';" +
                "document.getElementById('portal-breadcrumbs').style.fontSize = '0px';" +
                "})();";

        webView.loadUrl(javascript);

        // Theme and font size are reapplied after each restyle, so WebView settings follow the
        // preferences at every page start and finish.
        applyThemeAndFontSize();

    }

    /**
     * Método acionado pelo botão voltar do celular
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is closed first. Otherwise default back handling runs.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Recupera o item do menu SearchView
        searchMenuItem = menu.findItem(R.id.action_search);

        // Action Bar search button
        searchView = (SearchView) searchMenuItem.getActionView();
        // The cast gives null when the search item has no action view. The listener setup is then
        // skipped.
        if (searchView != null) {
            searchView.setSubmitButtonEnabled(true);

            // The keyboard's action key shows Go, and it submits the query like the submit button
            // does.
            searchView.setImeOptions(EditorInfo.IME_ACTION_GO);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Spaces become '+'. All other characters are percent-encoded.
                    String link = "https://www.qualealei.com.br/?lei=" + Uri.encode(query.trim(), " ").replace(" ", "+");
                    // The query URL goes through the normal load path, so the callbacks update
                    // currentUrl and the title.
                    webView.loadUrl(link);
                    // Clearing focus closes the keyboard after a search.
                    searchView.clearFocus();
                    return true;
                }

            });
        }

        // Same lookup as updateFavoriteIcon, but the result is applied to the options menu.
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
        String linksString = sharedPreferences.getString("links", null);

        if (linksString != null) {
            // Recupera as listas existentes se já houver
            Gson gson = new Gson();
            ArrayList<String> links = gson.fromJson(linksString, new TypeToken<ArrayList<String>>() {
            }.getType());

            // busca pelo link e compara com a url atual
            if (links.contains(currentUrl)) {
                // A lei já está salva, mostra o ícone de favorito marcado
                MenuItem item = menu.getItem(2);
                // The favourite item is found by its position, 2, in the inflated menu rather than
                // by id. Reordering menu_main changes which item gets this icon.
                item.setIcon(R.drawable.bookmark_added);
            } else {
                // A lei não está salva, mostra o ícone de favorito vazio
                MenuItem item = menu.getItem(2);
                item.setIcon(R.drawable.bookmark);
            }

        } else {
            // Não há lista salva, mostra o ícone de favorito vazio
            MenuItem item = menu.getItem(2);
            item.setIcon(R.drawable.bookmark);

        }

        // Returning true makes the menu visible. invalidateOptionsMenu calls elsewhere rerun this
        // whole method.
        return true;
    }

    /**
     * Mecanismo usado para voltar a WebView
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Verifica se a tecla pressionada é a tecla voltar e se a página pode voltar
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // Back steps through WebView history while there is any, preferring cached copies.
            // Only at the start of history does the key fall through to the default handling.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.goBack();
            return true;
        }
        // Se não, continue a execução normal da função onKeyDown
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Método de seleção dos itens do menu da barra de ações
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Single-step version of the bottom bar's highlight action. The script calls the bridge
        // only when a selection exists, and shows no hint otherwise.
        if (item.getItemId() == R.id.action_highlight) {
            webView.evaluateJavascript(
                    "(function() { " +
                            "var selectedText = window.getSelection().toString(); " +
                            "if (selectedText.length > 0) { " +
                            "Android.getSelectedText(selectedText); " +
                            "}" +
                            "})()", null);
            return true;
        } else if (id== R.id.action_manage_highlights) {
            showHighlightManager();
            return true;
        }

        // These checks are separate ifs, not an else chain. Each id matches at most one of them,
        // and all of them return the superclass result at the end.
        if (item.getItemId() == R.id.action_contr) {
            startActivity(new Intent(this, PixActivity.class));
        }

        if (item.getItemId() == R.id.nav_codigos) {
            startActivity(new Intent(this, BookmarkActivity.class));
        }

        if (item.getItemId() == R.id.contrast) {
            startActivity(new Intent(this, Control.class));
        }

        if (item.getItemId() == R.id.action_google) {
            webView.loadUrl("http://google.com.br");
        }

        if (item.getItemId() == R.id.action_favorite) {

            // Same toggle as the bottom bar's favourite action. Instead of setting an icon
            // directly, it rebuilds the menu at the end so onCreateOptionsMenu redraws the state.
            SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);

            // Recupera as listas se já existirem
            String linksString = sharedPreferences.getString("links", null);

            String titlesString = sharedPreferences.getString("title", null);
            ArrayList<String> links;
            ArrayList<String> titlesFromApp;

            if (linksString != null && titlesString != null) {
                // Recupera as listas existentes se já houver
                Gson gson = new Gson();
                links = gson.fromJson(linksString, new TypeToken<ArrayList<String>>() {
                }.getType());
                titlesFromApp = gson.fromJson(titlesString, new TypeToken<ArrayList<String>>() {
                }.getType());

                // busca pelo link e compara com a url atual
                if (links.contains(currentUrl)) {
                    // A lei já foi adicionada, então remove
                    titlesFromApp.remove(links.indexOf(currentUrl));
                    // Removing by object drops the first equal entry, the same index used for the
                    // title, so the two lists stay aligned.
                    links.remove(currentUrl);

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("links", new Gson().toJson(links));
                    editor.putString("title", new Gson().toJson(titlesFromApp));
                    editor.apply();

                    Snackbar.make(snackbarAnchor, webView.getTitle().trim() + " ❌ Lei Removido dos favoritos! \uD83D\uDE44", Snackbar.LENGTH_LONG).show();

                } else {

                    // Adiciona o link a lista
                    if (currentUrl.contains("L10406")){
                        // The label rules and their order match the bottom-bar toggle, so both
                        // entry points store the same label for a given URL.
                        titlesFromApp.add("Código Civil - Lei 10.406");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    } else if (currentUrl.contains("L5869")){
                        titlesFromApp.add("(Antigo) Código de Processo Civil - Lei 5.869");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    } else if (currentUrl.contains("L13105")){
                        titlesFromApp.add("Código de Processo Civil - Lei 13.105");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    } else if (currentUrl.contains("Del2848")){
                        titlesFromApp.add("Código Penal - Decreto-Lei 2.848");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    } else if (currentUrl.contains("Del3689")){
                        titlesFromApp.add("Código de Processo Penal - Decreto-Lei 3.689");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    }else if (currentUrl.contains("L5172")){
                        titlesFromApp.add("Código Tributário Nacional - Lei 5.172");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    } else if (currentUrl.contains("Del5452")){
                        titlesFromApp.add("Consolidação das Leis do Trabalho - Decreto-Lei 5.452");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    }else if (currentUrl.contains("L8078")){
                        titlesFromApp.add("Código de Defesa do Consumidor - Lei 8.078");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    }else if (currentUrl.contains("L9503")){
                        titlesFromApp.add("Código de Trânsito Brasileiro - Lei 9.503");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    }else if (currentUrl.contains("L4737")){
                        titlesFromApp.add("Código Eleitoral");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    }else if (currentUrl.contains("L12651")){
                        titlesFromApp.add("Código Florestal - Lei 12.651");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    }else if (currentUrl.contains("D24643")){
                        titlesFromApp.add("Código de Águas - Decreto N\u00ba 24.643");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    }else if (currentUrl.contains("Del0227")){
                        titlesFromApp.add("Código de Minas");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    }else if (currentUrl.contains("Del1001")){
                        titlesFromApp.add("Código Penal Militar - Decreto-Lei 1.001");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    }else if (currentUrl.contains("Del1002")){
                        titlesFromApp.add("Código de Processo Penal Militar - Decreto-Lei 1.002");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    }else if (currentUrl.contains("L7565")){
                        titlesFromApp.add("Código Brasileiro de Aeronáutica - Lei 7.565");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    }else if (currentUrl.contains("L4117")){
                        titlesFromApp.add("Código Brasileiro de Telecomunicações - Lei 4.117");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    }else if (currentUrl.contains("LIM556")){
                        titlesFromApp.add("Código Comercial - Lei 556");
                        links.add(currentUrl);
                        Toast.makeText(MainActivity.this, "Lei " + webView.getTitle(), Toast.LENGTH_LONG).show();
                    }else {
                        // Any other page is stored under its live title, without a toast.
                        titlesFromApp.add(webView.getTitle());
                        links.add(currentUrl);
                    }

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("links", new Gson().toJson(links));
                    editor.putString("title", new Gson().toJson(titlesFromApp));
                    editor.apply();

                    Snackbar.make(snackbarAnchor, webView.getTitle().trim() + " \u2714\uFE0FLei Adicionanda aos Favoritos \uD83D\uDCDA \uD83D\uDE0E", Snackbar.LENGTH_LONG).show();
                }

            } else {
                // Não havia lista, então crio uma nova lista e adiciono na minha lista ArrayList
                links = new ArrayList<>();
                // As in the bottom-bar version, the first favourite always uses the page title,
                // even for a known code URL.
                titlesFromApp = new ArrayList<>();
                links.add(currentUrl);
                titlesFromApp.add(webView.getTitle());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("links", new Gson().toJson(links));
                editor.putString("title", new Gson().toJson(titlesFromApp));
                editor.apply();

                Snackbar.make(snackbarAnchor, webView.getTitle().trim() + " Lei Adicionanda aos Favoritos", Snackbar.LENGTH_LONG).show();

            }

            // Rebuilding the menu reruns onCreateOptionsMenu, which sets the favourite icon from
            // the list just saved.
            invalidateOptionsMenu();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers applies to every WebView in the process, pausing their JavaScript timers and
        // layout, not only this one. resumeTimers in onResume undoes it.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        // Preferences may have changed while another activity was shown, such as the contrast
        // screen. Theme and font size are therefore reapplied before timers resume, and the
        // favourite icon is resynced afterwards.
        applyThemeAndFontSize();
        webView.resumeTimers();
        super.onResume();
        updateFavoriteIcon();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Checked on every focus gain, including after dialogs close or another activity returns.
        if (hasFocus) {
            boolean isConnected = isNetworkConnected();
            warnIfOffline(isConnected);
        }
    }

    private void scheduleDailyReminder() {
        Intent intent = new Intent(this, DailyReminderReceiver.class);
        // Request code 0 with the same intent gives a matching PendingIntent on every call, so
        // scheduling again replaces the existing alarm instead of adding another. FLAG_IMMUTABLE
        // stops receivers of the intent from changing it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        // Only hour, minute and second are set on the current date, and milliseconds are kept. If
        // 16:45 has already passed today, the first trigger moves to tomorrow. setRepeating is
        // inexact on current Android versions.
        calendar.set(Calendar.HOUR_OF_DAY, 16);
        calendar.set(Calendar.MINUTE, 45);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // RTC_WAKEUP counts wall-clock time and may wake the device. After the first trigger the
        // alarm repeats about once a day.
        if (alarmManager != null) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

}
