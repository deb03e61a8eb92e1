/*
 * Shows a loading-style dialog with an auto-playing Fresco animation inside a MYAlertDialog. Each
 * constructor stores the context and calls setView. setView inflates the layout, binds the
 * animation to its SimpleDraweeView and hands the view to the parent. show then builds the
 * AlertDialog, makes its window background transparent and sizes it to 80% of the screen width.
 */
package com.lorravex.greencredit.view;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.widget.dialog.MYAlertDialog;
import com.lorravex.greencredit.R;

public class CheckAlertDialog extends MYAlertDialog {
    private Context context;
    private SimpleDraweeView checkProgress;

    public CheckAlertDialog(Context context) {
        super(context);
        this.context = context;
        setView();
    }

    public CheckAlertDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setView();
    }

    public CheckAlertDialog(Context context, String title) {
        super(context, title);
        this.context = context;
        setView();
    }


    /**
     * Every constructor runs this, so the view is in place before show() calls create().
     */
    public void setView() {
        View view = View.inflate(context, R.layout.check_alert_dialog, null);
        checkProgress = view.findViewById(R.id.check_progress);
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + context.getPackageName() + "/2131165301"))
                .build();
        checkProgress.setController(draweeController);
        setView(view);
    }

    @Override
    public AlertDialog show() {
        // Each call to show() builds and returns a new AlertDialog from create().
        final AlertDialog dialog = create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

        // Width and height are set after dialog.show(). The width is 80% of the screen, so a 1080
        // px screen gives (int) 864.0 = 864 px.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        return dialog;
    }

}
