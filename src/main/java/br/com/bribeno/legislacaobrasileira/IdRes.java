/*
 * Integer view ids that activities pass to findViewById, so they use names instead of raw numbers.
 * A lookup finds a view only if the layout currently set by setContentView holds that id;
 * otherwise it returns null. The fields are public static but not final, so they are not
 * compile-time constants and cannot be used as case labels in a switch.
 */
package br.com.bribeno.legislacaobrasileira;

/* View resource ids. */
public abstract class IdRes {
	public static int viewId7f09010c = 2131296524;
	public static int viewId7f090112 = 2131296530;
	public static int viewId7f090114 = 2131296532;
	public static int viewId7f090126 = 2131296550;
	public static int viewId7f090127 = 2131296551;
	public static int viewId7f090128 = 2131296552;
	public static int viewId7f09012d = 2131296557;
	public static int viewId7f09012f = 2131296559;
	public static int viewId7f090134 = 2131296564;
	public static int viewId7f09014e = 2131296590;
	public static int viewId7f090150 = 2131296592;
	public static int viewId7f09015a = 2131296602;
	public static int viewId7f090172 = 2131296626;
	public static int viewId7f090173 = 2131296627;
	public static int viewId7f0901a1 = 2131296673;
	public static int viewId7f0901a9 = 2131296681;
	public static int viewId7f0901ac = 2131296684;
	public static int viewId7f0901ae = 2131296686;
	public static int viewId7f0901af = 2131296687;
	public static int viewId7f0901b7 = 2131296695;
	public static int viewId7f0901c0 = 2131296704;
	public static int viewId7f0901d5 = 2131296725;
	public static int viewId7f0901e0 = 2131296736;
	public static int viewId7f090202 = 2131296770;
	public static int viewId7f090203 = 2131296771;
	public static int viewId7f090211 = 2131296785;
	/**
	 * PixActivity reads this view's text when the screen opens and again in btnClickpix, and that
	 * text is what goes to the clipboard.
	 */
	public static int pixKeyText = 2131296261;
	public static int viewId7f090212 = 2131296786;
	/**
	 * TermsActivity attaches the click handler here that records acceptance and opens
	 * MainActivity.
	 */
	public static int acceptTermsButton = 2131296272;
	public static int viewId7f090214 = 2131296788;
	public static int viewId7f09003c = 2131296316;
	public static int viewId7f090223 = 2131296803;
	public static int viewId7f090040 = 2131296320;
	/**
	 * TermsActivity puts the rendered HTML terms into this view and enables tappable links on it.
	 */
	public static int termsTextView = 2131296804;
	public static int viewId7f090042 = 2131296322;
	public static int viewId7f09022c = 2131296812;
	public static int viewId7f090048 = 2131296328;
	public static int viewId7f090239 = 2131296825;
	public static int viewId7f09004c = 2131296332;
	public static int viewId7f09023d = 2131296829;
	public static int viewId7f09005d = 2131296349;
	public static int viewId7f09023e = 2131296830;
	public static int viewId7f09006b = 2131296363;
	/**
	 * PixActivity assigns this view to an androidx Toolbar and makes it the support action bar, so
	 * in layoutPix it must be that widget type.
	 */
	public static int toolbar = 2131296832;
	public static int copyPixButton = 2131296373;
	public static int viewId7f090250 = 2131296848;
	public static int viewId7f09007f = 2131296383;
	public static int viewId7f090259 = 2131296857;
	public static int viewId7f090092 = 2131296402;
	public static int viewId7f090263 = 2131296867;
	public static int viewId7f090096 = 2131296406;
	public static int viewId7f090097 = 2131296407;
	public static int viewId7f090098 = 2131296408;
	public static int viewId7f0900ac = 2131296428;
	public static int viewId7f0900ad = 2131296429;
	public static int viewId7f0900ae = 2131296430;
	public static int viewId7f0900af = 2131296431;
	public static int viewId7f0900ca = 2131296458;
	public static int viewId7f0900cc = 2131296460;
	public static int viewId7f0900d7 = 2131296471;
	public static int viewId7f0900dd = 2131296477;
	public static int viewId7f0900e3 = 2131296483;
	public static int viewId7f0900f0 = 2131296496;
	public static int viewId7f09010b = 2131296523;
}
