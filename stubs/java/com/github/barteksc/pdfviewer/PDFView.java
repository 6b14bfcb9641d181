// Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer, com.github.barteksc:
// android-pdf-viewer), which no registry reachable here serves. It has only the members
// PDFFragment calls: fromFile(File) and the Configurator chain ending in load(). load() opens the
// file with android.graphics.pdf.PdfRenderer and draws the first page shown (defaultPage); where
// PdfRenderer cannot run (it needs the native PDF library), it reads the file and counts its
// pages. Either way the view shows "<file name>: N pages" (or why the file could not be opened), also as its
// content description.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String caption = "";
    private Bitmap pageBitmap;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.rgb(0x22, 0x22, 0x22));
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File file;
        private int defaultPage = 0;
        private boolean enableSwipe = true;
        private boolean enableDoubletap = true;
        private boolean enableAnnotationRendering = false;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enableAnnotationRendering) {
            this.enableAnnotationRendering = enableAnnotationRendering;
            return this;
        }

        public void load() {
            open(file, defaultPage);
        }
    }

    private void open(File file, int page) {
        pageBitmap = null;
        int pageCount;
        try {
            pageCount = render(file, page);
        } catch (IOException e) {
            caption = file.getName() + ": cannot be opened (" + e.getMessage() + ")";
            setContentDescription(caption);
            invalidate();
            return;
        } catch (Throwable rendererMissing) {
            // PdfRenderer's native part is missing: count the pages from the file itself
            try {
                pageCount = countPages(file);
            } catch (IOException e) {
                caption = file.getName() + ": cannot be opened (" + e.getMessage() + ")";
                setContentDescription(caption);
                invalidate();
                return;
            }
        }
        caption = pageCount < 0 ? file.getName() + ": not a PDF file" : file.getName() + ": " + pageCount + (pageCount == 1 ? " page" : " pages");
        setContentDescription(caption);
        invalidate();
    }

    // Draws the wanted page into pageBitmap and answers the page count
    private int render(File file, int page) throws IOException {
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        PdfRenderer renderer = new PdfRenderer(descriptor);
        try {
            int pageCount = renderer.getPageCount();
            if (page >= 0 && page < pageCount) {
                PdfRenderer.Page pdfPage = renderer.openPage(page);
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = Math.max(1, width * pdfPage.getHeight() / Math.max(1, pdfPage.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                pdfPage.close();
                pageBitmap = bitmap;
            }
            return pageCount;
        } finally {
            renderer.close();
        }
    }

    // Counts the page objects ("/Type /Page", not "/Pages") of a PDF file; -1 when it is no PDF
    private static int countPages(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            return -1;
        }
        Matcher matcher = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
        int pages = 0;
        while (matcher.find()) {
            pages++;
        }
        return pages;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xE0, 0xE0, 0xE0));
        float lineHeight = textPaint.getTextSize() * 1.4f;
        if (pageBitmap != null) {
            float scale = (float) getWidth() / pageBitmap.getWidth();
            int top = (int) (lineHeight * 1.5f);
            canvas.drawBitmap(pageBitmap, null, new Rect(0, top, getWidth(), top + (int) (pageBitmap.getHeight() * scale)), null);
        }
        canvas.drawText(caption, 16, lineHeight, textPaint);
    }
}
