/*
 * Empty Serializable base of the models that translators build from DTOs.
 */
package com.melmemex.common.base;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
