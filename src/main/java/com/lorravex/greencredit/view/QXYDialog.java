/*
 * A general dialog with a title, a tip, an icon and positive and negative buttons, built from one
 * layout and sized to 70% of the screen width. Constructors inflate the layout at once, so chained
 * setters can fill it before show, and the title-and-type constructor also applies a non-empty
 * title. show creates and shows the AlertDialog and keeps it in the dialog field; dismiss closes
 * through the base class and that stored dialog. Button setters skip empty text so the layout's
 * own labels stay, but always replace the click listener.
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

/**
 * 弹框封装
 */

public class QXYDialog extends MYAlertDialog {

    //标题
    private TextView title;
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


    public QXYDialog(Context context) {
        super(context);
        this.context=context;
        setView();
    }
    public QXYDialog(Context context,String title,String type) {
        super(context);
        this.context=context;
        this.type=type;
        setView();
        // The title can only be set once setView has found the title view; an empty or null title
        // leaves the layout's text.
        if (!TextUtils.isEmpty(title)){
            this.title.setText(title);
        }
    }

    public QXYDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        setView();
    }

    public QXYDialog(Context context, String s) {
        super(context, s);
        this.context=context;
        setView();
    }

    //初始化view
    public void setView() {
        View view ;
        view = View.inflate(context, R.layout.qxy_dialog, null);
        icon = view.findViewById(R.id.icon);
        tip = view.findViewById(R.id.tip);
        title = view.findViewById(R.id.title);
        negativeBtn = view.findViewById(R.id.negative_btn);
        positiveBtn = view.findViewById(R.id.positive_btn);
        setView(view);
    }

    /**
     * 设置Type
     */
    public QXYDialog setType() {
        this.type = type;
        return this;
    }

    /**
     * 设置提示
     */

    public QXYDialog setHtml(String tips) {
        // Parses the string as HTML before putting it in the tip view.
        Spanned text = Html.fromHtml(tips);
        tip.setText(text);
        return this;
    }

    /**
     * 设置Title
     */

    public QXYDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    /**
     * 设置Title
     */

    public QXYDialog setTitle(SpannableString text) {
        title.setText(text);
        return this;
    }

    /**
     * 设置提示
     */

    public QXYDialog setTip(String tips) {
        tip.setText(tips);
        return this;
    }


    /**
     * 设置提示
     */

    public QXYDialog setTip(SpannableString tips) {
        tip.setText(tips);
        return this;
    }

    /**
     * 设置提示Icon
     */

    public QXYDialog setIcon(int src) {
        icon.setBackgroundResource(src);
        return this;
    }

    /**
     * 设置确定按钮
     *
     */
    public QXYDialog setPositiveBtn(int text, final View.OnClickListener onClickListener) {
        // A resource id of 0 means no text was given, so the layout's label is kept; the listener
        // is still set.
        if (text != 0){
            positiveBtn.setText(text);
        }
        positiveBtn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置确定按钮
     *
     */
    public QXYDialog setPositiveBtn(CharSequence text, final View.OnClickListener onClickListener) {
        // Null or empty text keeps the layout's label in the same way.
        if (!TextUtils.isEmpty(text)){
            positiveBtn.setText(text);
        }
        positiveBtn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置取消按钮
     */
    public QXYDialog setNegativeBtn(int text, final View.OnClickListener onClickListener) {
        if (text != 0){
            negativeBtn.setText(text);
        }
        negativeBtn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置取消按钮
     *
     */
    public QXYDialog setNegativeBtn(CharSequence text, final View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(text)){
            negativeBtn.setText(text);
        }
        negativeBtn.setOnClickListener(onClickListener);
        return this;
    }


    /**
     * 设置取消按钮是否显示
     *
     */
    public QXYDialog isShowNegativeBtn(int isShow) {
        // Takes a View visibility value such as View.VISIBLE or View.GONE and applies it to the
        // negative button unchanged.
        negativeBtn.setVisibility(isShow);
        return this;
    }

    @Override
    public AlertDialog show() {
        // Each call creates a new AlertDialog and replaces the stored one, so dismiss reaches only
        // the most recent one through this field.
        dialog = create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();
        //获取屏幕尺寸
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // On a 1080-pixel-wide screen the width is (int)(1080*0.7) = 756 pixels; the height wraps
        // the content.
        lp.width = (int) (dm.widthPixels*0.7);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dialog.dismiss();
    }

}
