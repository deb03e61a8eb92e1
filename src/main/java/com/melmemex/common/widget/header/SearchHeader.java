/*
 * Inflates a search bar layout and turns its back, cancel and keyboard actions into calls on one
 * OnSearchHeaderClickListener, which may be set at any time or not at all. Every edit reports the
 * raw text through onSearchKeywordChange. A search trims the keyword, checks it against the
 * empty-keyword setting, hides the keyboard and then calls onSearch. The only state is the
 * listener and the emptyKeywordsEnable flag, and both are read when an event happens rather than
 * when the view listeners are wired.
 */
package com.melmemex.common.widget.header;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melmemex.common.R;
import com.melmemex.common.utils.ToastUtils;

/**
 * Search bar: back button, a text on the left (e.g. a city), the keyword input and a cancel
 * button. The keyboard's search key searches; an empty keyword only when
 * setEmptyKeywordsEnable(true), else the hint is shown as a toast.
 */
public class SearchHeader extends FrameLayout {

    private final TextView headerLeftText;
    private final EditText input;
    /**
     * False until setEmptyKeywordsEnable(true), and read again on each search.
     */
    private boolean emptyKeywordsEnable;
    private OnSearchHeaderClickListener listener;

    public SearchHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.commons_search_header, this);
        headerLeftText = findViewById(R.id.commons_search_header_left_text);
        input = findViewById(R.id.commons_search_header_input);
        findViewById(R.id.commons_search_header_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each callback checks for a listener because none is required; with none set,
                // taps and edits do nothing.
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        findViewById(R.id.commons_search_header_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action, or a hardware Enter key on its release.
                // event is null for most soft-keyboard actions, hence the null check. Returning
                // true consumes the action, while false leaves any other action, such as Done, to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, including a programmatic setText, with the untrimmed
                // text, so listeners see " a " as typed while a search would send "a".
                if (listener != null) {
                    listener.onSearchKeywordChange(s.toString());
                }
            }
        });
    }

    private void search() {
        // Trimming makes an entry of blanks count as empty: "   " becomes "" and, with the flag
        // false, the search stops here.
        String keyword = input.getText().toString().trim();
        if (keyword.isEmpty() && !emptyKeywordsEnable) {
            // With no hint there is no toast, and the search is still refused.
            if (input.getHint() != null) {
                ToastUtils.showToastMessage(input.getHint().toString());
            }
            return;
        }
        // The keyboard is hidden only when a search goes ahead; a refused search leaves it open
        // for more typing.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        if (listener != null) {
            listener.onSearch(keyword);
        }
    }

    public TextView getHeaderLeftText() {
        return headerLeftText;
    }

    /**
     * The same left text view, for its click listener.
     */
    public TextView getHeaderLeftTextView() {
        return headerLeftText;
    }

    /**
     * This hint is also the toast text for a refused empty search.
     */
    public void setInputHint(String hint) {
        input.setHint(hint);
    }

    public void setEmptyKeywordsEnable(boolean emptyKeywordsEnable) {
        this.emptyKeywordsEnable = emptyKeywordsEnable;
    }

    public void setOnSearchHeaderClickListener(OnSearchHeaderClickListener listener) {
        this.listener = listener;
    }

    public interface OnSearchHeaderClickListener {
        void onSearch(String keyword);

        void onCancel();

        void onSearchKeywordChange(String keyword);

        void onBack();
    }
}
