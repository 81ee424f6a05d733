package progress;

import java.io.File;

import okhttp3.MediaType;

/**
 * The name ApiClient.uploadAvatar gives the progress-reporting file body.
 */
public class FileRequestBody extends ProgressRequestBody {

    public FileRequestBody(File file, MediaType contentType) {
        super(file, contentType);
    }
}
