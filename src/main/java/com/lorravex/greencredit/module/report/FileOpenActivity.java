/*
 * Shows a file from a URL in FileReaderView. It opens the copy at DownloadUtil's local path for
 * fileName when that copy exists, and otherwise downloads the file first. The header's download
 * button starts a fresh download; because isDownload is then true, success only reports the saved
 * path in a toast instead of reopening the file.
 */
package com.lorravex.greencredit.module.report;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.DownloadUtil;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.widget.PageLoadingView;
import com.lorravex.greencredit.R;
import com.lorravex.greencredit.module.report.view.FileReaderView;
import com.lorravex.greencredit.view.CommonHeaderView;

import java.io.File;

/**
 * Description:打开文件
 */

public class FileOpenActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;

    private String title;
    private String fileName;
    private String fileUrl;
    private File file;
    /**
     * Set once the header button is used. After that, a successful download shows a toast instead
     * of displaying the file.
     */
    private boolean isDownload = false;

    private boolean isShowDownload;
    private FileReaderView fileReaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_open);
        commonHeader = findViewById(R.id.common_header);
        RelativeLayout content = findViewById(R.id.content);
        pageView = findViewById(R.id.page_view);
        fileReaderView = findViewById(R.id.file_reader_view);
        pageView.setContentView(content);
        pageView.showLoading();
        // The download button is shown unless the caller passes false.
        isShowDownload = getIntent().getBooleanExtra("isShowDownload", true);
        fileUrl = getIntent().getStringExtra("fileUrl");
        fileName = getIntent().getStringExtra("fileName");
        title = getIntent().getStringExtra("title");
        initHeader();
        initData();
    }

    private void initData() {
        // A file already at the local path for fileName is shown without any network access.
        file = DownloadUtil.getDownloadFilePath(fileName);
        if (file.exists()) {
            pageView.showContent();
            commonHeader.getRightButton2().setVisibility(isShowDownload ? View.VISIBLE : View.GONE);
            openFile(file);
        } else {
            download();
        }
    }

    private void initHeader() {
        commonHeader.setTitle(title);
        commonHeader.getRightButton2().setImageDrawable(getResources().getDrawable(R.mipmap.download));
        commonHeader.getRightButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDownload = true;
                download();
            }
        });
        // The button stays hidden until a file is actually displayed.
        commonHeader.getRightButton2().setVisibility(View.GONE);
    }

    private void download() {
        Log.e("download", "download = " + DownloadUtil.getDownloadFilePath(fileName));
        DownloadUtil.get().download(fileUrl, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                Log.e("onDownloadSuccess", "onDownloadSuccess");
                file = DownloadUtil.getDownloadFilePath(fileName);
                // The first download displays the file, while a later one started from the header
                // only confirms where it was saved.
                if (!isDownload) {
                    FileOpenActivity.this.pageView.showContent();
                    commonHeader.getRightButton2().setVisibility(isShowDownload ? View.VISIBLE : View.GONE);
                    openFile(file);
                } else {
                    ToastUtils.showToastMessage("文件已保存至" + file.getAbsolutePath());
                }
            }

            @Override
            public void onDownloading(int progress) {
                Log.e("onDownloading", "onDownloading = " + progress);
            }

            @Override
            public void onDownloadFailed() {
                // On failure, the loading view gives way to the content area with no file
                // displayed, and the download button stays hidden.
                FileOpenActivity.this.pageView.showContent();
            }
        });
    }

    private void openFile(File file) {
        fileReaderView.displayFile(file);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader's display when the screen is destroyed.
        fileReaderView.onStopDisplay();
    }
}
