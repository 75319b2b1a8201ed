/*
 * iconNavigationBack is PixActivity's toolbar back arrow; iconNotification is the daily reminder's
 * small icon.
 */
package br.com.bribeno.legislacaobrasileira;

/* Drawable resource ids. */
public abstract class DrawableRes {
	public static int iconNavigationBack = 2131230889;
	public static int drawable7f0800ab = 2131230891;
	public static int drawable7f0800ac = 2131230892;
	public static int drawable7f0800b6 = 2131230902;
	public static int iconNotification = 2131230922;
}
