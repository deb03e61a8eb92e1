/*
 * Base for the preference classes. Each static helper finds the subclass that called it, reads
 * that class's @PrefName value and opens the private SharedPreferences file of that name. The
 * caller is found by walking the stack trace, so the helpers must be called directly from a method
 * of an annotated subclass. A call from any other class resolves to that class and throws.
 */
package com.lorravex.greencredit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.sp.PrefName;

import java.lang.annotation.Annotation;

/**
 * 键值对存储工具基类模板
 */

public class BasePref {
    protected static SharedPreferences getPref(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("Shared preferences name is null or empty");
        }
        return UIUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static SharedPreferences getPref() {
        String prefName = getPrefName();
        return getPref(prefName);
    }

    protected static SharedPreferences.Editor edit() {
        return getPref().edit();
    }

    protected static SharedPreferences.Editor edit(String name) {
        return getPref(name).edit();
    }

    protected static void clear() {
        edit().clear().commit();
    }

    /**
     * Takes the file name explicitly, so no stack walk or annotation is involved.
     */
    public static void clear(String name){
        edit(name).clear().commit();
    }

    private static String getPrefName() {
        String className = getCallerClassName();
        if (null == className) {
            throw new NullPointerException("caller class name is null");
        }

        try {
            Class clazz = Class.forName(className);
            Annotation annotation = clazz.getAnnotation(PrefName.class);
            // A missing annotation and a class that cannot be loaded both end up as a
            // RuntimeException, the former wrapped again by the catch.
            if (annotation instanceof PrefName) {
                return ((PrefName) annotation).value();
            }

            throw new RuntimeException("Not found annotation @PrefName on class:" + className);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String getCallerClassName() {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        String thisClassName = BasePref.class.getName();
        int thisClassFound = 0;
        // Skips frames up to the first BasePref frame, then returns the next frame from another
        // class. For example, DataPref.save calls edit, which calls getPref and then getPrefName;
        // the walk yields DataPref.
        for (int i = 0; i < traces.length; i++) {
            String name = traces[i].getClassName();
            if (thisClassName.equals(name)) {
                thisClassFound = i;
                break;
            }
        }

        for (int i = thisClassFound + 1; i < traces.length; i++) {
            String name = traces[i].getClassName();
            if (!thisClassName.equals(name)) {
                return name;
            }
        }

        return null;
    }
}
