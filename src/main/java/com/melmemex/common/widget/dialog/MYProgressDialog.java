/*
 * Shows a centered progress dialog from a fixed layout that touches outside it do not cancel, with
 * an optional message. The message can be set before or after the view is built. It is stored in
 * mMessage and applied by init during onCreate, or straight away once mMessageView exists.
 */
package com.melmemex.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.melmemex.common.R;

public class MYProgressDialog extends Dialog {

	/**
	 * The field is kept so that a message set before onCreate still appears when init builds the
	 * view.
	 */
	private String mMessage;
	private TextView mMessageView;

    public MYProgressDialog(Context context) {
        super(context, R.style.ProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.progress_dialog);
    }

    private void init(int layout) {
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        mMessageView = findViewById(R.id.dialog_message);

        if (!TextUtils.isEmpty(mMessage)) {
            mMessageView.setText(mMessage);
        }
    }

    public void setMessage(int resId) {
        // A resource id of 0 is ignored instead of being looked up.
        if(resId != 0) {
            setMessage(getContext().getString(resId));
        }
    }

    public void setMessage(String message) {
	    mMessage = message;
	    // An empty message is stored but leaves the text already shown unchanged.
	    if (null != mMessageView && !TextUtils.isEmpty(mMessage)) {
	    	mMessageView.setText(mMessage);
	    }
    }

    @Override
    public void show() {
        try {
            // Exceptions from showing the window are printed and not propagated to the caller.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
