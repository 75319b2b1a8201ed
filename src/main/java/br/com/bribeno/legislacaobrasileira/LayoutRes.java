/*
 * Ids for setContentView: PixActivity uses layoutPix, TermsActivity layoutTerms and home
 * layoutHome. Each layout must contain the view ids its activity looks up.
 */
package br.com.bribeno.legislacaobrasileira;

/* Layout resource ids. */
public abstract class LayoutRes {
	public static int layout7f0c001c = 2131492892;
	public static int layoutHome = 2131492894;
	public static int layout7f0c0020 = 2131492896;
	public static int layoutTerms = 2131492897;
	public static int layout7f0c0024 = 2131492900;
	public static int layout7f0c0028 = 2131492904;
	public static int layoutPix = 2131492985;
}
