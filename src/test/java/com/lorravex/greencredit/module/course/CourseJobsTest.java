package com.lorravex.greencredit.module.course;

import static com.lorravex.greencredit.Screens.click;
import static com.lorravex.greencredit.Screens.show;
import static com.lorravex.greencredit.Screens.showNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravex.greencredit.MainActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.Screens;
import com.lorravex.greencredit.httptranslator.OssTranslator;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.model.OSSModel;
import com.lorravex.greencredit.module.exam.AdditionalInformationActivity;
import com.lorravex.greencredit.module.exam.ExamDetailActivity;
import com.lorravex.greencredit.module.exam.ExamRecordActivity;
import com.lorravex.greencredit.module.exam.ExamResultActivity;
import com.lorravex.greencredit.module.exam.GetCertificationActivity;
import com.lorravex.greencredit.module.exam.PreviewImageActivity;
import com.lorravex.greencredit.module.exam.TrainExamActivity;
import com.lorravex.greencredit.module.fix.SelectMethodActivity;
import com.lorravex.greencredit.module.mine.MyWalletActivity;
import com.lorravex.greencredit.module.order.MyOrderActivity;
import com.lorravex.greencredit.module.order.MyOrderDetailActivity;
import com.lorravex.greencredit.module.pay.SelectPayMethodActivity;
import com.lorravex.greencredit.module.train.MyTrainActivity;
import com.lorravex.greencredit.module.video.QXYVideoPlayer;
import com.lorravex.greencredit.network.oss.OssApi;
import com.lorravex.greencredit.network.train.TrainApi;
import com.lorravex.greencredit.sp.DataPref;
import com.lorravex.greencredit.view.CommonHeaderView;
import com.lorravex.greencredit.view.webview.WebViewActivity;
import com.lorravex.greencredit.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The course, training, exam, order and pay jobs, from where the app leads to them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseJobsTest extends Screens {

    private static final String FREE = "信用修复入门（免费）";
    /** The repair flow's "study online" leads to the recommended courses; the free one is bought from the balance. */
    @Test
    public void aFreeCourseIsBoughtFromTheRecommendedCourses() {
        Screens.signIn(server, "13820000001");
        CourseBuyActivity buy = toBuy();
        click(buy, R.id.credit_protocol);
        WebViewActivity protocol = showNext(buy, WebViewActivity.class);
        assertEquals("file:///android_asset/service_user_protocol_training.html",
                shadowOf((WebView) protocol.findViewById(R.id.web_view)).getLastLoadedUrl());
        MyTrainActivity train = pay(buy);
        assertTrue(Screens.texts(train).contains(FREE));
    }

    /** My training: the bought course's videos are watched to their end; the progress reaches the server and opens the exam. */
    @Test
    public void watchingEveryVideoOfACourseOpensItsExam() {
        Screens.signIn(server, "13820000002");
        MyTrainActivity train = buyFree();
        click(train, R.id.go_study);
        Intent opened = Screens.next(train);
        // Progress the server lists in another order than the lectures: each lecture watched is credited to itself.
        List<Map<String, String>> progress = new ArrayList<>();
        for (String video : new String[]{"22", "21"}) {
            Map<String, String> entry = new HashMap<>();
            entry.put("videoId", video);
            entry.put("learnedVideoTime", "0");
            entry.put("learningTime", "1");
            progress.add(entry);
        }
        boolean[] saved = new boolean[1];
        TrainApi.trainingRecordsEdit(opened.getStringExtra("trainId"), Collections.singletonMap("learnedProgress", progress), new Translator() {
            @Override
            public void onRequestFinish() {
                saved[0] = true;
            }
        });
        Screens.await(() -> saved[0]);
        CourseStudyActivity study = show(CourseStudyActivity.class, opened);
        watchToTheEnd(study, 300);
        click(study, R.id.next);
        watchToTheEnd(study, 420);
        click(study, R.id.next);
        assertEquals("当前已经是最后一讲", ShadowToast.getTextOfLatestToast());
        assertEquals("100%", ((TextView) study.findViewById(R.id.study_progress)).getText().toString());
        assertTrue(study.findViewById(R.id.go_exam).isShown());
    }

    /** The course's lecture list, opened from the study screen's header: the lecture picked plays next. */
    @Test
    public void aLecturePickedFromTheListPlays() {
        Screens.signIn(server, "13820000008");
        MyTrainActivity train = buyFree();
        click(train, R.id.go_study);
        CourseStudyActivity study = showNext(train, CourseStudyActivity.class);
        ((CommonHeaderView) study.findViewById(R.id.common_header)).getRightButton2().performClick();
        Intent opened = Screens.next(study);
        CourseListActivity list = show(CourseListActivity.class, opened);
        clickText(list, "修复申请材料");
        assertTrue(list.isFinishing());
        shadowOf(study).receiveResult(opened, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        Screens.settle();
        assertEquals(1, ((QXYVideoPlayer) study.findViewById(R.id.player)).getPosition());
        assertEquals("实务", text(study, R.id.course_type));
    }

    /** The exam of a learned course: each question answered, the paper handed in after the three minutes, all right. */
    @Test
    public void theExamIsAnsweredAndPassed() {
        Screens.signIn(server, "13820000003");
        ExamResultActivity result = passExam();
        assertEquals("100", text(result, R.id.score));
        assertTrue(result.findViewById(R.id.exam_pass).isShown());
    }

    /** After the exam: the signed training letter is picked and uploaded, and the training proof is issued. */
    @Test
    public void theTrainingProofIsIssuedForTheUploadedLetter() throws Exception {
        Screens.signIn(server, "13820000006");
        // The upload settings, saved as the splash saves them at the app's start.
        OssApi.ossResponse(new OssTranslator() {
            @Override
            public void onRequestSuccess(OSSModel model) {
                DataPref.save(model);
            }
        });
        Screens.await(() -> DataPref.readOssModel() != null);
        ExamResultActivity result = passExam();
        click(result, R.id.get_certification);
        AdditionalInformationActivity letter = showNext(result, AdditionalInformationActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(letter, R.id.upload_proof);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "letter.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Dialog before = ShadowDialog.getLatestDialog();
        // Fresco's native pool for the pictures shown can't load on the JVM: its workers' errors are only printed.
        Thread.UncaughtExceptionHandler crashes = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> System.out.println(thread.getName() + ": " + e));
        try {
            shadowOf(letter).receiveResult(Screens.next(letter), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // Compressed, then put to the stand-in OSS under the upload's progress dialog.
            Screens.await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
            click(letter, R.id.next);
            GetCertificationActivity proof = showNext(letter, GetCertificationActivity.class);
            RecyclerView proofs = proof.findViewById(R.id.certification_recycler_view);
            assertEquals(2, proofs.getAdapter().getItemCount());
            proofs.getLayoutManager().findViewByPosition(0).performClick();
            PreviewImageActivity preview = showNext(proof, PreviewImageActivity.class);
            ((CommonHeaderView) preview.findViewById(R.id.common_header)).getRightButton2().performClick();
            Screens.await(() -> "已保存到系统相册".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashes);
        }
    }

    /** Back on the course after the exam: its exam records, and one record's paper with the answers given. */
    @Test
    public void theExamRecordShowsThePaper() {
        Screens.signIn(server, "13820000007");
        CourseStudyActivity study = studyFree();
        passExam(study);
        click(study, R.id.exam_record);
        ExamRecordActivity records = showNext(study, ExamRecordActivity.class);
        assertFalse(records.findViewById(R.id.go_exam).isShown());
        clickText(records, "100");
        ExamDetailActivity paper = showNext(records, ExamDetailActivity.class);
        assertTrue(Screens.texts(paper).containsAll(Arrays.asList("信用修复的对象是什么？", "申请信用修复需要提交哪些材料？")));
    }

    private ExamResultActivity passExam() {
        return passExam(studyFree());
    }

    private ExamResultActivity passExam(CourseStudyActivity study) {
        click(study, R.id.go_exam);
        dialogClick(R.id.positive_btn);
        TrainExamActivity exam = showNext(study, TrainExamActivity.class);
        answer(exam, "失信信息");
        answer(exam, "信用承诺书", "纠正失信行为的证明");
        answer(exam, "信用修复平台");
        return showNext(exam, ExamResultActivity.class);
    }

    /** All courses, from "more courses" of the recommended ones, filtered to one institution in the drawer. */
    @Test
    public void allCoursesAreFilteredByInstitution() {
        CourseIndexActivity index = show(CourseIndexActivity.class, null);
        click(index, R.id.more_course);
        AllCourseActivity all = showNext(index, AllCourseActivity.class);
        assertTrue(Screens.texts(all).containsAll(Arrays.asList(FREE, "环保合规与信用管理")));
        click(all, R.id.all_institutions);
        render(all);
        // A sort tab tapped just before: its reply, still on its way, doesn't show.
        all.findViewById(R.id.view3).performClick();
        clickText(all.findViewById(R.id.institution_list), "环保合规培训中心");
        List<String> shown = Screens.texts(all);
        assertTrue(shown.contains("环保合规与信用管理"));
        assertFalse(shown.contains(FREE));
    }

    /** An order left unpaid at the buy screen is paid later from its detail in my orders; the course then opens. */
    @Test
    public void anUnpaidOrderIsPaidFromItsDetail() {
        Screens.signIn(server, "13820000004");
        MyOrderDetailActivity detail = unpaidOrder();
        // The snapshot tapped before the order has loaded: the screen doesn't crash.
        MyOrderDetailActivity early = Robolectric.buildActivity(MyOrderDetailActivity.class, detail.getIntent()).create().get();
        early.findViewById(R.id.snap_shot).performClick();
        Screens.settle();
        click(detail, R.id.snap_shot);
        CourseSnapshotActivity snapshot = showNext(detail, CourseSnapshotActivity.class);
        assertTrue(Screens.texts(snapshot).contains(FREE));
        click(detail, R.id.but2);
        dialogClick(R.id.positive_btn);
        assertEquals("交易成功", text(detail, R.id.order_status_text));
        click(detail, R.id.but2);
        MyTrainActivity train = showNext(detail, MyTrainActivity.class);
        assertTrue(Screens.texts(train).contains(FREE));
    }

    /** An unpaid order is cancelled, then deleted, from its detail; my orders no longer list it. */
    @Test
    public void anUnpaidOrderIsCancelledThenDeleted() {
        Screens.signIn(server, "13820000005");
        MyOrderDetailActivity detail = unpaidOrder();
        click(detail, R.id.but1);
        dialogClick(R.id.positive_btn);
        assertEquals("交易关闭", text(detail, R.id.order_status_text));
        click(detail, R.id.but2);
        dialogClick(R.id.positive_btn);
        assertTrue(detail.isFinishing());
        MyOrderActivity orders = show(MyOrderActivity.class, null);
        assertNull(find(orders.getWindow().getDecorView(), FREE));
    }

    /** A wallet deposit from Mine: WeChat's app pay has no WeChat to go to, Alipay's answers unpaid and the result says so. */
    @Test
    public void appPayOfADepositNeverPays() {
        Screens.signIn(server, "13820000009");
        MainActivity main = show(MainActivity.class, null);
        click(main, R.id.tab_mine);
        click(main, R.id.mine_wallet);
        MyWalletActivity wallet = showNext(main, MyWalletActivity.class);
        RecyclerView tiles = wallet.findViewById(R.id.recycler_view);
        tiles.getLayoutManager().findViewByPosition(1).performClick();
        click(wallet, R.id.recharge);
        SelectPayMethodActivity method = showNext(wallet, SelectPayMethodActivity.class);
        click(method, R.id.pay_view);
        assertNull(shadowOf(method).getNextStartedActivity());
        click(method, R.id.ali_pay_view);
        click(method, R.id.pay_view);
        Intent[] result = new Intent[1];
        Screens.await(() -> (result[0] = shadowOf(method).getNextStartedActivity()) != null);
        WXPayEntryActivity paid = show(WXPayEntryActivity.class, result[0]);
        assertEquals("支付失败", text(paid, R.id.pay_result));
    }

    // ---- rules and refusals ----

    /** Paying without ticking the agreement is refused before any order is placed. */
    @Test
    public void buyingWithoutTheAgreementPlacesNoOrder() {
        Screens.signIn(server, "13820000010");
        CourseBuyActivity buy = toBuy();
        click(buy, R.id.pay);
        assertEquals("您目前尚未勾选信用报告用户协议，请先仔细阅读并同意相关条款", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertNoOrder();
    }

    /** A course the balance doesn't cover: the pay button leads to the wallet, agreement or not, and no order is placed. */
    @Test
    public void aCourseTheBalanceDoesNotCoverLeadsToTheWallet() {
        Screens.signIn(server, "13820000011");
        CourseBuyActivity buy = toBuy("企业信用修复实务");
        assertEquals("充值并购买", text(buy, R.id.pay));
        click(buy, R.id.is_agree);
        click(buy, R.id.pay);
        assertEquals(MyWalletActivity.class.getName(), Screens.next(buy).getComponent().getClassName());
        assertNoOrder();
    }

    /** A course not yet learned can't be examined: my training says so and opens no exam. */
    @Test
    public void theExamWaitsForTheCourseToBeLearned() {
        Screens.signIn(server, "13820000012");
        MyTrainActivity train = buyFree();
        click(train, R.id.go_exam);
        assertEquals("您尚未完成学习，请完成学习后再进行考试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(train).getNextStartedActivity());
    }

    /** A course bought once is refused a second time: the server's reason is shown and no order is placed. */
    @Test
    public void aCourseAlreadyBoughtIsRefused() {
        Screens.signIn(server, "13820000014");
        buyFree();
        CourseBuyActivity again = toBuy();
        click(again, R.id.is_agree);
        click(again, R.id.pay);
        assertEquals("您已购买该课程", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        MyOrderActivity orders = show(MyOrderActivity.class, null);
        assertNull(find(orders.getWindow().getDecorView(), "待付款"));
    }

    /** Handing in with a question left asks first; the paper can't be handed in in its first three minutes; wrong answers then fail and offer a retake. */
    @Test
    public void anEarlyPaperIsHeldAndWrongAnswersFail() {
        Screens.signIn(server, "13820000013");
        CourseStudyActivity study = studyFree();
        click(study, R.id.go_exam);
        dialogClick(R.id.positive_btn);
        TrainExamActivity exam = showNext(study, TrainExamActivity.class);
        answer(exam, "企业名称");
        answer(exam, "企业宣传册");
        click(exam, R.id.submit);
        assertEquals("有1道题目尚未答完, 您确定交卷吗?", dialogText(R.id.tip));
        dialogClick(R.id.positive_btn);
        // An option tapped twice is cleared: the question counts as unanswered.
        clickText(exam, "任意网站");
        clickText(exam, "任意网站");
        click(exam, R.id.submit);
        assertEquals("有1道题目尚未答完, 您确定交卷吗?", dialogText(R.id.tip));
        dialogClick(R.id.positive_btn);
        clickText(exam, "任意网站");
        click(exam, R.id.submit);
        assertEquals("考试时间未满3分钟，暂时无法交卷.", dialogText(R.id.tip));
        dialogClick(R.id.positive_btn);
        assertNull(shadowOf(exam).getNextStartedActivity());
        answer(exam);
        ExamResultActivity result = showNext(exam, ExamResultActivity.class);
        assertEquals("0", text(result, R.id.score));
        assertTrue(result.findViewById(R.id.unpass_view).isShown());
        assertTrue(result.findViewById(R.id.go_exam).isShown());
    }

    private static void assertNoOrder() {
        MyOrderActivity orders = show(MyOrderActivity.class, null);
        assertNull(find(orders.getWindow().getDecorView(), "待付款"));
    }

    /** The free course ordered and left unpaid ("to my orders" in the pay dialog), opened in my orders. */
    private MyOrderDetailActivity unpaidOrder() {
        CourseBuyActivity buy = toBuy();
        click(buy, R.id.is_agree);
        click(buy, R.id.pay);
        dialogClick(R.id.negative_btn);
        MyOrderActivity orders = showNext(buy, MyOrderActivity.class);
        clickText(orders, FREE);
        MyOrderDetailActivity detail = showNext(orders, MyOrderDetailActivity.class);
        assertEquals("等待买家付款", text(detail, R.id.order_status_text));
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the options of the question shown, then goes on, or hands the paper in after the last one. */
    private static void answer(TrainExamActivity exam, String... options) {
        for (String option : options) clickText(exam, option);
        if (exam.findViewById(R.id.next_question).isShown()) {
            click(exam, R.id.next_question);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        click(exam, R.id.submit);
        dialogClick(R.id.positive_btn);
    }

    private CourseStudyActivity studyFree() {
        MyTrainActivity train = buyFree();
        click(train, R.id.go_study);
        CourseStudyActivity study = showNext(train, CourseStudyActivity.class);
        watchToTheEnd(study, 300);
        click(study, R.id.next);
        watchToTheEnd(study, 420);
        click(study, R.id.next);
        return study;
    }

    /** The stand-in player's video view is told it is ready and has played to the given second. */
    private static void watchToTheEnd(Activity study, int seconds) {
        VideoView video = find(study.findViewById(R.id.player), VideoView.class);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        video.seekTo(seconds * 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.settle();
    }

    private MyTrainActivity buyFree() {
        return pay(toBuy());
    }

    private static MyTrainActivity pay(CourseBuyActivity buy) {
        click(buy, R.id.is_agree);
        click(buy, R.id.pay);
        dialogClick(R.id.positive_btn);
        return showNext(buy, MyTrainActivity.class);
    }

    private CourseBuyActivity toBuy() {
        return toBuy(FREE);
    }

    private CourseBuyActivity toBuy(String course) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMethodActivity.class)
                .putExtra("repairId", "").putExtra("type", "training");
        SelectMethodActivity method = show(SelectMethodActivity.class, intent);
        click(method, R.id.study_online);
        CourseIndexActivity index = showNext(method, CourseIndexActivity.class);
        clickText(index, course);
        CourseDetailActivity detail = showNext(index, CourseDetailActivity.class);
        click(detail, R.id.buy);
        return showNext(detail, CourseBuyActivity.class);
    }

    // ---- finding views as a person sees them ----

    static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.settle();
    }

    /** Draws the screen frame by frame for a second: the drawer slides only as it is drawn. */
    static void render(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    static void dialogClick(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        Screens.settle();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
