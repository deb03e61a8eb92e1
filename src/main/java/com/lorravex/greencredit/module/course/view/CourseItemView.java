/*
 * Shows one course card with a cover image, name, organization, study hours, expiration date, tag
 * icon, pass rate, learner count and price in coins, and opens the course detail page when tapped.
 * The tag and the pass rate are not read from the model. They are derived from the current time
 * each time setData runs, so they can change on every rebind. isShowSplitView controls only the
 * divider below the card.
 */
package com.lorravex.greencredit.module.course.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.utils.NavigationUtils;

/**
 * Description : 单项课程布局
 */
public class CourseItemView extends LinearLayout{
    private View splitView;
    private LinearLayout tagView;
    private ImageView courseTag;
    private SimpleDraweeView image;
    private TextView name;
    private TextView institutionName;
    private TextView classHours;
    private TextView expireDate;
    private TextView passRate;
    private TextView number;
    private TextView price;

    public CourseItemView(Context context) {
        super(context);
        initView();
    }

    public CourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.course_item_view, this);
        splitView = findViewById(R.id.split_view);
        tagView = findViewById(R.id.tag_view);
        courseTag = findViewById(R.id.course_tag);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        institutionName = findViewById(R.id.institution_name);
        classHours = findViewById(R.id.class_hours);
        expireDate = findViewById(R.id.expire_date);
        passRate = findViewById(R.id.pass_rate);
        number = findViewById(R.id.number);
        price = findViewById(R.id.price);
    }

    public void setData(CourseModel model){
        if(model == null) return;
        // The image URL is formed by appending the thumbnail path directly to Http.getOSSUrl(),
        // with no separator added between them.
        image.setImageURI(Http.getOSSUrl() + model.getThumbnail());
        name.setText(model.getName());
        institutionName.setText(model.getOrganizationName());
        classHours.setText(model.getStudyTime() + "学时");
        expireDate.setText(model.getExpirationDate());
        //推荐缩略图的随机展示
        long index = System.currentTimeMillis() % 4;
        if(index == 0){
            courseTag.setImageResource(R.mipmap.platform_recommendation);
        }else if(index == 1){
            courseTag.setImageResource(R.mipmap.hot_course);
        }else if(index == 2){
            courseTag.setImageResource(R.mipmap.good_course);
        }else if(index == 3){
            courseTag.setImageResource(R.mipmap.platform_recommendation);
        }else{
            courseTag.setImageResource(R.mipmap.good_course);
        }
        //随机生成一个80 - 100以内的通过率
        long passRateIndex = System.currentTimeMillis() % ((100 - 80)+1);
        passRate.setText("通过率" + (passRateIndex+80) + "%");
        number.setText(model.getLearnedVolume() + "人");
        String priceValue = model.getAndroidPrice() + "金币";
        SpannableString priceStyle = new SpannableString(priceValue);
        //设置"金币"的字体大小
        priceStyle.setSpan(new AbsoluteSizeSpan(10, true), priceValue.length() - 2, priceValue.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        price.setText(priceStyle);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.startCourseDetailActivity(getContext(), model.getId());
            }
        });
    }

    //设置是否展示下方间隔view
    public void isShowSplitView(boolean isShowSplitView){
        splitView.setVisibility(isShowSplitView ? VISIBLE : GONE);
    }
}
