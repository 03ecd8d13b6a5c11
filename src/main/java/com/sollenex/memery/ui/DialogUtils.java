/*
 * Builds and shows a modal two-button AlertDialog with the given message and labels. The choice is
 * forwarded to an IDialogSelectionListener: the positive button calls onOk and the negative button
 * calls onNotOk.
 */
package com.sollenex.memery.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    public static void showAlertDialog(Context context, String question, String ok, String notOk, final IDialogSelectionListener listener) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(question)
                .setCancelable(false)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // A null listener is allowed; the button then only closes the dialog.
                        if (listener != null) {
                            listener.onOk();
                        }
                    }
                })
                .setNegativeButton(notOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            listener.onNotOk();
                        }
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }
}
