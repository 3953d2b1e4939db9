package com.tallevo.client.view.dialog;

/**
 * The value a dialog hands back to its {@link IDialogListener} (e.g. the chosen city name).
 */
public class CallBean {

    private final Object data;

    public CallBean(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
