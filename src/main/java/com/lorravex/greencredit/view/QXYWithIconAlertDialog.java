/*
 * Builds a dialog from the qxy_with_icon_dialog layout with a title, two description lines that
 * can each carry a left icon, and one positive button. Each constructor stores the context and
 * inflates the layout at once, so the chained setters can be called right after construction and
 * before show(). show() creates the AlertDialog, gives its window a transparent background,
 * displays it and then resizes the window.
 */
package com.lorravex.greencredit.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melmemex.common.widget.dialog.MYAlertDialog;
import com.lorravex.greencredit.R;

public class QXYWithIconAlertDialog extends MYAlertDialog {

    /**
     * Used to inflate the layout in setView() and to read the screen width in show().
     */
    private Context context;
    private TextView title;
    private TextView desc1;
    private TextView desc2;
    private TextView positiveBtn;

    public QXYWithIconAlertDialog(Context context) {
        super(context);
        this.context = context;
        setView();
    }


    public QXYWithIconAlertDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setView();
    }

    public QXYWithIconAlertDialog(Context context, String cancelable) {
        super(context, cancelable);
        this.context = context;
        setView();
    }


    /**
     * Fills the view fields, which stay null until it runs. Calling it again inflates a new layout
     * and replaces both the fields and the dialog's view.
     */
    public void setView() {
        View view = View.inflate(context, R.layout.qxy_with_icon_dialog, null);
        title = view.findViewById(R.id.title);
        desc1 = view.findViewById(R.id.desc1);
        desc2 = view.findViewById(R.id.desc2);
        positiveBtn = view.findViewById(R.id.positive_btn);
        setView(view);
    }

    public QXYWithIconAlertDialog setTile(String text){
        title.setText(text);
        return this;
    }

    public QXYWithIconAlertDialog setDesc1(String text){
        desc1.setText(text);
        return this;
    }

    public QXYWithIconAlertDialog setDesc2(String text){
        desc2.setText(text);
        return this;
    }


    /**
     * The argument is a drawable resource id placed on the left side only. Passing 0 clears the
     * left icon, because 0 means no drawable for a side.
     */
    public QXYWithIconAlertDialog setDesc1Icon(int drawableLeft){
        desc1.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
        return this;
    }


    public QXYWithIconAlertDialog setDesc2Icon(int drawableLeft){
        desc2.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
        return this;
    }

    /**
     * The int overload treats its argument as a string resource id. The CharSequence overload
     * below sets the text as given.
     */
    public QXYWithIconAlertDialog setPositiveBtn(int id,View.OnClickListener onClickListener){
        positiveBtn.setText(id);
        positiveBtn.setOnClickListener(onClickListener);
        return this;
    }

    public QXYWithIconAlertDialog setPositiveBtn(CharSequence id,View.OnClickListener onClickListener){
        positiveBtn.setText(id);
        positiveBtn.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        // The width is applied after dialog.show() so that it takes effect on the shown window.
        // For example, a 1080-pixel-wide screen gives (int)(1080 * 0.8) = 864 pixels, and the
        // height follows the content.
        final WindowManager.LayoutParams attrs = window.getAttributes();
        final double width = (double) context.getResources()
                .getDisplayMetrics().widthPixels;
        attrs.width = (int) (width * 0.8);
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attrs);
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

}
