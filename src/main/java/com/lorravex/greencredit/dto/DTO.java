/*
 * Carries in data nothing but an id string, for replies whose only content is an id.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

public class DTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String id;

        public String getId() {
            return id;
        }
    }
}
