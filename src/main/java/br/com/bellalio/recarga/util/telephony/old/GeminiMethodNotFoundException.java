/*
 * Checked exception carrying a text message, usable only within its own package.
 */
package br.com.bellalio.recarga.util.telephony.old;

class GeminiMethodNotFoundException extends Exception {

    private static final long serialVersionUID = -996812356902545308L;

	GeminiMethodNotFoundException(String info) {
        super(info);
    }
}
