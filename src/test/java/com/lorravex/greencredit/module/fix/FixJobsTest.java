/*
 * Drives the app's credit-repair, identity and enterprise verification, and help screens end to
 * end under Robolectric, against a StubServer started fresh on port 18080 before each test. Each
 * test first calls launchSignedIn, which signs in a new member, grants every permission and walks
 * the launcher to the main screen. From there, helpers such as click, showNext, pick, tapIn,
 * tapText and confirm tap through activities and answer their picker intents, while settle and
 * Screens.await let queued work and server callbacks finish. The static server and phones fields
 * are shared by all helpers, and signOut stops the server and clears the member and token after
 * every test.
 */
package com.lorravex.greencredit.module.fix;

import static com.lorravex.greencredit.Screens.click;
import static com.lorravex.greencredit.Screens.file;
import static com.lorravex.greencredit.Screens.next;
import static com.lorravex.greencredit.Screens.put;
import static com.lorravex.greencredit.Screens.repairRecord;
import static com.lorravex.greencredit.Screens.settle;
import static com.lorravex.greencredit.Screens.show;
import static com.lorravex.greencredit.Screens.showNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import com.lorravex.greencredit.httptranslator.FixMaterialsTranslator;
import com.lorravex.greencredit.httptranslator.RepairListTranslator;
import com.lorravex.greencredit.model.RepairModel;
import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.module.mine.FixProgressActivity;
import com.lorravex.greencredit.module.mine.HelpActivity;
import com.lorravex.greencredit.module.mine.FixRecordActivity;
import com.lorravex.greencredit.network.repair.RepairRecordsApi;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.RequestMap;
import androidx.viewpager.widget.ViewPager;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravex.greencredit.MainActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.Screens;
import com.lorravex.greencredit.module.auth.AuthManualActivity;
import com.lorravex.greencredit.module.auth.AuthSuccessActivity;
import com.lorravex.greencredit.module.auth.CompanyAuthActivity;
import com.lorravex.greencredit.module.auth.CompanyAuthGuideActivity;
import com.lorravex.greencredit.module.auth.PersonalAuthGuideActivity;
import com.lorravex.greencredit.module.auth.FaceLivenessExpActivity;
import com.lorravex.greencredit.module.auth.IdCardActivity;
import com.lorravex.greencredit.module.auth.PersonalAuthActivity;
import com.lorravex.greencredit.module.baidu.ui.camera.CameraActivity;
import com.lorravex.greencredit.module.search.SearchDishonestInformationActivity;
import com.lorravex.greencredit.module.search.SearchDishonestInformationResultActivity;
import com.lorravex.greencredit.module.auth.CompanyAuthSuccessActivity;
import com.lorravex.greencredit.module.auth.CompanyClaimActivity;
import com.lorravex.greencredit.module.company.CompanyInfoActivity;
import com.lorravex.greencredit.module.company.MyCompanyActivity;
import com.lorravex.greencredit.module.splash.AppStartActivity;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.sp.SettingPref;
import com.lorravex.greencredit.utils.PermissionUtils;
import com.lorravex.greencredit.utils.UserUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

