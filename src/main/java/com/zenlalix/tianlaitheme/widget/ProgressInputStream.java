/*
 * Counts bytes as they are read and reports the running fraction to an optional
 * DownloadProgressListener.
 */
package com.zenlalix.tianlaitheme.widget;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads through a buffer of bufferSize bytes and tells the listener how much of total has been
 * read after each read.
 */
public class ProgressInputStream extends FilterInputStream {
    private final long total;
    private long read;
    private DownloadProgressListener listener;

    public ProgressInputStream(InputStream in, int bufferSize, long total) {
        super(new BufferedInputStream(in, bufferSize));
        this.total = total;
    }

    public void setProgressListener(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // End of stream (-1) adds nothing to the count.
        if (b >= 0) progress(1);
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        if (n > 0) progress(n);
        return n;
    }

    /**
     * Adds n to the running count; with total 200 and reads of 50 bytes, the listener hears 0.25,
     * 0.5 and so on. There is no callback when total is 0 or negative, which also avoids dividing
     * by zero.
     */
    private void progress(int n) {
        read += n;
        if (listener != null && total > 0) listener.onProgress((float) read / total, read, total);
    }
}
