/*
 * Builds and starts the Intents that move the user between the app's screens, so callers pass only
 * a Context and the values the target screen needs. Most methods create an explicit Intent for one
 * Activity class, put their arguments into it as extras under fixed string keys, and call
 * Context.startActivity. startActivityWithUri is the general entry point: it sends web and file
 * links to the in-app WebViewActivity and hands other schemes to the system's ACTION_VIEW
 * resolution. Only the WebViewActivity launchers, startActivityWithUri, startMainActivity and
 * startLoginActivity add FLAG_ACTIVITY_NEW_TASK, so the other methods need an Activity as their
 * context. No state is kept between calls.
 */
package com.lorravex.greencredit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorravex.greencredit.Check;
import com.lorravex.greencredit.MainActivity;
import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.model.CourseStudyModel;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.model.ExamRecordModel;
import com.lorravex.greencredit.model.ExamResultModel;
import com.lorravex.greencredit.model.ReportModel;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.model.WalletListModel;
import com.lorravex.greencredit.module.ForgetPasswordActivity;
import com.lorravex.greencredit.module.GuideActivity;
import com.lorravex.greencredit.module.LoginActivity;
import com.lorravex.greencredit.module.PasswordLoginActivity;
import com.lorravex.greencredit.module.ProtocolActivity;
import com.lorravex.greencredit.module.RegisterActivity;
import com.lorravex.greencredit.module.auth.AuthManualActivity;
import com.lorravex.greencredit.module.auth.AuthSuccessActivity;
import com.lorravex.greencredit.module.auth.CompanyAuthActivity;
import com.lorravex.greencredit.module.auth.CompanyAuthGuideActivity;
import com.lorravex.greencredit.module.auth.CompanyAuthSuccessActivity;
import com.lorravex.greencredit.module.auth.CompanyClaimActivity;
import com.lorravex.greencredit.module.auth.FaceDetectExpActivity;
import com.lorravex.greencredit.module.auth.FaceLivenessActivity;
import com.lorravex.greencredit.module.auth.FaceLivenessExpActivity;
import com.lorravex.greencredit.module.auth.IdCardActivity;
import com.lorravex.greencredit.module.auth.PersonalAuthActivity;
import com.lorravex.greencredit.module.auth.PersonalAuthGuideActivity;
import com.lorravex.greencredit.module.company.CompanyInfoActivity;
import com.lorravex.greencredit.module.company.MyCompanyActivity;
import com.lorravex.greencredit.module.course.AllCourseActivity;
import com.lorravex.greencredit.module.course.CourseBuyActivity;
import com.lorravex.greencredit.module.course.CourseDetailActivity;
import com.lorravex.greencredit.module.course.CourseIndexActivity;
import com.lorravex.greencredit.module.course.CourseListActivity;
import com.lorravex.greencredit.module.course.CourseSnapshotActivity;
import com.lorravex.greencredit.module.course.CourseStudyActivity;
import com.lorravex.greencredit.module.dishonest.DishonestInformationDetailActivity;
import com.lorravex.greencredit.module.exam.AdditionalInformationActivity;
import com.lorravex.greencredit.module.exam.ExamDetailActivity;
import com.lorravex.greencredit.module.exam.ExamRecordActivity;
import com.lorravex.greencredit.module.exam.ExamResultActivity;
import com.lorravex.greencredit.module.exam.GetCertificationActivity;
import com.lorravex.greencredit.module.exam.PreviewImageActivity;
import com.lorravex.greencredit.module.exam.TrainExamActivity;
import com.lorravex.greencredit.module.fix.CommitFixApplyActivity;
import com.lorravex.greencredit.module.fix.DishonestyCheckActivity;
import com.lorravex.greencredit.module.fix.FixActivity;
import com.lorravex.greencredit.module.fix.FixHelpActivity;
import com.lorravex.greencredit.module.fix.No527Activity;
import com.lorravex.greencredit.module.fix.PromiseActivity;
import com.lorravex.greencredit.module.fix.RectifyActivity;
import com.lorravex.greencredit.module.fix.ReportActivity;
import com.lorravex.greencredit.module.fix.ReportSelectMethodActivity;
import com.lorravex.greencredit.module.fix.SelectMethodActivity;
import com.lorravex.greencredit.module.fix.TrainingActivity;
import com.lorravex.greencredit.module.home.NewsDetailActivity;
import com.lorravex.greencredit.module.home.ServiceInstitutionsActivity;
import com.lorravex.greencredit.module.home.view.cityselector.CitySearchActivity;
import com.lorravex.greencredit.module.home.view.cityselector.CitySelectorActivity;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;
import com.lorravex.greencredit.module.mine.AboutActivity;
import com.lorravex.greencredit.module.mine.AccountUnboundActivity;
import com.lorravex.greencredit.module.mine.FixProgressActivity;
import com.lorravex.greencredit.module.mine.FixRecordActivity;
import com.lorravex.greencredit.module.mine.HeaderImageReviseActivity;
import com.lorravex.greencredit.module.mine.HelpActivity;
import com.lorravex.greencredit.module.mine.MyWalletActivity;
import com.lorravex.greencredit.module.mine.MyWalletDetailActivity;
import com.lorravex.greencredit.module.mine.NickNameReviseActivity;
import com.lorravex.greencredit.module.mine.NoticeActivity;
import com.lorravex.greencredit.module.mine.PersonalInfoActivity;
import com.lorravex.greencredit.module.mine.RechargeActivity;
import com.lorravex.greencredit.module.mine.ResetPasswordActivity;
import com.lorravex.greencredit.module.mine.SecuritySettingActivity;
import com.lorravex.greencredit.module.mine.SettingActivity;
import com.lorravex.greencredit.module.order.MyOrderActivity;
import com.lorravex.greencredit.module.order.MyOrderDetailActivity;
import com.lorravex.greencredit.module.pay.PayActivity;
import com.lorravex.greencredit.module.pay.SelectPayMethodActivity;
import com.lorravex.greencredit.module.report.AllReportActivity;
import com.lorravex.greencredit.module.report.FileOpenActivity;
import com.lorravex.greencredit.module.report.MyReportActivity;
import com.lorravex.greencredit.module.report.PreviewBlackImageActivity;
import com.lorravex.greencredit.module.report.ReportBuyActivity;
import com.lorravex.greencredit.module.report.ReportBuyPreviewActivity;
import com.lorravex.greencredit.module.report.ReportIndexActivity;
import com.lorravex.greencredit.module.report.ReportPreviewActivity;
import com.lorravex.greencredit.module.report.ReportSinglePreviewActivity;
import com.lorravex.greencredit.module.report.ReportSnapshotActivity;
import com.lorravex.greencredit.module.search.SearchDishonestInformationActivity;
import com.lorravex.greencredit.module.search.SearchDishonestInformationResultActivity;
import com.lorravex.greencredit.module.search.SearchNewsActivity;
import com.lorravex.greencredit.module.train.MyTrainActivity;
import com.lorravex.greencredit.view.webview.WebViewActivity;
import com.lorravex.greencredit.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

