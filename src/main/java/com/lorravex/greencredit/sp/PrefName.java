/*
 * Marks a BasePref subclass with its preference file name; runtime retention is what lets BasePref
 * read it by reflection.
 */
package com.lorravex.greencredit.sp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 键值对文件名
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PrefName {
    String value();
}
