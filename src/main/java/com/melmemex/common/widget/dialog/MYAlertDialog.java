/*
 * Wraps AlertDialog.Builder with chainable setters that forward to it. It holds a
 * canceled-on-touch-outside choice and applies it once a dialog exists. Its show method skips
 * finishing activities, turns exceptions into a null return and recolors the buttons afterwards.
 */
package com.melmemex.common.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;

import com.melmemex.common.R;
import com.melmemex.common.utils.UIUtils;

public class MYAlertDialog {
	/**
	 * This is public, so callers can reach builder options that are not wrapped here.
	 */
	public AlertDialog.Builder mBuilder;
	/**
	 * Null means the platform default is left alone. The value is applied in both create and show,
	 * since the setting is made on the built dialog rather than through the builder.
	 */
	private Boolean mCanceledOnTouchOutside;
	public MYAlertDialog(Context context) {
		mBuilder = new AlertDialog.Builder(context);
	}
	
	public MYAlertDialog(Context context, int titleRes) {
		mBuilder = new AlertDialog.Builder(context);
		mBuilder.setTitle(titleRes);
	}
	
	public MYAlertDialog(Context context, String title) {
		mBuilder = new AlertDialog.Builder(context);
		if(!TextUtils.isEmpty(title))
			mBuilder.setTitle(title);
	}
	
	public MYAlertDialog setTitle(CharSequence title){
		mBuilder.setTitle(title);
		return this;
	}
	
	public MYAlertDialog setTitle(int titleId) {
		mBuilder.setTitle(titleId);
		return this;
	}
	
	public MYAlertDialog setItems(CharSequence[] items, DialogInterface.OnClickListener listener){
		mBuilder.setItems(items, listener);
		return this;
	}
	
	public MYAlertDialog setMessage(CharSequence message) {
		mBuilder.setMessage(message);
		return this;
	}
	
	public MYAlertDialog setMessage(int messageId){
		mBuilder.setMessage(messageId);
		return this;
	}
	
	public MYAlertDialog setView(View view){
		mBuilder.setView(view);
		return this;
	}
	
	public MYAlertDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener){
		mBuilder.setPositiveButton(textId, listener);
		return this;
	}
	
	public MYAlertDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener){
		mBuilder.setPositiveButton(text, listener);
		return this;
	}
	
	public MYAlertDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener){
		mBuilder.setNegativeButton(textId, listener);
		return this;
	}
	
	public MYAlertDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener){
		mBuilder.setNegativeButton(text, listener);
		return this;
	}
	
	/**
	 * Both overloads write the positive button, so setSingleButton and setPositiveButton share one
	 * slot and the later call wins.
	 */
	public MYAlertDialog setSingleButton(int textId, DialogInterface.OnClickListener listener){
		mBuilder.setPositiveButton(textId, listener);
		return this;
	}
	
	public MYAlertDialog setSingleButton(CharSequence text, DialogInterface.OnClickListener listener){
		mBuilder.setPositiveButton(text, listener);
		return this;
	}

	/**
	 * Unlike most setters here, this one and setSingleChoiceItems return void and cannot be
	 * chained.
	 */
	public void setItemAdapter(final ListAdapter adapter, final DialogInterface.OnClickListener listener){
		mBuilder.setAdapter(adapter, listener);
	}

	public void setSingleChoiceItems(final ListAdapter adapter, int checkedItem, final DialogInterface.OnClickListener listener){
		mBuilder.setSingleChoiceItems(adapter, checkedItem, listener);
	}
	
	public AlertDialog create(){
		AlertDialog created = mBuilder.create();
		if(mCanceledOnTouchOutside != null) created.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
		return created;
	}
	
	/**
	 * Returns null without showing anything when the builder's context is a finishing Activity, or
	 * when the builder's show throws. Otherwise it returns the shown dialog.
	 */
	public AlertDialog show(){
		Context cxt = mBuilder.getContext();
		if(cxt instanceof Activity) {
			if(((Activity)cxt).isFinishing()) {
				return null;
			}
		}

		AlertDialog dialog = null;
		try {
			dialog = mBuilder.show();
		} catch(Exception e) {
			dialog = null;
		}

		if(dialog == null) return null;
		if(mCanceledOnTouchOutside != null) dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);

		// Buttons are looked up only after show, because the dialog builds its views then. Each is
		// null-checked before recoloring.
		Button positiveButon = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		Button negativeButon = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		Button newButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		if(positiveButon != null) {
			// The positive button takes its color from a resource, while the negative and neutral
			// buttons get a fixed opaque gray ARGB value.
			positiveButon.setTextColor(UIUtils.getColor(R.color.Color_666666));
		}
		if(negativeButon != null) {
			negativeButon.setTextColor(0xFF808080);
		}
		if(newButton != null) {
			newButton.setTextColor(0xFF808080);
		}
		return dialog;
	}
	
	public MYAlertDialog setCancelable(boolean cancelable){
		mBuilder.setCancelable(cancelable);
		return this;
	}
	
	public MYAlertDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		mCanceledOnTouchOutside = canceledOnTouchOutside;
		return this;
	}

	public MYAlertDialog setHidePositiveButton() {
		return this;
	}

	public void hideTitle() {

	}

	public void cancel() {

	}

	public void dismiss() {

	}
}
