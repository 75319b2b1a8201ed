/*
 * PixActivity passes colorToolbarText to getResources().getColor to set its toolbar title color.
 */
package br.com.bribeno.legislacaobrasileira;

/* Color resource ids. */
public abstract class ColorRes {
	public static int colorAccent = 2131099703;
	public static int colorToolbarText = 2131100491;
}
