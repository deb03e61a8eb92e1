/*
 * Converts a notice list response into NoticeModel items, one per element and in order. It copies
 * id, title, create time, category and status, using "" for null or empty values. The source map
 * is passed on only when it has entries. onRequestError runs the superclass handling, then passes
 * a non-empty error code and the title to ErrorUtils.getMsg.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.NoticeListDTO;
import com.lorravex.greencredit.model.NoticeModel;
import com.lorravex.greencredit.network.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoticeListTranslator extends HttpHandlerDecorator<NoticeListDTO,List<NoticeModel>> {
    @Override
    public List<NoticeModel> dealData(NoticeListDTO s) {
        if(null !=s){
            NoticeListDTO.Content noticeContent = s.getData();
            // A null DTO, null data or null list, or an empty list, all give null rather than an
            // empty result.
            if(null != noticeContent && null != noticeContent.getList() && noticeContent.getList().size() > 0){
                List<NoticeModel> list = new ArrayList<>();
                for(int i = 0; i < noticeContent.getList().size(); i++){
                    NoticeModel noticeModel = new NoticeModel();
                    // Each element is read by index, so output position i matches response
                    // position i.
                    NoticeListDTO.NoticeContent  content = noticeContent.getList().get(i);
                    if(!TextUtils.isEmpty(content.getId())){
                        noticeModel.setId(content.getId());
                    }else {
                        noticeModel.setId("");
                    }
                    if(!TextUtils.isEmpty(content.getTitle())){
                        noticeModel.setTitle(content.getTitle());
                    }else {
                        noticeModel.setTitle("");
                    }

                    if(!TextUtils.isEmpty(content.getCreateTime())){
                        noticeModel.setCreateTime(content.getCreateTime());
                    }else {
                        noticeModel.setCreateTime("");
                    }

                    // A null or empty source map leaves setSource uncalled, unlike the text
                    // fields, which always receive a value.
                    Map<String,String> source = content.getSource();
                    if(null != source && source.size() > 0){
                        noticeModel.setSource(source);
                    }

                    if(!TextUtils.isEmpty(content.getCategory())){
                        noticeModel.setCategory(content.getCategory());
                    }else {
                        noticeModel.setCategory("");
                    }
                    if(!TextUtils.isEmpty(content.getCreateTime())){
                        noticeModel.setCreateTime(content.getCreateTime());
                    }else {
                        noticeModel.setCreateTime("");
                    }
                    // Status is a plain string here, with "" for a missing value.
                    if(!TextUtils.isEmpty(content.getStatus())){
                        noticeModel.setStatus(content.getStatus());
                    }else {
                        noticeModel.setStatus("");
                    }
                    list.add(noticeModel);
                }
                return list;
            }
        }
        return null;
    }

    @Override
    public void onRequestError(NoticeListDTO s) {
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
