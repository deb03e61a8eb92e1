/*
 * Builds the banner list. Each attribute entry of the response becomes a BannerModel carrying its
 * id, an image URL and, when it links to news, a news-detail scheme link. The list is wrapped in a
 * DataModel constructed with 1. Failed responses with a non-empty code have their code and title
 * passed to ErrorUtils.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.lorravex.greencredit.dto.BannerDTO;
import com.lorravex.greencredit.model.BannerModel;
import com.lorravex.greencredit.model.DataModel;
import com.lorravex.greencredit.network.ErrorUtils;
import com.lorravex.greencredit.network.Http;
import com.lorravex.greencredit.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerHttpTranslator extends HttpHandlerDecorator<BannerDTO, DataModel> {
    @Override
    public DataModel dealData(BannerDTO data) {
        if (data != null) {
            BannerDTO.Content content = data.getData();
            if (content != null) {
                List<BannerDTO.Attributes> attributes = content.getAttributes();
                List<BannerModel> bannerModelList = new ArrayList<>();
                if (attributes != null && attributes.size() > 0) {
                    for (int i = 0; i < content.getAttributes().size(); i++) {
                        BannerDTO.Attributes attributes2 = content.getAttributes().get(i);
                        BannerModel bannerModel = new BannerModel();
                        bannerModel.setId(attributes2.getId());
                        Map<String, String> image = attributes2.getImage();
                        // The image is set only when the image map has entries: a non-empty
                        // identify is appended to Http.getOSSUrl(), otherwise "" is used. With no
                        // map at all, the image is never set and keeps BannerModel's default.
                        if (image != null && image.size() > 0) {
                            String identify = image.get("identify");
                            if (!TextUtils.isEmpty(identify)) {
                                bannerModel.setImage(Http.getOSSUrl() + identify);
                            } else {
                                bannerModel.setImage("");
                            }
                        }
                        // A non-empty news id becomes SchemeUtils.NEWS_DETAIL + id, so id "42"
                        // gives NEWS_DETAIL followed by "42". Banners without a news id never have
                        // a URL set.
                        if (attributes2.getNews() != null && attributes2.getNews().size() > 0) {
                            String aHtmlUrl = (String) attributes2.getNews().get("id");
                            if (!TextUtils.isEmpty(aHtmlUrl)) {
                                bannerModel.setUrl(SchemeUtils.NEWS_DETAIL + aHtmlUrl);
                            }
                        }
                        bannerModelList.add(bannerModel);
                    }
                }
                // A present data part always yields a DataModel, holding an empty list when there
                // are no attributes. Null comes back only for a missing response or data part.
                return new DataModel(1).setList(bannerModelList);
            }
        }
        return null;
    }

    @Override
    public void onRequestError(BannerDTO data) {
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String code = data.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                ErrorUtils.getMsg(code, data.getData().getTitle());
            }
        }
    }
}
