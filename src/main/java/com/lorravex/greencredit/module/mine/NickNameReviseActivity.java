/*
 * Lets the user change their nickname. The field is prefilled from the stored user, and a clear
 * button is shown only while the field has focus and contains text. On save, the text is checked
 * for empty and then for a length of 2 to 15. It is then sent to editMemberInfo with the stored
 * user's id. On success the stored user gets the new nickname and the screen closes. The focus
 * listener writes isHasFocus and the text watcher reads it, so the two together decide whether the
 * clear button shows.
 */
package com.lorravex.greencredit.module.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.httptranslator.UserInfoTranslator;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.network.login.LoginApi;
import com.lorravex.greencredit.utils.UserUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.util.HashMap;
import java.util.Map;

public class NickNameReviseActivity extends BaseActivity {


    private CommonHeaderView commonHeader;
    private EditText nickNameEditText;
    private ImageView close;
    /**
     * Keeps the checked text from request until the asynchronous success callback writes it into
     * the stored user.
     */
    private String nickName;
    private TextView save;
    private String id;
    private boolean isHasFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name_revise);

        initView();
        initHeader();
        initListener();

        loadData();
    }

    private void initView() {
        commonHeader = findViewById(R.id.common_header);
        nickNameEditText = findViewById(R.id.nick_name);
        close = findViewById(R.id.close);
        save = findViewById(R.id.save);
    }

    private void initHeader() {
        commonHeader.setTitle("更改昵称");
    }

    private void initListener() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires onTextChanged, which hides the clear button because the
                // text is now empty.
                nickNameEditText.setText("");
            }
        });

        nickNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // The button shows only when there is text and the field has focus; typing in
                    // a field without focus keeps it hidden.
                    if (!TextUtils.isEmpty(s.toString()) && isHasFocus) {
                        close.setVisibility(View.VISIBLE);
                    } else {
                        close.setVisibility(View.GONE);
                    }
                } else {
                    close.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nickNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    close.setVisibility(View.GONE);
                    isHasFocus = false;
                } else {
                    // Gaining focus shows the button even when the field is empty; the next text
                    // change decides again from the content.
                    close.setVisibility(View.VISIBLE);
                    isHasFocus = true;
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });

    }

    private void request() {
        UserModel user = UserUtils.getUser();
        String nickNameText = nickNameEditText.getText().toString();
        Map<String, String> map = new HashMap<>();
        // The signature takes maxLength before minLength, and the minimum tip before the maximum
        // tip. Here, "a" (length 1) shows the "longer than 2" tip, "ab" passes, and 16 characters
        // shows the "shorter than 15" tip.
        boolean verification = verification(nickNameText, "昵称不能为空", 15, 2, "昵称长度应大于2字符", "昵称长度应小于15字符");
        if (!verification) return;
        nickName = nickNameText;
        map.put("nickName",nickNameText);
        // If there is no stored user, id keeps its previous value, which is null at first, and the
        // save request is still sent.
        if (user != null) {
           id = user.getId();
        }
        save(map);
    }

    private void loadData() {
        String nickName = UserUtils.getUser().getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            // setText below fires the text watcher, which decides visibility again from
            // isHasFocus, so the value set here can be replaced straight away.
            close.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.GONE);
        }
        nickNameEditText.setText(nickName);
    }

    private void save(Map<String, String> map) {
        LoginApi.editMemberInfo(id, map, new UserInfoTranslator() {
            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                dismissProgressLoading();
            }

            @Override
            public void onRequestSuccess(UserModel data) {
                super.onRequestSuccess(data);
                UserModel user = UserUtils.getUser();
                // Writes the locally kept nickName into the stored user rather than reading it
                // from the response, then saves that user so other screens see the new name.
                user.setNickName(nickName);
                UserUtils.saveUser(user);
                ToastUtils.showToastMessage("更改昵称成功");
                finish();
            }
        });
    }

    /**
     * Runs the empty check first, so an empty field shows only emptyStrTip and the length tips are
     * never reached. Each failure shows one toast and returns false.
     */
    public boolean verification(String text, String emptyStrTip, int maxLength, int minLength,
                                String minTip, String maxTip) {

        if (!isNotEmpty(text, emptyStrTip)) return false;
        return verifyLength(text, maxLength, minLength, minTip, maxTip);
    }

    private boolean verifyLength(String text, int maxLength, int minLength,
                                 String minTip, String maxTip) {
        int length = text.length();
        // Both ends are inclusive: with the values used by request, lengths 2 and 15 pass.
        if (length <= maxLength && length >= minLength) {
            return true;
        } else {
            if (length < minLength) {
                ToastUtils.showToastMessage(minTip);
                return false;
            } else if (length > maxLength) {
                ToastUtils.showToastMessage(maxTip);
                return false;
            }
        }
        return false;
    }

    /**
     * @param strIn      原字符串
     * @param strTipIn   异常字符串提示
     * @return 是否是内容
     */
    public boolean isNotEmpty(String strIn, String strTipIn) {
        // TextUtils.isEmpty is true for null or ""; a string of only spaces counts as content and
        // goes on to the length check.
        boolean isEmptyOrBlank = TextUtils.isEmpty(strIn);
        if (isEmptyOrBlank) {
            ToastUtils.showToastMessage(strTipIn);
        }
        return !isEmptyOrBlank;
    }

}
