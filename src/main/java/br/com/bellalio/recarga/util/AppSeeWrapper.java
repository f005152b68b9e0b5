/*
 * Declares a public class with no fields or methods.
 */
package br.com.bellalio.recarga.util;

public class AppSeeWrapper {
}
