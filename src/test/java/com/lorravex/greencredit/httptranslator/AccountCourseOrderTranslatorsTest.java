/*
 * Checks, under Robolectric, how the user, user-info, course, training-order, service-order and
 * certification translators turn DTOs parsed by Gson into models. It reuses the parse helper and
 * OSS prefix from HomeTranslatorsTest. Each test feeds lenient JSON (unquoted names, single
 * quotes) and asserts which fields default to '' and which stay null, when a null result comes
 * back instead of a model or list, and which labels are derived from the data. The user-info test
 * saves a user through UserUtils, which is state shared across tests, so the After method clears
 * it.
 */
package com.lorravex.greencredit.httptranslator;

import static com.lorravex.greencredit.httptranslator.HomeTranslatorsTest.OSS;
import static com.lorravex.greencredit.httptranslator.HomeTranslatorsTest.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorravex.greencredit.dto.CertificationDTO;
import com.lorravex.greencredit.dto.CourseDTO;
import com.lorravex.greencredit.dto.ServiceOrderListDTO;
import com.lorravex.greencredit.dto.TrainOrderListDTO;
import com.lorravex.greencredit.dto.UserDTO;
import com.lorravex.greencredit.model.CertificationModel;
import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.model.OrderModel;
import com.lorravex.greencredit.model.UserModel;
import com.lorravex.greencredit.utils.UserUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * dealData of the user, course, order and certificate translators.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCourseOrderTranslatorsTest {

    /**
     * Runs after every test so that a user and token saved by one test, as the user-info test
     * does, cannot change what the next test's translator reads from UserUtils.
     */
    @After
    public void signOut() {
        UserUtils.clear();
    }

    @Test
    public void signInTakesJwtFromBodyAndEmptyNaturalPersonIsNotAuthenticated() {
        // The naturalPerson object is present but empty, and the test expects it to count as not
        // authenticated ('0'). The flag therefore depends on what the object holds, not on whether
        // it exists. The avatar identify 'me.png' gets the OSS prefix.
        UserModel user = new UserTranslator().dealData(parse("{data:{jwt:'tok',id:'u1',avatar:{identify:'me.png'},"
                + "naturalPerson:{},isEnterprise:'1'}}", UserDTO.class));
        assertEquals("tok", user.getJwt());
        assertEquals(OSS + "me.png", user.getAvatar());
        assertEquals("0", user.getIsPersonAuth());
        assertNull(user.getRealName());
        // A missing nickname comes back as '' while a missing realName stays null, so the two
        // fields default differently.
        assertEquals("", user.getNickName());

        // An empty identify gives an empty avatar, not the bare OSS prefix, so the prefix is only
        // added when there is something to prefix.
        UserModel noPerson = new UserTranslator().dealData(parse("{data:{avatar:{identify:''}}}", UserDTO.class));
        assertNull(noPerson.getJwt());
        assertEquals("", noPerson.getAvatar());
        assertEquals("0", noPerson.getIsPersonAuth());
        assertNull(noPerson.getRealName());
    }

    @Test
    public void userInfoKeepsStoredJwtAndEmptyNaturalPersonIsNotAuthenticated() {
        // The saved user's token must win over the body: the body sends 'other', but the test
        // expects 'stored'.
        UserModel signedIn = new UserModel();
        signedIn.setJwt("stored");
        UserUtils.saveUser(signedIn);
        UserModel user = new UserInfoTranslator().dealData(parse("{data:{jwt:'other',naturalPerson:{}}}", UserDTO.class));
        assertEquals("stored", user.getJwt());
        assertEquals("0", user.getIsPersonAuth());
        // Unlike the sign-in translator, no avatar object leaves avatar null rather than ''.
        assertNull(user.getAvatar());

        // A naturalPerson that carries a realName sets the auth flag to '1', and the missing
        // cardId becomes ''.
        UserModel person = new UserInfoTranslator().dealData(parse("{data:{naturalPerson:{realName:'张三'}}}", UserDTO.class));
        assertEquals("1", person.getIsPersonAuth());
        assertEquals("张三", person.getRealName());
        assertEquals("", person.getCardId());
    }

    @Test
    public void courseNumbersItsVideosInChineseAndPrefixesVideoUrls() {
        // Builds twelve comma-separated entries, v1 to v12, each with a video identify. A
        // thirteenth entry, 'n', has no video, so index 12 covers the no-video case.
        StringBuilder videos = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            videos.append(i > 1 ? "," : "").append("{id:'v").append(i).append("',video:{identify:'v.mp4'}}");
        }
        CourseModel course = new CourseTranslator().dealData(parse("{data:{id:'c',thumbnail:{identify:'t.png'},"
                + "isRequiredExam:{label:'1',value:'x'},category:{value:'A'},videos:[" + videos + ",{id:'n'}]}}", CourseDTO.class));
        // The ordinal label counts from one in Chinese numerals: index 0 gives the first label,
        // index 9 the tenth, and indexes 11 and 12 the twelfth and thirteenth. Numbers past ten
        // must therefore combine the tens and units words.
        assertEquals("第一节", course.getVideos().get(0).getQuarter());
        assertEquals("第十节", course.getVideos().get(9).getQuarter());
        assertEquals("第十二节", course.getVideos().get(11).getQuarter());
        assertEquals("第十三节", course.getVideos().get(12).getQuarter());
        assertEquals(OSS + "v.mp4", course.getVideos().get(0).getVideoUrl());
        // The entry without a video object gets a null URL, not the bare prefix.
        assertNull(course.getVideos().get(12).getVideoUrl());
        // The thumbnail keeps its bare identify with no OSS prefix, unlike the video URLs.
        // isRequiredExam takes the label of its pair, while category takes the value.
        assertEquals("t.png", course.getThumbnail());
        assertEquals("1", course.getIsRequiredExam());
        assertEquals("A", course.getCategory());

        // An empty data object still yields a model, with '' for name and null for videos and
        // expirationDate; only a body with no data at all gives null.
        CourseModel bare = new CourseTranslator().dealData(parse("{data:{}}", CourseDTO.class));
        assertEquals("", bare.getName());
        assertNull(bare.getVideos());
        assertNull(bare.getExpirationDate());
        assertNull(new CourseTranslator().dealData(parse("{}", CourseDTO.class)));
    }

    @Test
    public void orderListsLabelStatusAndTagProductType() {
        // Of the five entries, the null one is skipped, so four models come back in their original
        // order.
        List<OrderModel> train = new TrainOrderListTranslator().dealData(parse("{data:{list:["
                + "{status:'0',contactsName:'李四'},null,{status:'2'},{status:'1'},{}]}}", TrainOrderListDTO.class));
        assertEquals(4, train.size());
        // Status '0', '2' and '1' each map to a different fixed label. The service-order case
        // below expects the same label for '2', so the two translators share that mapping.
        assertEquals("待付款", train.get(0).getStatusStr());
        // For training orders the product name is taken from contactsName.
        assertEquals("李四", train.get(0).getProductName());
        assertEquals("已付款", train.get(1).getStatusStr());
        assertEquals("已关闭", train.get(2).getStatusStr());
        // An entry with no fields gets '' for status, a null label, an empty thumbnail and the
        // fixed product type 'train'.
        assertEquals("", train.get(3).getStatus());
        assertNull(train.get(3).getStatusStr());
        assertTrue(train.get(3).getThumbnail().isEmpty());
        assertEquals("train", train.get(3).getProductType());
        // An empty list gives null, not an empty list, so callers have to check for null.
        assertNull(new TrainOrderListTranslator().dealData(parse("{data:{list:[]}}", TrainOrderListDTO.class)));

        // Service orders take their name from serviceName and are tagged 'report'. The trailing
        // null is skipped, which leaves one model.
        List<OrderModel> service = new ServiceOrderListTranslator().dealData(parse("{data:{list:["
                + "{status:'2',serviceName:'信用报告'},null]}}", ServiceOrderListDTO.class));
        assertEquals(1, service.size());
        assertEquals("已付款", service.get(0).getStatusStr());
        assertEquals("信用报告", service.get(0).getProductName());
        assertEquals("report", service.get(0).getProductType());
    }

    @Test
    public void certificateCollectionsAreNeverNull() {
        // Enterprise, repairable dishonesty info and training proof come back as empty
        // collections, and examReport as '', even when they are absent or empty in the body.
        CertificationModel empty = new CertificationTranslator().dealData(parse("{data:{enterprise:{},trainingProof:[]}}", CertificationDTO.class));
        assertTrue(empty.getEnterprise().isEmpty());
        assertEquals("", empty.getExamReport());
        assertTrue(empty.getRepairableDishonestyInfo().isEmpty());
        assertTrue(empty.getTrainingProof().isEmpty());

        CertificationModel full = new CertificationTranslator().dealData(parse("{data:{enterprise:{name:'甲'},"
                + "examReport:'r.pdf',trainingProof:['p1']}}", CertificationDTO.class));
        // Enterprise is read as a map keyed by the JSON field names.
        assertEquals("甲", full.getEnterprise().get("name"));
        assertEquals("r.pdf", full.getExamReport());
        assertEquals("p1", full.getTrainingProof().get(0));
        // A body without data gives null, even when succeeded is true.
        assertNull(new CertificationTranslator().dealData(parse("{succeeded:true}", CertificationDTO.class)));
    }
}
