package com.melmemex.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * MD5 (hex) of an APK's signing certificate, to check that an update comes from the same signer.
 */
public class SignatureUtils {

    /**
     * This app's signature, or null when it can't be read.
     */
    public static String getSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return md5(info.signatures);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The signature of the APK file at path, or null when it can't be read.
     */
    public static String getUnInstallApkSign(Context context, String path) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            return md5(info.signatures);
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(Signature[] signatures) throws Exception {
        if (signatures == null || signatures.length == 0) {
            return null;
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
