/*
 * Turns a news list response into NewsModel items, one per non-null entry and in order. Each item
 * gets id and title, a labelled update time, and source name and id from the category map. It also
 * gets an image URL made by putting Http.getOSSUrl() in front of the image identifier, and a link
 * made from SchemeUtils.NEWS_DETAIL plus the id. onRequestError runs the superclass handling, then
 * passes a non-empty error code and the title to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.NewsDTO;
import com.lorravex.greencredit.model.NewsModel;
import com.lorravex.greencredit.network.ErrorUtils;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsHttpTranslator extends HttpHandlerDecorator<NewsDTO,List<NewsModel>> {
    @Override
    public List<NewsModel> dealData(NewsDTO s) {
        if(null != s){
            NewsDTO.Content content = s.getData();
            if(null != content){
                // The list is created before the size check but is returned only when the response
                // has at least one entry. A null or empty entry list falls through to return null.
                List<NewsModel> list = new ArrayList<>();
                List<NewsDTO.Attributes> newsList = content.getList();
                if(null != newsList && newsList.size() > 0){
                    for(int i = 0; i< newsList.size(); i++){
                        NewsDTO.Attributes attributes = newsList.get(i);
                        // Null entries are skipped, so the result may hold fewer items than the
                        // response.
                        if(null != attributes){
                            NewsModel model = new NewsModel();
                            if(!TextUtils.isEmpty(attributes.getId())){
                                model.setId(attributes.getId());
                            }else {
                                model.setId("");
                            }
                            if(!TextUtils.isEmpty(attributes.getTitle())){
                                model.setTitle(attributes.getTitle());
                            }else {
                                model.setTitle("");
                            }
                            if(!TextUtils.isEmpty(attributes.getUpdateTime())){
                                // A fixed label is put in front of a non-empty update time; an
                                // empty one gives "" with no label.
                                model.setTime("时间：" + attributes.getUpdateTime());
                            }else {
                                model.setTime("");
                            }
                            Map<String,String> category = attributes.getCategory();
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

                            Map<String, String> image = attributes.getImage();
                            // When the image map is null or empty, setImage is never called. When
                            // the map exists but has no "identify", the image is "" rather than
                            // the bare prefix.
                            if (null != image && image.size() > 0) {
                                String url = image.get("identify");
                                if (!TextUtils.isEmpty(url)) {
                                    model.setImage(Http.getOSSUrl() + url);
                                } else {
                                    model.setImage("");
                                }
                            }

                            // The detail link is SchemeUtils.NEWS_DETAIL joined with the id. With
                            // no id the link is "", so no link ends in an empty id.
                            if(!TextUtils.isEmpty(attributes.getId())){
                                model.setUrl(SchemeUtils.NEWS_DETAIL + attributes.getId());
                            }else {
                                model.setUrl("");
                            }

                            list.add(model);
                        }
                    }
                    return list;
                }
            }
        }
        return null;
    }

    @Override
    public void onRequestError(NewsDTO s) {
        super.onRequestError(s);
        // Without a DTO or its data, only the superclass handling runs.
        if(null == s || null == s.getData()){
            return;
        }
        String code = s.getData().getCode();
        if(!TextUtils.isEmpty(code)){
            ErrorUtils.getMsg(code,s.getData().getTitle());
        }
    }

}
