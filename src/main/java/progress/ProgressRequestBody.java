/*
 * Streams a file as an OkHttp request body and reports upload progress in whole percents to an
 * optional listener. writeTo copies the file into the sink one segment at a time and flushes after
 * each segment, so progress follows the bytes handed on rather than the bytes read. The listener
 * hears only changes of percent.
 */
package progress;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A file request body that reports, in whole percents, how much of the file has been written out.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgressUpdate(int percent);
    }

    private static final int SEGMENT_SIZE = 8192;

    private final File file;
    private final MediaType contentType;
    private ProgressListener progressListener;

    public ProgressRequestBody(File file, MediaType contentType) {
        this.file = file;
        this.contentType = contentType;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // total is file.length() at the start of the write. A 20000-byte file read in full
        // 8192-byte segments reports 40, then 81, then 100.
        long total = contentLength();
        long written = 0;
        int lastPercent = -1;
        try (Source source = Okio.source(file)) {
            long read;
            while ((read = source.read(sink.getBuffer(), SEGMENT_SIZE)) != -1) {
                written += read;
                sink.flush();
                // Integer division floors, so 100 appears only once every byte is written. An
                // empty file reads -1 at once and reports nothing.
                int percent = total > 0 ? (int) (written * 100 / total) : 100;
                if (progressListener != null && percent != lastPercent) {
                    lastPercent = percent;
                    progressListener.onProgressUpdate(percent);
                }
            }
        }
    }
}
