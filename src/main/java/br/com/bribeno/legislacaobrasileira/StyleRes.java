/*
 * Holds one style resource id as a public, non-final static int.
 */
package br.com.bribeno.legislacaobrasileira;

public abstract class StyleRes {
	public static int style7f0e0002 = 2131623938;
}
