/*
 * Abstract class with no members; it cannot be instantiated directly.
 */
package br.com.bribeno.legislacaobrasileira;

public abstract class PlaceholderAbstractTwo {}
