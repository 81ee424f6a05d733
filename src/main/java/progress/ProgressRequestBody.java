package progress;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** A file as a request body that tells its listener the percentage written so far. */
public class ProgressRequestBody extends RequestBody {
    public interface ProgressListener {
        void onProgressUpdate(int percent);
    }

    private static final int SEGMENT_SIZE = 8 * 1024;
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
        long total = contentLength();
        long written = 0;
        try (Source source = Okio.source(file)) {
            long read;
            while ((read = source.read(sink.getBuffer(), SEGMENT_SIZE)) != -1) {
                written += read;
                sink.flush();
                if (progressListener != null && total > 0) {
                    progressListener.onProgressUpdate((int) (written * 100 / total));
                }
            }
        }
    }
}
