/*
 * Runs account flows end to end on Robolectric, with native graphics and a fixed small phone
 * screen. Most tests start at the launcher, reach MainActivity's mine tab and walk the real
 * activities by clicking views and following the intents they start, all against the server held
 * by Screens. Screens supplies the helpers that drive and wait: show, showNext, next, click, await
 * and settle. server.smsCode reads the code the server issued for a phone, so a test can both type
 * that code and later check whether it was used up. UserUtils keeps the signed-in user across
 * screens, and the main field keeps MainActivity's controller so a test can pause and resume it to
 * make the tab reread that user.
 */
package com.lorravex.greencredit.module;

import static com.lorravex.greencredit.Screens.await;
import static com.lorravex.greencredit.Screens.click;
import static com.lorravex.greencredit.Screens.next;
import static com.lorravex.greencredit.Screens.show;
import static com.lorravex.greencredit.Screens.showNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravex.greencredit.MainActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.Screens;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.module.company.MyCompanyActivity;
import com.lorravex.greencredit.module.mine.AboutActivity;
import com.lorravex.greencredit.module.mine.AccountUnboundActivity;
import com.lorravex.greencredit.module.mine.HeaderImageReviseActivity;
import com.lorravex.greencredit.module.mine.HelpActivity;
import com.lorravex.greencredit.module.mine.NickNameReviseActivity;
import com.lorravex.greencredit.module.mine.NoticeActivity;
import com.lorravex.greencredit.module.mine.PersonalInfoActivity;
import com.lorravex.greencredit.module.mine.ResetPasswordActivity;
import com.lorravex.greencredit.module.mine.SecuritySettingActivity;
import com.lorravex.greencredit.module.mine.SettingActivity;
import com.lorravex.greencredit.module.mine.view.NoticeItemView;
import com.lorravex.greencredit.module.splash.AppStartActivity;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.auth.AuthApi;
import com.lorravex.greencredit.network.login.LoginApi;
import com.lorravex.greencredit.sp.SettingPref;
import com.lorravex.greencredit.utils.NavigationUtils;
import com.lorravex.greencredit.utils.PermissionUtils;
import com.lorravex.greencredit.utils.UserUtils;
import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.network.HttpHandler;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.melmemex.common.widget.textview.IconEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The account jobs from the launcher through the app's own screens against the stand-in server:
 * signing up and in, the password, the "mine" page, personal info, settings and notices; then the
 * input checks and refused requests they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest extends Screens {
    /**
     * Controller of the MainActivity built in mineTab. Tests that pause and resume it make the
     * mine tab refresh from the current UserUtils state.
     */
    private ActivityController<MainActivity> main;

    /** The launcher (guide seen, permissions granted) leads to MainActivity; its "mine" tab is shown. */
    private MainActivity mineTab() {
        // Granting both permission sets and marking the guide as seen lets the splash go straight
        // on to MainActivity without asking for permissions or showing the guide. next(splash) is
        // the intent the splash started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getRequestPermissions());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getHandPhotosPermissions());
        SettingPref.saveIsScanGuide(true);
        AppStartActivity splash = show(AppStartActivity.class, null);
        main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup();
        // Lets work still pending after setup finish before the tab is clicked.
        Screens.settle();
        click(main.get(), R.id.tab_mine);
        return main.get();
    }

    /**
     * Reads the mine tab's user header, which shows the login prompt when signed out and the
     * masked phone when signed in.
     */
    private static String mineUser(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.mine_user)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        // Some fields are IconEditText wrappers, so typing goes into their inner EditText. Any
        // other view is cast to EditText and fails if it is not one.
        EditText edit = view instanceof IconEditText ? ((IconEditText) view).getEditText() : (EditText) view;
        edit.setText(text);
    }

    /** Taps the send-code button and waits for the server's code. */
    private static String sendCode(Activity activity, String phone) {
        click(activity, R.id.send_verify_code_view);
        // Waits until the server holds a code for this phone, then returns it. Reading the code
        // does not remove it, so a later smsCode call shows whether a request used it up.
        await(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signUpWithTheSmsCodeThenSignInByPassword() {
        String phone = "13800000001";
        MainActivity main = mineTab();
        // When signed out, the header shows the login prompt, and tapping it opens the login
        // screen.
        assertEquals(main.getString(R.string.screens_a_login), mineUser(main));
        click(main, R.id.mine_user);
        LoginActivity login = showNext(main, LoginActivity.class);
        click(login, R.id.register);
        RegisterActivity register = showNext(login, RegisterActivity.class);
        // The protocol page is opened on top, and the register form is then filled on the same
        // register activity.
        click(register, R.id.user_protocol);
        showNext(register, ProtocolActivity.class);

        type(register, R.id.phone, phone);
        type(register, R.id.verify_code, sendCode(register, phone));
        type(register, R.id.password, "green123");
        type(register, R.id.re_password, "green123");
        // is_agree toggles, so this single click ticks the agreement.
        click(register, R.id.is_agree);
        click(register, R.id.complete);
        await(register::isFinishing);
        // Sign-up finishes without signing in. The login screen left underneath is then used to
        // sign in with the new password.
        assertFalse("signing up does not sign in", UserUtils.isLogin());

        type(login, R.id.phone, phone);
        type(login, R.id.password, "green123");
        click(login, R.id.complete);
        await(login::isFinishing);
        assertEquals(phone, UserUtils.getUser().getCellphone());
        assertFalse("the saved member keeps the token the next start sends", TextUtils.isEmpty(UserUtils.getJwt()));
        // Pausing and resuming makes the tab reread the user. It now shows the phone with its
        // middle four digits masked: 13800000001 becomes 138****0001.
        this.main.pause().resume();
        assertEquals("138****0001", mineUser(main));
    }

    @Test
    public void signInBySmsCode() {
        // signIn leaves a registered member; signing out keeps the phone registered so it can
        // receive a login code.
        String phone = Screens.signIn(server, "13800000002");
        signOut();
        MainActivity main = mineTab();
        click(main, R.id.mine_wallet); // every entry but help and about asks for a login
        LoginActivity login = showNext(main, LoginActivity.class);
        // login_type switches the login screen to code mode before the code is typed.
        click(login, R.id.login_type);
        type(login, R.id.phone, phone);
        type(login, R.id.verify_code, sendCode(login, phone));
        click(login, R.id.complete);
        await(login::isFinishing);
        assertEquals(phone, UserUtils.getUser().getCellphone());
    }

    /** The password screen signs in and opens the main screen, and member requests then carry the token. */
    @Test
    public void passwordScreenSignsIn() {
        String phone = Screens.signIn(server, "13800000020");
        signOut();
        MainActivity main = mineTab();
        // Opens the password screen directly for the phone. The test expects secret12 to be the
        // password Screens.signIn registered.
        NavigationUtils.startPasswordLoginActivity(main, phone);
        PasswordLoginActivity login = showNext(main, PasswordLoginActivity.class);
        type(login, R.id.password, "secret12");
        click(login, R.id.complete);
        await(login::isFinishing);
        // After a password sign-in this screen starts MainActivity rather than only closing.
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(phone, UserUtils.getUser().getCellphone());
        boolean[] member = new boolean[1];
        // The member update only succeeds if the saved token is sent with it. The callback sets a
        // flag that the test then awaits.
        LoginApi.updateInfo(new HttpHandler<BaseDTO>() {
            @Override
            public void onRequestSuccess(BaseDTO data) {
                member[0] = true;
            }
        });
        await(() -> member[0]);
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndSignsIn() {
        String phone = Screens.signIn(server, "13800000003");
        signOut();
        MainActivity main = mineTab();
        click(main, R.id.mine_user);
        LoginActivity login = showNext(main, LoginActivity.class);
        click(login, R.id.forget_password);
        ForgetPasswordActivity forget = showNext(login, ForgetPasswordActivity.class);
        type(forget, R.id.phone, phone);
        type(forget, R.id.verify_code, sendCode(forget, phone));
        // ab12cd has six characters and is refused by the password rule before any call. The
        // 25-character password that follows is accepted.
        type(forget, R.id.password, "ab12cd");
        type(forget, R.id.re_password, "ab12cd");
        click(forget, R.id.complete);
        assertEquals(forget.getString(R.string.password_rule), toast());
        type(forget, R.id.password, "frnqt303hxfjd951yrjvr3249"); // 25 characters
        type(forget, R.id.re_password, "frnqt303hxfjd951yrjvr3249");
        click(forget, R.id.complete);
        await(forget::isFinishing);

        // The reset signs nobody in; the new password then signs in on the login screen still open
        // underneath.
        type(login, R.id.phone, phone);
        type(login, R.id.password, "frnqt303hxfjd951yrjvr3249");
        click(login, R.id.complete);
        await(login::isFinishing);
        assertTrue(UserUtils.isLogin());
    }

    @Test
    public void signedInMineShowsTheMemberAndTheNicknameIsChanged() {
        Screens.signIn(server, "13800000004");
        MainActivity main = mineTab();
        // A new member's nickname shows as the masked phone.
        assertEquals("138****0004", mineUser(main));
        click(main, R.id.mine_user);
        PersonalInfoActivity info = showNext(main, PersonalInfoActivity.class);
        assertEquals("138****0004", ((TextView) info.findViewById(R.id.nick_name)).getText().toString());
        click(info, R.id.nick_name_view);
        NickNameReviseActivity revise = showNext(info, NickNameReviseActivity.class);
        type(revise, R.id.nick_name, "绿色信用");
        click(revise, R.id.save);
        await(revise::isFinishing);
        assertEquals("更改昵称成功", toast());

        // With the cached nickname cleared, the reopened page can only show the new nickname if
        // the server stored it.
        UserUtils.getUser().setNickName(null); // the next page shows what the server holds
        PersonalInfoActivity again = show(PersonalInfoActivity.class, null);
        assertEquals("绿色信用", ((TextView) again.findViewById(R.id.nick_name)).getText().toString());
    }

    @Test
    public void avatarPickedIsUploadedAndServedBack() throws Exception {
        // Fresco's native decoder of the picked file can't load on the JVM: its worker's error is only printed.
        Thread.UncaughtExceptionHandler crashes = Thread.getDefaultUncaughtExceptionHandler();
        // Prints uncaught worker exceptions instead of letting them fail the run. The finally
        // block restores the earlier handler so later tests still fail on crashes.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> System.out.println(thread.getName() + ": " + e));
        try {
            pickAvatar();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashes);
        }
    }

    private void pickAvatar() throws Exception {
        Screens.signIn(server, "13800000005");
        MainActivity main = mineTab();
        click(main, R.id.mine_user);
        PersonalInfoActivity info = showNext(main, PersonalInfoActivity.class);
        click(info, R.id.header_image);
        HeaderImageReviseActivity revise = showNext(info, HeaderImageReviseActivity.class);
        click(revise, R.id.select_image);
        Intent picker = next(revise);
        // Selecting an image starts a GET_CONTENT picker, whose result is delivered by hand below.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        File picked = new File(revise.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes an 8x8 ARGB PNG into the cache directory as the file the picker returns.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering RESULT_OK with the file's URI starts the upload, and the screen finishes once
        // the server accepts it.
        shadowOf(revise).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(revise::isFinishing);
        assertEquals("更改头像成功", toast());
        String avatar = UserUtils.getHeaderImage();
        // The new avatar URL lies under the OSS base, and fetching it returns 200 with the same
        // length as the uploaded file.
        assertTrue(avatar, avatar.startsWith(Http.getOSSUrl()));
        HttpURLConnection served = (HttpURLConnection) new URL(avatar).openConnection();
        assertEquals(200, served.getResponseCode());
        assertEquals(picked.length(), served.getContentLengthLong());
    }

    @Test
    public void settingsClearTheCacheResetThePasswordUnbindAndSignOut() {
        String phone = Screens.signIn(server, "13800000006");
        MainActivity main = mineTab();
        click(main, R.id.mine_setting);
        SettingActivity setting = showNext(main, SettingActivity.class);
        assertEquals(phone, ((TextView) setting.findViewById(R.id.name)).getText().toString());
        click(setting, R.id.clear_cache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("0.00M", ((TextView) setting.findViewById(R.id.data_size)).getText().toString());

        click(setting, R.id.security_setting);
        SecuritySettingActivity security = showNext(setting, SecuritySettingActivity.class);
        click(security, R.id.reset_password);
        ResetPasswordActivity reset = showNext(security, ResetPasswordActivity.class);
        // The reset screen already shows the signed-in phone masked, so only the code and the
        // passwords are typed.
        assertEquals("138****0006", ((TextView) reset.findViewById(R.id.phone)).getText().toString());
        type(reset, R.id.verify_code, sendCode(reset, phone));
        type(reset, R.id.password, "renewed789");
        type(reset, R.id.re_password, "renewed789");
        click(reset, R.id.complete);
        await(reset::isFinishing);

        // The security screen stays open under the reset screen, so its unbind entry can be
        // clicked once the reset has finished.
        click(security, R.id.account_untying);
        AccountUnboundActivity unbound = showNext(security, AccountUnboundActivity.class);
        type(unbound, R.id.phone, phone);
        type(unbound, R.id.verify_code, sendCode(unbound, phone));
        click(unbound, R.id.complete);
        await(unbound::isFinishing);

        // Signing out finishes the settings screen without waiting on the server and clears
        // UserUtils. Resuming main then shows the login prompt again.
        click(setting, R.id.login_out);
        assertTrue(setting.isFinishing());
        assertFalse(UserUtils.isLogin());
        this.main.pause().resume();
        assertEquals(main.getString(R.string.screens_a_login), mineUser(main));
    }

    @Test
    public void helpAndAboutOpenSignedOut() {
        MainActivity main = mineTab();
        click(main, R.id.mine_help);
        HelpActivity help = showNext(main, HelpActivity.class);
        // Each help entry starts a guide activity. The class named in its intent is loaded and
        // shown to check that it opens while signed out.
        for (int entry : new int[]{R.id.help_fix, R.id.help_527, R.id.help_auth_manual, R.id.help_protocol}) {
            click(help, entry);
            Intent guide = next(help);
            try {
                show(Class.forName(guide.getComponent().getClassName()).asSubclass(Activity.class), guide);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        click(main, R.id.mine_about);
        AboutActivity about = showNext(main, AboutActivity.class);
        // The about screen fills in a non-empty version name.
        assertFalse(TextUtils.isEmpty(((TextView) about.findViewById(R.id.version_name)).getText()));
    }

    @Test
    public void noticesListPersonalMessagesAndMarkThemRead() {
        String phone = Screens.signIn(server, "13800000007");
        // A refused enterprise claim (no files uploaded) sends the member a message.
        sms(phone);
        // The claim has a name, a credit code and placeholder fields but no uploaded files, and
        // carries the code that sms just requested for the member's phone.
        Map<String, Object> claim = new HashMap<>();
        claim.put("name", "绿信测试有限公司");
        claim.put("unifiedSocialCreditCode", "91110000000000000X");
        for (String key : new String[]{"legalPerson", "establishDate", "contactsName"}) {
            claim.put(key, "x");
        }
        claim.put("contactsCellphone", phone);
        claim.put("captcha", server.smsCode(phone));
        // The test awaits onRequestFinish rather than success because the claim is expected to be
        // refused.
        boolean[] done = new boolean[1];
        AuthApi.enterprisesAdd(claim, new HttpHandler<BaseDTO>() {
            @Override
            public void onRequestFinish() {
                done[0] = true;
            }
        });
        await(() -> done[0]);

        MainActivity main = mineTab();
        click(main, R.id.mine_notice);
        // The notice screen is built from the intent main started, and its controller is kept so
        // it can be paused and resumed.
        ActivityController<NoticeActivity> notices = Robolectric.buildActivity(NoticeActivity.class, next(main)).setup();
        // The red circle can only be found once a row is bound, so waiting for it waits for the
        // list to load.
        await(() -> redCircle(notices.get()) != null);
        assertTrue(Screens.texts(notices.get()).contains("企业认证未通过：绿信测试有限公司"));
        assertEquals(View.VISIBLE, redCircle(notices.get()).getVisibility());
        // Climbs from the red circle up to its NoticeItemView row, which is the view that takes
        // the tap.
        View row = redCircle(notices.get());
        while (!(row instanceof NoticeItemView)) {
            row = (View) row.getParent();
        }
        // A row tapped, and the list come back to, while it reloads still ends with the row read, listed once.
        notices.pause().resume();
        row.performClick();
        notices.pause().resume();
        Screens.settle();
        assertEquals(View.GONE, redCircle(notices.get()).getVisibility());
        // A count of one shows the reload did not add the row a second time.
        assertEquals(1, ((PullToRefreshRecyclerView) notices.get().findViewById(R.id.recyclerView)).getRefreshableView().getAdapter().getItemCount());
        // The tap opened MyCompanyActivity. After coming back and reloading again, the row is
        // still read.
        showNext(notices.get(), MyCompanyActivity.class);
        notices.pause().resume();
        Screens.settle();
        assertEquals(View.GONE, redCircle(notices.get()).getVisibility());
    }

    private static TextView redCircle(Activity activity) {
        return activity.findViewById(R.id.red_circle);
    }

    private static void sms(String phone) {
        // Asks for a code so that server.smsCode(phone) has one for the claim, and waits until the
        // call finishes, whatever its result.
        boolean[] done = new boolean[1];
        Map<String, String> map = new HashMap<>();
        map.put("cellphone", phone);
        map.put("operation", "7"); // as the claim screen sends it
        LoginApi.sendSms(map, new Translator() {
            @Override
            public void onRequestFinish() {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    // ---- rules and error paths ----

    @Test
    public void signUpChecksItsInputBeforeAnyCallAndShowsARefusedCode() {
        String phone = "13800000011";
        MainActivity main = mineTab();
        click(main, R.id.mine_user);
        LoginActivity login = showNext(main, LoginActivity.class);
        click(login, R.id.register);
        RegisterActivity register = showNext(login, RegisterActivity.class);
        type(register, R.id.phone, phone);
        // The code is sent once and reused through every refusal, so the check at the end shows
        // that no local check spent it.
        String code = sendCode(register, phone);
        type(register, R.id.verify_code, code);
        // ab12cd (six characters, letters and digits) and greenpwd (eight letters only) both break
        // the password rule, while green123 passes it.
        type(register, R.id.password, "ab12cd");
        type(register, R.id.re_password, "ab12cd");
        click(register, R.id.is_agree);
        click(register, R.id.complete);
        assertEquals(register.getString(R.string.password_rule), toast());
        type(register, R.id.password, "greenpwd");
        type(register, R.id.re_password, "greenpwd");
        click(register, R.id.complete);
        assertEquals(register.getString(R.string.password_rule), toast());
        type(register, R.id.password, "green123");
        type(register, R.id.re_password, "green124");
        click(register, R.id.complete);
        assertEquals(register.getString(R.string.password_not_same), toast());
        type(register, R.id.re_password, "green123");
        click(register, R.id.is_agree); // ticked off again
        click(register, R.id.complete);
        assertEquals("您目前尚未勾选用户协议，请先仔细阅读并同意相关条款", toast());
        assertEquals("no sign-up call used the code", code, server.smsCode(phone));

        click(register, R.id.is_agree);
        // Picks a code that differs from the issued one, whatever that code is, so the server must
        // refuse it.
        type(register, R.id.verify_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.complete);
        await(() -> "验证码错误，请重新输入".equals(toast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void refusedSignInShowsTheErrorAndSavesNobody() {
        String phone = Screens.signIn(server, "13800000012");
        signOut();
        MainActivity main = mineTab();
        click(main, R.id.mine_user);
        LoginActivity login = showNext(main, LoginActivity.class);
        // Tapping complete with no phone sends nothing, as the empty smsCode lookup shows.
        click(login, R.id.complete);
        assertNull("nothing is sent without a phone", server.smsCode(phone));
        type(login, R.id.phone, phone);
        type(login, R.id.password, "wrong999");
        click(login, R.id.complete);
        // The server's refusal text appears as a toast, no user is saved, and the screen stays
        // open.
        await(() -> "手机号或密码错误".equals(toast()));
        assertFalse(UserUtils.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void nicknameAndPasswordRulesRefuseBeforeAnyCall() {
        String phone = Screens.signIn(server, "13800000013");
        MainActivity main = mineTab();
        click(main, R.id.mine_user);
        PersonalInfoActivity info = showNext(main, PersonalInfoActivity.class);
        click(info, R.id.nick_name_view);
        NickNameReviseActivity revise = showNext(info, NickNameReviseActivity.class);
        // A one-character nickname is refused on the screen, and the stored nickname stays the
        // masked phone.
        type(revise, R.id.nick_name, "绿");
        click(revise, R.id.save);
        assertEquals("昵称长度应大于2字符", toast());
        assertFalse(revise.isFinishing());
        assertEquals("138****0013", UserUtils.getNickName());

        // The reset screen is opened directly. short1 has six characters and fails the length
        // check before the code is used.
        ResetPasswordActivity reset = show(ResetPasswordActivity.class, null);
        String code = sendCode(reset, phone);
        type(reset, R.id.verify_code, code);
        type(reset, R.id.password, "short1");
        type(reset, R.id.re_password, "short1");
        click(reset, R.id.complete);
        assertEquals("密码长度应大于8字符", toast());
        assertEquals("the code is not used up", code, server.smsCode(phone));
    }

    @Test
    public void unbindingAnotherPhoneIsRefused() {
        Screens.signIn(server, "13800000014");
        // A code is sent to a phone other than the member's. The server refuses the unbind and the
        // screen stays open.
        AccountUnboundActivity unbound = show(AccountUnboundActivity.class, null);
        type(unbound, R.id.phone, "13800000099");
        type(unbound, R.id.verify_code, sendCode(unbound, "13800000099"));
        click(unbound, R.id.complete);
        await(() -> "请输入当前账号绑定的手机号".equals(toast()));
        assertFalse(unbound.isFinishing());
    }
}
