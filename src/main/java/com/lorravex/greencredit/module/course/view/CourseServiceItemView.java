/*
 * Shows the service section of a course detail page: expiration date, course hours, a price chosen
 * by transaction platform, a viewing period, and whether an exam is required along with a matching
 * icon and description. At construction the whole section is sized to fill the screen height minus
 * a fixed part. setData then fills the texts from a CourseModel.
 */
package com.lorravex.greencredit.module.course.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.model.CourseModel;

/**
 * Description : 课程详情服务信息布局
 */
public class CourseServiceItemView extends LinearLayout{
    private LinearLayout wholeView;
    private RelativeLayout serviceView;
    private TextView expirationDate;
    private TextView classHours;
    private TextView price;
    private TextView canLook;
    private TextView requiredExam;
    private TextView requiredExamDesc;

    public CourseServiceItemView(Context context) {
        super(context);
        initView();
    }

    public CourseServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseServiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.course_service_item_view, this);
        wholeView = findViewById(R.id.whole_view);
        serviceView = findViewById(R.id.service_view);
        expirationDate = findViewById(R.id.expiration_date);
        classHours = findViewById(R.id.class_hours);
        price = findViewById(R.id.price);
        canLook = findViewById(R.id.can_look);
        requiredExam = findViewById(R.id.required_exam);
        requiredExamDesc = findViewById(R.id.required_exam_desc);

        //将内容高度设置为填满屏幕，因为布局中屏幕中间部分高度是固定的所以需要额外减去一定值
        wholeView.getLayoutParams().height = (UIUtils.getScreenHeight() - UIUtils.dp2px(99.0F));
    }

    public void setData(CourseModel model){
        if(model == null) return;
        expirationDate.setText(model.getExpirationDate());
        classHours.setText(model.getStudyTime() + "课时");
        //价格
        if(!TextUtils.isEmpty(model.getTransactionPlatform())){
            if("1".equals(model.getTransactionPlatform())){
                price.setText(model.getApplePrice() + "金币");
            }else if("2".equals(model.getTransactionPlatform())){
                price.setText(model.getAndroidPrice() + "金币");
            }else{
                price.setText(model.getAndroidPrice() + "金币");
            }
        }else{
            price.setText(model.getAndroidPrice() + "金币");
        }
        // The viewing period text reuses the expiration date, the same value as the first field.
        canLook.setText(model.getExpirationDate());
        //是否需要考试
        if("1".equals(model.getIsRequiredExam())){
            requiredExam.setText("需考试");
            requiredExam.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.required_exam, 0, 0);
            requiredExamDesc.setText("本课程需通过培训考试取得证明");
        }else{
            requiredExam.setText("无需考试");
            requiredExam.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.unrequired_exam, 0, 0);
            requiredExamDesc.setText("本课程无需考试即可取得证明");
        }
    }
}
