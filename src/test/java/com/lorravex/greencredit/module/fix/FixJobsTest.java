package com.lorravex.greencredit.module.fix;

import static com.lorravex.greencredit.Screens.click;
import static com.lorravex.greencredit.Screens.next;
import static com.lorravex.greencredit.Screens.settle;
import static com.lorravex.greencredit.Screens.show;
import static com.lorravex.greencredit.Screens.showNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.lorravex.greencredit.MainActivity;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.Screens;
import com.lorravex.greencredit.module.auth.CompanyAuthActivity;
import com.lorravex.greencredit.module.auth.CompanyAuthSuccessActivity;
import com.lorravex.greencredit.module.auth.CompanyClaimActivity;
import com.lorravex.greencredit.module.company.MyCompanyActivity;
import com.lorravex.greencredit.module.splash.AppStartActivity;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.sp.SettingPref;
import com.lorravex.greencredit.utils.PermissionUtils;
import com.lorravex.greencredit.utils.UserUtils;
import com.lorravex.greencredit.view.CommonHeaderView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

/** The credit repair, verification and enterprise jobs, from the launcher on, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FixJobsTest {

    private static StubServer server;
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void signOut() {
        UserUtils.clear();
        Http.setJwtRetrofit("");
    }

    /** The launcher with its permissions granted leads to the main screen (and saves the upload settings); a new member is signed in. */
    private static MainActivity launchSignedIn() {
        Screens.signIn(server, "1383000" + String.format("%04d", ++phones));
        String[] all = PermissionUtils.getRequestPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(all);
        SettingPref.saveIsScanGuide(true);
        AppStartActivity splash = show(AppStartActivity.class, null);
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("DEBUG " + t); e.printStackTrace(System.out); });
        int[] granted = new int[all.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(10086, all, granted);
        Intent main;
        do {
            main = next(splash);
        } while (!MainActivity.class.getName().equals(main.getComponent().getClassName()));
        return show(MainActivity.class, main);
    }

    /** The picker that the last tap opened returns a picture the person picked. */
    private static void pick(Activity activity) throws Exception {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
        settle();
    }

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
        click(auth, R.id.upload_logo);
        pick(auth);
        click(auth, R.id.upload_business_license);
        pick(auth);
        click(auth, R.id.next);
        CompanyClaimActivity claim = showNext(auth, CompanyClaimActivity.class);
        assertEquals("北京青禾环保科技有限公司", ((EditText) claim.findViewById(R.id.name)).getText().toString());
        type(claim, R.id.operator, "李四");
        type(claim, R.id.operator_phone, "13830009999");
        click(claim, R.id.get_code);
        type(claim, R.id.verification_code, server.smsCode("13830009999"));
        click(claim, R.id.upload_company_auth_letter);
        pick(claim);
        click(claim, R.id.next);
        CompanyAuthSuccessActivity success = showNext(claim, CompanyAuthSuccessActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the countdown
        MyCompanyActivity again = show(MyCompanyActivity.class, next(success));
        assertTrue(Screens.texts(again).toString(), Screens.texts(again).contains("北京青禾环保科技有限公司"));
    }
}
