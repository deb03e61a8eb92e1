/*
 * A confirm dialog with a title, a description and positive and negative buttons, all from one
 * inflated layout. Each constructor inflates the layout before returning, so the setters can be
 * chained on a new instance before show is called. Button clicks go straight to the listener given
 * to each setter; nothing in this class closes the dialog on a click.
 */
package com.lorravex.greencredit.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melmemex.common.widget.dialog.MYAlertDialog;
import com.lorravex.greencredit.R;

public class QXYAlertDialog extends MYAlertDialog {

    //标题
    private TextView title;
    //详情
    private TextView desc;
    //积极按钮
    private TextView positiveBtn;
    //消极按钮
    private TextView negativeBtn;
    //保存上下文
    private Context context;


    public QXYAlertDialog(Context context) {
        super(context);
        this.context=context;
        setView();
    }

    public QXYAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        setView();
    }

    public QXYAlertDialog(Context context, String s) {
        super(context, s);
        this.context=context;
        setView();
    }

    //初始化view
    public void setView() {
        // Inflated without a parent and handed to the base class as the dialog's content; the four
        // fields point into this view.
        View view = View.inflate(context, R.layout.qxy_alert_dialog, null);

        title = view.findViewById(R.id.title);
        desc = view.findViewById(R.id.desc);
        positiveBtn = view.findViewById(R.id.positive_btn);
        negativeBtn = view.findViewById(R.id.negative_btn);
        setView(view);
    }

    /**
     * 设置Title
     */
    public QXYAlertDialog setTile(String titles) {
        title.setText(titles);
        return this;
    }

    /**
     * 设置提示
     */

    public QXYAlertDialog setDesc(String descs) {
        desc.setText(descs);
        return this;
    }

    /**
     * 设置确定按钮
     *
     */
    public QXYAlertDialog setPositiveBtn(int text, final View.OnClickListener onClickListener) {
        // The int overload takes a string resource id and the CharSequence overload takes the text
        // itself.
        positiveBtn.setText(text);
        positiveBtn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置确定按钮
     */

    public QXYAlertDialog setPositiveBtn(CharSequence text,final View.OnClickListener onClickListener) {
        positiveBtn.setText(text);
        positiveBtn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置取消按钮
     */
    public QXYAlertDialog setNegativeBtn(int text, final View.OnClickListener onClickListener) {
        negativeBtn.setText(text);
        negativeBtn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置取消按钮
     */
    public QXYAlertDialog setNegativeBtn(CharSequence text, final View.OnClickListener onClickListener) {
        negativeBtn.setText(text);
        negativeBtn.setOnClickListener(onClickListener);
        return this;
    }


    @Override
    public AlertDialog show() {
        // Each call builds a new AlertDialog, makes its window background transparent so only the
        // layout is drawn, shows it and then sets its width.
        final AlertDialog alertDialog = create();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();
        //获取屏幕尺寸
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width is 75% of the screen, so a 1440-pixel-wide screen gives 1080 pixels; the
        // height wraps the content.
        lp.width = (int) (dm.widthPixels*0.75);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The caller gets the created AlertDialog, the handle for closing this particular showing.
        return alertDialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
