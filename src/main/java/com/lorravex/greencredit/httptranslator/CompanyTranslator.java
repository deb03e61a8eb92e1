/*
 * Converts the claimed-enterprise list response into a list of CompanyModel, one per entry. It
 * copies id, name, legal person, establishment date, capital, apply status, reject reason and
 * create time, with "" standing in for null or empty values. The logo becomes a full URL by
 * prefixing Http.getOSSUrl() to its "identify" value. Failures either show a fixed ID-card toast
 * or pass the code and title to ErrorUtils.
 */
package com.lorravex.greencredit.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.melmemex.common.utils.ToastUtils;
import com.lorravex.greencredit.dto.MyCompanyDTO;
import com.lorravex.greencredit.model.CompanyModel;
import com.lorravex.greencredit.network.ErrorUtils;
import com.lorravex.greencredit.network.Http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description 已认领企业列表
 */
public class CompanyTranslator extends HttpHandlerDecorator<MyCompanyDTO, List<CompanyModel>> {

    @Override
    public List<CompanyModel> dealData(MyCompanyDTO dto) {
        if (dto != null) {
            MyCompanyDTO.Content content = dto.getData();
            if (content != null) {
                List<MyCompanyDTO.Data> dataList = content.getList();
                // An empty list from the server gives null rather than an empty list, just like a
                // missing response, data part or list. Callers therefore see null when there are
                // no companies.
                if (dataList != null && dataList.size() > 0) {

                    List<CompanyModel> companyModels = new ArrayList<>();

                    for (int i = 0; i < dataList.size(); i++) {
                        MyCompanyDTO.Data data = dataList.get(i);
                        CompanyModel companyModel = new CompanyModel();
                        if (!TextUtils.isEmpty(data.getId())) {
                            companyModel.setId(data.getId());
                        } else {
                            companyModel.setId("");
                        }
                        if (!TextUtils.isEmpty(data.getName())) {
                            companyModel.setName(data.getName());
                        } else {
                            companyModel.setName("");
                        }
                        // The logo map is untyped, so the identify value is cast to String. A logo
                        // map of {"identify": "a.png"} yields getOSSUrl() + "a.png", and a null or
                        // empty map yields "".
                        Map logoTO = data.getLogo();
                        if (logoTO != null && logoTO.size() > 0) {
                            String logo = (String) logoTO.get("identify");
                            companyModel.setLogo(Http.getOSSUrl() + logo);
                        } else {
                            companyModel.setLogo("");
                        }
                        if (!TextUtils.isEmpty(data.getLegalPerson())) {
                            companyModel.setLegalPerson(data.getLegalPerson());
                        } else {
                            companyModel.setLegalPerson("");
                        }
                        if (!TextUtils.isEmpty(data.getEstablishDate())) {
                            companyModel.setEstablishDate(data.getEstablishDate());
                        } else {
                            companyModel.setEstablishDate("");
                        }
                        if (!TextUtils.isEmpty(data.getCapital())) {
                            companyModel.setCapital(data.getCapital());
                        } else {
                            companyModel.setCapital("");
                        }
                        if (!TextUtils.isEmpty(data.getApplyStatus())) {
                            companyModel.setApplyStatus(data.getApplyStatus());
                        } else {
                            companyModel.setApplyStatus("");
                        }
                        if (!TextUtils.isEmpty(data.getRejectReason())) {
                            companyModel.setRejectReason(data.getRejectReason());
                        } else {
                            companyModel.setRejectReason("");
                        }
                        if (!TextUtils.isEmpty(data.getCreateTime())) {
                            companyModel.setCreateTime(data.getCreateTime());
                        } else {
                            companyModel.setCreateTime("");
                        }
                        // Entries keep the server's order, since the list is filled by index from
                        // first to last.
                        companyModels.add(companyModel);
                    }

                    return companyModels;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void onRequestError(MyCompanyDTO data) {
        // The decorator's own error handling runs before either message path below.
        super.onRequestError(data);
        if (data != null && data.getData() != null) {
            String code = data.getData().getCode();
            if (!TextUtils.isEmpty(code)) {
                // Codes "0" and "IMAGE_FORMAT_ERROR" show the same second-generation resident ID
                // card toast as AuthTranslator. Every other non-empty code goes to ErrorUtils with
                // the title, and the else keeps the two paths apart without an early return.
                if ("0".equals(code) || "IMAGE_FORMAT_ERROR".equals(code)) {
                    ToastUtils.showToastMessage("请使用中华人民共和国二代居民身份证");
                } else {
                    ErrorUtils.getMsg(code, data.getData().getTitle());
                }
            }
        }
    }
}
