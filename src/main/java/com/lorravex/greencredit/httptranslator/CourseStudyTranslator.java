/*
 * Converts a course-study response into one CourseStudyModel that combines the learner's progress
 * fields, the nested course with its numbered video list, and several pass-through maps and lists.
 * dealData replaces each null or empty top-level string with "" and each null or empty list or map
 * with a new empty collection, so those model fields are non-null. The nested course becomes a
 * CourseModel, or an empty CourseModel when absent, and each video gets a lesson label from its
 * position. needShowError returns false, while onRequestError still runs the code-based message
 * lookup.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.CourseStudyDTO;
import com.lorravex.greencredit.dto.VideosDTO;
import com.lorravex.greencredit.model.CourseModel;
import com.lorravex.greencredit.model.CourseStudyModel;
import com.lorravex.greencredit.model.VideoModel;
import com.lorravex.greencredit.network.ErrorUtils;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.utils.Number2ChineseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseStudyTranslator extends HttpHandlerDecorator<CourseStudyDTO, CourseStudyModel> {


    /**
     * Returns false for this response type; the two other translators keep the base class default.
     */
    @Override
    protected boolean needShowError() {
        return false;
    }

    @Override
    public CourseStudyModel dealData(CourseStudyDTO courseStudyDTO) {

        // A missing response or data object yields null rather than a model.
        if (courseStudyDTO == null || courseStudyDTO.getData() == null) {
            return null;
        }

        CourseStudyDTO.Content content = courseStudyDTO.getData();
        if (content == null) {
            return null;
        }
        CourseStudyModel model = new CourseStudyModel();
        // TextUtils.isEmpty treats null and "" alike, so a blank value from the server is stored
        // as "" rather than null.
        if (!TextUtils.isEmpty(content.getId())) {
            model.setId(content.getId());
        } else {
            model.setId("");
        }
        if (!TextUtils.isEmpty(content.getLearnedRatio())) {
            model.setLearnedRatio(content.getLearnedRatio());
        } else {
            model.setLearnedRatio("");
        }
        // Non-empty lists and maps are handed to the model as given. Null or empty ones are
        // replaced with new empty collections, so callers can iterate over them without null
        // checks.
        List<Map<String, String>> learnedProgressList = content.getLearnedProgress();
        if (learnedProgressList != null && learnedProgressList.size() > 0) {
            model.setLearnedProgress(learnedProgressList);
        } else {
            model.setLearnedProgress(new ArrayList<>());
        }
        if (!TextUtils.isEmpty(content.getPaidTime())) {
            model.setPaidTime(content.getPaidTime());
        } else {
            model.setPaidTime("");
        }
        if (!TextUtils.isEmpty(content.getExpirationDate())) {
            model.setExpirationDate(content.getExpirationDate());
        } else {
            model.setExpirationDate("");
        }
        if (!TextUtils.isEmpty(content.getScore())) {
            model.setScore(content.getScore());
        } else {
            model.setScore("");
        }
        if (!TextUtils.isEmpty(content.getProgress())) {
            model.setProgress(content.getProgress());
        } else {
            model.setProgress("");
        }
        // The thumbnail is kept here as the whole map, while the nested CourseModel keeps only its
        // "identify" entry.
        Map<String, String> thumbnail = content.getThumbnail();
        if (thumbnail != null && thumbnail.size() > 0) {
            model.setThumbnail(thumbnail);
        } else {
            model.setThumbnail(new HashMap<>());
        }
        if (!TextUtils.isEmpty(content.getCourseName())) {
            model.setCourseName(content.getCourseName());
        } else {
            model.setCourseName("");
        }
        if (!TextUtils.isEmpty(content.getIsRequiredExam())) {
            model.setIsRequiredExam(content.getIsRequiredExam());
        } else {
            model.setIsRequiredExam("");
        }
        if (!TextUtils.isEmpty(content.getOrganizationName())) {
            model.setOrganizationName(content.getOrganizationName());
        } else {
            model.setOrganizationName("");
        }
        if (!TextUtils.isEmpty(content.getStatus())) {
            model.setStatus(content.getStatus());
        } else {
            model.setStatus("");
        }
        // The nested course follows the same field rules as the other translators' CourseModel
        // conversion. It also adds videos, number, category, the required-exam flag, pass line and
        // synopsis.
        CourseStudyDTO.Course course = content.getCourse();
        if (course != null) {
            CourseModel courseModel = new CourseModel();
            if (!TextUtils.isEmpty(course.getId())) {
                courseModel.setId(course.getId());
            } else {
                courseModel.setId("");
            }
            if (!TextUtils.isEmpty(course.getName())) {
                courseModel.setName(course.getName());
            } else {
                courseModel.setName("");
            }
            if (!TextUtils.isEmpty(course.getStudyTime())) {
                courseModel.setStudyTime(course.getStudyTime());
            } else {
                courseModel.setStudyTime("");
            }
            if (!TextUtils.isEmpty(course.getPrice())) {
                courseModel.setPrice(course.getPrice());
            } else {
                courseModel.setPrice("");
            }
            // Course map fields are flattened to single entries. A null or empty map leaves that
            // CourseModel field unset, so expiration date, thumbnail and home image may stay null.
            Map<String, String> expirationDate = course.getExpirationDate();
            if (expirationDate != null && expirationDate.size() > 0) {
                courseModel.setExpirationDate(expirationDate.get("value"));
            }
            Map<String, String> courseThumbnail = course.getThumbnail();
            if (courseThumbnail != null && courseThumbnail.size() > 0) {
                courseModel.setThumbnail(courseThumbnail.get("identify"));
            }
            Map<String, String> homeImage = course.getHomeImage();
            if (homeImage != null && homeImage.size() > 0) {
                courseModel.setHomeImage(homeImage.get("identify"));
            }
            if (!TextUtils.isEmpty(course.getLearnedVolume())) {
                courseModel.setLearnedVolume(course.getLearnedVolume());
            } else {
                courseModel.setLearnedVolume("");
            }
            if (!TextUtils.isEmpty(course.getOrganizationName())) {
                courseModel.setOrganizationName(course.getOrganizationName());
            } else {
                courseModel.setOrganizationName("");
            }
            // Videos are converted in order, and num runs one ahead of i, so the first video gets
            // num 1.
            List<VideosDTO> videos = course.getVideos();
            if (videos != null && videos.size() > 0) {
                List<VideoModel> videoModelList = new ArrayList<>();
                for (int i = 0, num = 1; i < videos.size(); i++, num++) {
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
                    // Video category takes the map's "value" entry and stays unset when the map is
                    // null or empty.
                    Map<String, String> category = videosDTO.getCategory();
                    if (category != null && category.size() > 0) {
                        videoModel.setCategory(category.get("value"));
                    }
                    // The video map is raw, so its entries are cast to String. The playable URL is
                    // the OSS base URL joined with the "identify" entry, and "name" becomes the
                    // video name.
                    Map video = videosDTO.getVideo();
                    if (video != null && video.size() > 0) {
                        videoModel.setVideoName((String) video.get("name"));
                        videoModel.setVideoUrl(Http.getOSSUrl() + (String) video.get("identify"));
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
                    // The lesson label places Number2ChineseUtils.toChinese(num) between fixed
                    // prefix and suffix characters; for example, the third video passes 3 to
                    // toChinese.
                    videoModel.setQuarter("第" + Number2ChineseUtils.toChinese(num) + "节");
                    videoModelList.add(videoModel);
                }
                // A null or empty video list leaves the course's videos unset, unlike the
                // top-level collections, which default to empty.
                courseModel.setVideos(videoModelList);
            }
            if (!TextUtils.isEmpty(course.getNumber())) {
                courseModel.setNumber(course.getNumber());
            } else {
                courseModel.setNumber("");
            }
            Map<String, String> category = course.getCategory();
            if (category != null && category.size() > 0) {
                courseModel.setCategory(category.get("value"));
            }
            // The required-exam flag on the course takes the map's "label" entry, while category
            // and pass line take "value".
            Map<String, String> isRequiredExam = course.getIsRequiredExam();
            if (isRequiredExam != null && isRequiredExam.size() > 0) {
                courseModel.setIsRequiredExam(isRequiredExam.get("label"));
            }
            Map<String, String> passLine = course.getPassLine();
            if (passLine != null && passLine.size() > 0) {
                courseModel.setPassLine(passLine.get("value"));
            }
            if (!TextUtils.isEmpty(course.getSynopsis())) {
                courseModel.setSynopsis(course.getSynopsis());
            } else {
                courseModel.setSynopsis("");
            }
            model.setCourse(courseModel);
        } else {
            // A missing course still yields a non-null CourseModel, whose fields are not filled
            // here.
            model.setCourse(new CourseModel());
        }
        Map<String, Object> authLetterMap = content.getAuthLetter();
        if (authLetterMap != null && authLetterMap.size() > 0) {
            model.setAuthLetter(authLetterMap);
        } else {
            model.setAuthLetter(new HashMap<>());
        }
        List<Object> trainingProofList = content.getTrainingProof();
        if (trainingProofList != null && trainingProofList.size() > 0) {
            model.setTrainingProof(trainingProofList);

        } else {
            model.setTrainingProof(new ArrayList<>());
        }
        if (!TextUtils.isEmpty(content.getExamReport())) {
            model.setExamReport(content.getExamReport());
        } else {
            model.setExamReport("");
        }
        List<String> repairableDishonestyInfoList = content.getRepairableDishonestyInfo();
        if (repairableDishonestyInfoList != null && repairableDishonestyInfoList.size() > 0) {
            model.setRepairableDishonestyInfo(repairableDishonestyInfoList);
        } else {
            model.setRepairableDishonestyInfo(new ArrayList<>());
        }
        if (!TextUtils.isEmpty(content.getRepairRecordId())) {
            model.setRepairRecordId(content.getRepairRecordId());
        } else {
            model.setRepairRecordId("");
        }
        if (!TextUtils.isEmpty(content.getEnterpriseCode())) {
            model.setEnterpriseCode(content.getEnterpriseCode());
        } else {
            model.setEnterpriseCode("");
        }
        Map<String, Object> enterprise = content.getEnterprise();
        if (enterprise != null && enterprise.size() > 0) {
            model.setEnterprise(enterprise);
        } else {
            model.setEnterprise(new HashMap<>());
        }
        Map<String, Object> newest = content.getNewest();
        if (newest != null && newest.size() > 0) {
            model.setNewest(newest);
        } else {
            model.setNewest(new HashMap<>());
        }
        // By this point every top-level field has been set: each string is the server value or "",
        // and each collection field is non-null.
        return model;
    }

    @Override
    public void onRequestError(CourseStudyDTO courseStudyDTO) {
        // Base handling runs first. Then a non-empty code in the payload is passed, together with
        // its title, to ErrorUtils.getMsg.
        super.onRequestError(courseStudyDTO);
        if (courseStudyDTO != null && courseStudyDTO.getData() != null) {
            String code = courseStudyDTO.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                ErrorUtils.getMsg(code, courseStudyDTO.getData().getTitle());
            }
        }
    }
}
