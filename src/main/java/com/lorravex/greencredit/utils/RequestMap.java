/*
 * Builds the request parameter maps for the network layer. Every map starts with the API key, and
 * the list maps also carry a page number and a page size. Each endpoint builder adds its own
 * filters, and most of them add a filter only when it is not empty, so leaving one out sends no
 * key rather than a blank value. examRecordsAdd also normalizes each exam answer and writes it
 * back into the ExamModel before nesting the answers as a list of maps.
 */
package com.lorravex.greencredit.utils;

import android.text.TextUtils;

import com.lorravex.greencredit.model.DishonestyInfoModel;
import com.lorravex.greencredit.model.ExamModel;
import com.lorravex.greencredit.network.Http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestMap {

    /**
     * Page size sent with every paged list request, except the banner request, which overrides it.
     */
    private static final String PAGE_SIZE = "20";

    /**
     * 获取基础参数，包含：apikey、transactionPlatform
     */
    public static Map<String, String> getBaseParams() {
        Map<String, String> map = new HashMap<>();
        map.put("apikey", Http.getApiKey());
        map.put("transactionPlatform", "MQ");
        return map;
    }

    /**
     * 获取分页基础参数，包含：apikey、transactionPlatform、limit、page
     */
    public static Map<String, String> getListBaseParams(int page) {
        Map<String, String> map = getBaseParams();
        map.put("limit", PAGE_SIZE);
        // Page numbers are sent as strings, so page 3 becomes "3".
        map.put("page", String.valueOf(page));
        return map;
    }

    public static Map<String, String> getBannerParams() {
        Map<String, String> map = getBaseParams();
        // Replaces the paging values from getBaseParams with a fixed first page of 10 items.
        map.put("page", "1");
        map.put("limit", "10");
        return map;
    }

    // 行业动态
    public static Map<String, String> getNewsRequestParams(int page, String category, String key) {
        Map<String, String> map = getListBaseParams(page);
        // TextUtils.isEmpty treats both null and "" as empty, so neither adds the key.
        if (!TextUtils.isEmpty(category)) {
            map.put("category", category);
        }
        if (!TextUtils.isEmpty(key)) {
            map.put("title", key);
        }
        return map;
    }


    // 查询失信信息
    public static Map<String, String> getSearchDishonestInformationRequestParams(int page, String unifiedSocialCreditCode) {
        Map<String, String> map = getListBaseParams(page);
        if (!TextUtils.isEmpty(unifiedSocialCreditCode)) {
            map.put("identify", unifiedSocialCreditCode);
        }
        return map;
    }

    // 我的企业
    public static Map<String, String> getEnterprisesRequestParams(int page, String applyStatus) {
        Map<String, String> map = getListBaseParams(page);
        if (!TextUtils.isEmpty(applyStatus)) {
            map.put("applyStatus", applyStatus);
        }
        return map;
    }

    // 添加修复信息
    public static Map<String, Object> getRepairRecordsAddRequestParams(String applicant, DishonestyInfoModel dishonestyInfo) {
        // Starts from a new map holding only apikey, not transactionPlatform. It carries the
        // DishonestyInfoModel object itself, not a string, which is why the map's values are
        // Object.
        Map<String, Object> map = new HashMap<>();
        map.put("apikey", Http.getApiKey());
        map.put("enterprise", applicant);
        map.put("unifiedSocialCreditCode", dishonestyInfo.getUnifiedSocialCreditCode());
        map.put("dishonestyInfo", dishonestyInfo);
        return map;
    }

    // 查询修复状态
    public static Map<String, String> getRepairRecordsRequestParams(int page, String determineStatus, String deliverStatus) {
        Map<String, String> map = getListBaseParams(page);
        if (!TextUtils.isEmpty(determineStatus)) {
            map.put("determineStatus", determineStatus);
        }
        if (!TextUtils.isEmpty(deliverStatus)) {
            map.put("deliverStatus", deliverStatus);
        }
        return map;
    }

    // 培训课程
    public static Map<String, String> getCourseRequestParams(int page, String unifiedSocialCreditCode, String sort) {
        Map<String, String> map = getListBaseParams(page);
        if (!TextUtils.isEmpty(unifiedSocialCreditCode)) {
            map.put("organization", unifiedSocialCreditCode);
        }
        if (!TextUtils.isEmpty(sort)) {
            map.put("sort", sort);
        }
        return map;
    }

    // 我的报告
    public static Map<String, String> getReportRequestParams(int page, String unifiedSocialCreditCode, String sort, String isApplicableEnterprise, String enterpriseId) {
        Map<String, String> map = getListBaseParams(page);
        if (!TextUtils.isEmpty(unifiedSocialCreditCode)) {
            map.put("organization", unifiedSocialCreditCode);
        }
        if (!TextUtils.isEmpty(isApplicableEnterprise)) {
            map.put("isApplicableEnterprise", isApplicableEnterprise);
        }
        // enterpriseId is added even when null or empty, unlike the filters around it.
        map.put("enterpriseId", enterpriseId);
        if (!TextUtils.isEmpty(sort)) {
            map.put("sort", sort);
        }
        return map;
    }

    public static Map<String, Object> examRecordsAdd(List<ExamModel> examList, String trainingRecordId) {
        // A null or empty list gives null instead of a map, so the caller must check for null
        // before sending.
        if (null == examList || examList.size() <= 0) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.putAll(getBaseParams());
        params.put("trainingRecordId", trainingRecordId);
        List<Map<String, Object>> examPaper = new ArrayList<>();
        for (int i = 0; i < examList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            ExamModel examModel = examList.get(i);
            String actChoiceStr = examModel.getActChoiceStr();
            if (!TextUtils.isEmpty(actChoiceStr)) {
                // A comma-separated choice string is split and sorted: "C,A" becomes [A, C]. The
                // sorted list is stored back into the ExamModel, so the caller's objects are
                // changed.
                String[] actChoices = actChoiceStr.split(",");
                if (null != actChoices && actChoices.length > 0) {
                    List<String> actChoiceList = new ArrayList<>();
                    for (int j = 0; j < actChoices.length; j++) {
                        actChoiceList.add(actChoices[j]);
                    }
                    Collections.sort(actChoiceList);
                    examModel.setActChoice(actChoiceList);
                }
            } else {
                // No choice string leaves an empty list, so "actChoice" is always a list and never
                // null.
                List<String> actChoiceList = new ArrayList<>();
                examModel.setActChoice(actChoiceList);
            }
            map.put("examinationId", examModel.getId());
            map.put("subject", examModel.getSubject());
            map.put("options", examModel.getOptions());
            // An options type labelled "MA" is sent as "2"; any other label is sent as "1".
            if ("MA".equals(examModel.getOptionsType().get("label"))) {
                map.put("optionsType", "2");
            } else {
                map.put("optionsType", "1");
            }
            map.put("answers", examModel.getAnswers());
            map.put("actChoice", examModel.getActChoice());
            examPaper.add(map);
        }
        params.put("examPaper", examPaper);
        return params;
    }

    public static Map<String, String> getOrganizationsRequestParams(int page, String organizationCode, String sort, String isApplicableEnterprise, String enterpriseId) {
        Map<String, String> map = getListBaseParams(page);
        if (!TextUtils.isEmpty(organizationCode)) {
            map.put("organization", organizationCode);
        }
        if (!TextUtils.isEmpty(isApplicableEnterprise)) {
            map.put("isApplicableEnterprise", isApplicableEnterprise);
        }
        // enterpriseId is always added, as in getReportRequestParams, which this method otherwise
        // matches apart from its parameter name.
        map.put("enterpriseId", enterpriseId);
        if (!TextUtils.isEmpty(sort)) {
            map.put("sort", sort);
        }
        return map;
    }

    // 交易记录
    public static Map<String, String> getTradeRecordsRequestParams(int page, String scene) {
        Map<String, String> map = getListBaseParams(page);
        // scene is added even when null or empty.
        map.put("scene", scene);
        return map;
    }
}
