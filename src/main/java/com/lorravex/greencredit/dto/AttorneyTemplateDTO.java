/*
 * Carries in data a single template map of string keys to string values; each getter returns the
 * held object itself, or null while it is unset.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.Map;

public class AttorneyTemplateDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private Map<String, String> template;

        public Map<String, String> getTemplate() {
            return template;
        }
    }
}
