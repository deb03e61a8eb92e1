/*
 * Turns one news detail response into a NewsModel. It takes id, title and update time as text,
 * source name and id from the category map, the body as a list of NewsContentModel blocks, and an
 * image identifier from the image map. Missing text fields become "". On failure the superclass
 * handling runs first, then a non-empty error code and the title go to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.NewsDetailDTO;
import com.lorravex.greencredit.model.NewsContentModel;
import com.lorravex.greencredit.model.NewsModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsDetailHttpTranslator extends HttpHandlerDecorator<NewsDetailDTO,NewsModel> {
    @Override
    public NewsModel dealData(NewsDetailDTO s) {
        if(null != s){
            NewsDetailDTO.Content content = s.getData();
            if(null != content){
                NewsModel model = new NewsModel();
                if(!TextUtils.isEmpty(content.getId())){
                    model.setId(content.getId());
                }else {
                    model.setId("");
                }
                if(!TextUtils.isEmpty(content.getTitle())){
                    model.setTitle(content.getTitle());
                }else {
                    model.setTitle("");
                }
                // The update time goes into the time field unchanged, without the label that
                // NewsHttpTranslator adds.
                if(!TextUtils.isEmpty(content.getUpdateTime())){
                    model.setTime(content.getUpdateTime());
                }else {
                    model.setTime("");
                }

                Map<String,String> category = content.getCategory();
                // Source and source id are set only when the category map is non-null and
                // non-empty; otherwise neither setter is called. The keys read are "name" and
                // "id".
                if(null != category && category.size() > 0){
                    String source = category.get("name");
                    if(!TextUtils.isEmpty(source)){
                        model.setSource(source);
                    }else {
                        model.setSource("");
                    }

                    String id = category.get("id");
                    if(!TextUtils.isEmpty(id)){
                        model.setSourceId(id);
                    }else {
                        model.setSourceId("");
                    }
                }

                List<Map<String,String>> newsContent = content.getContent();
                // A null or empty content list leaves setContent uncalled.
                if(null != newsContent && newsContent.size() > 0){
                    List<NewsContentModel> list = new ArrayList<>();
                    for(int i = 0; i < newsContent.size(); i++){
                        Map<String,String> map = newsContent.get(i);
                        // Null or empty blocks are skipped, so the content list can be shorter
                        // than the response. For example, three blocks with an empty middle one
                        // give a two-element list.
                        if(null != map && map.size() > 0){
                            NewsContentModel contentModel = new NewsContentModel();
                            String value = map.get("value");
                            if(!TextUtils.isEmpty(value)){
                                contentModel.setContent(value);
                            }else {
                                contentModel.setContent("");
                            }

                            String type = map.get("type");
                            // Block types become ints: "text" gives 0, "image" gives 1, and any
                            // other value or a missing type gives -1. For example, a block typed
                            // "video" becomes -1.
                            if(!TextUtils.isEmpty(type)){
                                if("text".equals(type)){
                                    contentModel.setType(0);
                                }else if("image".equals(type)){
                                    contentModel.setType(1);
                                }else {
                                    contentModel.setType(-1);
                                }
                            }else {
                                contentModel.setType(-1);
                            }
                            list.add(contentModel);
                        }
                    }
                    model.setContent(list);
                }

                Map<String,String> image = content.getImage();
                if(null != image && image.size() > 0){
                    // The raw "identify" value is stored as the image with no URL prefix, unlike
                    // NewsHttpTranslator, which prepends Http.getOSSUrl(). A missing image map
                    // leaves setImage uncalled.
                    String id = image.get("identify");
                    if(!TextUtils.isEmpty(id)){
                        model.setImage(id);
                    }else {
                        model.setImage("");
                    }
                }
                return model;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(NewsDetailDTO s) {
        super.onRequestError(s);
        // A null DTO or null data ends after the superclass handling.
        if(null == s || null == s.getData()){
            return;
        }
        String code = s.getData().getCode();
        if(!TextUtils.isEmpty(code)){
            ErrorUtils.getMsg(code,s.getData().getTitle());
        }
    }
}
