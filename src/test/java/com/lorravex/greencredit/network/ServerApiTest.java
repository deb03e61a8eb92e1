/*
 * Drives the app's Api classes and translators end to end against a StubServer running in the same
 * JVM, and waits for each asynchronous callback before asserting. Every request goes through one
 * of three probes: Probe wraps a real translator, Sent takes the plain Translator calls, and
 * SignIn takes sign-in. Each probe records either the translated model or an error code, then sets
 * a done flag that await polls while idling the main looper. The server and the phone counter are
 * shared by all tests, so each new member gets a fresh number. The JWT set through
 * Http.setJwtRetrofit is reset after every test.
 */
package com.lorravex.greencredit.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.lorravex.greencredit.dto.DTO;
import com.lorravex.greencredit.dto.UserDTO;
import com.lorravex.greencredit.httptranslator.BusinessLicenseTranslator;
import com.lorravex.greencredit.httptranslator.CertificationTranslator;
import com.lorravex.greencredit.httptranslator.CompanyInfoTranslator;
import com.lorravex.greencredit.httptranslator.CompanyTranslator;
import com.lorravex.greencredit.httptranslator.CourseListTranslator;
import com.lorravex.greencredit.httptranslator.CourseStudyTranslator;
import com.lorravex.greencredit.httptranslator.DishonestyInfoTranslator;
import com.lorravex.greencredit.httptranslator.ExamRecordTranslator;
import com.lorravex.greencredit.httptranslator.ExamResultTranslator;
import com.lorravex.greencredit.httptranslator.ExamTranslator;
import com.lorravex.greencredit.httptranslator.FixMaterialsTranslator;
import com.lorravex.greencredit.httptranslator.NewsHttpTranslator;
import com.lorravex.greencredit.httptranslator.NoticeListTranslator;
import com.lorravex.greencredit.httptranslator.OrderTranslator;
import com.lorravex.greencredit.httptranslator.PayTranslator;
import com.lorravex.greencredit.httptranslator.RepairListTranslator;
import com.lorravex.greencredit.httptranslator.RepairTranslator;
import com.lorravex.greencredit.httptranslator.TrainListTranslator;
import com.lorravex.greencredit.httptranslator.TrainOrderTranslator;
import com.lorravex.greencredit.httptranslator.Translator;
import com.lorravex.greencredit.httptranslator.UserInfoTranslator;
import com.lorravex.greencredit.httptranslator.UserTranslator;
import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.model.ExamModel;
import com.lorravex.greencredit.model.NewsModel;
import com.lorravex.greencredit.model.NoticeModel;
import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.model.RepairModel;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.network.HomeApi.HomeApi;
import com.lorravex.greencredit.network.auth.AuthApi;
import com.lorravex.greencredit.network.company.CompanyApi;
import com.lorravex.greencredit.network.course.CourseApi;
import com.lorravex.greencredit.network.login.LoginApi;
import com.lorravex.greencredit.network.order.OrderApi;
import com.lorravex.greencredit.network.repair.RepairRecordsApi;
import com.lorravex.greencredit.network.train.TrainApi;
import com.lorravex.greencredit.utils.RequestMap;
import com.melmemex.common.base.BaseData;
import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.Error;
import com.melmemex.common.network.HttpHandlerDecorator;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The app's Api classes and translators against the stand-in server, started in-process on the app's port. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    /**
     * Started once before the class and stopped after it, so members, orders and records made by
     * one test remain on the server for later tests.
     */
    private static StubServer server;
    /**
     * Backs newPhone. It is never reset during the run, so each call yields a number not used
     * before.
     */
    private static int phones = 0;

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
        // Resets the JWT after each test so the next test does not inherit the member session the
        // previous one set.
        Http.setJwtRetrofit("");
    }

    @Test
    public void signUpThenSignInGivesTheUserAJwtThatOpensMemberCalls() {
        String phone = newPhone();
        // The code must be requested before signUp, because signUp reads it back through
        // server.smsCode.
        sms(phone, "1");
        // A null code on a Sent probe means onRequestSuccess fired.
        assertNull(send(to -> LoginApi.signUp(signUp(phone, "secret12", "secret12"), to)).code);
        UserModel user = signIn(phone, "secret12").user;
        assertFalse(TextUtils.isEmpty(user.getJwt()));
        assertEquals(phone, user.getCellphone());
        assertEquals("0", user.getIsPersonAuth());

        // The same call fails with UNAUTHORIZED before the JWT is set and succeeds after, which
        // shows the token is what opens member calls.
        assertEquals("UNAUTHORIZED", call(new UserInfoTranslator(), LoginApi::updateInfo).code);
        Http.setJwtRetrofit(user.getJwt());
        UserModel info = call(new UserInfoTranslator(), LoginApi::updateInfo).model;
        // The mask keeps the first three and last four digits. For 13900000001 it expects "139" +
        // "****" + "0001", giving "139****0001".
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), info.getCellphoneMask());
    }

    @Test
    public void signInAndSignUpRefuseWrongPasswordsAndCodes() {
        String phone = member();
        // member() signed in, so the JWT is reset to run the sign-in checks without a session.
        Http.setJwtRetrofit("");
        SignIn wrong = signIn(phone, "wrong12");
        assertEquals("PASSWORD_ERROR", wrong.code);
        assertNull(wrong.user);
        assertEquals("MEMBER_NOT_FOUND", signIn(newPhone(), "secret12").code);

        sms(phone, "2");
        // Picks a captcha sure to differ from the real one: if the server's code is "000000" it
        // sends "111111", otherwise it sends "000000".
        Map<String, String> byCode = map("cellphone", phone, "captcha", "000000".equals(server.smsCode(phone)) ? "111111" : "000000", "type", "MQ");
        assertEquals("CAPTCHA_ERROR", signIn(byCode).code);
        // The map is reused with the real code, so the only change between the two sign-ins is the
        // captcha.
        byCode.put("captcha", server.smsCode(phone));
        assertNotNull(signIn(byCode).user);
        assertEquals("a used code does not sign in again", "CAPTCHA_ERROR", signIn(byCode).code);

        String other = newPhone();
        sms(other, "1");
        // "secret1" is one character shorter than "secret12" and is refused on format. The next
        // line sends two different values and is refused as not the same.
        assertEquals("PASSWORD_FORMAT_ERROR", send(to -> LoginApi.signUp(signUp(other, "secret1", "secret1"), to)).code);
        assertEquals("PASSWORD_NOT_SAME", send(to -> LoginApi.signUp(signUp(other, "secret12", "secret13"), to)).code);
        // Requesting operation "1" for a phone that is already a member is refused.
        assertEquals("CELLPHONE_REGISTERED", send(to -> LoginApi.sendSms(map("cellphone", phone, "operation", "1"), to)).code);
    }

    @Test
    public void ordersArePaidFromTheBalanceOnlyAndAppPayNeverPays() {
        member();
        // A new member's order for course "1" at price 30. The pay call that follows fails for
        // lack of balance.
        OrderModel order = call(new OrderTranslator(), to -> OrderApi.orderAdd(map("courseId", "1", "price", "30"), to)).model;
        assertEquals("BALANCE_NOT_ENOUGH", send(to -> OrderApi.pay(order.getId(), to)).code);
        // App pay returns an SDK string, yet the next check still finds the order unpaid, so app
        // pay alone changes nothing.
        assertFalse(TextUtils.isEmpty(call(new PayTranslator(), to -> OrderApi.alipayAppPay(order.getPaymentId(), to)).model.getAlipay_sdk()));
        assertEquals("待付款", call(new TrainOrderTranslator(), to -> OrderApi.trainOrdersDetail(order.getId(), to)).model.getStatusStr());
        // A price that differs from the course's current one (1 against 30) is refused instead of
        // creating an order.
        assertEquals("PRICE_CHANGED", call(new OrderTranslator(), to -> OrderApi.orderAdd(map("courseId", "1", "price", "1"), to)).code);

        // Course "2" costs 0, so paying from the balance succeeds even for a new member.
        OrderModel free = call(new OrderTranslator(), to -> OrderApi.orderAdd(map("courseId", "2", "price", "0"), to)).model;
        assertNull(send(to -> OrderApi.pay(free.getId(), to)).code);
        assertEquals("已付款", call(new TrainOrderTranslator(), to -> OrderApi.trainOrdersDetail(free.getId(), to)).model.getStatusStr());
        // Once paid, the order can be neither paid again nor cancelled, and the course cannot be
        // ordered a second time.
        assertEquals("ORDER_NOT_PAYABLE", send(to -> OrderApi.pay(free.getId(), to)).code);
        assertEquals("ORDER_NOT_CANCELABLE", send(to -> OrderApi.trainOrderCancel(free.getId(), to)).code);
        assertEquals("COURSE_PURCHASED", call(new OrderTranslator(), to -> OrderApi.orderAdd(map("courseId", "2", "price", "0"), to)).code);

        // An unpaid order cannot be deleted directly. It goes from unpaid to closed by cancel,
        // then delete succeeds, and afterwards a lookup gives ORDER_NOT_FOUND.
        assertEquals("ORDER_NOT_DELETABLE", send(to -> OrderApi.trainOrderDelete(order.getId(), to)).code);
        assertNull(send(to -> OrderApi.trainOrderCancel(order.getId(), to)).code);
        assertEquals("已关闭", call(new TrainOrderTranslator(), to -> OrderApi.trainOrdersDetail(order.getId(), to)).model.getStatusStr());
        assertNull(send(to -> OrderApi.trainOrderDelete(order.getId(), to)).code);
        assertEquals("ORDER_NOT_FOUND", call(new TrainOrderTranslator(), to -> OrderApi.trainOrdersDetail(order.getId(), to)).code);
    }

    @Test
    public void aBoughtCourseIsLearnedThenItsExamIsGradedThenItsProofIssued() throws Exception {
        member();
        // Buying free course "2" creates the training record. This member is new, so get(0) on
        // page 1 is that record.
        OrderModel order = call(new OrderTranslator(), to -> OrderApi.orderAdd(map("courseId", "2", "price", "0"), to)).model;
        send(to -> OrderApi.pay(order.getId(), to));
        String trainId = call(new TrainListTranslator(), to -> TrainApi.trainingRecords(RequestMap.getListBaseParams(1), to)).model.get(0).getId();
        // The exam is refused until the course has been learned.
        assertEquals("COURSE_NOT_LEARNED", call(new ExamTranslator(), to -> TrainApi.examsSubject(trainId, to)).code);

        // Each learn call reports seconds watched for one video. The ratio after 150 seconds is
        // then compared with the ratio after a smaller report.
        learn(trainId, "21", 150);
        assertEquals("20%", study(trainId).getLearnedRatio());
        learn(trainId, "21", 100);
        assertEquals("progress never goes back", "20%", study(trainId).getLearnedRatio());
        // The large 9999 report on video "22" finishes the course, after which the ratio is "100%"
        // and progress is "2".
        learn(trainId, "21", 300);
        learn(trainId, "22", 9999);
        assertEquals("100%", study(trainId).getLearnedRatio());
        assertEquals("2", study(trainId).getProgress());

        List<ExamModel> exam = call(new ExamTranslator(), to -> TrainApi.examsSubject(trainId, to)).model;
        // Every question answered "D" gives status "0". The next pass answers each question with
        // its correct choices joined by commas in reverse order and scores "100", so choice order
        // is not graded.
        for (ExamModel question : exam) question.setActChoiceStr("D");
        assertEquals("0", call(new ExamResultTranslator(), to -> TrainApi.examRecordsAdd(RequestMap.examRecordsAdd(exam, trainId), to)).model.getStatus());
        for (ExamModel question : exam) question.setActChoiceStr(TextUtils.join(",", reversed(question.getAnswers())));
        assertEquals("100", call(new ExamResultTranslator(), to -> TrainApi.examRecordsAdd(RequestMap.examRecordsAdd(exam, trainId), to)).model.getScore());
        // isPass is "2" once a passing record exists for this training record.
        assertEquals("2", call(new ExamRecordTranslator(), to -> TrainApi.examRecords(map("trainingRecordId", trainId), to)).model.getIsPass());

        Map<String, Object> letter = new HashMap<>();
        // The key holds trainId, so each record gets its own file. The first try is not uploaded
        // and is refused on format; the same key once uploaded is accepted.
        letter.put("authLetter", file("app/letter-" + trainId + ".png", false));
        assertEquals("IMAGE_FORMAT_ERROR", call(new FixMaterialsTranslator(), to -> TrainApi.saveProof(trainId, letter, to)).code);
        letter.put("authLetter", file("app/letter-" + trainId + ".png", true));
        assertNotNull(call(new FixMaterialsTranslator(), to -> TrainApi.saveProof(trainId, letter, to)).model.getVoucher());
        List<String> proof = call(new CertificationTranslator(), to -> TrainApi.proofs(trainId, to)).model.getTrainingProof();
        // Two proof URLs are issued, and the first is fetched over HTTP to confirm the server
        // really serves it.
        assertEquals(2, proof.size());
        assertEquals(200, ((HttpURLConnection) new URL(proof.get(0)).openConnection()).getResponseCode());
    }

    @Test
    public void aClaimedEnterprisesRepairRecordMovesThroughReviewToDelivery() {
        member();
        // Recognition reads the company name from the uploaded licence image.
        assertEquals("北京青禾环保科技有限公司", call(new BusinessLicenseTranslator(), to -> AuthApi.recognizeBusinessLicense(
                one("businessLicense", file("app/licence.png", true)), to)).model.getName());
        Map<String, Object> claim = new HashMap<>();
        claim.put("name", "北京青禾环保科技有限公司");
        claim.put("unifiedSocialCreditCode", "91110105MA01QH8K2X");
        claim.put("legalPerson", "张明");
        claim.put("establishDate", "2016-05-12");
        claim.put("contactsName", "李雷");
        String contact = newPhone();
        claim.put("contactsCellphone", contact);
        claim.put("businessLicense", file("app/licence.png", true));
        claim.put("powerAttorney", file("app/attorney.png", true));
        // Operation "7" sends the contact phone a code; a wrong captcha is refused first, then the
        // server's real code is used.
        sms(contact, "7");
        claim.put("captcha", "wrong");
        assertEquals("CAPTCHA_ERROR", call(new BusinessLicenseTranslator(), to -> AuthApi.enterprisesAdd(claim, to)).code);
        claim.put("captcha", server.smsCode(contact));
        // The result is not checked here; the enterprises list on the next line confirms that the
        // claim took effect.
        call(new BusinessLicenseTranslator(), to -> AuthApi.enterprisesAdd(claim, to));
        CompanyModel company = call(new CompanyTranslator(), to -> CompanyApi.enterprises(RequestMap.getEnterprisesRequestParams(1, "MQ"), to)).model.get(0);
        List<DishonestyInfoModel> infos = call(new CompanyInfoTranslator(), to -> CompanyApi.enterprisesInfo(company.getId(), RequestMap.getBaseParams(), to)).model.getDishonestyInfo();
        assertEquals(2, infos.size());
        // Two dishonesty entries come with the company, and determineStatus is "-2" before any
        // repair record exists.
        assertEquals("-2", infos.get(0).getRepairRecord().getDetermineStatus());

        Map<String, Object> add = RequestMap.getRepairRecordsAddRequestParams(company.getId(), infos.get(0));
        assertNull(send(to -> RepairRecordsApi.repairRecordsAdd(add, to)).code);
        // Adding the same repair record twice is refused, and submitting before any material is
        // saved is refused too.
        assertEquals("REPAIR_RECORD_EXISTS", send(to -> RepairRecordsApi.repairRecordsAdd(add, to)).code);
        String id = call(new RepairListTranslator(), to -> RepairRecordsApi.repairRecords(RequestMap.getRepairRecordsRequestParams(1, "2", ""), to)).model.get(0).getId();
        assertEquals("REPAIR_MATERIAL_INCOMPLETE", send(to -> RepairRecordsApi.repairRecordsSubmit(id, to)).code);

        Map<String, Object> rectify = new HashMap<>();
        rectify.put("photocopy", Collections.singletonList(file("app/photocopy.png", true)));
        // The penalty file is not uploaded yet, so this submit is rejected, and the reject reason
        // names its step.
        rectify.put("penaltyMaterials", Collections.singletonList(file("app/penalty-" + id + ".png", false)));
        call(new FixMaterialsTranslator(), to -> RepairRecordsApi.repairRecordsRectifySave(id, rectify, to));
        call(new FixMaterialsTranslator(), to -> RepairRecordsApi.repairRecordsPromiseSave(id, one("commitmentBook", file("app/book.png", true)), to));
        send(to -> RepairRecordsApi.repairRecordsSubmit(id, to));
        RepairModel rejected = call(new RepairTranslator(), to -> RepairRecordsApi.repairRecordsDetail(id, to)).model;
        assertEquals("-2", rejected.getApplyStatus());
        assertEquals("纠失信", rejected.getRejectReason().get(0).getStep());

        // Uploads the same key only now. The unchanged rectify map then points at an existing
        // file, and the resubmit goes through.
        file("app/penalty-" + id + ".png", true);
        call(new FixMaterialsTranslator(), to -> RepairRecordsApi.repairRecordsRectifySave(id, rectify, to));
        send(to -> RepairRecordsApi.repairRecordsSubmit(id, to));
        // After a successful submit the materials are locked, and saving them again is refused.
        assertEquals("REPAIR_NOT_EDITABLE", call(new FixMaterialsTranslator(), to -> RepairRecordsApi.repairRecordsRectifySave(id, rectify, to)).code);
        // Delivery succeeds once, leaving apply and deliver status both "2"; a second delivery is
        // refused.
        assertNull(send(to -> RepairRecordsApi.repairRecordsDeliver(id, to)).code);
        RepairModel delivered = call(new RepairTranslator(), to -> RepairRecordsApi.repairRecordsDetail(id, to)).model;
        assertEquals("2", delivered.getApplyStatus());
        assertEquals("2", delivered.getDeliverStatus());
        assertEquals("REPAIR_DELIVERED", send(to -> RepairRecordsApi.repairRecordsDeliver(id, to)).code);

        // The newest notice refers to this repair record by id in its source map and is unread
        // ("1"). Marking it read turns its status to "2".
        List<NoticeModel> notices = call(new NoticeListTranslator(), to -> HomeApi.personalMessages(RequestMap.getListBaseParams(1), to)).model;
        assertEquals(id, notices.get(0).getSource().get("id"));
        assertEquals("1", notices.get(0).getStatus());
        call(new NoticeListTranslator(), to -> HomeApi.personalMessagesRead(notices.get(0).getId(), to));
        assertEquals("2", call(new NoticeListTranslator(), to -> HomeApi.personalMessages(RequestMap.getListBaseParams(1), to)).model.get(0).getStatus());
    }

    @Test
    public void seedListsAreFilteredSortedAndPagedByTheAppsParameters() {
        // Sorting by "androidPrice" returns the seeded courses in ascending price: 0, 30, 45, 50.
        List<DataModel> cheapest = call(new CourseListTranslator(), to -> CourseApi.course(RequestMap.getCourseRequestParams(1, "", "androidPrice"), to)).model;
        List<String> prices = new ArrayList<>();
        for (DataModel d : cheapest) prices.add(((CourseModel) d.getData()).getAndroidPrice());
        assertEquals(java.util.Arrays.asList("0", "30", "45", "50"), prices);
        assertEquals(2, call(new CourseListTranslator(), to -> CourseApi.course(RequestMap.getCourseRequestParams(1, "4", ""), to)).model.size());

        // The same keyword finds two entries under "beijing" and none under "shanghai", where the
        // translator yields a null model.
        List<DishonestyInfoModel> found = call(new DishonestyInfoTranslator(), to -> HomeApi.dishonestyInfos("beijing", RequestMap.getSearchDishonestInformationRequestParams(1, "青禾"), to)).model;
        assertEquals(2, found.size());
        assertNull(call(new DishonestyInfoTranslator(), to -> HomeApi.dishonestyInfos("shanghai", RequestMap.getSearchDishonestInformationRequestParams(1, "青禾"), to)).model);

        // The "MA" source filter keeps only matching news. Unfiltered page 1 holds all five seeded
        // items, so page 2 is empty and its model is null.
        List<NewsModel> policy = call(new NewsHttpTranslator(), to -> HomeApi.news(RequestMap.getNewsRequestParams(1, "MA", ""), to)).model;
        assertEquals(2, policy.size());
        for (NewsModel news : policy) assertEquals("MA", news.getSourceId());
        assertEquals(5, call(new NewsHttpTranslator(), to -> HomeApi.news(RequestMap.getNewsRequestParams(1, "", ""), to)).model.size());
        assertNull("page 2 of 5 news is empty", call(new NewsHttpTranslator(), to -> HomeApi.news(RequestMap.getNewsRequestParams(2, "", ""), to)).model);
    }

    // ---- helpers ----

    private static String newPhone() {
        // "%04d" pads the counter to four digits, so call 1 gives "13900000001", an 11-digit
        // number.
        return String.format("1390000%04d", ++phones);
    }

    /** A new member, signed up and signed in (the jwt is set). */
    private static String member() {
        // Requests the code, signs up, then signs in and sets the JWT, so later calls in the test
        // run as this member.
        String phone = newPhone();
        sms(phone, "1");
        send(to -> LoginApi.signUp(signUp(phone, "secret12", "secret12"), to));
        Http.setJwtRetrofit(signIn(phone, "secret12").user.getJwt());
        return phone;
    }

    private static void sms(String phone, String operation) {
        assertNull(send(to -> LoginApi.sendSms(map("cellphone", phone, "operation", operation), to)).code);
    }

    private static Map<String, String> signUp(String phone, String password, String confirm) {
        // The captcha is read from the server's record for this phone, so sms(phone, ...) must run
        // first.
        return map("cellphone", phone, "captcha", server.smsCode(phone), "password", password, "confirmPassword", confirm);
    }

    private static SignIn signIn(String phone, String password) {
        return signIn(map("cellphone", phone, "password", password, "type", "MA"));
    }

    private static SignIn signIn(Map<String, String> body) {
        SignIn probe = new SignIn();
        // SignIn is itself the handler, and await then polls it until a callback sets done.
        LoginApi.signIn(body, probe);
        await(probe);
        return probe;
    }

    private static void learn(String trainId, String videoId, int seconds) {
        // One progress entry for one video, with the seconds sent as a string inside a list under
        // "learnedProgress".
        Map<String, String> entry = map("videoId", videoId, "learnedVideoTime", String.valueOf(seconds), "learningTime", "1");
        Map<String, Object> body = new HashMap<>();
        body.put("learnedProgress", Collections.singletonList(entry));
        send(to -> TrainApi.trainingRecordsEdit(trainId, body, to));
    }

    private static com.lorravex.greencredit.model.CourseStudyModel study(String trainId) {
        return call(new CourseStudyTranslator(), to -> TrainApi.getTrainingRecordsDetail(trainId, to)).model;
    }

    /** A file as the app sends it; uploaded to the server's bucket first when asked, as the OSS SDK does. */
    private static Map<String, String> file(String key, boolean upload) {
        if (upload) {
            try {
                // PUTs three bytes to the OSS base URL plus the key. A non-200 reply or any
                // exception fails the test as an AssertionError.
                HttpURLConnection put = (HttpURLConnection) new URL(Http.getOSSUrl() + key).openConnection();
                put.setRequestMethod("PUT");
                put.setDoOutput(true);
                put.getOutputStream().write(new byte[]{1, 2, 3});
                assertEquals(200, put.getResponseCode());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        // Name and identify are both the key, whether or not the file was uploaded.
        return map("name", key, "identify", key);
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> body = new HashMap<>();
        body.put(key, value);
        return body;
    }

    private static List<String> reversed(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        // Arguments are read as key, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Lets a lambda hand the probe to an Api method as its handler, so one helper can start any
     * call.
     */
    private interface Call<H> {
        void start(H handler);
    }

    private interface Waits {
        boolean done();
    }

    /** Runs the call with a probe around the app's translator and waits for the answer. */
    private static <T extends BaseDTO, M> Probe<T, M> call(HttpHandlerDecorator<T, M> translator, Call<Probe<T, M>> call) {
        // The probe is created first so it is the handler the Api method receives, and await
        // returns only after one of its callbacks ran.
        Probe<T, M> probe = new Probe<>(translator);
        call.start(probe);
        await(probe);
        return probe;
    }

    private static Sent send(Call<Translator> call) {
        Sent probe = new Sent();
        call.start(probe);
        await(probe);
        return probe;
    }

    /** Retrofit answers on another thread or through the main looper: idle it until the answer came. */
    private static void await(Waits probe) {
        // Gives the server 10 seconds. Each pass idles the main looper so callbacks posted there
        // run, then sleeps 5 ms before checking again.
        long end = System.currentTimeMillis() + 10000;
        while (!probe.done()) {
            shadowOf(Looper.getMainLooper()).idle();
            // fail throws, which ends the loop and the test.
            if (System.currentTimeMillis() > end) fail("no answer from the server");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String code(BaseDTO dto) {
        try {
            // Reads getData by reflection because BaseDTO is used here without a typed data
            // accessor; any failure becomes an AssertionError.
            return ((BaseData) dto.getClass().getMethod("getData").invoke(dto)).getCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The model the translator made, or the code of a refusal (data.code) or of a failure (errors[0].code). */
    private static final class Probe<T extends BaseDTO, M> extends HttpHandlerDecorator<T, M> implements Waits {
        private final HttpHandlerDecorator<T, M> translator;
        /**
         * Volatile because a callback thread sets it while the test thread polls it in await.
         */
        volatile boolean done;
        M model;
        String code;

        Probe(HttpHandlerDecorator<T, M> translator) {
            this.translator = translator;
        }

        @Override
        public M dealData(T dto) {
            // Delegates translation to the app's own translator, so the model checked is the one
            // the app would build.
            return translator.dealData(dto);
        }

        @Override
        public void onRequestSuccess(M model) {
            this.model = model;
            done = true;
        }

        @Override
        public void onRequestError(T dto) {
            code = code(dto);
            done = true;
        }

        @Override
        public void onRequestFailure(Error error) {
            // A failure stores the error's own code, so tests compare refusals and failures in the
            // same field.
            code = error.getCode();
            done = true;
        }

        @Override
        public void onNetworkFailure(Exception e) {
            // A network failure is recorded as text, so the waiting test ends and any assertion on
            // the code shows the exception.
            code = "NETWORK: " + e;
            done = true;
        }

        @Override
        public boolean done() {
            return done;
        }
    }

    /** For the calls that take the app's plain Translator: null code means accepted. */
    private static final class Sent extends Translator implements Waits {
        volatile boolean done;
        String code;

        @Override
        public void onRequestSuccess(DTO dto) {
            done = true;
        }

        @Override
        public void onRequestError(DTO dto) {
            // A refusal carries its code in data.code of the plain DTO.
            code = dto.getData().getCode();
            done = true;
        }

        @Override
        public void onRequestFailure(Error error) {
            code = error.getCode();
            done = true;
        }

        @Override
        public void onNetworkFailure(Exception e) {
            code = "NETWORK: " + e;
            done = true;
        }

        @Override
        public boolean done() {
            return done;
        }
    }

    /**
     * Captures the UserModel on success and data.code on refusal; sign-in tests read user and code
     * from it.
     */
    private static final class SignIn extends UserTranslator implements Waits {
        volatile boolean done;
        UserModel user;
        String code;

        @Override
        public void onRequestSuccess(UserModel user) {
            this.user = user;
            done = true;
        }

        @Override
        public void onRequestError(UserDTO dto) {
            code = dto.getData().getCode();
            done = true;
        }

        @Override
        public boolean done() {
            return done;
        }
    }
}
