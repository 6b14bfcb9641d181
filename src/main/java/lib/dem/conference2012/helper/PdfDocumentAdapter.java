/*
 * Gives the print framework a finished PDF in two calls: onLayout first, then onWrite for the
 * pages the framework asks for. The only state is the context and file path set by the
 * constructor. The file is opened again on every write, so each print run reads it afresh.
 */
package lib.dem.conference2012.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands an already made PDF file to the print framework: the layout step describes it as a
 * document of unknown page count, the write step copies the file to the printer's output.
 */
public class PdfDocumentAdapter extends PrintDocumentAdapter {

    Context context;
    String filePath;

    public PdfDocumentAdapter(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback,
                         Bundle extras) {
        // A cancelled layout is reported at once and no document info is built.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(new File(filePath).getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();
        // The file does not change with the attributes, so it only needs writing again when they do
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(filePath);
            out = new FileOutputStream(destination.getFileDescriptor());
            byte[] buffer = new byte[16384];
            int size;
            // read returns -1 at end of file, which ends the loop. Cancellation is checked before
            // each write, so a cancel during the copy stops after the current buffer and leaves
            // partial output.
            while ((size = in.read(buffer)) >= 0 && !cancellationSignal.isCanceled()) {
                out.write(buffer, 0, size);
            }
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                // The whole file is copied whatever page ranges were asked for, so ALL_PAGES is
                // reported back.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (Exception e) {
            // Any error while opening or copying, such as a missing file, fails the job with the
            // exception's message, which can be null.
            callback.onWriteFailed(e.getMessage());
        } finally {
            // This runs on every path, after the callback has already been sent; errors while
            // closing are only printed.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
