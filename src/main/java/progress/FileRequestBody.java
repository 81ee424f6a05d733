package progress;

import java.io.File;

import okhttp3.MediaType;

/** The progress-reporting file body under the name the avatar upload uses. */
public class FileRequestBody extends ProgressRequestBody {
    public FileRequestBody(File file, MediaType contentType) {
        super(file, contentType);
    }
}
