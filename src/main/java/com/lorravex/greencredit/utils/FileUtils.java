/*
 * Locates and creates the app's folder and its subfolders on external storage, builds paths for
 * new photo files, and deletes, copies, measures and reads files. getAppFolder is the shared entry
 * point: getAppFolderPath, getAppSubFolder and createPhotoSavedFile all go through it, and each
 * passes on its null result when storage is not mounted. The remaining helpers work on files or
 * paths the caller supplies. getUriForFile turns a file into a Uri that can be handed to other
 * components.
 */
package com.lorravex.greencredit.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.melmemex.common.utils.UIUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.UUID;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 根目录
     */
    private static final String APP_SD_FOLDER = "lxb";

    /**
     * 日志目录
     */
    public static final String APP_SD_SUB_FOLDER_LOG = "log";

    /**
     * 崩溃日志目录
     */
    public static final String APP_SD_SUB_FOLDER_CRASH = "crash";

    /**
     * Returns null rather than a path when external storage is not mounted, because getAppFolder
     * returns null in that case.
     */
    public static String getAppFolderPath() {
        File folder = getAppFolder();
        if (null != folder) {
            return folder.getPath();
        }
        return null;
    }

    /**
     * 获取lxb目录
     */
    public static File getAppFolder() {
        // Every folder and photo helper in this class depends on this check, so none of them touch
        // storage unless it is mounted.
        if (!isSDCardAvailable()) {
            return null;
        }

        File roothFolder = new File(Environment.getExternalStorageDirectory(), APP_SD_FOLDER);
        if (!roothFolder.exists()) {
            // The result of mkdirs is ignored, so the folder is returned even if it could not be
            // created.
            roothFolder.mkdirs();
        }
        return roothFolder;
    }

    /**
     * 获取lxb子目录，例如：log或crash
     *
     * @param subFolder 子目录
     */
    public static File getAppSubFolder(String subFolder) {
        File folder = null;

        File roothFolder = getAppFolder();
        if (null != roothFolder) {
            // Gives a path such as <external storage>/lxb/log when called with
            // APP_SD_SUB_FOLDER_LOG.
            folder = new File(roothFolder, subFolder);
        }

        if (null != folder) {
            // Runs on every call and has no effect once the directory exists.
            folder.mkdirs();
        }

        return folder;
    }

    /**
     * 删除文件
     */
    public static void deleteFile(File file) {
        if (null == file) {
            return;
        }

        // A path that does not exist is neither a file nor a directory, so nothing happens for it.
        if (file.isFile() && file.exists()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (null == files || files.length == 0) {
                file.delete();
                return;
            }

            // A directory is emptied depth-first before it is deleted, because File.delete does
            // not remove a directory that still has entries.
            for (File f : files) {
                deleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * 判断SDCard是否存在【当没有外挂SD卡时，内置ROM也被识别为存在sd卡】
     */
    public static boolean isSDCardAvailable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as available, so a read-only mount also returns false.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

    /**
     * 创建照片保存文件
     */
    public static File createPhotoSavedFile() {
        return createPhotoSavedFile(".jpg");
    }

    /**
     * 创建照片保存文件
     */
    public static File createPhotoSavedFile(String fileExt) {
        File rootFolder = getAppFolder();
        if (null == rootFolder) {
            return null;
        }

        // The UUID without its dashes is 32 hex characters, giving a name such as 32 characters +
        // ".jpg". Only the path is built; no file is created on disk.
        String name = UUID.randomUUID().toString().replace("-", "") + fileExt;
        return new File(rootFolder, name);
    }

    /**
     * 读取assets下的文本文件
     */
    public static String readStringFromAsset(String fileName) {
        try {
            InputStream is = UIUtils.getContext().getAssets().open(fileName);
            BufferedReader bufferReader = new BufferedReader(
                    new InputStreamReader(is));
            StringWriter stringWriter = new StringWriter();

            String line;
            // readLine strips line terminators, so the lines are joined together: "a\nb" comes
            // back as "ab". Any exception, including a missing asset, returns null.
            while ((line = bufferReader.readLine()) != null) {
                stringWriter.append(line);
            }
            bufferReader.close();
            stringWriter.close();
            return stringWriter.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取文件大小，文件不存在时创建空文件
     */
    public static long getFileSize(File file) throws Exception {
        // A missing file yields 0 after an empty file is created in its place. If the parent
        // directory is missing, createNewFile throws and the exception reaches the caller.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            file.createNewFile();
        }
        return size;
    }

    public static void copyFile(File src, File dst) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(dst);
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buff = new byte[1024];
            while (true) {
                int len = fis.read(buff);
                if (len != -1) {
                    fos.write(buff, 0, len);
                } else {
                    break;
                }
            }
            fis.close();
            fos.close();
        } catch (Exception e) {
            // Failures are only printed, so the caller cannot tell whether the copy completed.
            e.printStackTrace();
        } finally {
            // Closes both streams on exception paths as well. After a normal run the streams are
            // already closed, and closing them again has no effect.
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (null != c) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 获取文件名，包括后缀名  如/sdcard/SystemFonts/DroidSansFallport.ttf则返回DroidSansFallport.ttf
     */
    public static String getFileNameWithSuffix(String path) {
        // "/sdcard/a/b.ttf" gives "b.ttf", while "b.ttf" with no slash gives null.
        int start = path.lastIndexOf("/");
        if (start != -1) {
            return path.substring(start + 1);
        } else {
            return null;
        }
    }

    /**
     * 获取文件扩展名
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // "a.txt" gives "txt". "archive." (dot at the end) and "README" (no dot) both come
            // back unchanged, as do null and "".
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    public static Uri getUriForFile(Context context, File file) {
        if (null == context || null == file) {
            throw new NullPointerException();
        }
        Uri uri;
        // From API 24 a content Uri is built through FileProvider with the authority package name
        // + ".fileProvider", which must match a provider declared by the app. Older versions get a
        // plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
