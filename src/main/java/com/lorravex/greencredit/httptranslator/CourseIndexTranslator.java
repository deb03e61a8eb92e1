/*
 * Converts a course-index response into a flat list of typed DataModel rows.
 * dealData(CourseIndexDTO) builds up to five rows in a fixed order and skips any source list that
 * is null or empty. The first is one banner row from the recommend list. Then come titled section
 * rows for the purchase volume, price, update time and study time lists. Each course entry goes
 * through the overloaded dealData(CourseContent), which turns empty strings into "" and pulls
 * single values out of map fields. onRequestError adds a code-based message lookup after the base
 * error handling.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.CourseIndexDTO;
import com.lorravex.greencredit.model.BannerModel;
import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.model.ListWithDataModel;
import com.lorravex.greencredit.network.ErrorUtils;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseIndexTranslator extends HttpHandlerDecorator<CourseIndexDTO, List<DataModel>> {

    /**
     * Row type for the carousel row, whose list holds BannerModel objects rather than DataModel
     * rows.
     */
    private final int BANNER_TYPE = 0;//banner
    private final int COURSE_TYPE = 1;//课程条目类型
    /**
     * Row type for a section row that wraps a ListWithDataModel: a display title, a key string and
     * the COURSE_TYPE rows.
     */
    private final int COURSE_WITH_TITLE_TYPE = 2;//带标题的课程列表类型

    @Override
    public List<DataModel> dealData(CourseIndexDTO courseIndexDTO) {

        // Returns null, not an empty list, when the response or its data is missing. Content that
        // is present but holds only empty lists yields an empty list instead.
        if (courseIndexDTO == null || courseIndexDTO.getData() == null) {
            return null;
        }

        CourseIndexDTO.Content content = courseIndexDTO.getData();

        List<DataModel> dataModelList = new ArrayList<>();

        //推荐课程
        List<CourseIndexDTO.CourseContent> recommendList = content.getRecommend();
        // Each recommended course becomes a BannerModel. Its image is the OSS base URL joined with
        // the course's home image identifier, and its link is the course-detail scheme plus the
        // id; for example, id 42 gives SchemeUtils.COURSE_DETAIL + "42".
        if (recommendList != null && recommendList.size() > 0) {
            List<Object> objectList = new ArrayList<>();
            for (int i = 0; i < recommendList.size(); i++) {
                CourseModel courseModel = dealData(recommendList.get(i));
                BannerModel bannerModel = new BannerModel();
                bannerModel.setId(courseModel.getId());
                bannerModel.setImage(Http.getOSSUrl() + courseModel.getHomeImage());
                bannerModel.setUrl(SchemeUtils.COURSE_DETAIL + courseModel.getId());
                objectList.add(bannerModel);
            }
            // All banners go into a single BANNER_TYPE row, which comes first in the result when
            // present.
            dataModelList.add(new DataModel(BANNER_TYPE).setList(objectList));
        }

        //人气热销
        List<CourseIndexDTO.CourseContent> purchaseVolumeList = content.getPurchaseVolume();
        // The four titled sections share one pattern: each course is wrapped as a COURSE_TYPE row,
        // and the rows are then wrapped in a ListWithDataModel with a title and a key such as
        // "purchaseVolume". The order of these blocks sets the order of the sections.
        if (purchaseVolumeList != null && purchaseVolumeList.size() > 0) {
            List<DataModel> dms = new ArrayList<>();
            for (int i = 0; i < purchaseVolumeList.size(); i++) {
                dms.add(new DataModel(COURSE_TYPE, dealData(purchaseVolumeList.get(i))));
            }
            dataModelList.add(new DataModel(COURSE_WITH_TITLE_TYPE, new ListWithDataModel("人气热销", "purchaseVolume", dms)));
        }

        //价格最低
        List<CourseIndexDTO.CourseContent> androidPriceList = content.getPrice();
        // This section's key is "androidPrice", while its data comes from getPrice().
        if (androidPriceList != null && androidPriceList.size() > 0) {
            List<DataModel> dms = new ArrayList<>();
            for (int i = 0; i < androidPriceList.size(); i++) {
                dms.add(new DataModel(COURSE_TYPE, dealData(androidPriceList.get(i))));
            }
            dataModelList.add(new DataModel(COURSE_WITH_TITLE_TYPE, new ListWithDataModel("价格最低", "androidPrice", dms)));
        }

        //最新上传
        List<CourseIndexDTO.CourseContent> updateTimeList = content.getUpdateTime();
        if (updateTimeList != null && updateTimeList.size() > 0) {
            List<DataModel> dms = new ArrayList<>();
            for (int i = 0; i < updateTimeList.size(); i++) {
                dms.add(new DataModel(COURSE_TYPE, dealData(updateTimeList.get(i))));
            }
            dataModelList.add(new DataModel(COURSE_WITH_TITLE_TYPE, new ListWithDataModel("最新上传", "updateTime", dms)));
        }

        //快速学习
        List<CourseIndexDTO.CourseContent> studyTimeList = content.getStudyTime();
        if (studyTimeList != null && studyTimeList.size() > 0) {
            List<DataModel> dms = new ArrayList<>();
            for (int i = 0; i < studyTimeList.size(); i++) {
                dms.add(new DataModel(COURSE_TYPE, dealData(studyTimeList.get(i))));
            }
            dataModelList.add(new DataModel(COURSE_WITH_TITLE_TYPE, new ListWithDataModel("快速学习", "studyTime", dms)));
        }
        return dataModelList;
    }

    @Override
    public void onRequestError(CourseIndexDTO courseIndexDTO) {
        // Base handling runs first. Then, if the error payload carries a non-empty code, that code
        // and the payload title are passed to ErrorUtils.getMsg.
        super.onRequestError(courseIndexDTO);
        if (courseIndexDTO != null && courseIndexDTO.getData() != null) {
            String code = courseIndexDTO.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                ErrorUtils.getMsg(code, courseIndexDTO.getData().getTitle());
            }
        }
    }

    /**
     * Maps one CourseContent to a CourseModel, or returns null for null input. TextUtils.isEmpty
     * treats null and "" alike, so each string field set here ends up either the server value or
     * "". Map fields are flattened: expiration date takes the "value" entry, and thumbnail and
     * home image take "identify". A null or empty map leaves that model field unset.
     */
    public CourseModel dealData(CourseIndexDTO.CourseContent courseContent) {
        if (courseContent == null) {
            return null;
        } else {
            CourseModel courseModel = new CourseModel();
            if (!TextUtils.isEmpty(courseContent.getId())) {
                courseModel.setId(courseContent.getId());
            } else {
                courseModel.setId("");
            }
            if (!TextUtils.isEmpty(courseContent.getName())) {
                courseModel.setName(courseContent.getName());
            } else {
                courseModel.setName("");
            }
            if (!TextUtils.isEmpty(courseContent.getStudyTime())) {
                courseModel.setStudyTime(courseContent.getStudyTime());
            } else {
                courseModel.setStudyTime("");
            }
            if (!TextUtils.isEmpty(courseContent.getPrice())) {
                courseModel.setPrice(courseContent.getPrice());
            } else {
                courseModel.setPrice("");
            }
            if (!TextUtils.isEmpty(courseContent.getAndroidPrice())) {
                courseModel.setAndroidPrice(courseContent.getAndroidPrice());
            } else {
                courseModel.setAndroidPrice("");
            }
            Map<String, String> expirationDate = courseContent.getExpirationDate();
            if (expirationDate != null && expirationDate.size() > 0) {
                courseModel.setExpirationDate(expirationDate.get("value"));
            }
            Map<String, String> thumbnail = courseContent.getThumbnail();
            if (thumbnail != null && thumbnail.size() > 0) {
                courseModel.setThumbnail(thumbnail.get("identify"));
            }
            Map<String, String> homeImage = courseContent.getHomeImage();
            if (homeImage != null && homeImage.size() > 0) {
                courseModel.setHomeImage(homeImage.get("identify"));
            }
            if (!TextUtils.isEmpty(courseContent.getLearnedVolume())) {
                courseModel.setLearnedVolume(courseContent.getLearnedVolume());
            } else {
                courseModel.setLearnedVolume("");
            }
            if (!TextUtils.isEmpty(courseContent.getOrganizationName())) {
                courseModel.setOrganizationName(courseContent.getOrganizationName());
            } else {
                courseModel.setOrganizationName("");
            }
            return courseModel;
        }
    }
}
