/*
 * Gives Robolectric tests shared helpers. show and showNext build an activity, let pending server
 * answers arrive, then print its visible texts and save a PNG of it. settle and await run the main
 * looper between short sleeps, because network answers come from background threads and reach the
 * app only when the looper runs. signIn and repairRecord make the app's own Api calls in order,
 * each waiting for its answer, to set up a signed-in member or a repair record for tests about
 * other screens.
 */
package com.lorravex.greencredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravex.greencredit.httptranslator.BusinessLicenseTranslator;
import com.lorravex.greencredit.httptranslator.CompanyTranslator;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.httptranslator.UserTranslator;
import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.network.auth.AuthApi;
import com.lorravex.greencredit.network.company.CompanyApi;
import com.lorravex.greencredit.network.login.LoginApi;
import com.lorravex.greencredit.network.repair.RepairRecordsApi;
import com.lorravex.greencredit.utils.RequestMap;
import com.lorravex.greencredit.utils.UserUtils;

import com.melmemex.common.base.BaseModel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Drives the app's screens under Robolectric against the stand-in server: each screen shown is
 * printed with its visible texts and drawn to target/screens/. A test class that extends it has the
 * server on the app's port for its tests, and nobody signed in after each test.
 */
public abstract class Screens {

    /**
     * Shared by every test in a class; it is started before the first test and stopped after the
     * last.
     */
    protected static StubServer server;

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
        // Clears the saved user and resets the token in Http, so a sign-in in one test does not
        // carry over into the next.
        UserUtils.clear();
        Http.setJwtRetrofit("");
    }

    public static <T extends Activity> T show(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out before print draws them.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        print(activity);
        return activity;
    }

    /** Shows the screen that the last action started, which must be of the given class. */
    public static <T extends Activity> T showNext(Activity from, Class<T> screen) {
        Intent intent = next(from);
        // Compares the full class name of the started component; a different screen fails the
        // test, naming both classes.
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + screen.getSimpleName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        return show(screen, intent);
    }

    /** The screen that the last action started, after any pending delay. */
    public static Intent next(Activity from) {
        // Advances the main looper's clock by one second, so anything posted with a delay up to
        // that long, such as a timed screen change, runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " starts the next screen", intent);
        return intent;
    }

    /**
     * Signs a new member up and in through the app's Api, saving the user as LoginActivity does,
     * for jobs that need a member but are not about signing in. Returns the phone.
     */
    public static String signIn(StubServer server, String phone) {
        // A one-element array lets the anonymous callbacks set a flag that the lambdas below read;
        // it is reset before each reuse.
        final boolean[] done = new boolean[1];
        LoginApi.sendSms(map("cellphone", phone, "operation", "1"), new Translator() {
            @Override
            public void onRequestFinish() {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        done[0] = false;
        // The SMS code is read back from the server for this phone. It exists only after sendSms
        // has finished, hence the await above.
        LoginApi.signUp(map("cellphone", phone, "captcha", server.smsCode(phone), "password", "secret12", "confirmPassword", "secret12"), new Translator() {
            @Override
            public void onRequestFinish() {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        LoginApi.signIn(map("cellphone", phone, "password", "secret12", "type", "MA"), new UserTranslator() {
            @Override
            public void onRequestSuccess(UserModel userModel) {
                UserUtils.saveUser(userModel);
                Http.setJwtRetrofit(UserUtils.getJwt());
            }
        });
        // Ends once saveUser has run. A failed sign-in leaves isLogin false, and await fails after
        // ten seconds.
        await(UserUtils::isLogin);
        return phone;
    }

    /** A file put on the stand-in OSS under the app's directory, as an upload leaves it. */
    public static String put(String name) throws Exception {
        // The URL joins Http's OSS base and directory with the name. Three bytes are enough for a
        // file that only needs to exist.
        HttpURLConnection c = (HttpURLConnection) new URL(Http.getOSSUrl() + Http.getOssDirectory() + name).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.getOutputStream().write(new byte[]{1, 2, 3});
        assertEquals(200, c.getResponseCode());
        return name;
    }

    public static Map<String, Object> file(String name) {
        Map<String, Object> file = new HashMap<>();
        file.put("name", name);
        // Both name and identify are set to the given name.
        file.put("identify", name);
        return file;
    }

    /**
     * For the signed-in member: the recognized enterprise certified (its photos put on the server, the claim
     * sent through AuthApi as the claim screen does) and a repair applied for on its dishonesty info infoId.
     */
    public static String repairRecord(StubServer server, String infoId) throws Exception {
        Map<String, Object> claim = new HashMap<>();
        claim.put("name", "北京青禾环保科技有限公司");
        claim.put("unifiedSocialCreditCode", "91110105MA01QH8K2X");
        claim.put("legalPerson", "张明");
        claim.put("establishDate", "2016-05-12");
        claim.put("contactsName", "李四");
        // The contact phone is the signed-in member's user name, the same number the SMS code
        // below is sent to.
        claim.put("contactsCellphone", UserUtils.getUserName());
        // put runs before the claim is sent, so both files exist on the server when the claim
        // arrives.
        claim.put("businessLicense", file(put("licence.png")));
        claim.put("powerAttorney", file(put("letter.png")));
        Map<String, String> sms = new HashMap<>();
        sms.put("cellphone", UserUtils.getUserName());
        sms.put("operation", "7");
        boolean[] done = new boolean[1];
        LoginApi.sendSms(sms, new Translator() {
            @Override
            public void onRequestFinish() {
                done[0] = true;
            }
        });
        Screens.await(() -> done[0]);
        // Read only after the SMS request has finished.
        claim.put("captcha", server.smsCode(UserUtils.getUserName()));
        String[] id = new String[1];
        done[0] = false;
        // The wait ends on onRequestFinish, so the outcome of the claim is not checked here.
        AuthApi.enterprisesAdd(claim, new BusinessLicenseTranslator() {
            @Override
            public void onRequestFinish() {
                done[0] = true;
            }
        });
        Screens.await(() -> done[0]);
        CompanyApi.enterprises(RequestMap.getEnterprisesRequestParams(1, "MQ"), new CompanyTranslator() {
            @Override
            public void onRequestSuccess(List<CompanyModel> list) {
                // An empty list keeps id null, so the await below runs until its ten-second
                // deadline fails.
                id[0] = list.isEmpty() ? null : list.get(0).getId();
            }
        });
        Screens.await(() -> id[0] != null);
        // Only the id and the credit code are set, and the code matches the claim above.
        DishonestyInfoModel info = new DishonestyInfoModel();
        info.setId(infoId);
        info.setUnifiedSocialCreditCode("91110105MA01QH8K2X");
        done[0] = false;
        // done is set only on success, so a failed request also ends in await's timeout.
        RepairRecordsApi.repairRecordsAdd(RequestMap.getRepairRecordsAddRequestParams(id[0], info), new Translator<BaseModel>() {
            @Override
            public void onRequestSuccess(BaseModel model) {
                done[0] = true;
            }
        });
        Screens.await(() -> done[0]);
        return id[0];
    }

    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Takes its arguments as key, value pairs. An odd count throws on the last key, and a
        // repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The failure message names the id by its resource entry name.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        settle();
    }

    /** Lets the calls on OkHttp's threads answer through the main looper. */
    public static void settle() {
        // Ten rounds of a 30 ms sleep and a looper idle, about 300 ms in all, with no condition.
        // This covers answers that arrive quickly; await is for waits that must end on a result.
        for (int i = 0; i < 10; i++) {
            pause();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles the main looper until the condition holds (an answer from the server came). */
    public static void await(BooleanSupplier condition) {
        // A wall-clock deadline of ten seconds, checked between rounds, so a condition that never
        // holds fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer from the server");
            }
            pause();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        visibleTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " " + texts(activity));
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out has no size to draw, but its texts are still printed.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // One file per activity class, so showing the same screen twice keeps only the later
        // drawing.
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void visibleTexts(View view, List<String> texts) {
        // isShown also requires every ancestor to be visible, so a hidden subtree is skipped as a
        // whole.
        if (!view.isShown()) {
            return;
        }
        // EditText is a TextView, so typed input is listed but hints are not. Texts are collected
        // in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void pause() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
