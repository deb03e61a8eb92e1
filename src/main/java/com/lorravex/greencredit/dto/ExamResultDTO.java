/*
 * Returns one exam result as two text fields, score and status, inside a single Content; both stay
 * null unless filled from outside, since no setter exists.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

public class ExamResultDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private String score;

        private String status;

        public String getScore() {
            return score;
        }

        public String getStatus() {
            return status;
        }
    }
}
