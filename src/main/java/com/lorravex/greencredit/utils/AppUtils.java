/*
 * Static helpers that do not depend on each other: toasts, package and version strings, signature
 * comparison, folder sizes, drawable tinting, color parsing, rendering a view to an image file,
 * number formatting and process checks. Several take the application Context from
 * Commons.getContext() rather than as a parameter. The image overloads chain into the
 * four-argument one, supplying a new photo file and JPEG.
 */
package com.lorravex.greencredit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.melmemex.common.Commons;
import com.melmemex.common.utils.SignatureUtils;
import com.melmemex.common.utils.SystemUtils;
import com.melmemex.common.utils.UIUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

public class AppUtils {

    public static void showToastMessage(int resId) {
        showToastMessage(Commons.getContext().getString(resId));
    }

    public static void showToastMessage(String text) {
        // Null or empty text shows nothing, so callers may pass unchecked strings.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(Commons.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Strips "com.lorravex." from the package name, e.g. "com.lorravex.greencredit" gives
     * "greencredit"; other package names come back unchanged.
     */
    public static String getAppScheme() {
        String packageName = Commons.getContext().getPackageName();
        String scheme = packageName.replace("com.lorravex.", "");
        return scheme;
    }

    /**
     * Prefixes V, e.g. 1.2.0 becomes V1.2.0; an empty name gives null.
     */
    public static String getVersionNum() {
        String versionName = SystemUtils.getAppVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            return "V" + versionName;
        }
        return null;
    }

    /**
     * 验签
     */
    public static boolean getIsInstallApk(Context context, String path) {
        String thisAppSign = SignatureUtils.getSign(context);

        // When this app's own signature cannot be read, any APK is accepted.
        if (TextUtils.isEmpty(thisAppSign)) {
            return true;
        }

        String unInstallApkSign = SignatureUtils.getUnInstallApkSign(context, path);

        // An APK whose signature cannot be read is rejected; otherwise the result is string
        // equality of the two signatures.
        if (TextUtils.isEmpty(unInstallApkSign)) {
            return false;
        }

        return !TextUtils.isEmpty(thisAppSign) && !TextUtils.isEmpty(unInstallApkSign) && thisAppSign.equals(unInstallApkSign);
    }

    //取得文件夹大小
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        // Recurses into subfolders and sums file lengths. Any exception, such as listFiles
        // returning null for an unreadable folder, is printed, and that call returns what it had
        // summed so far.
        try {
            File[] flist = file.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 格式化单位
     *
     * @param file 文件
     */
    public static String getCacheSize(File file) throws Exception {
        // Formats the byte count with the platform's localized units such as KB or MB.
        return Formatter.formatFileSize(Commons.getContext(), getFolderSize(file));

    }

    /**
     * drawable为图标的原始图标,它的状态是固定的这个方法会使图标具有点击状态
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        if (drawable == null) return null;
        // The tint is set on the drawable returned by wrap, so callers must use the return value.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * 切换绘制颜色
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) return null;
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        // mutate gives the drawable its own state, so the tint does not carry over to other
        // drawables loaded from the same resource.
        wrappedDrawable.mutate();
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    public static int parseColor(String colorString, int defaultColor) {
        try {
            if (!TextUtils.isEmpty(colorString)) {
                // Drops every '#' and prefixes FF when six or fewer digits remain, making the
                // color opaque. For example, "#FF0000" becomes FFFF0000 and narrows to the int
                // -65536. Unparsable input returns defaultColor.
                colorString = colorString.replaceAll("#", "");
                if (colorString.length() <= 6) {
                    colorString = "FF" + colorString;
                }
                return (int) Long.parseLong(colorString, 16);
            } else {
                return defaultColor;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultColor;
        }
    }

    public static String createAndSaveBitmapForViewToShare(View view, int width) {
        File img = FileUtils.createPhotoSavedFile();
        return createAndSaveBitmapForViewToShare(view, width, img);
    }

    public static String createAndSaveBitmapForViewToShare(View view, int width, File imgFile) {
        return createAndSaveBitmapForViewToShare(view, width, Bitmap.CompressFormat.JPEG, imgFile);
    }

    public static String createAndSaveBitmapForViewToShare(View view, int width, Bitmap.CompressFormat format, File imgFile) {
        if (view == null || width <= 0) return null;

        // In an Activity without write permission, a permission request is made and null returned;
        // other contexts carry on and try to write.
        if (!PermissionUtils.hasSDCardWritePermission()) {
            if (view.getContext() instanceof Activity) {
                PermissionUtils.requestWriteExternalStoragePermission((Activity) view.getContext());
                return null;
            }
        }

        // width is taken in dp and converted to pixels.
        width = UIUtils.dp2px(width);

        view.setDrawingCacheEnabled(true);
        // The width is exact and the height unspecified, so the view takes its full content height
        // before being laid out at the origin and drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bmp = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        try {
            try (FileOutputStream fos = new FileOutputStream(imgFile)) {
                bmp.compress(format, 100, fos);
                fos.flush();
                fos.close();
            }

            return imgFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success and failure alike, releasing the bitmap.
            if (bmp != null) {
                bmp.recycle();
            }
        }
        return null;
    }

    public static String formatNum(int num) {
        String result;
        // Values above 9999 are shown in units of 10000, with one half-up decimal and trailing
        // zeros stripped: 12345 gives 1.2万 and 20000 gives 2万.
        if (num > 9999) {
            result = new BigDecimal((double) num / 10000d).setScale(1, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros().toPlainString() + "万";
        } else {
            result = String.valueOf(num);
        }

        return result;
    }

    public static boolean isMainProcess() {
        Context context = Commons.getContext();
        String packageName = context.getPackageName();
        String processName = getCurrentProcessName();
        // An unreadable process name counts as the main process; otherwise the name must equal the
        // package name.
        if (processName != null && !packageName.equals(processName)) {
            return false;
        }
        return true;
    }

    // 从 /proc/<pid>/cmdline 读取当前进程名，失败时返回 null
    public static String getCurrentProcessName() {
        int myPid = android.os.Process.myPid();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + myPid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim also removes the trailing NUL bytes of cmdline, since it strips every
                // leading and trailing character at or below a space.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 检查app是否安装
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // Scans every installed package for an exact name match.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null && !packageInfos.isEmpty()) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String name = packageInfos.get(i).packageName;
                if (packageName.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
