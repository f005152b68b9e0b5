/*
 * Inflates either an empty-list layout or an error layout, registers it in a DynamicBox under a
 * fixed tag, and shows it over the box's content. Error screens can come from string resources,
 * literal strings, or an HTTP error body parsed by GsonUtils into ErrorMessage. A parse failure or
 * blank error text falls back to the unexpected-error strings. The retry button in the error
 * layout routes taps to the caller's listener.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.ErrorMessage;

import mehdi.sakout.dynamicbox.DynamicBox;

import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * Generic helper for displaying views over the original content of a layout.
 */
public final class DynamicBoxUtils {

    /**
     * Each show call adds its view and then shows it under the same tag, so showCustomView finds
     * the view that was just added.
     */
    private static final String TAG_EMPTY_LISTVIEW = "TAG_EMPTY_LISTVIEW";
    private static final String TAG_ERROR_HANDLER = "TAG_ERROR_HANDLER";

    /**
     * Throws to block instantiation.
     */
    private DynamicBoxUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Displays a custom empty list message within the target {@link DynamicBox}.
     *
     * @param context The current context (Activity).
     * @param box     The target dynamic box.
     */
    public static void showEmptyListView(Context context, DynamicBox box, @StringRes int titleRes, @StringRes int messageRes) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View listEmptyView = inflater.inflate(R.layout.include_listview_empty, null, false);
        // Inflated without a parent, so layout params are set explicitly: full width, and height
        // wrapped to the content.
        listEmptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) listEmptyView.findViewById(R.id.textview_listview_empty_title)).setText(titleRes);
        ((TextView) listEmptyView.findViewById(R.id.textview_listview_empty_message)).setText(messageRes);
        box.addCustomView(listEmptyView, TAG_EMPTY_LISTVIEW);
        box.showCustomView(TAG_EMPTY_LISTVIEW);
    }

    /**
     * Displays a custom error handler message with text and button within the target {@link DynamicBox}.
     *
     * @param context The current context (Activity).
     * @param box     The target dynamic box.
     */
    public static void showErrorHandler(Context context, DynamicBox box, int titleRes, int messageRes, View.OnClickListener buttonListener) {
        // Resolves both resource ids to strings and delegates to the String overload.
        final Resources res = context.getResources();
        showErrorHandler(context, box, res.getString(titleRes), res.getString(messageRes), buttonListener);
    }

    public static void showNoInternetErrorHandler(Context context, DynamicBox box, View.OnClickListener buttonListener) {
        // Uses the fixed internet-off title and message resources.
        showErrorHandler(context, box, R.string.dynamicbox_internet_off_title, R.string.dynamicbox_internet_off_message, buttonListener);
    }

    public static void showUnexpectedErrorHandler(Context context, DynamicBox box, View.OnClickListener buttonListener) {
        // Uses the fixed unexpected-error resources; the ResponseBody overloads also fall back to
        // this method.
        showErrorHandler(context, box, R.string.dynamicbox_exception_title, R.string.dynamicbox_exception_message, buttonListener);
    }

    public static void showErrorHandler(Context context, DynamicBox box, String title, String message, View.OnClickListener buttonListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View errorHandlerView = inflater.inflate(R.layout.include_error_handler, null, false);
        ((TextView) errorHandlerView.findViewById(R.id.textview_error_title)).setText(title);
        ((TextView) errorHandlerView.findViewById(R.id.textview_error_message)).setText(message);
        ((Button) errorHandlerView.findViewById(R.id.button_try_again)).setOnClickListener(buttonListener);
        box.addCustomView(errorHandlerView, TAG_ERROR_HANDLER);
        box.showCustomView(TAG_ERROR_HANDLER);
    }


    public static void showErrorHandler(Context context, DynamicBox box, ResponseBody errorBody, View.OnClickListener buttonListener) {
        // string() reads and consumes the whole body, so it can be read only once; any read or
        // JSON failure leaves apiError null. An empty body parses to null and also falls back.
        ErrorMessage apiError;
        try {
            String errorBodyString = errorBody.string();
            apiError = GsonUtils.fromJson(errorBodyString,ErrorMessage.class);
        } catch (Exception e) {
            Timber.e("showErrorMessageDialog.catch");
            apiError = null;
        }


        // A parsed error with no text, e.g. a JSON object without that field, shows the generic
        // screen. When text is present, the title is passed on even if it is null.
        if ((apiError == null) || (TextUtils.isEmpty(apiError.getText()))) {
            showUnexpectedErrorHandler(context, box, buttonListener);
        } else {
                        showErrorHandler(context, box, apiError.getTitle(), apiError.getText(), buttonListener);

        }
    }

    /**
     * Same layout as the String overload, but it also relabels the retry button with
     * messageButton.
     */
    public static void showErrorHandler(Context context, DynamicBox box, String title, String message, String messageButton, View.OnClickListener buttonListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View errorHandlerView = inflater.inflate(R.layout.include_error_handler, null, false);
        ((TextView) errorHandlerView.findViewById(R.id.textview_error_title)).setText(title);
        ((TextView) errorHandlerView.findViewById(R.id.textview_error_message)).setText(message);
        Button bt = (Button) errorHandlerView.findViewById(R.id.button_try_again);
        bt.setText(messageButton);
        bt.setOnClickListener(buttonListener);
        box.addCustomView(errorHandlerView, TAG_ERROR_HANDLER);
        box.showCustomView(TAG_ERROR_HANDLER);
    }

    /**
     * Follows the same parsing rules as the ResponseBody overload above. messageButton is applied
     * only when the body's text is used; the fallback keeps the layout's own button text.
     */
    public static void showErrorHandler(Context context, DynamicBox box, ResponseBody errorBody, String messageButton, View.OnClickListener buttonListener) {
        ErrorMessage apiError;
        try {
            String errorBodyString = errorBody.string();
            apiError = GsonUtils.fromJson(errorBodyString,ErrorMessage.class);
        } catch (Exception e) {
            Timber.e("showErrorMessageDialog.catch");
            apiError = null;
        }


        if ((apiError == null) || (TextUtils.isEmpty(apiError.getText()))) {
            showUnexpectedErrorHandler(context, box, buttonListener);
        } else {
            showErrorHandler(context, box, apiError.getTitle(), apiError.getText(), messageButton, buttonListener);

        }
    }
}
