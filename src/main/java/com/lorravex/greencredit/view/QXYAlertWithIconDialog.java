/*
 * An icon-and-tip dialog with positive and negative buttons whose layout and width depend on a
 * type string. Only the constructor taking title and type sets type before setView runs, so it
 * alone can pick a non-default layout; the other constructors always get the default one. The
 * setters fill the inflated views and can be chained. show then creates, shows and sizes the
 * AlertDialog and keeps it in the dialog field so dismiss can close it too.
 */
package com.lorravex.greencredit.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.common.widget.dialog.MYAlertDialog;
import com.lorravex.greencredit.R;

public class QXYAlertWithIconDialog extends MYAlertDialog {

    //详情
    private TextView tip;
    //积极按钮
    private TextView positiveBtn;
    //消极按钮
    private TextView negativeBtn;
    //保存上下文
    private Context context;
    //图标
    private ImageView icon;
    private String type;
    private AlertDialog dialog;


    public QXYAlertWithIconDialog(Context context) {
        super(context);
        this.context=context;
        setView();
    }
    public QXYAlertWithIconDialog(Context context,String title,String type) {
        super(context);
        this.context=context;
        this.type=type;
        setView();
    }

    public QXYAlertWithIconDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        setView();
    }

    public QXYAlertWithIconDialog(Context context, String s) {
        super(context, s);
        this.context=context;
        setView();
    }

    //初始化view
    public void setView() {
        View view ;
        // "other" picks the second layout, "reportBuy" the third, and any other value, null
        // included, the default layout.
        if ("other".equals(type)){
            view = View.inflate(context, R.layout.qxy_alert_with_icon_dialog2, null);
        }else{
            view = View.inflate(context, R.layout.qxy_alert_with_icon_dialog, null);
            // For "reportBuy" the default layout inflated just above is replaced, so the views
            // found below come from the third layout.
            if ("reportBuy".equals(type)){
                view = View.inflate(context, R.layout.qxy_alert_with_icon_dialog3, null);
            }
        }
        icon = view.findViewById(R.id.icon);
        tip = view.findViewById(R.id.tip);
        negativeBtn = view.findViewById(R.id.negative_btn);
        positiveBtn = view.findViewById(R.id.positive_btn);
        setView(view);
    }

    /**
     * 设置Type
     */
    public QXYAlertWithIconDialog setType() {
        this.type = type;
        return this;
    }

    /**
     * 设置提示
     */

    public QXYAlertWithIconDialog setHtml(String tips) {
        // The tip string is parsed as HTML, so markup such as bold tags is shown as styled text.
        Spanned text = Html.fromHtml(tips);
        tip.setText(text);
        return this;
    }

    /**
     * 设置提示
     */

    public QXYAlertWithIconDialog setTip(String tips) {
        tip.setText(tips);
        return this;
    }


    /**
     * 设置提示
     */

    public QXYAlertWithIconDialog setTip(SpannableString tips) {
        tip.setText(tips);
        return this;
    }

    /**
     * 设置提示Icon
     */

    public QXYAlertWithIconDialog setIcon(int src) {
        // The icon resource is set as the view's background, not as its image source.
        icon.setBackgroundResource(src);
        return this;
    }

    /**
     * 设置确定按钮
     *
     */
    public QXYAlertWithIconDialog setPositiveBtn(int text, final View.OnClickListener onClickListener) {
        // Unlike the CharSequence overload, the int overload always applies the given resource id.
        positiveBtn.setText(text);
        positiveBtn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置确定按钮
     */

    public QXYAlertWithIconDialog setPositiveBtn(CharSequence text,final View.OnClickListener onClickListener) {
        // Null or empty text keeps the button label from the layout and only replaces the click
        // listener.
        if (!TextUtils.isEmpty(text)){
            positiveBtn.setText(text);
        }
        positiveBtn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置取消按钮
     */
    public QXYAlertWithIconDialog setNegativeBtn(int text, final View.OnClickListener onClickListener) {
        negativeBtn.setText(text);
        negativeBtn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置取消按钮
     */
    public QXYAlertWithIconDialog setNegativeBtn(CharSequence text, final View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(text)){
            negativeBtn.setText(text);
        }
        negativeBtn.setOnClickListener(onClickListener);
        return this;
    }


    @Override
    public AlertDialog show() {
        // The created dialog is stored so dismiss can close this showing.
        dialog = create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();
        //获取屏幕尺寸
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // "reportBuy" dialogs take 70% of the screen width and others 75%: on a 1080-pixel screen
        // that is 756 or 810 pixels.
        if ("reportBuy".equals(type)){
            lp.width = (int) (dm.widthPixels*0.7);
        }else{
            lp.width = (int) (dm.widthPixels*0.75);
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void dismiss() {
        // Closes through the base class and then through the stored AlertDialog.
        super.dismiss();
        dialog.dismiss();
    }

}
