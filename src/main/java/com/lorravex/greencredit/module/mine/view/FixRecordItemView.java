/*
 * Shows one repair record as a compact row: company name, credit code, a level badge, the illegal
 * act type and the punishment document number. Tapping the row opens the fix screen for the
 * record's id. The level is worked out the same way as in the progress row, from the determine
 * status and then, for judged records, the dishonest type. Only the badge is set here; there is no
 * coloured bar or step progress.
 */
package com.lorravex.greencredit.module.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.model.RepairModel;
import com.lorravex.greencredit.utils.NavigationUtils;

public class FixRecordItemView extends LinearLayout {

    private TextView companyName;
    private TextView unifiedSocialCreditCode;
    private ImageView dishonestLevel;
    private TextView illegalActsType;
    private TextView illegalFacts;

    public FixRecordItemView(Context context) {
        super(context);
        initView();
    }

    public FixRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FixRecordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates into this view and caches the five children that setData fills.
     */
    private void initView(){
        inflate(getContext(), R.layout.fix_record_item_view, this);
        companyName = findViewById(R.id.company_name);
        unifiedSocialCreditCode = findViewById(R.id.unified_social_credit_code);
        dishonestLevel = findViewById(R.id.dishonest_level);
        illegalActsType = findViewById(R.id.illegal_acts_type);
        illegalFacts = findViewById(R.id.illegal_facts);
    }

    /**
     * A null record returns early, leaving the earlier content. The dishonesty info is read
     * without a check, so it must be present.
     */
    public void setData(final RepairModel recordModel){
        if (recordModel == null){
            return;
        }

        //公司名称
        DishonestyInfoModel dishonestyInfoModel = recordModel.getDishonestyInfo();
        String name = dishonestyInfoModel.getName();
        if (!TextUtils.isEmpty(name)) {
            companyName.setText(name);
        } else {
            companyName.setText("");
        }
        //统一社会信用代码
        String unifiedSocialCreditCodeTxt = dishonestyInfoModel.getUnifiedSocialCreditCode();
        if (!TextUtils.isEmpty(unifiedSocialCreditCodeTxt)) {
            unifiedSocialCreditCode.setText(unifiedSocialCreditCodeTxt);
        } else {
            unifiedSocialCreditCode.setText("");
        }

        int dishonestLevelType = 6;//失信被执行人等级：1、一般失信；2、严重失信；3、特别失信；4、司法失信；5、不适用；6、判决中
        //是否判决
        boolean isJudge = false;
        // Status "2" sends the level to the dishonest-type mapping below. "-2" gives 5, and
        // anything else, including null, gives 6.
        if ("2".equals(recordModel.getDetermineStatus())) {
            isJudge = true;
            dishonestLevelType = -1;
        } else if ("-2".equals(recordModel.getDetermineStatus())) {
            dishonestLevelType = 5;
        } else {
            dishonestLevelType = 6;
        }

        // Types "1" to "3" keep their number, and any other type becomes 4 (judicial).
        if (isJudge) {
            //失信被执行人等级
            if ("1".equals(recordModel.getDishonestType())) {
                dishonestLevelType = 1;
            } else if ("2".equals(recordModel.getDishonestType())) {
                dishonestLevelType = 2;
            } else if ("3".equals(recordModel.getDishonestType())) {
                dishonestLevelType = 3;
            } else {
                dishonestLevelType = 4;
            }
        }
        // Levels 1 to 6 each have their own badge, and any other value shows the level 1 badge.
        if (1 == dishonestLevelType) {
            dishonestLevel.setBackgroundResource(R.mipmap.general_dishonesty);
        } else if (2 == dishonestLevelType) {
            dishonestLevel.setBackgroundResource(R.mipmap.serious_dishonest);
        } else if (3 == dishonestLevelType) {
            dishonestLevel.setBackgroundResource(R.mipmap.special_dishonesty);
        } else if (4 == dishonestLevelType) {
            dishonestLevel.setBackgroundResource(R.mipmap.judicial_dishonesty);
        } else if (5 == dishonestLevelType) {
            dishonestLevel.setBackgroundResource(R.mipmap.unjudge);
        } else if (6 == dishonestLevelType) {
            dishonestLevel.setBackgroundResource(R.mipmap.judging);
        } else {
            dishonestLevel.setBackgroundResource(R.mipmap.general_dishonesty);
        }
        //失信行为
        illegalActsType.setText(dishonestyInfoModel.getIllegalActsType());
        //案号
        illegalFacts.setText(dishonestyInfoModel.getPunishmentDocumentNumber());

        // Each bind installs a new listener that opens the fix screen with this record's id.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //修复 修复进度和修复状态跳转的界面一样
                NavigationUtils.startFixActivity(getContext(), recordModel.getId());
            }
        });

    }

}