/** The credit repair, verification and enterprise jobs, from the launcher on, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FixJobsTest {

    /**
     * Replaced before every test and once more inside the failed-upload test after it stops the
     * server; the static helpers read it from here.
     */
    private static StubServer server;
    /**
     * Counts sign-ins across every test in the class, so each test gets its own phone number and
     * therefore its own member.
     */
    private static int phones;

    /** A fresh server for each test: an enterprise can be certified for one member only. */
    @Before
    public void startServer() throws Exception {
        // The same port is used again when the failed-upload test restarts the server.
        server = StubServer.start(18080);
    }

    /**
     * UserUtils and Http are reached through static calls, so without this cleanup the previous
     * member and token would carry into the next test.
     */
    @After
    public void signOut() {
        server.stop();
        UserUtils.clear();
        Http.setJwtRetrofit("");
    }

    /** The launcher with its permissions granted leads to the main screen (and saves the upload settings); a new member is signed in. */
    private static MainActivity launchSignedIn() {
        // phones is incremented before formatting, so the first member is 13830000001 and the
        // second is 13830000002.
        Screens.signIn(server, "1383000" + String.format("%04d", ++phones));
        // The grant covers every permission the app requests, and it happens before the launcher
        // is shown, so the app's own permission checks pass.
        String[] all = PermissionUtils.getRequestPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(all);
        // Set before the launcher is shown, so the launcher already reads it as true.
        SettingPref.saveIsScanGuide(true);
        AppStartActivity splash = show(AppStartActivity.class, null);
        // Fresco's pool for local pictures needs its native library, which the JVM lacks: its threads fail, and
        // the crash reporter the app installs would end the test run. Such failures are printed instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // This builds the answer the permission dialog would return: one PERMISSION_GRANTED entry
        // per requested permission, in the same order, delivered straight to the launcher's
        // callback.
        int[] granted = new int[all.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(10086, all, granted);
        Intent main;
        // The launcher may start more than one screen. Intents are popped one at a time until the
        // one for MainActivity comes up.
        do {
            main = next(splash);
        } while (!MainActivity.class.getName().equals(main.getComponent().getClassName()));
        // The main screen is built from the launcher's own intent, so it sees the same extras the
        // launcher passed.
        MainActivity shown = show(MainActivity.class, main);
        // Each call pops one started intent, so this empty loop drains them all. Afterwards,
        // showNext and next only see intents caused by the test's own taps.
        while (shadowOf(shown).getNextStartedActivity() != null) {
            // what the main screen asks on its own (the home tab's permissions) is not followed
        }
        return shown;
    }

    /** The picker that the last tap opened returns a picture the person picked. */
    private static void pick(Activity activity) throws Exception {
        // This is the intent the last tap started, usually a picker. receiveResult answers that
        // exact intent, so it must be popped before any other tap starts something new.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The file starts with the first four bytes of the PNG signature followed by four filler
        // bytes; its content is not a complete image.
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        // Answers the picker with RESULT_OK and the temp file's Uri as its data, as a gallery pick
        // would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Settled twice, so that tasks queued while the first settle runs, such as an upload
        // started from the result, also get a turn.
        settle();
        settle();
    }

    /**
     * The text is set directly, with no key events. The id must belong to an EditText or the cast
     * fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void claimAnEnterpriseFromMine() throws Exception {
        MainActivity main = launchSignedIn();
        click(main, R.id.tab_mine);
        click(main, R.id.mine_company);
        MyCompanyActivity mine = showNext(main, MyCompanyActivity.class);
        ((CommonHeaderView) mine.findViewById(R.id.common_header)).getRightButton2().performClick();
        CompanyAuthActivity auth = showNext(mine, CompanyAuthActivity.class);
        // The logo and the business licence are each chosen through their own tap and pick, in
        // that order, before next is pressed.
        click(auth, R.id.upload_logo);
        pick(auth);
        click(auth, R.id.upload_business_license);
        pick(auth);
        click(auth, R.id.next);
        CompanyClaimActivity claim = showNext(auth, CompanyClaimActivity.class);
        // The claim screen opens with the enterprise name already filled in, before the member
        // types anything.
        assertEquals("北京青禾环保科技有限公司", ((EditText) claim.findViewById(R.id.name)).getText().toString());
        type(claim, R.id.operator, "李四");
        type(claim, R.id.operator_phone, "13830009999");
        click(claim, R.id.get_code);
        // get_code was tapped first, so the server has issued a code for this phone; the test
        // reads it back from the server instead of an SMS.
        type(claim, R.id.verification_code, server.smsCode("13830009999"));
        click(claim, R.id.upload_company_auth_letter);
        pick(claim);
        click(claim, R.id.next);
        CompanyAuthSuccessActivity success = showNext(claim, CompanyAuthSuccessActivity.class);
        // Idling the main looper three seconds lets the success screen's countdown run out, so it
        // starts its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the countdown
        // The intent the success screen started after its countdown is shown as the enterprise
        // list, which must now name the certified enterprise.
        MyCompanyActivity again = show(MyCompanyActivity.class, next(success));
        // The assertion message is the full list of texts on screen, so a failure shows what was
        // there instead.
        assertTrue(Screens.texts(again).toString(), Screens.texts(again).contains("北京青禾环保科技有限公司"));

        // The certified enterprise's dishonesty infos: applying to repair the first one.
        click(again, R.id.whole_view);
        CompanyInfoActivity info = showNext(again, CompanyInfoActivity.class);
        click(info, R.id.to_fix);
        CommitFixApplyActivity apply = showNext(info, CommitFixApplyActivity.class);
        // The check dialog cancelled with back leads nowhere.
        click(apply, R.id.commit);
        // The dialog is dismissed with back instead of a button. After five idle seconds, nothing
        // must have been started.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(apply).getNextStartedActivity());
        click(apply, R.id.commit);
        // With the dialog left alone for five seconds, the check screen opens on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the check dialog
        DishonestyCheckActivity check = showNext(apply, DishonestyCheckActivity.class);
        click(check, R.id.start_fix);
        // start_fix ends the check screen; the wait polls until it is finishing.
        Screens.await(check::isFinishing);
        // Rebuilt from a copy of its original intent so it loads again. Now that an application
        // exists, to_fix leads to the repair screen instead of the application form.
        info = show(CompanyInfoActivity.class, new Intent(info.getIntent()));
        click(info, R.id.to_fix);
        showNext(info, FixActivity.class);
    }

    /** The confirm button of the alert dialog shown last. */
    private static void confirm() {
        // An alert dialog must have been shown already. The settle afterwards lets the confirmed
        // action's work run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps the view {@code id} in the first row of the list {@code list}. */
    private static void tapIn(Activity activity, int list, int id) {
        // A pull-to-refresh list is unwrapped to its inner RecyclerView, so both kinds of list are
        // handled the same way.
        View view = activity.findViewById(list);
        if (view instanceof PullToRefreshRecyclerView) {
            view = ((PullToRefreshRecyclerView) view).getRefreshableView();
        }
        // Index 0 is the first laid-out child, that is, the first visible row.
        View row = ((ViewGroup) view).getChildAt(0);
        (id == 0 ? row : row.findViewById(id)).performClick();
        settle();
    }

    /** Rectify and promise of the member's record saved through the Api as their screens save them, rectify with the photo named. */
    private static void saveRectifyAndPromise(String photo) throws Exception {
        // One-slot arrays let the anonymous callbacks write results, since they can only capture
        // effectively final locals.
        String[] id = new String[1];
        // Takes the id of the first record the list request returns. The member must already have
        // a record, for example one made by repairRecord, or list.get(0) fails inside the
        // callback.
        RepairRecordsApi.repairRecords(RequestMap.getRepairRecordsRequestParams(1, "2", ""), new RepairListTranslator() {
            @Override
            public void onRequestSuccess(List<RepairModel> list) {
                id[0] = list.get(0).getId();
            }
        });
        // Polls until the callback has filled the slot, because the request completes off the
        // test's own flow.
        Screens.await(() -> id[0] != null);
        Map<String, Object> rectify = new HashMap<>();
        // The same name is used for the photocopy and the penalty material. The serious-record
        // test passes put("photo.png"), while the rejection test passes "lost.png" without put,
        // which that test describes as never uploaded.
        rectify.put("photocopy", Collections.singletonList(file(photo)));
        rectify.put("penaltyMaterials", Collections.singletonList(file(photo)));
        Map<String, Object> promise = new HashMap<>();
        // The commitment book is always put first, so the promise step is always backed by a
        // stored file.
        promise.put("commitmentBook", file(put("book.png")));
        // Both saves are sent without waiting for each other. Each finish callback adds one, and
        // the wait ends only when both have reported.
        int[] saved = new int[1];
        RepairRecordsApi.repairRecordsRectifySave(id[0], rectify, new FixMaterialsTranslator() {
            @Override
            public void onRequestFinish() {
                saved[0]++;
            }
        });
        RepairRecordsApi.repairRecordsPromiseSave(id[0], promise, new FixMaterialsTranslator() {
            @Override
            public void onRequestFinish() {
                saved[0]++;
            }
        });
        Screens.await(() -> saved[0] == 2);
    }

    /** From Mine's fix progress (or fix records) to the repair of the member's first record. */
    private static FixActivity fixFrom(MainActivity main, int entry, Class<? extends Activity> list) {
        click(main, R.id.tab_mine);
        // entry picks the Mine row (fix progress or fix records), and list is the activity class
        // that row is expected to open.
        click(main, entry);
        Activity records = showNext(main, list);
        ViewGroup rows = ((PullToRefreshRecyclerView) records.findViewById(R.id.recyclerView)).getRefreshableView();
        // Checks that the first row is as wide as the list, so rows fill the list's width.
        assertEquals(rows.getWidth(), rows.getChildAt(0).getWidth());
        // An id of 0 taps the whole first row, which opens the repair of that record.
        tapIn(records, R.id.recyclerView, 0);
        return showNext(records, FixActivity.class);
    }

    @Test
    public void repairAGeneralDishonestyFromFixRecords() throws Exception {
        MainActivity main = launchSignedIn();
        // Seeds a repair record for the signed-in member. This test passes "1", while the
        // serious-dishonesty test passes "2".
        repairRecord(server, "1");
        FixActivity fix = fixFrom(main, R.id.mine_fix_progress, FixProgressActivity.class);
        click(fix, R.id.rectify_icon);
        RectifyActivity rectify = showNext(fix, RectifyActivity.class);
        // The rectify screen has two picture lists: the personal list and the materials list. Each
        // first row's image opens a picker, and both must receive a picture before commit is
        // accepted.
        tapIn(rectify, R.id.personal_recycler_view, R.id.image);
        pick(rectify);
        tapIn(rectify, R.id.materials_recycler_view, R.id.image);
        pick(rectify);
        click(rectify, R.id.commit);
        // Commit finishes the rectify screen right away, so the finishing check needs no wait.
        assertTrue(rectify.isFinishing());
        // The repair screen is shown again from the same intent, so it reloads the record's step
        // states after the step screen closes.
        fix = show(FixActivity.class, fix.getIntent());
        click(fix, R.id.promise_icon);
        PromiseActivity promise = showNext(fix, PromiseActivity.class);
        click(promise, R.id.promise_book);
        pick(promise);
        click(promise, R.id.commit);
        assertTrue(promise.isFinishing());
        fix = show(FixActivity.class, fix.getIntent());
        assertEquals("请点击规范审核，进行资料的规范审核，平台保障您的资料规范", tip(fix));
        // The review button is found by its exact text in the whole window, then confirmed through
        // the alert dialog that follows.
        tapText(fix.getWindow().getDecorView(), "规范审核");
        confirm();
        assertEquals("平台已检测您的资料符合规范，请使用该材料进行修复", tip(fix));
        // download counts every file in the gallery's Camera folder, not only the ones this tap
        // saved.
        assertEquals(3, download(fix)); // photocopy, penalty, promise
        click(fix, R.id.commit);
        confirm();
        assertEquals("平台已提交您的材料至信用中国，10个工作日内完成修复", tip(fix));
        // After delivery, the same record is reachable from fix records as well, and its first row
        // still opens the repair screen.
        fixFrom(main, R.id.mine_fix_record, FixRecordActivity.class);
    }

    /** A picture whose upload fails is taken out of its list, and the loading ends. */
    @Test
    public void aPictureWhoseUploadFailsLeavesTheListAndEndsTheWait() throws Exception {
        MainActivity main = launchSignedIn();
        repairRecord(server, "1");
        FixActivity fix = fixFrom(main, R.id.mine_fix_progress, FixProgressActivity.class);
        click(fix, R.id.rectify_icon);
        RectifyActivity rectify = showNext(fix, RectifyActivity.class);
        tapIn(rectify, R.id.personal_recycler_view, R.id.image);
        // The upload target is unreachable while the picked picture uploads.
        server.stop();
        try {
            pick(rectify);
            Screens.await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarted in finally, so a failed wait still leaves a running server for signOut to
            // stop and for the steps below.
            server = StubServer.start(18080);
        }
        // Checks that the loading dialog opened for the upload has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(rectify, R.id.commit);
        // The failed picture was taken out of the personal list, so commit refuses with the same
        // message shown when that list is empty.
        assertEquals("材料二不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** The tip band's text. */
    private static String tip(FixActivity fix) {
        return ((TextView) fix.findViewById(R.id.tip)).getText().toString();
    }

    /** Taps 下载材料 and waits for its done dialog: the number of files saved to the gallery. */
    private static int download(FixActivity fix) {
        click(fix, R.id.download);
        // Polls until a shown alert dialog exists, which happens once every file has been saved.
        Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The Camera folder under the public DCIM directory is where the saved files are counted.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles().length;
    }

    /** Taps the shown view whose text is text (a picker's submit, a popup's row) in the view tree root. */
    private static void tapText(View root, String text) {
        // Views whose text contains the searched text are collected first. The exact-equality and
        // isShown checks then keep only a visible view with exactly that text, skipping hidden
        // rows and longer labels.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Every match is cast to TextView, so the searched text must belong to a TextView or
            // one of its subclasses.
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                view.performClick();
                settle();
                return;
            }
        }
        // Reached only when no visible view has exactly this text.
        throw new AssertionError("no " + text);
    }

    @Test
    public void uploadTrainingAndReportForASeriousDishonesty() throws Exception {
        MainActivity main = launchSignedIn();
        repairRecord(server, "2");
        // The rectify and promise steps are saved through the Api before the screens open, so only
        // training and report are left to upload on screen.
        saveRectifyAndPromise(put("photo.png"));
        FixActivity fix = fixFrom(main, R.id.mine_fix_progress, FixProgressActivity.class);
        assertEquals("请按上方流程完成资料提交", tip(fix));
        click(fix, R.id.training_icon);
        SelectMethodActivity method = showNext(fix, SelectMethodActivity.class);
        click(method, R.id.direct_upload);
        TrainingActivity training = showNext(method, TrainingActivity.class);
        click(training, R.id.select_training_institutions_view);
        // The institution choice is a popup window, not a dialog, so the tap searches the
        // application's latest popup content.
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "征信机构名称");
        type(training, R.id.institutions_name, "北京信用评价中心");
        type(training, R.id.institutions_place, "北京");
        click(training, R.id.training_end_time_view);
        // The end date comes from a picker shown in the window; its confirm button is tapped by
        // text.
        tapText(training.getWindow().getDecorView(), "确定");
        type(training, R.id.training_class_name, "信用修复培训班");
        type(training, R.id.training_result, "合格");
        tapIn(training, R.id.recycler_view, R.id.image);
        pick(training);
        click(training, R.id.commit);
        assertTrue(training.isFinishing());

        fix = show(FixActivity.class, fix.getIntent());
        click(fix, R.id.report_icon);
        ReportSelectMethodActivity reportMethod = showNext(fix, ReportSelectMethodActivity.class);
        click(reportMethod, R.id.direct_upload);
        ReportActivity report = showNext(reportMethod, ReportActivity.class);
        click(report, R.id.select_institutions_view);
        // Closes the institution picker with its finish button, accepting whatever it shows first.
        tapText(report.getWindow().getDecorView(), "完成");
        type(report, R.id.report_name, "企业信用报告");
        click(report, R.id.report_time_view);
        tapText(report.getWindow().getDecorView(), "确定");
        click(report, R.id.report_end_time_view);
        tapText(report.getWindow().getDecorView(), "确定");
        type(report, R.id.report_number, "XY-2026-001");
        // A report file over 20 MB is refused.
        click(report, R.id.upload_file);
        File big = File.createTempFile("big", ".pdf");
        try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
            // 21L << 20 is 21 × 1,048,576 = 22,020,096 bytes, just over the 20 MB limit. setLength
            // grows the file without writing its content.
            out.setLength(21L << 20);
        }
        // next(report) is the file chooser that upload_file started; it is answered with the
        // oversized file.
        shadowOf(report).receiveResult(next(report), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
        settle();
        assertEquals("文件格式为pdf，文件大小不能超过20M", ShadowToast.getTextOfLatestToast());
        click(report, R.id.upload_file);
        // The second upload goes through pick, so the accepted file is the small temp file.
        pick(report);
        click(report, R.id.commit);
        assertTrue(report.isFinishing());
        fix = show(FixActivity.class, fix.getIntent());
        // Uploaded steps reopen with what was sent.
        click(fix, R.id.training_icon);
        // Reopening a step that was already uploaded starts its screen again, filled in with the
        // values that were sent.
        training = showNext(fix, TrainingActivity.class);
        assertEquals("北京信用评价中心", ((EditText) training.findViewById(R.id.institutions_name)).getText().toString());
        click(fix, R.id.report_icon);
        report = showNext(fix, ReportActivity.class);
        assertEquals("XY-2026-001", ((EditText) report.findViewById(R.id.report_number)).getText().toString());
        List<String> texts = Screens.texts(fix);
        // Counts four uploaded steps: rectify and promise from the Api, plus training and report
        // from the screens.
        assertEquals(texts.toString(), 4, Collections.frequency(texts, "已上传"));

        // Reviewed, all five files (photocopy, penalty, promise, training proof, report) go to the gallery.
        click(fix, R.id.deliver_icon);
        confirm();
        assertEquals(5, download(fix));
        // Approved after its publicity period (to 2025), it is delivered.
        assertEquals("平台已检测您的资料符合规范，请使用该材料进行修复", tip(fix));
        click(fix, R.id.commit);
        confirm();
        assertEquals("平台已提交您的材料至信用中国，10个工作日内完成修复", tip(fix));
    }

    /** The ID-card side tapped last, photographed on the capture screen it opened and handed back. */
    private static void photograph(Activity auth) {
        // The capture screen's intent is popped once. It is used both to build CameraActivity and
        // to identify the result handed back.
        Intent intent = next(auth);
        CameraActivity camera = show(CameraActivity.class, intent);
        click(camera, R.id.take_picture);
        // The capture screen's own result code and data are delivered to the verification screen
        // as the answer to that intent.
        shadowOf(auth).receiveResult(intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        settle();
        settle();
    }

    @Test
    public void verifyAPersonThenAnEnterpriseFromADishonestySearch() {
        MainActivity main = launchSignedIn();
        // What the home tab's search starts with a keyword and a city.
        NavigationUtils.startSearchDishonestInformationResultActivity(main, "青禾", "beijing");
        SearchDishonestInformationResultActivity result = showNext(main, SearchDishonestInformationResultActivity.class);
        // Before verification, the first result's to_fix leads to the personal verification guide.
        tapIn(result, R.id.recycler_view, R.id.to_fix);
        PersonalAuthGuideActivity guide = showNext(result, PersonalAuthGuideActivity.class);
        click(guide, R.id.to_auth);
        PersonalAuthActivity auth = showNext(guide, PersonalAuthActivity.class);
        click(auth, R.id.idcard_front);
        photograph(auth);
        click(auth, R.id.idcard_back);
        photograph(auth);
        click(auth, R.id.complete);
        IdCardActivity card = showNext(auth, IdCardActivity.class);
        // The identity screen shows the ID number read from the photographed card.
        assertTrue(Screens.texts(card).contains("身份证号：110105199003071239"));
        click(card, R.id.next);
        FaceLivenessExpActivity face = showNext(card, FaceLivenessExpActivity.class);
        click(face, R.id.face_start);
        // Person verification is complete once the stored member's isPersonAuth becomes "1". The
        // wait polls the stored member for that.
        Screens.await(() -> "1".equals(UserUtils.getUser().getIsPersonAuth()));
        AuthSuccessActivity success = showNext(face, AuthSuccessActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the countdown
        // After the three-second countdown, the success screen moves on to enterprise
        // certification.
        assertEquals(CompanyAuthActivity.class.getName(), next(success).getComponent().getClassName());

        // Verified, the member is led to claim the enterprise found.
        tapIn(result, R.id.recycler_view, R.id.to_fix);
        CompanyAuthGuideActivity companyGuide = showNext(result, CompanyAuthGuideActivity.class);
        click(companyGuide, R.id.to_auth);
        showNext(companyGuide, CompanyAuthActivity.class);
    }

    @Test
    public void claimChecksItsFieldsBeforeAnyCallAndAWrongCodeChangesNothing() throws Exception {
        MainActivity main = launchSignedIn();
        // Built by hand, so the claim screen starts from known values without any licence
        // recognition.
        CompanyModel recognized = new CompanyModel();
        recognized.setName("北京青禾环保科技有限公司");
        recognized.setLegalPerson("张明");
        recognized.setUnifiedSocialCreditCode("91110105MA01QH8K2X");
        recognized.setEstablishDate("2016-05-12");
        NavigationUtils.startCompanyClaimActivity(main, recognized);
        CompanyClaimActivity claim = showNext(main, CompanyClaimActivity.class);
        type(claim, R.id.operator, "李四");
        // A ten-digit phone is rejected before anything else is checked.
        type(claim, R.id.operator_phone, "1383000999");
        type(claim, R.id.verification_code, "123456");
        click(claim, R.id.next);
        assertEquals("请输入正确的经办人电话", ShadowToast.getTextOfLatestToast());
        type(claim, R.id.operator_phone, "13830009999");
        click(claim, R.id.next);
        // Once the phone is valid, the missing authorisation letter is reported next. No call has
        // started another screen.
        assertEquals("请上传授权函", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(claim).getNextStartedActivity());

        click(claim, R.id.get_code);
        click(claim, R.id.upload_company_auth_letter);
        pick(claim);
        // Picks a code guaranteed to differ from the server's: "000000", or "111111" if the server
        // happened to issue "000000".
        type(claim, R.id.verification_code, "000000".equals(server.smsCode("13830009999")) ? "111111" : "000000");
        click(claim, R.id.next);
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(claim).getNextStartedActivity());

        // Saved as a draft instead: it waits under "to submit" in my enterprises.
        click(claim, R.id.save);
        // Confirms the save dialog, and the list of my enterprises opens.
        confirm();
        MyCompanyActivity mine = showNext(claim, MyCompanyActivity.class);
        // The pager opens on page index 1, where the draft is listed.
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.school_view_pager)).getCurrentItem());
        // The enterprise appears exactly once, so the draft was not listed twice.
        assertEquals(1, Collections.frequency(Screens.texts(mine), "北京青禾环保科技有限公司"));

        // The draft reopens for editing and is submitted from there.
        click(mine, R.id.whole_view);
        CompanyClaimActivity edit = showNext(mine, CompanyClaimActivity.class);
        // The reopened draft keeps the phone typed before saving.
        assertEquals("13830009999", ((EditText) edit.findViewById(R.id.operator_phone)).getText().toString());
        click(edit, R.id.get_code);
        type(edit, R.id.verification_code, server.smsCode("13830009999"));
        click(edit, R.id.next);
        showNext(edit, CompanyAuthSuccessActivity.class);
        // Certified by another member meanwhile, the server refuses a draft save: no saved dialog, the form stays.
        String me = UserUtils.getUserName();
        UserUtils.clear();
        Screens.signIn(server, "13830008888");
        repairRecord(server, "1");
        UserUtils.clear();
        Screens.signIn(server, me);
        // The claim screen is shown again from its intent, now under the original member.
        edit = show(CompanyClaimActivity.class, edit.getIntent());
        click(edit, R.id.save);
        // No alert dialog is showing, so the saved confirmation was not shown, and the screen
        // stays open.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void repairRefusesEmptyMaterialsAndASecondApplication() throws Exception {
        MainActivity main = launchSignedIn();
        // repairRecord returns the enterprise string, which is handed on to the check screen.
        String enterprise = repairRecord(server, "1");
        DishonestyInfoModel info = new DishonestyInfoModel();
        info.setId("1");
        info.setUnifiedSocialCreditCode("91110105MA01QH8K2X");
        NavigationUtils.startDishonestyCheckActivity(main, info, null, enterprise);
        DishonestyCheckActivity check = showNext(main, DishonestyCheckActivity.class);
        // The check opens at the serious level. The dialog's negative button then switches it to
        // the general level and closes the check.
        assertTrue(Screens.texts(check).contains("严重失信"));
        click(check, R.id.hand_selector);
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_btn).performClick();
        Screens.await(check::isFinishing);
        assertTrue(Screens.texts(check).contains("一般失信"));
        // The record seeded by repairRecord already holds an application, so the second one is
        // refused with this toast.
        assertEquals("该失信信息已申请修复", ShadowToast.getTextOfLatestToast());

        FixActivity fix = fixFrom(main, R.id.mine_fix_progress, FixProgressActivity.class);
        click(fix, R.id.rectify_icon);
        RectifyActivity rectify = showNext(fix, RectifyActivity.class);
        // The rectify step reports its empty lists in order: the personal list first, then the
        // materials list once the personal list has a picture.
        click(rectify, R.id.commit);
        assertEquals("材料二不能为空", ShadowToast.getTextOfLatestToast());
        tapIn(rectify, R.id.personal_recycler_view, R.id.image);
        pick(rectify);
        click(rectify, R.id.commit);
        assertEquals("材料三不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(rectify.isFinishing());
        // The repair screen is still tapped while the rectify screen stays open, and it opens the
        // promise step.
        click(fix, R.id.promise_icon);
        PromiseActivity promise = showNext(fix, PromiseActivity.class);
        click(promise, R.id.commit);
        // The promise step reports its empty commitment book with its own message.
        assertEquals("材料一不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(promise.isFinishing());
        // With no app to open it, the downloaded commitment-book template is not opened.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(promise, R.id.download);
        // Polls until the download button is enabled again, once the download and the failed open
        // are over.
        Screens.await(promise.findViewById(R.id.download)::isEnabled);
        assertEquals("未找到可打开该文件的应用", ShadowToast.getTextOfLatestToast());
        // Turned back off before this test goes on to navigate.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        fix = show(FixActivity.class, fix.getIntent());
        // Nothing was accepted in any step, so no step shows the uploaded label.
        assertEquals(0, Collections.frequency(Screens.texts(fix), "已上传"));
    }

    @Test
    public void readTheRepairHelpThe527TextAndTheVerificationManual() {
        MainActivity main = launchSignedIn();
        click(main, R.id.tab_fix);
        assertTrue(Screens.texts(main).contains("信用修复前请先了解修复流程与所需材料。"));
        assertTrue(Screens.texts(main).contains("信用修复帮助手册"));
        click(main, R.id.look_527);
        // The 527 link passes the bundled asset page as the url extra instead of loading it in
        // place.
        assertEquals("file:///android_asset/527.html", next(main).getStringExtra("url"));
        click(main, R.id.tab_mine);
        click(main, R.id.mine_help);
        HelpActivity help = showNext(main, HelpActivity.class);
        click(help, R.id.help_fix);
        FixHelpActivity fixHelp = showNext(help, FixHelpActivity.class);
        click(fixHelp, R.id.look_527);
        assertEquals("file:///android_asset/527.html", next(fixHelp).getStringExtra("url"));
        // No city chosen yet: the header's search opens all the same.
        ((CommonHeaderView) fixHelp.findViewById(R.id.common_header)).getRightButton2().performClick();
        showNext(fixHelp, SearchDishonestInformationActivity.class);
        click(help, R.id.help_527);
        No527Activity no527 = showNext(help, No527Activity.class);
        // The help's 527 entry loads the same asset directly into its own WebView.
        assertEquals("file:///android_asset/527.html", shadowOf((WebView) no527.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(help, R.id.help_auth_manual);
        showNext(help, AuthManualActivity.class);
    }

    @Test
    public void aStepRejectedOnReviewShowsItsReasonAndAloneReopens() throws Exception {
        MainActivity main = launchSignedIn();
        repairRecord(server, "1");
        // The rectify photos were never uploaded; the promise was.
        saveRectifyAndPromise("lost.png");

        FixActivity fix = fixFrom(main, R.id.mine_fix_progress, FixProgressActivity.class);
        click(fix, R.id.deliver_icon);
        confirm();
        // The review fails, and the tip asks the member to change their materials through the step
        // buttons.
        assertEquals("资料未能通过规范审核，请点步骤按钮更改资料后再次进行审核", tip(fix));
        // The failed rectify marker explains why: its files were not uploaded.
        click(fix, R.id.rectify_fail);
        assertEquals("材料文件未上传成功，请重新上传", ShadowToast.getTextOfLatestToast());
        click(fix, R.id.promise_icon);
        // The promise step passed review, so tapping it starts nothing. Only the rejected step
        // reopens.
        assertNull(shadowOf(fix).getNextStartedActivity());
        click(fix, R.id.rectify_icon);
        RectifyActivity rectify = showNext(fix, RectifyActivity.class);

        // Redone with photos uploaded, the record is reviewed again and approved.
        for (int list : new int[]{R.id.personal_recycler_view, R.id.materials_recycler_view}) {
            tapIn(rectify, list, R.id.delete);
            tapIn(rectify, list, R.id.image);
            pick(rectify);
        }
        click(rectify, R.id.commit);
        assertTrue(rectify.isFinishing());
        fix = show(FixActivity.class, fix.getIntent());
        // With rectify redone, the tip again asks for a review, and the review now passes.
        assertEquals("请点击规范审核，进行资料的规范审核，平台保障您的资料规范", tip(fix));
        click(fix, R.id.deliver_icon);
        confirm();
        assertEquals("平台已检测您的资料符合规范，请使用该材料进行修复", tip(fix));
    }
}
