/*
 * A title-less dialog that shows a price value and one confirm button. Callers fill the text with
 * setPriceValue and attach the confirm action with setOnPositiveListener. Nothing here dismisses
 * the dialog when confirm is clicked, so the supplied listener has to do that.
 */
package com.tallevo.client.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tallevo.client.R;

public class AddPriceSucDialog extends Dialog {
    private Button mConfirm;
    private TextView addPriceValue;
    public AddPriceSucDialog(Context context) {
        super(context);
        setCustomDialog();
    }
    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_addpricesuc, null);

        addPriceValue=(TextView) mView.findViewById(R.id.dialog_addprice_value);
        mConfirm = (Button) mView.findViewById(R.id.dialog_addprice_confirm);
        // Android requires window features to be requested before content is set, so this line
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(mView);
    }
    public  void setOnPositiveListener(android.view.View.OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
    }
    public void setPriceValue(String price) {
       addPriceValue.setText(price);
    }
   
}
