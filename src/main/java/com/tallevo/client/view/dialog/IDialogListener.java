/*
 * Callbacks through which a dialog reports a chosen result or requests an action.
 */
package com.tallevo.client.view.dialog;

public interface IDialogListener {
    void onDialogCallBack(CallBean Bean);
    void onDialogClick(String type);
}
