/*
 * Shows a permission prompt dialog with a label and one button. The caller sets the label text and
 * a request code through setData(). Tapping the button opens the settings screen through
 * PermissionUtils with that code when getNeedRequestPermissions() returns non-null, then dismisses
 * the dialog either way.
 */
package com.lorravex.greencredit.view.system;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.PermissionUtils;

public class PermissonDialog extends Dialog implements View.OnClickListener {

    private TextView mPermissonLabel;
    private TextView mPermissonBtn;
    private String mPermissonText;
    /**
     * Stays 0 if setData() is not called before the button is tapped.
     */
    private int mRequestCode;
    /**
     * Held as an Activity because goIntentSetting receives it together with the request code.
     */
    private Activity mContext;

    public PermissonDialog(Activity context) {
        super(context, R.style.ShareDialog);
        this.mContext = context;
        setContentView(R.layout.permisson_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = UIUtils.getScreenWidth(getContext());
        initView();
    }

    private void initView() {
        mPermissonLabel = findViewById(R.id.permission_label);
        mPermissonBtn = findViewById(R.id.permission_btn);
        mPermissonBtn.setOnClickListener(this);
    }

    /**
     * Call this after construction, since mPermissonLabel is only found in initView().
     */
    public void setData(String text, int requestCode) {
        this.mPermissonText = text;
        this.mRequestCode = requestCode;
        mPermissonLabel.setText(mPermissonText);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.permission_btn:
                if (PermissionUtils.getNeedRequestPermissions() != null) {
                    PermissionUtils.goIntentSetting(mContext, mRequestCode);
                }
                dismiss();
                break;
        }
    }
}
