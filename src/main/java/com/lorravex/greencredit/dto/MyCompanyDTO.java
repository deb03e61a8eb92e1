/*
 * Lists companies. Content holds a list of Data entries, each with name, legal person, establish
 * date, capital, a logo map, an applyStatus with its rejectReason, and a creation time. All values
 * are text or String maps, read through getters only and set by no code here.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;
import java.util.Map;

public class MyCompanyDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private List<Data> list;

        public List<Data> getList() {
            return list;
        }
    }

    public static class Data {

        private String id;

        private String name;

        private Map<String, String> logo;

        private String legalPerson;

        private String establishDate;

        /**
         * capital is kept as text rather than a number, so callers must parse it before any
         * arithmetic or numeric sort.
         */
        private String capital;

        private String applyStatus;

        private String rejectReason;

        private String createTime;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Map<String, String> getLogo() {
            return logo;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getEstablishDate() {
            return establishDate;
        }

        public String getCapital() {
            return capital;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
