/*
 * Shows SimpleAlertDialog messages built from string resources, plain strings or a server error
 * body, with an optional click listener passed to the dialog. Error bodies are parsed as JSON into
 * ErrorMessage. When that fails or the parsed text is empty, a generic unexpected-error dialog is
 * shown instead.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.ErrorMessage;
import br.com.bellalio.recarga.model.McmsErrorMessage;
import br.com.bellalio.recarga.ui.dialog.SimpleAlertDialog;

import okhttp3.ResponseBody;

import timber.log.Timber;

public class AlertDialogUtils {
	
	public static void showSimpleMessage(Context context,
			int titleResId, int msgResId) {
		SimpleAlertDialog d = new SimpleAlertDialog(context);
		d.show(context.getString(titleResId), context.getString(msgResId));
	}
	
	public static void showSimpleMessage(Context context,
			String title, String msg) {
		SimpleAlertDialog d = new SimpleAlertDialog(context);
		d.show(title, msg);
	}

	public static void showSimpleMessage(Context context,
																			 int titleResId, int msgResId, DialogInterface.OnClickListener actionSet) {
		SimpleAlertDialog d = new SimpleAlertDialog(context);
		d.show(context.getString(titleResId), context.getString(msgResId), actionSet);
	}

	public static void showSimpleMessage(Context context,
																			 String title, String msg, DialogInterface.OnClickListener actionSet) {
		SimpleAlertDialog d = new SimpleAlertDialog(context);
		d.show(title, msg, actionSet);
	}
	
	/**
	 * Shows nothing when context is null.
	 */
	public static void showNoInternetErrorDialog(Context context) {
		SimpleAlertDialog d = new SimpleAlertDialog(context);
		if (context != null) d.show(context.getString(R.string.dynamicbox_internet_off_title), context.getString(R.string.dynamicbox_internet_off_message));
	}
	
	public static void showUnexpectedErrorDialog(Context context) {
		SimpleAlertDialog d = new SimpleAlertDialog(context);
        d.show(context.getString(R.string.dynamicbox_exception_title), context.getString(R.string.dynamicbox_exception_message));
	}

	/**
	 * Calling string() consumes the response body, so it cannot be read again after this call. A
	 * failed read or parse is logged and leaves errorMessage null, which, like an error with empty
	 * text, leads to the generic dialog.
	 */
	public static void showErrorMessageDialog(Context context, ResponseBody errorBody) {
		ErrorMessage errorMessage = null;
		try {
			errorMessage = GsonUtils.fromJson(errorBody.string(), ErrorMessage.class);
		} catch (Exception e) {
			Timber.e("showErrorMessageDialog.catch");
		}

		if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getText())) {
			showErrorMessageDialog(context, errorMessage);
		} else {
			showUnexpectedErrorDialog(context);
		}
	}

	/**
	 * Same fallback as above for an already parsed error: a null error or empty text shows the
	 * generic dialog.
	 */
	public static void showErrorMessageObjDialog(Context context, ErrorMessage errorMessage) {

		if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getText())) {
			showErrorMessageDialog(context, errorMessage);
		} else {
			showUnexpectedErrorDialog(context);
		}
	}

	/**
	 * Uses the fixed attention title with the error's getTexto text.
	 */
	private static void showErrorMessageDialog(Context context, McmsErrorMessage error) {
		SimpleAlertDialog d = new SimpleAlertDialog(context);
        d.show(context.getString(R.string.label_attention), error.getTexto());
	}

	/**
	 * Both the title and the text come from the server error.
	 */
	private static void showErrorMessageDialog(Context context, ErrorMessage error) {
		SimpleAlertDialog d = new SimpleAlertDialog(context);
        d.show(error.getTitle(), error.getText());
	}
}