/**
 * 页面跳转工具类
 */
public class NavigationUtils {

    /**
     * Opens a link string. A value beginning with http or file is shown inside WebViewActivity,
     * any other value goes to the system as an ACTION_VIEW Intent, and a null, empty or
     * all-whitespace value does nothing. The whole body sits in one try block with an empty catch.
     * A failure on either path therefore ends the call quietly, and the caller gets no signal that
     * nothing opened. One such failure is having no installed app that handles the scheme.
     */
    public static void startActivityWithUri(Context context, String uri) {
        try {
            uri = uri == null ? null : uri.trim();
            if (TextUtils.isEmpty(uri)) {
                return;
            }
            if (uri.startsWith("http") || uri.startsWith("file")) {
                startWebViewActivity(context, uri);
            } else {
                // An implicit Intent lets the system pick the handler for schemes such as tel or
                // mailto. NEW_TASK is needed because context may not be an Activity. If no app
                // matches, the ActivityNotFoundException is absorbed by the catch below.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The literal null can only fill the String title parameter, because a boolean parameter
     * cannot take null. This call therefore resolves to startWebViewActivity(Context, String,
     * String), and the screen receives a null "title" extra.
     */
    public static void startWebViewActivity(Context context, String url) {
        startWebViewActivity(context, url, null);
    }

    /**
     * Delegates with a null title to the four-argument overload, so the Intent carries a null
     * "title" together with the given "isBackKeyCodeEnable" value.
     */
    public static void startWebViewActivity(Context context, String url, boolean isBackKeyCodeEnable) {
        startWebViewActivity(context, url, null, isBackKeyCodeEnable);
    }

    /**
     * The target screen can only find these values under the exact key strings "url" and "title",
     * so a key renamed here must be renamed on the reading side too. NEW_TASK lets a Service or
     * the application context start the page as well as an Activity.
     */
    public static void startWebViewActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as the title overload, plus "isBackKeyCodeEnable". With the two- and three-argument
     * String forms, this key is simply absent from the Intent.
     */
    public static void startWebViewActivity(Context context, String url, String title, boolean isBackKeyCodeEnable) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isBackKeyCodeEnable", isBackKeyCodeEnable);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Unlike the title overloads, this one puts no "title" extra. It stores "isPtrEnabled" next to
     * "isBackKeyCodeEnable".
     */
    public static void startWebViewActivity(Context context, String url, boolean isBackKeyCodeEnable, boolean isPtrEnabled) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isBackKeyCodeEnable", isBackKeyCodeEnable);
        intent.putExtra("isPtrEnabled", isPtrEnabled);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Adds "isHideHeader" on top of the previous overload and still puts no title. None of these
     * overloads sets a title and the header option in the same call.
     */
    public static void startWebViewActivity(Context context, String url, boolean isBackKeyCodeEnable, boolean isPtrEnabled, boolean isHideHeader) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isBackKeyCodeEnable", isBackKeyCodeEnable);
        intent.putExtra("isPtrEnabled", isPtrEnabled);
        intent.putExtra("isHideHeader", isHideHeader);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces any existing flags instead of adding to them. NEW_TASK combined with
     * CLEAR_TASK removes every activity already in the target task before MainActivity starts.
     * MainActivity then becomes the root of that task, and earlier screens can no longer be
     * reached with Back.
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    //首次引导页
    public static void startGuideActivity(Context context) {
        // No NEW_TASK flag is added here or in most of the launchers below. Called from a
        // non-Activity context such as the application context, startActivity is rejected by the
        // framework, so these callers must pass an Activity.
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    //获取验证码页面
    public static void startForgetPasswordActivity(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    //登录页
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Unlike its neighbours, this launcher adds NEW_TASK, so non-Activity code can also open
        // the login screen. It does not clear the task, so existing screens stay underneath.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPasswordLoginActivity(Context context, String phone) {
        Intent intent = new Intent(context, PasswordLoginActivity.class);
        // The phone number reaches the login screen only through the "phone" extra.
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    public static void startPasswordLoginActivity(Context context) {
        // Passes an empty string rather than null, so the Intent always carries a "phone" extra.
        startPasswordLoginActivity(context, "");
    }

    //注册页
    public static void startRegisterActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    //城市列表页面
    public static void startCityListActivity(Context context) {
        // Uses startActivity, not startActivityForResult, so no chosen value comes back to the
        // caller through onActivityResult.
        Intent intent = new Intent(context, CitySelectorActivity.class);
        context.startActivity(intent);
    }

    public static void startCitySearchActivity(Context context) {
        Intent intent = new Intent(context, CitySearchActivity.class);
        context.startActivity(intent);
    }

    public static void startSearchDishonestInformationActivity(Context context, CityModel city) {
        Intent intent = new Intent(context, SearchDishonestInformationActivity.class);
        // The whole CityModel object goes in as the "city" extra. The result launcher below uses
        // the same key name for a plain String city instead.
        intent.putExtra("city", city);
        context.startActivity(intent);
    }

    public static void startSearchDishonestInformationResultActivity(Context context, String searchKeyword, String city) {
        Intent intent = new Intent(context, SearchDishonestInformationResultActivity.class);
        // Both values are stored as strings. A null keyword is stored as a null extra rather than
        // being left out.
        intent.putExtra("searchKeyword", searchKeyword);
        intent.putExtra("city", city);
        context.startActivity(intent);
    }

    public static void startDishonestInformationDetailActivity(Context context, String city, String id) {
        Intent intent = new Intent(context, DishonestInformationDetailActivity.class);
        // Both detail overloads open the same screen with different extras. This one sends "id"
        // and "city" strings, and the other sends a DishonestyInfoModel and "companyId", so the
        // screen receives one set or the other.
        intent.putExtra("id", id);
        intent.putExtra("city", city);
        context.startActivity(intent);
    }

    public static void startDishonestInformationDetailActivity(Context context, DishonestyInfoModel dishonestyInfoModel, String from) {
        Intent intent = new Intent(context, DishonestInformationDetailActivity.class);
        // The from argument is stored under "companyId". The receiving screen sees the key, not
        // the parameter name.
        intent.putExtra("companyId", from);
        intent.putExtra("dishonestInfo", dishonestyInfoModel);
        context.startActivity(intent);
    }

    public static void startSearchNewsActivity(Context context, String type) {
        Intent intent = new Intent(context, SearchNewsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startNewsDetailActivity(Context context, String id) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    //协议页面
    public static void startProtocolActivity(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        context.startActivity(intent);
    }

    //个人信息页面
    public static void startPersonalInfoActivity(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    //账号解绑页面
    public static void startAccountUnboundActivity(Context context) {
        Intent intent = new Intent(context, AccountUnboundActivity.class);
        context.startActivity(intent);
    }

    //设置页面
    public static void startSettingActivity(Context context) {
        // The settings, profile, password and authentication launchers in this group put no
        // extras, so nothing from the caller reaches the target screen through the Intent.
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    //账号安全页面
    public static void startSecuritySettingActivity(Context context) {
        Intent intent = new Intent(context, SecuritySettingActivity.class);
        context.startActivity(intent);
    }

    //昵称修改页面
    public static void startNickNameReviseActivity(Context context) {
        Intent intent = new Intent(context, NickNameReviseActivity.class);
        context.startActivity(intent);
    }

    //头像修改页面
    public static void startHeaderImageReviseActivity(Context context) {
        Intent intent = new Intent(context, HeaderImageReviseActivity.class);
        context.startActivity(intent);
    }

    //密码修改页面
    public static void startResetPasswordActivity(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        context.startActivity(intent);
    }

    //个人认证页面
    public static void startPersonalAuthActivity(Context context) {
        Intent intent = new Intent(context, PersonalAuthActivity.class);
        context.startActivity(intent);
    }

    //个人认证指引页
    public static void startPersonalAuthGuideActivity(Context context) {
        Intent intent = new Intent(context, PersonalAuthGuideActivity.class);
        context.startActivity(intent);
    }

    //企业认证成功页
    public static void startCompanyAuthSuccessActivity(Context context, int repairStatus) {
        Intent intent = new Intent(context, CompanyAuthSuccessActivity.class);
        // repairStatus is sent under the key "index", the same key startMyCompanyActivity uses. A
        // reader of this Intent must ask for "index", not "repairStatus".
        intent.putExtra("index", repairStatus);
        context.startActivity(intent);
    }

    //公司认领页面
    public static void startCompanyClaimActivity(Context context, CompanyModel companyModel) {
        Intent intent = new Intent(context, CompanyClaimActivity.class);
        // The two claim overloads differ only in the "type" extra. With this form that key is
        // absent from the Intent.
        intent.putExtra("companyModel", companyModel);
        context.startActivity(intent);
    }

    public static void startCompanyClaimActivity(Context context, CompanyModel companyModel, String type) {
        Intent intent = new Intent(context, CompanyClaimActivity.class);
        intent.putExtra("companyModel", companyModel);
        // type is an extra string beside the same "companyModel" key.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    //公司认证页面
    public static void startCompanyAuthActivity(Context context) {
        Intent intent = new Intent(context, CompanyAuthActivity.class);
        context.startActivity(intent);
    }

    //公司认证指引页面
    public static void startCompanyAuthGuideActivity(Context context) {
        Intent intent = new Intent(context, CompanyAuthGuideActivity.class);
        context.startActivity(intent);
    }

    public static void startAuthManualActivity(Context context) {
        Intent intent = new Intent(context, AuthManualActivity.class);
        context.startActivity(intent);
    }

    public static void startCheck(Context context) {
        // Check is started like the other screens, as an explicit Intent with no extras.
        Intent intent = new Intent(context, Check.class);
        context.startActivity(intent);
    }

    //人脸识别体验页面（新）
    public static void startFaceDetectExpActivity(Context context) {
        Intent intent = new Intent(context, FaceDetectExpActivity.class);
        context.startActivity(intent);
    }

    //人脸识别体验页面
    public static void startFaceLivenessExpActivity(Context context, UserModel userModel) {
        Intent intent = new Intent(context, FaceLivenessExpActivity.class);
        // This launcher and the ID card launcher both pass the UserModel under the same
        // "userModel" key.
        intent.putExtra("userModel", userModel);
        context.startActivity(intent);
    }

    //身份证认证页面
    public static void startIdCardActivity(Context context, UserModel userModel) {
        Intent intent = new Intent(context, IdCardActivity.class);
        intent.putExtra("userModel", userModel);
        context.startActivity(intent);
    }

    //人脸识别页面
    public static void startFaceLivenessActivity(Context context) {
        Intent intent = new Intent(context, FaceLivenessActivity.class);
        context.startActivity(intent);
    }

    //人脸识别结果页面
    public static void startFaAuthSuccessActivity(Context context) {
        // Puts no extras, so the success screen cannot tell from this Intent which authentication
        // step led to it.
        Intent intent = new Intent(context, AuthSuccessActivity.class);
        context.startActivity(intent);
    }

    //我的企业页面
    public static void startMyCompanyActivity(Context context, int index) {
        Intent intent = new Intent(context, MyCompanyActivity.class);
        // index is an int extra. The one-argument overload below passes 0.
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    public static void startMyCompanyActivity(Context context) {
        // Defaults index to 0 for callers that have no position to pass.
        startMyCompanyActivity(context, 0);
    }

    //企业信息页面
    public static void startCompanyInfoActivity(Context context, String id) {
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    //申请整改页面
    public static void startCommitFixApplyActivity(Context context, DishonestyInfoModel dishonestyInfoModel, String from) {
        Intent intent = new Intent(context, CommitFixApplyActivity.class);
        // Carries the same "dishonestInfo" and "companyId" pair as the model-based detail
        // launcher, so values held by that screen can be passed on here under unchanged keys.
        intent.putExtra("dishonestInfo", dishonestyInfoModel);
        intent.putExtra("companyId", from);
        context.startActivity(intent);
    }

    //预检结果页面
    public static void startDishonestyCheckActivity(Context context, DishonestyInfoModel dishonestyInfoModel, String dishonest, String from) {
        Intent intent = new Intent(context, DishonestyCheckActivity.class);
        intent.putExtra("dishonestInfo", dishonestyInfoModel);
        // The level string goes under "dishonestLevel", and from again becomes "companyId".
        intent.putExtra("dishonestLevel", dishonest);
        intent.putExtra("companyId", from);
        context.startActivity(intent);
    }

    //企业失信修复页面
    public static void startFixActivity(Context context, String repairId) {
        Intent intent = new Intent(context, FixActivity.class);
        // The repair-flow and report launchers store the repair record id as "repairId". The exam,
        // study, extra-information and certificate launchers further down store the same kind of
        // argument as "repairRecordId".
        intent.putExtra("repairId", repairId);
        context.startActivity(intent);
    }

    //整改期限协商页面
    public static void startRectifyActivity(Context context, String repairId) {
        Intent intent = new Intent(context, RectifyActivity.class);
        intent.putExtra("repairId", repairId);
        context.startActivity(intent);
    }

    //整改承诺页面
    public static void startPromiseActivity(Context context, String repairId) {
        Intent intent = new Intent(context, PromiseActivity.class);
        intent.putExtra("repairId", repairId);
        context.startActivity(intent);
    }

    //整改建议页面
    public static void startFixHelpActivity(Context context) {
        Intent intent = new Intent(context, FixHelpActivity.class);
        context.startActivity(intent);
    }

    //五二七号文资料提交页面
    public static void startNo527Activity(Context context) {
        Intent intent = new Intent(context, No527Activity.class);
        context.startActivity(intent);
    }

    //修复进度页面
    public static void startFixProgressActivity(Context context) {
        Intent intent = new Intent(context, FixProgressActivity.class);
        context.startActivity(intent);
    }

    //修复记录页面
    public static void startFixRecordActivity(Context context) {
        Intent intent = new Intent(context, FixRecordActivity.class);
        context.startActivity(intent);
    }

    //修复方式页面
    public static void startTrainingActivity(Context context, String repairId, String type) {
        Intent intent = new Intent(context, TrainingActivity.class);
        // The training, method selection and report screens all take repairId plus a "type"
        // string, passed through unchanged.
        intent.putExtra("repairId", repairId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    //信用修复方式选择页面
    public static void startSelectMethodActivity(Context context, String repairId, String type) {
        Intent intent = new Intent(context, SelectMethodActivity.class);
        intent.putExtra("repairId", repairId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    //提供报告页面
    public static void startReportActivity(Context context, String repairId, String type) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("repairId", repairId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    //提供报告方式选择页面
    public static void startReportSelectMethodActivity(Context context, String repairId, String type, String enterpriseId, String enterpriseName) {
        Intent intent = new Intent(context, ReportSelectMethodActivity.class);
        // This launcher also sends the enterprise id and name. The report guide, purchase and
        // preview launchers below use the same "enterpriseName" key.
        intent.putExtra("repairId", repairId);
        intent.putExtra("enterpriseName", enterpriseName);
        intent.putExtra("type", type);
        intent.putExtra("enterpriseId", enterpriseId);
        context.startActivity(intent);
    }

    //课程列表页面
    public static void startAllCourseActivity(Context context, String repairId, String type) {
        Intent intent = new Intent(context, AllCourseActivity.class);
        // Although it sits in the course module, this screen takes the same repairId and type pair
        // as the repair-flow screens above.
        intent.putExtra("repairId", repairId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    //课程首页
    public static void startCourseIndexActivity(Context context) {
        Intent intent = new Intent(context, CourseIndexActivity.class);
        context.startActivity(intent);
    }

    //课程详情页
    public static void startCourseDetailActivity(Context context, String courseId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        // The course detail and course purchase screens receive only "courseId".
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    //课程购买页
    public static void startCourseBuyActivity(Context context, String courseId) {
        Intent intent = new Intent(context, CourseBuyActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    //我的培训页面
    public static void startMyTrainingActivity(Context context) {
        Intent intent = new Intent(context, MyTrainActivity.class);
        context.startActivity(intent);
    }

    //我的订单页
    public static void startMyOrderActivity(Context context) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    //我的订单详情页
    public static void startMyOrderDetailActivity(Context context, String orderId, String orderType) {
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        // orderType travels beside orderId under its own key.
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    //课程快照页面
    public static void startCourseSnapshotActivity(Context context, String snapshot, String transactionPlatform) {
        Intent intent = new Intent(context, CourseSnapshotActivity.class);
        // Both values are plain strings. The report snapshot launcher uses the same two key names
        // and adds an "image" extra.
        intent.putExtra("snapshot", snapshot);
        intent.putExtra("transactionPlatform", transactionPlatform);
        context.startActivity(intent);
    }

    //课程列表页
    public static void startCourseListActivity(Context context, CourseModel courseModel, int videoIndex) {
        Intent intent = new Intent(context, CourseListActivity.class);
        // The CourseModel goes under "courseModel", and videoIndex is an int extra.
        intent.putExtra("courseModel", courseModel);
        intent.putExtra("videoIndex", videoIndex);
        context.startActivity(intent);
    }

    //培训考试页面
    public static void startTrainExamActivity(Context context, String trainId, String repairId, String enterpriseCode) {
        Intent intent = new Intent(context, TrainExamActivity.class);
        // Because extras are keyed, the order of the putExtra calls does not matter. The parameter
        // order does: the signature is trainId, repairId, enterpriseCode, and swapping two of
        // these strings still compiles but sends the wrong values. repairId is stored as
        // "repairRecordId".
        intent.putExtra("repairRecordId", repairId);
        intent.putExtra("trainId", trainId);
        intent.putExtra("enterpriseCode", enterpriseCode);
        context.startActivity(intent);
    }

    //课程内容页面
    public static void startCourseStudyActivity(Context context, String trainId, String repairId, String enterpriseCode) {
        Intent intent = new Intent(context, CourseStudyActivity.class);
        // Same three keys and same parameter order as the exam launcher above.
        intent.putExtra("repairRecordId", repairId);
        intent.putExtra("trainId", trainId);
        intent.putExtra("enterpriseCode", enterpriseCode);
        context.startActivity(intent);
    }

    //提供报告指南
    public static void startReportIndexActivity(Context context, String from, String enterpriseName, String repairId) {
        Intent intent = new Intent(context, ReportIndexActivity.class);
        // from is stored as "enterpriseId". The same from-to-"enterpriseId" mapping recurs in the
        // report launchers that follow.
        intent.putExtra("enterpriseId", from);
        intent.putExtra("enterpriseName", enterpriseName);
        intent.putExtra("repairId", repairId);
        context.startActivity(intent);
    }

    //全部报告
    public static void startAllReportActivity(Context context, String from, String name, String enterpriseName, String repairId) {
        Intent intent = new Intent(context, AllReportActivity.class);
        intent.putExtra("enterpriseId", from);
        intent.putExtra("enterpriseName", enterpriseName);
        // name is stored under "type", not under "name".
        intent.putExtra("type", name);
        intent.putExtra("repairId", repairId);
        context.startActivity(intent);
    }

    //报告购买页面
    public static void startReportBuyActivity(Context context, ReportModel reportModel, String from, String enterpriseName, String repairId) {
        Intent intent = new Intent(context, ReportBuyActivity.class);
        // The ReportModel goes under the generic "model" key, which the single-preview launcher
        // also uses.
        intent.putExtra("model", reportModel);
        intent.putExtra("enterpriseId", from);
        intent.putExtra("enterpriseName", enterpriseName);
        intent.putExtra("repairId", repairId);
        context.startActivity(intent);
    }

    //考试结果页
    public static void startExamResultActivity(Context context, ExamResultModel model) {
        Intent intent = new Intent(context, ExamResultActivity.class);
        // The whole ExamResultModel travels as one extra, so the result screen gets its data from
        // the Intent rather than from separate id strings.
        intent.putExtra("examResultModel", model);
        context.startActivity(intent);
    }

    //补充信息页面
    public static void startAdditionalInformationActivity(Context context, String trainId, String repairId, String enterpriseCode) {
        Intent intent = new Intent(context, AdditionalInformationActivity.class);
        // Same trainId, repairId and enterpriseCode contract as the exam and study launchers, with
        // repairId again under "repairRecordId".
        intent.putExtra("trainId", trainId);
        intent.putExtra("repairRecordId", repairId);
        intent.putExtra("enterpriseCode", enterpriseCode);
        context.startActivity(intent);
    }

    //取得证书页面
    public static void startGetCertificationActivity(Context context, String trainId, String repairId, String enterpriseCode) {
        Intent intent = new Intent(context, GetCertificationActivity.class);
        // The certificate screen gets the same three keys as the exam screens.
        intent.putExtra("repairRecordId", repairId);
        intent.putExtra("trainId", trainId);
        intent.putExtra("enterpriseCode", enterpriseCode);
        context.startActivity(intent);
    }

    //预览图片
    public static void startPreviewImageActivity(Context context, String itemData) {
        Intent intent = new Intent(context, PreviewImageActivity.class);
        // A single image string goes under "image". The black preview below takes a list instead.
        intent.putExtra("image", itemData);
        context.startActivity(intent);
    }

    //预览图片
    public static void startPreviewBlackImageActivity(Context context, ArrayList<String> stringArrayList) {
        Intent intent = new Intent(context, PreviewBlackImageActivity.class);
        // putStringArrayListExtra stores the list under "imageList", and the receiver must read it
        // back with the matching string-list getter.
        intent.putStringArrayListExtra("imageList", stringArrayList);
        context.startActivity(intent);
    }

    //考试记录页面
    public static void startExamRecordActivity(Context context, CourseStudyModel courseStudyModel) {
        Intent intent = new Intent(context, ExamRecordActivity.class);
        // The "model" key holds a different type on each screen. It is a CourseStudyModel here, an
        // ExamRecordModel on the detail screen, a ReportModel for report purchase and single
        // preview, and a WalletListModel for pay method selection. The key name alone does not say
        // which type the receiver will find.
        intent.putExtra("model", courseStudyModel);
        context.startActivity(intent);
    }

    //考试详情页面
    public static void startExamDetailActivity(Context context, ExamRecordModel model) {
        Intent intent = new Intent(context, ExamDetailActivity.class);
        // Hands the whole ExamRecordModel over under "model".
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    //报告预览页面
    public static void startReportPreviewActivity(Context context, String previewUrl, String from, String repairId) {
        Intent intent = new Intent(context, ReportPreviewActivity.class);
        // previewUrl is sent under "dataList", even though it is a single String.
        intent.putExtra("dataList", previewUrl);
        intent.putExtra("enterpriseId", from);
        intent.putExtra("repairId", repairId);
        context.startActivity(intent);
    }

    //报告预览页面2
    public static void startReportSinglePreviewActivity(Context context, ReportModel already, String from, String enterpriseName, String repairId) {
        Intent intent = new Intent(context, ReportSinglePreviewActivity.class);
        // The already argument, a ReportModel, goes under "model". from becomes "enterpriseId" as
        // in the other report launchers.
        intent.putExtra("model", already);
        intent.putExtra("enterpriseId", from);
        intent.putExtra("enterpriseName", enterpriseName);
        intent.putExtra("repairId", repairId);
        context.startActivity(intent);
    }

    //报告快照页面
    public static void startReportSnapshotActivity(Context context, String obj, String transactionPlatform, String itemData) {
        Intent intent = new Intent(context, ReportSnapshotActivity.class);
        // obj is stored as "snapshot" and itemData as "image".
        intent.putExtra("snapshot", obj);
        intent.putExtra("transactionPlatform", transactionPlatform);
        intent.putExtra("image", itemData);
        context.startActivity(intent);
    }

    //文件打开页面
    public static void startFileOpenActivity(Context context, String previewUrl, String itemName, String name, boolean download) {
        Intent intent = new Intent(context, FileOpenActivity.class);
        // Four values go under keys that differ from their parameter names: previewUrl becomes
        // "fileUrl", itemName becomes "fileName", name becomes "title", and download becomes the
        // boolean "isShowDownload".
        intent.putExtra("fileUrl", previewUrl);
        intent.putExtra("fileName", itemName);
        intent.putExtra("isShowDownload", download);
        intent.putExtra("title", name);
        context.startActivity(intent);
    }

    //报告购买预览页面
    public static void startReportBuyPreviewActivity(Context context, String from, String repairId, String enterpriseName) {
        Intent intent = new Intent(context, ReportBuyPreviewActivity.class);
        // from is an order id here and is stored as "orderId". The parameters come as from,
        // repairId, enterpriseName, whereas the report launchers above take enterpriseName before
        // repairId.
        intent.putExtra("orderId", from);
        intent.putExtra("repairId", repairId);
        intent.putExtra("enterpriseName", enterpriseName);
        context.startActivity(intent);
    }

    //我的报告页面
    public static void startMyReportActivity(Context context) {
        Intent intent = new Intent(context, MyReportActivity.class);
        context.startActivity(intent);
    }

    //帮助页面
    public static void startHelpActivity(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }

    //关于我们页面
    public static void startAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    //服务机构页面
    public static void startServiceInstitutionsActivity(Context context) {
        Intent intent = new Intent(context, ServiceInstitutionsActivity.class);
        context.startActivity(intent);
    }

    //我的钱包页面
    public static void startMyWalletActivity(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    //我的钱包明细页面
    public static void startMyWalletDetailActivity(Context context) {
        Intent intent = new Intent(context, MyWalletDetailActivity.class);
        context.startActivity(intent);
    }

    //我要充值页面
    public static void startRechargeActivity(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    //消息页面
    public static void startNoticeActivity(Context context) {
        Intent intent = new Intent(context, NoticeActivity.class);
        context.startActivity(intent);
    }

    //支付页面
    public static void startPayActivity(Context context) {
        // Puts no extras, so the pay screen gets nothing from the caller through this Intent.
        Intent intent = new Intent(context, PayActivity.class);
        context.startActivity(intent);
    }

    //选择充值方式页面
    public static void startSelectPayMethodActivity(Context context, WalletListModel model, String paymentId) {
        Intent intent = new Intent(context, SelectPayMethodActivity.class);
        // The WalletListModel goes under "model", and paymentId under its own key.
        intent.putExtra("model", model);
        intent.putExtra("paymentId", paymentId);
        context.startActivity(intent);
    }

    //支付回调页面
    public static void startWXPayEntryActivity(Context context, String type, String orderId) {
        Intent intent = new Intent(context, WXPayEntryActivity.class);
        // The type argument is stored as "status", beside "orderId". No NEW_TASK flag is added
        // here, so context must be an Activity.
        intent.putExtra("status", type);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }
}
