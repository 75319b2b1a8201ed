/*
 * Subclass of Activity with no body, so it inherits all behavior unchanged.
 */
package br.com.bribeno.legislacaobrasileira;

import android.app.Activity;

public class InAppBillingActivity extends Activity {}
