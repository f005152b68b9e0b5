package br.com.bellalio.castamere.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Classe utilizada gerenciar a execução de browser web em links.
 */
public class BrowserUtils {

    /**
     * Método utilizado para abrir um navegador web à partir de um link recebido em forma de String.
     *
     * @param context {@link Context} para permitir realizar o startActivity().
     * @param link    Link para ser acessado em um navegador web.
     * @see BrowserUtils#openUri(Context, android.net.Uri)
     */
    public static void openUri(Context context, String link) {

        // Uri.parse does not validate the text, so any string becomes a Uri and errors surface
        // only when the activity is started.
        Uri uri = Uri.parse(link);
        openUri(context, uri);
    }

    /**
     * Método utilizado para abrir um navegador web à partir de um link recebido em forma de Uri.
     *
     * @param context {@link Context} para permitir realizar o startActivity().
     * @param uri     Link para ser acessado em um navegador web. type Uri.
     */
    public static void openUri(Context context, Uri uri) {

        Intent intentBrowser = new Intent(Intent.ACTION_VIEW, uri);
        // Any failure, such as no activity able to handle the Uri, is only logged. The caller gets
        // no result or exception.
        try {
            context.startActivity(intentBrowser);
        } catch (Exception e) {
            Log.e("Castamere.BrowserUtils", e.getMessage(), e.getCause());
        }
    }

}
