/*
 * Error body of a failed answer, holding its list of Error entries.
 */
package com.melmemex.common.base;

import java.util.List;

public class BaseErrorModel {

    private List<Error> errors;

    public List<Error> getErrors() {
        return errors;
    }
}
