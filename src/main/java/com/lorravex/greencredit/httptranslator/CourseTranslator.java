/*
 * Converts a course-detail response into a CourseModel for display, and reports server error codes
 * when the request fails. dealData reads the DTO's Content and copies the plain string fields,
 * using an empty string when a field is missing. From each map-shaped field it takes a single
 * entry, and it builds one VideoModel per video with a numbered section label and a playable URL.
 * onRequestError first lets the base decorator run, then passes a non-empty error code and its
 * title to ErrorUtils.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.CourseDTO;
import com.lorravex.greencredit.dto.VideosDTO;
import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.model.VideoModel;
import com.lorravex.greencredit.network.ErrorUtils;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.utils.Number2ChineseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程详情
 */

public class CourseTranslator extends HttpHandlerDecorator<CourseDTO, CourseModel> {

    @Override
    public CourseModel dealData(CourseDTO dto) {
        // A missing response or a missing data payload yields null rather than an empty model, so
        // callers must handle a null result.
        if (dto == null) {
            return null;
        }

        CourseDTO.Content data = dto.getData();
        if (data == null) {
            return null;
        }

        CourseModel model = new CourseModel();
        // TextUtils.isEmpty is true for both null and "", so every plain string field copied this
        // way ends up non-null: either the server's text or an empty string.
        if (!TextUtils.isEmpty(data.getId())) {
            model.setId(data.getId());
        } else {
            model.setId("");
        }

        if (!TextUtils.isEmpty(data.getName())) {
            model.setName(data.getName());
        } else {
            model.setName("");
        }

        if (!TextUtils.isEmpty(data.getStudyTime())) {
            model.setStudyTime(data.getStudyTime());
        } else {
            model.setStudyTime("");
        }

        if (!TextUtils.isEmpty(data.getPrice())) {
            model.setPrice(data.getPrice());
        } else {
            model.setPrice("");
        }

        if (!TextUtils.isEmpty(data.getApplePrice())) {
            model.setApplePrice(data.getApplePrice());
        } else {
            model.setApplePrice("");
        }

        if (!TextUtils.isEmpty(data.getAndroidPrice())) {
            model.setAndroidPrice(data.getAndroidPrice());
        } else {
            model.setAndroidPrice("");
        }

        Map<String, String> expirationDate = data.getExpirationDate();
        // Each map-shaped field has only one key read from it (value, identify or label). When the
        // map is null or empty the setter is not called at all. A map that lacks the key sets
        // null.
        if (null != expirationDate && expirationDate.size() > 0) {
            model.setExpirationDate(expirationDate.get("value"));
        }

        Map<String, String> thumbnail = data.getThumbnail();
        if (null != thumbnail && thumbnail.size() > 0) {
            model.setThumbnail(thumbnail.get("identify"));
        }

        Map<String, String> homeImage = data.getHomeImage();
        if (null != homeImage && homeImage.size() > 0) {
            model.setHomeImage(homeImage.get("identify"));
        }

        if (!TextUtils.isEmpty(data.getLearnedVolume())) {
            model.setLearnedVolume(data.getLearnedVolume());
        } else {
            model.setLearnedVolume("");
        }

        if (!TextUtils.isEmpty(data.getOrganizationName())) {
            model.setOrganizationName(data.getOrganizationName());
        } else {
            model.setOrganizationName("");
        }

        List<VideosDTO> videos = data.getVideos();
        // A null or empty video list leaves setVideos uncalled. Each element is dereferenced
        // without a null check, so the list's entries must be non-null.
        if (null != videos && videos.size() > 0) {
            List<VideoModel> videoModels = new ArrayList<>();
            for (int i = 0; i < videos.size(); i++) {
                VideosDTO videosDTO = videos.get(i);
                VideoModel videoModel = new VideoModel();

                if (!TextUtils.isEmpty(videosDTO.getId())) {
                    videoModel.setId(videosDTO.getId());
                } else {
                    videoModel.setId("");
                }

                if (!TextUtils.isEmpty(videosDTO.getName())) {
                    videoModel.setName(videosDTO.getName());
                } else {
                    videoModel.setName("");
                }

                Map<String, String> category = videosDTO.getCategory();
                if (null != category && category.size() > 0) {
                    videoModel.setCategory(category.get("value"));
                }

                // Because this is a raw Map, the name and identify values are cast to String, and
                // a value of another type would throw ClassCastException.
                Map video = videosDTO.getVideo();
                if (null != video && video.size() > 0) {
                    videoModel.setVideoName((String)video.get("name"));
                    String identify = (String)video.get("identify");
                    // The URL is the Http.getOSSUrl() prefix with identify appended directly and
                    // no separator added. For identify "x.mp4" the result is getOSSUrl() +
                    // "x.mp4". A missing identify gives a null URL rather than the bare prefix.
                    videoModel.setVideoUrl(identify != null ? Http.getOSSUrl() + identify : null);
                }

                if (!TextUtils.isEmpty(videosDTO.getStudyTime())) {
                    videoModel.setStudyTime(videosDTO.getStudyTime());
                } else {
                    videoModel.setStudyTime("");
                }

                if (!TextUtils.isEmpty(videosDTO.getVideoTime())) {
                    videoModel.setVideoTime(videosDTO.getVideoTime());
                } else {
                    videoModel.setVideoTime("");
                }

                // The label uses the 1-based position in the response list. The first video gets
                // toChinese(1) wrapped in 第…节, and numbering follows the server's order.
                videoModel.setQuarter("第" + Number2ChineseUtils.toChinese(i + 1) + "节");

                videoModels.add(videoModel);
            }

            model.setVideos(videoModels);
        }

        if (!TextUtils.isEmpty(data.getNumber())) {
            model.setNumber(data.getNumber());
        } else {
            model.setNumber("");
        }

        Map<String, String> category = data.getCategory();
        if (null != category && category.size() > 0) {
            model.setCategory(category.get("value"));
        }

        Map<String, String> isRequiredExam = data.getIsRequiredExam();
        if (null != isRequiredExam && isRequiredExam.size() > 0) {
            // Unlike the other map fields, the exam flag reads the label key, so the model stores
            // that entry's label rather than its value.
            model.setIsRequiredExam(isRequiredExam.get("label"));
        }

        Map<String, String> passLine = data.getPassLine();
        if (null != passLine && passLine.size() > 0) {
            model.setPassLine(passLine.get("value"));
        }

        if (!TextUtils.isEmpty(data.getSynopsis())) {
            model.setSynopsis(data.getSynopsis());
        } else {
            model.setSynopsis("");
        }

        return model;
    }

    @Override
    public void onRequestError(CourseDTO dto) {
        // The base handler runs first on every error, even when the DTO carries no usable code.
        super.onRequestError(dto);

        if (dto == null) {
            return;
        }

        if (dto.getData() == null) {
            return;
        }

        String code = dto.getData().getCode();
        // Only a non-empty code is passed on, together with the title from the same data object.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        ErrorUtils.getMsg(code, dto.getData().getTitle());
    }
}
