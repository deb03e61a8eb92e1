/*
 * Builds itself in code as a horizontal row: an optional icon view, then an EditText that takes
 * the rest of the width, both set up from the XML attributes read in the constructor. Callers read
 * the trimmed text through getText and call the two check methods before submitting a form; each
 * check shows its own toast on failure.
 */
package com.melmemex.common.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melmemex.common.R;
import com.melmemex.common.utils.UIUtils;
import com.melmemex.common.utils.ToastUtils;

/**
 * An input with an icon before it, from the attributes android:src, android:hint,
 * android:inputType and android:maxLength. verification() asks for a non-empty text.
 */
public class IconEditText extends LinearLayout {

    private final EditText editText;

    public IconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconEditText);
        Drawable icon = a.getDrawable(R.styleable.IconEditText_android_src);
        // No icon view is added when android:src is missing, so the input starts at the left edge.
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            // The icon is a fixed 20 by 20 dp square with an 8 dp gap before the input.
            LayoutParams lp = new LayoutParams(UIUtils.dp2px(20), UIUtils.dp2px(20));
            lp.rightMargin = UIUtils.dp2px(8);
            addView(iconView, lp);
        }
        editText = new EditText(context);
        // Removes the platform's default EditText background.
        editText.setBackground(null);
        // The one-argument setTextSize takes scaled pixels, so this is 15 sp.
        editText.setTextSize(15);
        editText.setHint(a.getString(R.styleable.IconEditText_android_hint));
        editText.setInputType(a.getInt(R.styleable.IconEditText_android_inputType, InputType.TYPE_CLASS_TEXT));
        // The default is 0, so a missing or zero maxLength adds no filter. setFilters replaces the
        // EditText's filters, so the length limit is the only one.
        int maxLength = a.getInt(R.styleable.IconEditText_android_maxLength, 0);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // Recycled only after the last attribute has been read.
        a.recycle();
        // Zero width with weight 1 lets the input fill whatever width the icon leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The text without surrounding blanks.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    /**
     * False, with the hint as a toast, when the text is empty.
     */
    public boolean verification() {
        // Checks the trimmed text, so an entry of blanks alone fails.
        if (getText().length() > 0) {
            return true;
        }
        if (editText.getHint() != null) {
            ToastUtils.showToastMessage(editText.getHint().toString());
        }
        // Moves focus to the input so the user can type straight away.
        editText.requestFocus();
        return false;
    }

    /**
     * False, with message as a toast, when the text differs from the given one.
     */
    public boolean verifyText(String text, String message) {
        // An exact, case-sensitive match of the trimmed text: a typed "abc " passes against "abc",
        // and a null text never matches.
        if (getText().equals(text)) {
            return true;
        }
        ToastUtils.showToastMessage(message);
        return false;
    }
}
