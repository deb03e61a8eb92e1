/*
 * Tests that the RequestMap builders produce the expected keys and values for paging, filters,
 * repair records and exam answers. Empty filters are left out, while some keys are sent even when
 * their value is null. Exam answers come back sorted and typed by the question's label.
 */
package com.lorravex.greencredit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.model.ExamModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestMapTest {

    @Test
    public void baseAndPagingParams() {
        // The page number is passed as a string. limit is fixed at "20", and apikey and
        // transactionPlatform are the same on every list request.
        Map<String, String> list = RequestMap.getListBaseParams(3);
        assertEquals("greencredit-android", list.get("apikey"));
        assertEquals("MQ", list.get("transactionPlatform"));
        assertEquals("20", list.get("limit"));
        assertEquals("3", list.get("page"));
        // Banner requests are pinned to page 1 with a limit of 10 rather than taking a page
        // argument.
        Map<String, String> banner = RequestMap.getBannerParams();
        assertEquals("10", banner.get("limit"));
        assertEquals("1", banner.get("page"));
    }

    @Test
    public void emptyFiltersAreLeftOutButSomeKeysAlwaysGo() {
        // Both an empty string (category) and null (title) leave their key out of the map.
        Map<String, String> news = RequestMap.getNewsRequestParams(1, "", null);
        assertFalse(news.containsKey("category"));
        assertFalse(news.containsKey("title"));
        assertEquals("政策", RequestMap.getNewsRequestParams(1, "MQ", "政策").get("title"));
        assertFalse(RequestMap.getSearchDishonestInformationRequestParams(1, "").containsKey("identify"));

        // enterpriseId is sent even when its value is null, while the empty organization is
        // dropped. Callers must not rely on a missing key meaning an empty value.
        Map<String, String> report = RequestMap.getReportRequestParams(1, null, "", "1", null);
        assertTrue(report.containsKey("enterpriseId"));
        assertFalse(report.containsKey("organization"));
        assertEquals("1", report.get("isApplicableEnterprise"));
        assertTrue(RequestMap.getTradeRecordsRequestParams(1, null).containsKey("scene"));
    }

    @Test
    public void repairRecordCarriesTheWholeDishonestyInfoWithoutPlatform() {
        DishonestyInfoModel info = new DishonestyInfoModel();
        info.setUnifiedSocialCreditCode("91X");
        Map<String, Object> map = RequestMap.getRepairRecordsAddRequestParams("甲公司", info);
        assertEquals("91X", map.get("unifiedSocialCreditCode"));
        // The dishonesty model is put in as the same object, not copied, and its credit code is
        // also lifted to the top level of the map.
        assertSame(info, map.get("dishonestyInfo"));
        assertEquals("甲公司", map.get("enterprise"));
        // Unlike the list and exam maps, this one carries no transactionPlatform.
        assertFalse(map.containsKey("transactionPlatform"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void examAnswersAreSortedAndTypedByLabel() {
        // Both null and an empty answer list give null rather than an empty map.
        assertNull(RequestMap.examRecordsAdd(null, "t"));
        assertNull(RequestMap.examRecordsAdd(new ArrayList<>(), "t"));

        ExamModel multi = exam("1", "MA");
        // "C,A" is split on the comma and sorted, giving [A, C]. The "MA" label gives optionsType
        // "2", while "SA" and a missing label both give "1".
        multi.setActChoiceStr("C,A");
        ExamModel single = exam("2", "SA");
        ExamModel noLabel = exam("3", null);
        noLabel.setActChoiceStr("B");
        Map<String, Object> params = RequestMap.examRecordsAdd(Arrays.asList(multi, single, noLabel), "rec");

        assertEquals("rec", params.get("trainingRecordId"));
        assertEquals("MQ", params.get("transactionPlatform"));
        List<Map<String, Object>> paper = (List<Map<String, Object>>) params.get("examPaper");
        assertEquals(3, paper.size());
        assertEquals(Arrays.asList("A", "C"), paper.get(0).get("actChoice"));
        assertEquals("2", paper.get(0).get("optionsType"));
        // A question with no answer string gets an empty list, not null.
        assertEquals(Collections.emptyList(), paper.get(1).get("actChoice"));
        assertEquals("1", paper.get(1).get("optionsType"));
        assertEquals("1", paper.get(2).get("optionsType"));
        assertEquals("3", paper.get(2).get("examinationId"));
        // examRecordsAdd also writes the sorted list back into the model it was given.
        assertEquals(Arrays.asList("A", "C"), multi.getActChoice());
    }

    /**
     * The optionsType map gets a "label" entry only when a label is passed, so null leaves the map
     * empty.
     */
    private static ExamModel exam(String id, String label) {
        ExamModel exam = new ExamModel();
        exam.setId(id);
        Map<String, String> type = new HashMap<>();
        if (label != null) {
            type.put("label", label);
        }
        exam.setOptionsType(type);
        return exam;
    }
}
