/*
 * Opens the Matisse image picker in portrait mode, with camera capture, numbered selection and the
 * Glide engine, through one shared builder. Each overload varies only the selection limit, the
 * thumbnail scale and the request code. The picked result is delivered to the calling Activity's
 * onActivityResult under that request code. requestPermission checks the camera and storage-write
 * permissions and is meant to pass before a picker is opened.
 */
package com.lorravex.greencredit.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.melmemex.common.utils.UIUtils;
import com.lorravex.greencredit.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public class ImageSelector {

    /**
     * Request code used by the overloads that take no requestCode argument; onActivityResult must
     * compare against 23 for those calls.
     */
    public static final int REQUEST_CODE_CHOOSE = 23;

    /**
     * Shared picker settings. The capture authority is a fixed string, while FileUtils builds its
     * authority from the package name, so the two agree only while the package is
     * com.lorravex.greencredit.
     */
    private static SelectionCreator getMatisse(Activity activity, Set<MimeType> mineTypes) {
        // Every overload offers GIF, JPEG, PNG and BMP. With showSingleMediaType(true) only that
        // media kind is listed, and original-image selection is switched off.
        return Matisse.from(activity)
                .choose(mineTypes, false)//set mineTypes of media to be displaye，mineType的集合，包含有多个图片格式的定义；
                .countable(true)//true:选中后显示数字;false:选中后显示对号；
                .capture(true)
                .theme(R.style.Matisse_App_Color)
                .captureStrategy(new CaptureStrategy(true, "com.lorravex.greencredit.fileProvider", "DCIM/Camera"))
                .gridExpectedSize(UIUtils.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//期望缩略图的尺寸；
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//指定Activity的方向为竖屏；
                .imageEngine(new GlideEngine())
                .showSingleMediaType(true)
                .originalEnable(false)//true:启用原图选择;false不启用
                .maxOriginalSize(1)//原图选择的默认大小；
                .autoHideToolbarOnSingleTap(true);
    }


    /**
     * 用传入的activity去初始化matisse
     *
     * @param activity 传入的Activity 必须重写{@link Activity#onActivityResult(int, int, Intent)}
     */
    public static void takePhotos(Activity activity, int maxMount, float thumbnailScale) {
        // Unlike the two-argument overload, this one has no zero check, and it forwards the
        // caller's thumbnail scale unchanged.
        getMatisse(activity, MimeType.of(MimeType.GIF, MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                .maxSelectable(maxMount)
                .thumbnailScale(thumbnailScale)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 用传入的activity去初始化matisse
     *
     * @param activity 传入的Activity 必须重写{@link Activity#onActivityResult(int, int, Intent)}
     */
    public static void takePhotos(Activity activity, int maxMount) {
        // A limit of 0 returns without opening the picker. Negative values are not checked and are
        // passed to maxSelectable.
        if (maxMount == 0) {//maxMount为0时直接返回
            return;
        }
        getMatisse(activity, MimeType.of(MimeType.GIF, MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                .maxSelectable(maxMount)
                .thumbnailScale(0.85f)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 用传入的activity去初始化matisse
     *
     * @param activity 传入的Activity 必须重写{@link Activity#onActivityResult(int, int, Intent)}
     */
    public static void takePhotos(Activity activity, int maxMount, int  requestCode) {
        if (maxMount == 0) {//maxMount为0时直接返回
            return;
        }
        // Same as the two-argument overload, but the result arrives under the caller's request
        // code instead of REQUEST_CODE_CHOOSE.
        getMatisse(activity, MimeType.of(MimeType.GIF, MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                .maxSelectable(maxMount)
                .thumbnailScale(0.85f)
                .forResult(requestCode);
    }

    /**
     * 用传入的activity去初始化matisse
     *
     * @param activity 传入的Activity 必须重写{@link Activity#onActivityResult(int, int, Intent)}
     */
    public static void takePhotos(Activity activity) {
        // Allows up to 9 images with the default 0.85 thumbnail scale.
        getMatisse(activity, MimeType.of(MimeType.GIF, MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                .maxSelectable(9)
                .thumbnailScale(0.85f)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 用传入的activity去初始化matisse
     *
     * @param activity 传入的Activity 必须重写{@link Activity#onActivityResult(int, int, Intent)}
     */
    public static void takePhoto(Activity activity, int  requestCode) {
        // Single selection, with the result reported under the given request code.
        getMatisse(activity, MimeType.of(MimeType.GIF, MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .forResult(requestCode);
    }

    /**
     * 用传入的activity去初始化matisse
     *
     * @param activity 传入的Activity 必须重写{@link Activity#onActivityResult(int, int, Intent)}
     */
    public static void takePhoto(Activity activity) {
        getMatisse(activity, MimeType.of(MimeType.GIF, MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .forResult(REQUEST_CODE_CHOOSE);
    }


    /**
     * Returns true only when both camera and storage-write permission are already granted.
     * Otherwise it requests what is missing and returns false, so the caller should open the
     * picker only on true and retry after the permission result arrives. When both are missing
     * they are requested together with code 10086; a single missing permission goes through its
     * own PermissionUtils helper.
     */
    public static boolean requestPermission(Activity activity) {
        if (!PermissionUtils.hasCameraPermission() ||
                !PermissionUtils.hasSDCardWritePermission()) {
            if (!PermissionUtils.hasCameraPermission() && !PermissionUtils.hasSDCardWritePermission()) {
                PermissionUtils.requestPermissions(activity, PermissionUtils.getHandPhotosPermissions(), 10086);
                return false;
            } else if (!PermissionUtils.hasCameraPermission()) {
                PermissionUtils.requestCameraPermission(activity);
                return false;
            } else if (!PermissionUtils.hasSDCardWritePermission()) {
                PermissionUtils.requestWriteExternalStoragePermission(activity);
                return false;
            } else if (!PermissionUtils.hasSDCardWritePermission()) {
                PermissionUtils.requestWriteExternalStoragePermission(activity);
                return false;
            }
        }
        return true;
    }
}
