/*
 * displayFile first releases what the view showed before, then picks the display by file name. A
 * name ending in .pdf, in any case, opens a read-only descriptor and a PdfRenderer shown through
 * the inner PageAdapter. Any other name is loaded into a new WebView by file URI. The descriptor,
 * renderer and WebView are fields shared with onStopDisplay, which closes them. PageAdapter reads
 * pdfRenderer on every bind and binds nothing while it is null.
 */
package com.lorravex.greencredit.module.report.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.utils.UIUtils;

import java.io.File;
import java.io.IOException;

/**
 * Shows a downloaded document. A PDF is drawn page by page with the platform's PdfRenderer in a
 * scrolling list; any other file (text, web page, image) is opened in a WebView.
 */
public class FileReaderView extends FrameLayout {
    private ParcelFileDescriptor descriptor;
    private PdfRenderer pdfRenderer;
    private WebView webView;

    public FileReaderView(Context context) {
        super(context);
    }

    public FileReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void displayFile(File file) {
        // Releasing first means a second displayFile call does not leave the earlier renderer or
        // WebView open.
        onStopDisplay();
        removeAllViews();
        // Only the extension decides; a PDF under another name goes to the WebView.
        if (file.getName().toLowerCase().endsWith(".pdf")) {
            try {
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                pdfRenderer = new PdfRenderer(descriptor);
            } catch (IOException | SecurityException e) {
                // If the descriptor opened but the renderer failed, this closes the descriptor.
                // The view stays empty after the toast.
                onStopDisplay();
                ToastUtils.showToastMessage("文件无法打开");
                return;
            }
            RecyclerView pageList = new RecyclerView(getContext());
            pageList.setLayoutManager(new LinearLayoutManager(getContext()));
            pageList.setAdapter(new PageAdapter());
            addView(pageList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            webView = new WebView(getContext());
            webView.getSettings().setAllowFileAccess(true);
            webView.loadUrl(Uri.fromFile(file).toString());
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Closes the open document; the view shows nothing new until the next displayFile.
     */
    public void onStopDisplay() {
        if (pdfRenderer != null) {
            // The renderer is closed before the descriptor it reads from.
            pdfRenderer.close();
            pdfRenderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            // The field is cleared even when close throws, because the exception is ignored.
            descriptor = null;
        }
        if (webView != null) {
            webView.stopLoading();
            // The field is cleared after destroy so a later call does not touch this WebView
            // again.
            webView.destroy();
            webView = null;
        }
    }

    /**
     * One image per PDF page, rendered when the row is bound, as wide as this view.
     */
    private class PageAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(0, 0, 0, UIUtils.dp2px(8));
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (pdfRenderer == null) {
                return;
            }
            // PdfRenderer allows only one open page at a time, so each page is closed right after
            // rendering.
            PdfRenderer.Page page = pdfRenderer.openPage(position);
            // Before layout this view's width is 0, so the screen width is used instead.
            int width = getWidth() > 0 ? getWidth() : UIUtils.getScreenWidth();
            // Height keeps the page's aspect ratio: a 612 x 792 page at width 1080 gives 1080 *
            // 792 / 612 = 1397 px. Both Math.max calls keep the bitmap at least 1 px and avoid
            // dividing by zero.
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // PDF pages may have no background of their own, so the bitmap starts white before
            // rendering.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ((ImageView) holder.itemView).setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            // Page count comes from the renderer and is zero while none is open.
            return pdfRenderer == null ? 0 : pdfRenderer.getPageCount();
        }
    }
}
