/*
 * Callback for the positive and negative buttons of DialogUtils.showAlertDialog.
 */
package com.sollenex.memery.ui;

public interface IDialogSelectionListener {
    void onOk();
    void onNotOk();
}
