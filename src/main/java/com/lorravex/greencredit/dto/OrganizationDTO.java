/*
 * Lists organizations. Content wraps a list of OrganizationContent entries, each with id, name,
 * logo and url as plain Strings.
 */
package com.lorravex.greencredit.dto;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseData;

import java.util.List;

public class OrganizationDTO extends BaseDTO {

    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content extends BaseData {

        private List<OrganizationContent> list;

        /**
         * Returns the list reference itself, so edits made through it change this object's list.
         */
        public List<OrganizationContent> getList() {
            return list;
        }
    }

    public static class OrganizationContent {

        private String id;

        private String name;

        /**
         * logo here is a single String, unlike the map-typed logo in MyCompanyDTO.Data, so it is
         * read directly rather than by key.
         */
        private String logo;

        private String url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getUrl() {
            return url;
        }
    }
}
