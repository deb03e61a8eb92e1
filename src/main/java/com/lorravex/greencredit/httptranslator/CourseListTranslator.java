/*
 * Converts a course-list response into one COURSE_TYPE DataModel row per course, in the order the
 * server returns them. Each CourseContent is copied field by field into a new CourseModel, with
 * null or empty strings replaced by "" and single entries read from map fields. onRequestError
 * adds a code-based message lookup after the base handler.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.CourseListDTO;
import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseListTranslator extends HttpHandlerDecorator<CourseListDTO, List<DataModel>> {

    /**
     * Row type tag given to every DataModel built here; its value matches the course row type in
     * CourseIndexTranslator.
     */
    private final int COURSE_TYPE = 1;//课程条目类型

    @Override
    public List<DataModel> dealData(CourseListDTO courseListDTO) {
        if (courseListDTO == null || courseListDTO.getData() == null) {
            return null;
        }
        CourseListDTO.Content content = courseListDTO.getData();
        // Null is returned both for missing data and for an empty course list, so these two cases
        // give the same result to the caller.
        if (content == null || content.getList() == null || content.getList().size() <= 0) {
            return null;
        }
        List<DataModel> dms = new ArrayList<>();
        for (int i = 0; i < content.getList().size(); i++) {
            CourseModel courseModel = new CourseModel();
            // Unlike the converter in CourseIndexTranslator, this loop fills applePrice and does
            // not set price.
            CourseListDTO.CourseContent courseContent = content.getList().get(i);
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
            if (!TextUtils.isEmpty(courseContent.getAndroidPrice())) {
                courseModel.setAndroidPrice(courseContent.getAndroidPrice());
            } else {
                courseModel.setAndroidPrice("");
            }
            if (!TextUtils.isEmpty(courseContent.getApplePrice())) {
                courseModel.setApplePrice(courseContent.getApplePrice());
            } else {
                courseModel.setApplePrice("");
            }
            // For map fields, expiration date uses its "value" entry, and thumbnail and home image
            // use "identify". A null or empty map leaves the model field unset.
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
            // Every row gets the same type, so the result is a uniform list with one row per list
            // entry.
            dms.add(new DataModel(COURSE_TYPE, courseModel));
        }
        return dms;
    }

    @Override
    public void onRequestError(CourseListDTO courseListDTO) {
        // Base error handling runs first. Then a non-empty code from the payload is passed,
        // together with its title, to ErrorUtils.getMsg.
        super.onRequestError(courseListDTO);
        if (courseListDTO != null && courseListDTO.getData() != null) {
            String code = courseListDTO.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                ErrorUtils.getMsg(code, courseListDTO.getData().getTitle());
            }
        }
    }


}
