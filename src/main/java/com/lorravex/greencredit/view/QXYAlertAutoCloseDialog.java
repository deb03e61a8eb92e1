/*
 * A small notice dialog that shows a title and an icon from its own layout at three quarters of
 * the screen width and closes itself 1.5 seconds after show. Every constructor inflates the
 * layout, so setTile and setIcon can be chained before show. Any dismissal, by the timer or
 * otherwise, is passed to the optional OnDialogDismissListener.
 */
package com.lorravex.greencredit.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.common.widget.dialog.MYAlertDialog;
import com.lorravex.greencredit.R;

public class QXYAlertAutoCloseDialog extends MYAlertDialog {

    //标题
    private TextView title;
    //保存上下文
    private Context context;
    //图标
    private ImageView icon;
    private OnDialogDismissListener onDialogDismissListener;

    public QXYAlertAutoCloseDialog(Context context) {
        super(context);
        this.context=context;
        setView();
    }

    public QXYAlertAutoCloseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        setView();
    }

    public QXYAlertAutoCloseDialog(Context context, String s) {
        super(context, s);
        this.context=context;
        setView();
    }

    //初始化view
    public void setView() {
        View view = View.inflate(context, R.layout.qxy_auto_close_dialog, null);

        title = view.findViewById(R.id.title);
        icon = view.findViewById(R.id.icon);
        setView(view);
    }

    /**
     * 设置Title
     */
    public QXYAlertAutoCloseDialog setTile(String titles) {
        title.setText(titles);
        return this;
    }

    /**
     * 设置提示Icon
     */

    public QXYAlertAutoCloseDialog setIcon(int src) {
        icon.setImageResource(src);
        return this;
    }

    @Override
    public AlertDialog show() {
        final AlertDialog alertDialog = create();
        Window window = alertDialog.getWindow();
        // The window background is made transparent so only the inflated layout is drawn.
        window.setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();
        //获取屏幕尺寸
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width is set after the dialog is shown: on a 1080-pixel-wide screen it becomes
        // (int)(1080*0.75) = 810 pixels, while the height wraps the content.
        lp.width = (int) (dm.widthPixels*0.75);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener field is read at dismissal time, so a listener set after show still
                // gets the callback.
                if (onDialogDismissListener != null){
                    onDialogDismissListener.onDismiss(dialog);
                }
            }
        });
        //窗口消失
        title.postDelayed(new Runnable() {
            // Posted on the title view, this runs 1500 ms after show and closes the AlertDialog
            // created by that call.
            @Override
            public void run() {
                alertDialog.dismiss();
            }
        }, 1500);


        return alertDialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        onDialogDismissListener = listener;
    }

    public interface OnDialogDismissListener {
        void onDismiss(DialogInterface dialogInterface);
    }
}
