package com.lorravex.greencredit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melmemex.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks, requests (request code 10086) and the app's settings page.
 */
public class PermissionUtils {

    public static final int REQUEST_CODE = 10086;

    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * From Android 11 on, the app writes its own files to shared storage without this permission
     * (and the system no longer grants it).
     */
    public static boolean hasSDCardWritePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || has(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasCameraPermission() {
        return has(Manifest.permission.CAMERA);
    }

    public static void requestWriteExternalStoragePermission(Activity activity) {
        requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
    }

    public static void requestCameraPermission(Activity activity) {
        requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
    }

    public static void requestLocation(Activity activity) {
        requestPermissions(activity, locationPermissions, REQUEST_CODE);
    }

    public static String[] getHandPhotosPermissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Everything the app asks for at start.
     */
    public static String[] getRequestPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        for (String permission : locationPermissions) {
            permissions.add(permission);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * The start-up permissions still missing, or null when all are held.
     */
    public static String[] getNeedRequestPermissions() {
        return getDeniedPermissions(getRequestPermissions());
    }

    /**
     * The given permissions not held, or null when all are held.
     */
    public static String[] getDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!has(permission)) {
                denied.add(permission);
            }
        }
        return denied.isEmpty() ? null : denied.toArray(new String[0]);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Opens this app's page in the system settings; the result comes back under requestCode.
     */
    public static void goIntentSetting(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    private static boolean has(String permission) {
        return ContextCompat.checkSelfPermission(UIUtils.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
