/*
 * Builds the two-button form of the icon dialog from qxy_with_icon_dialog2, with a title, two
 * descriptions that can carry left icons, and negative and positive buttons. Each constructor
 * stores the context and calls setView(), so the chained setters find their views. show() creates
 * the AlertDialog, makes its window background transparent, displays it and then narrows the
 * window to 72% of the screen width.
 */
package com.lorravex.greencredit.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melmemex.common.widget.dialog.MYAlertDialog;
import com.lorravex.greencredit.R;

public class QXYWithIconAlertDialog2 extends MYAlertDialog {

    /**
     * Needed both for inflation in setView() and for the display metrics read in show().
     */
    private Context context;
    private TextView title;
    private TextView desc1;
    private TextView desc2;
    private TextView negativeBtn;
    private TextView positiveBtn;

    public QXYWithIconAlertDialog2(Context context) {
        super(context);
        this.context = context;
        setView();
    }


    public QXYWithIconAlertDialog2(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setView();
    }

    public QXYWithIconAlertDialog2(Context context, String cancelable) {
        super(context, cancelable);
        this.context = context;
        setView();
    }


    /**
     * All five view fields stay null until this runs. For that reason, every constructor calls it
     * before returning.
     */
    public void setView() {
        View view = View.inflate(context, R.layout.qxy_with_icon_dialog2, null);
        title = view.findViewById(R.id.title);
        desc1 = view.findViewById(R.id.desc1);
        desc2 = view.findViewById(R.id.desc2);
        negativeBtn = view.findViewById(R.id.negative_btn);
        positiveBtn = view.findViewById(R.id.positive_btn);
        setView(view);
    }

    public QXYWithIconAlertDialog2 setTile(String text){
        title.setText(text);
        return this;
    }

    public QXYWithIconAlertDialog2 setDesc1(String text){
        desc1.setText(text);
        return this;
    }

    public QXYWithIconAlertDialog2 setDesc2(String text){
        desc2.setText(text);
        return this;
    }


    public QXYWithIconAlertDialog2 setDesc1Icon(int drawableLeft){
        desc1.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
        return this;
    }


    public QXYWithIconAlertDialog2 setDesc2Icon(int drawableLeft){
        desc2.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
        return this;
    }

    public QXYWithIconAlertDialog2 setPositiveBtn(int id, View.OnClickListener onClickListener){
        positiveBtn.setText(id);
        positiveBtn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * A null or empty label leaves the button's current text unchanged, so only the listener is
     * replaced. The listener is set in either case, and passing null replaces the previous one.
     */
    public QXYWithIconAlertDialog2 setPositiveBtn(CharSequence id,View.OnClickListener onClickListener){
        if (!TextUtils.isEmpty(id)){
            positiveBtn.setText(id);
        }
        positiveBtn.setOnClickListener(onClickListener);
        return this;
    }


    /**
     * Unlike the CharSequence overload, this one always applies the string resource id and has no
     * empty check.
     */
    public QXYWithIconAlertDialog2 setNegativeBtn(int id,View.OnClickListener onClickListener){
        negativeBtn.setText(id);
        negativeBtn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Same rule as the positive button: empty text keeps the label already on the button, while
     * the listener is always assigned.
     */
    public QXYWithIconAlertDialog2 setNegativeBtn(CharSequence id,View.OnClickListener onClickListener){
        if (!TextUtils.isEmpty(id)){
            negativeBtn.setText(id);
        }
        negativeBtn.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        // Setting the size after dialog.show() lets it override the shown window's width. For
        // example, a 720-pixel-wide screen gives (int)(720 * 0.72) = 518 pixels, with the height
        // wrapping the content.
        final WindowManager.LayoutParams attrs = window.getAttributes();
        final double width = (double) context.getResources()
                .getDisplayMetrics().widthPixels;
        attrs.width = (int) (width * 0.72);
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attrs);
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

}
