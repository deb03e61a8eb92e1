/*
 * Declares no members of its own; everything it has comes from BaseModel.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

public class ImageModel extends BaseModel {
}
