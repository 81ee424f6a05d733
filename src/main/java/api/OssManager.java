/*
 * Uploads files to Alibaba Cloud OSS using temporary STS credentials fetched from the app's API.
 * requestStsToken asks ApiClient for token data; on success it builds an OssUploader, whose
 * constructor copies endpoint, domain, bucket and region from that data, creates an OSSClient and
 * passes itself to StsInitCallback.onInit. onInit receives null instead when the API call fails or
 * any of the three credentials is empty. Callers then use uploadFile, uploadBytes or
 * uploadMultipart, which build a randomised object key in a folder chosen by file type, report
 * percent progress, and on success hand back an OssData holding the key, the domain URL and the
 * endpoint path.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.signer.SignVersion;
import com.zenrivan.android.OwlApplication;
import com.zenrivan.android.api.model.STSTokenData;
import com.zenrivan.android.ui.ALog;
import com.zenrivan.android.ui.upload.OssData;

import java.util.UUID;

public class OssManager {
    /**
     * Case-insensitive suffix test: "photo.JPG" matches, "photo.jpg.txt" does not; a null name
     * throws NullPointerException.
     */
    public static boolean isImageFile(String fileName) {
        return fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg") || fileName.toLowerCase().endsWith(".gif") || fileName.toLowerCase().endsWith(".bmp") || fileName.toLowerCase().endsWith(".webp") || fileName.toLowerCase().endsWith(".png");
    }

    /**
     * Used only to request the STS token data.
     */
    public ApiClient api;

    /**
     * 创建Api对象
     *
     * @param context 上下文
     */
    public OssManager(Context context) {
        api = new ApiClient(context);
    }

    public static boolean isVideoFile(String fileName) {
        // Same suffix rule as isImageFile, for video extensions.
        return fileName.toLowerCase().endsWith(".mp4") || fileName.toLowerCase().endsWith(".avi") || fileName.toLowerCase().endsWith(".wmv") || fileName.toLowerCase().endsWith(".3gp") || fileName.toLowerCase().endsWith(".rmvb") || fileName.toLowerCase().endsWith(".flv") || fileName.toLowerCase().endsWith(".webm") || fileName.toLowerCase().endsWith(".mkv");
    }

    /**
     * 静态方法，创建OssManager对象
     */
    public static OssManager create(Context context) {
        return new OssManager(context);
    }

    /**
     * 请求 STS token 并回调 OssUploader
     */
    public void requestStsToken(StsInitCallback callback) {
        fetchStsToken(callback);
    }

    /**
     * 获取 STS Token（内部自动调用 initClient）
     */
    public final void fetchStsToken(StsInitCallback callback) {
        // The untyped result is cast to STSTokenData; on failure the code and message are dropped
        // and the callback simply gets null.
        api.getStsToken(new ApiClient.ApiCallback() {
            @Override
            public void onApiResponse(Object result) {
                handleStsToken((STSTokenData) result);
            }

            public void handleStsToken(STSTokenData result) {
                // The new uploader is not kept here, because its constructor itself reports it
                // through callback.onInit.
                new OssUploader(result, callback);
            }

            @Override
            public void onApiFailure(int code, String msg) {
                callback.onInit(null);
            }
        });
    }

    /**
     * Receives a ready uploader, or null if the token request or credential check failed.
     */
    public interface StsInitCallback {
        void onInit(OssUploader uploader);
    }

    /**
     * 上传回调
     */
    public abstract static class UploadCallback {
        /**
         * Empty defaults let subclasses override only the events they need; the uploaders here
         * always pass status 0 on success.
         */
        public void onSuccess(int status, OssData path) {
        }

        public void onProcess(int progress) {
        }

        public void onFailure(int errorCode, String msg) {
        }
    }

    /**
     * OssUploader核心实现类
     */
    public static class OssUploader {
        /**
         * Assigned only when initClient finds all three credentials non-empty.
         */
        public OSSClient client;
        /**
         * These defaults are overwritten in initClient by the token data, with a trailing slash
         * added to the domain and endpoint.
         */
        public String domainUrl = "https://files.example/";
        public String endPoint = "https://oss-cn-guangzhou.aliyuncs.com/";
        public String region = "oss-cn-guangzhou";
        public String bucket = "phonefiles";

        public OssUploader(STSTokenData tokenData, StsInitCallback callback) {
            initClient(tokenData, callback);
        }

        public final String getObjectKey(String fileName, int fileType) {
            // No folder, so the key comes straight under the type directory.
            return buildObjectKey(fileName, "", fileType);
        }

        /**
         * Example: "Clip.MP4", folder "a", type 0 gives "userfiles/video/a/<uuid>.MP4". The
         * extension is kept as written from the last dot, and a name without a dot gets a bare
         * UUID. Type 1 always goes to logfiles; otherwise apk, then image, then video are checked
         * before the generic file folder. The random UUID gives repeated uploads of one file
         * distinct keys.
         */
        public final String buildObjectKey(String fileName, String fileFolder, int fileType) {
            String path = TextUtils.isEmpty(fileFolder) ? "" : fileFolder + "/";
            String name = fileName.contains(".") ? UUID.randomUUID().toString() + fileName.substring(fileName.lastIndexOf(".")) : UUID.randomUUID().toString();
            ALog.d(this, "name:" + name);
            // 类型 1 为日志文件
            if (fileType == 1) {
                return "logfiles/" + path + name;
            }
            if (fileName.toLowerCase().endsWith(".apk")) {
                return "userfiles/apk/" + path + name;
            }
            if (isImageFile(fileName)) {
                return "userfiles/image/" + path + name;
            }
            if (isVideoFile(fileName)) {
                return "userfiles/video/" + path + name;
            }
            return "userfiles/file/" + path + name;
        }

        public final void initClient(STSTokenData tokenData, StsInitCallback callback) {
            String accessKeyId = tokenData.getStsToken().getAccessKeyId();
            String accessKeySecret = tokenData.getStsToken().getAccessKeySecret();
            String securityToken = tokenData.getStsToken().getSecurityToken();
            // The trailing slash lets the success callbacks join these bases directly with the
            // object key.
            endPoint = tokenData.getEndPoint() + "/";
            domainUrl = tokenData.getDomain() + "/";
            bucket = tokenData.getBucket();
            region = tokenData.getRegion();
            ALog.d(this, "STSTokenData:" + tokenData.toString());
            // Any empty credential ends setup here with a null uploader, leaving client unset.
            if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(securityToken)) {
                callback.onInit(null);
                return;
            }
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setSignVersion(SignVersion.V4);
            // The client's endpoint is the token's domain as given, without the slash appended
            // above.
            client = new OSSClient(OwlApplication.appContext, tokenData.getDomain(), credentialProvider);
            client.setRegion(region);
            // Runs synchronously inside the constructor, so the callback receives the uploader
            // before `new OssUploader` returns.
            callback.onInit(this);
        }

        public final void reportMultipartProgress(String fileName, UploadCallback callback, MultipartUploadRequest multipartUploadRequest, long currentSize, long totalSize) {
            // Multiplying in long before the int cast keeps precision: 512 of 2048 bytes gives 25;
            // a totalSize of 0 throws ArithmeticException.
            int percent = (int) (currentSize * 100 / totalSize);
            ALog.d(this, fileName + "  progress :" + percent);
            callback.onProcess(percent);
        }

        /**
         * 普通文件上传
         */
        public OSSAsyncTask uploadFile(String fileName, String filePath, String fileFolder, int fileType, UploadCallback callback) {
            // Only this method honours a folder and fileType; the other two uploads always use
            // type 0 with no folder.
            String objectKey = buildObjectKey(fileName, fileFolder, fileType);
            PutObjectRequest put = new PutObjectRequest(bucket, objectKey, filePath);
            put.setProgressCallback((PutObjectRequest request, long currentSize, long totalSize) -> {
                ALog.d("OssApi", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Same percent formula as reportMultipartProgress, computed inline.
                int percent = (int) (currentSize * 100 / totalSize);
                callback.onProcess(percent);
            });
            // The returned OSSAsyncTask lets the caller cancel the upload or wait for it.
            return client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    ALog.d("OssApi", "upload---onSuccess---");
                    String url = domainUrl + objectKey;
                    String fpath = endPoint + objectKey;
                    ALog.d("OssApi", "upload--filepath" + fpath);
                    callback.onSuccess(0, new OssData(objectKey, url, fpath));
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException e, ServiceException e1) {
                    // A client-side error is reported in preference to a service error; both reach
                    // the callback as code -1 with the exception message.
                    if (e != null) {
                        callback.onFailure(-1, e.getMessage());
                        ALog.d("OssApi", "-------------onFailure------------->" + e.getMessage());
                    } else if (e1 != null) {
                        callback.onFailure(-1, e1.getMessage());
                        ALog.d("OssApi", "-------------onFailure------------->" + e1.getMessage());
                    }
                }
            });
        }

        /**
         * 字节流上传
         */
        public OSSAsyncTask uploadBytes(String fileName, byte[] data, UploadCallback callback) {
            // With type 0 the data is placed under userfiles, in the subfolder picked by the file
            // name's extension.
            String objectKey = getObjectKey(fileName, 0);
            PutObjectRequest put = new PutObjectRequest(bucket, objectKey, data);
            put.setProgressCallback((PutObjectRequest request, long currentSize, long totalSize) -> {
                ALog.d("OssApi", "currentSize: " + currentSize + " totalSize: " + totalSize);
                int percent = (int) (currentSize * 100 / totalSize);
                callback.onProcess(percent);
            });
            return client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    ALog.d("OssApi", "upload---onSuccess---");
                    String url = domainUrl + objectKey;
                    String fpath = endPoint + objectKey;
                    ALog.d("OssApi", "upload--filepath" + fpath);
                    callback.onSuccess(0, new OssData(objectKey, url, fpath));
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException e, ServiceException e1) {
                    if (e != null) {
                        callback.onFailure(-1, e.getMessage());
                        ALog.d("OssApi", "-------------onFailure------------->" + e.getMessage());
                    } else if (e1 != null) {
                        callback.onFailure(-1, e1.getMessage());
                        ALog.d("OssApi", "-------------onFailure------------->" + e1.getMessage());
                    }
                }
            });
        }

        /**
         * 分片上传实现
         */
        public OSSAsyncTask uploadMultipart(String fileName, String filePath, UploadCallback callback) {
            // Empty input fails synchronously through the callback and returns null instead of a
            // task, so callers must handle a null return.
            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
                callback.onFailure(-1, "文件名或文件路径为空！");
                return null;
            }
            String objectKey = getObjectKey(fileName, 0);
            MultipartUploadRequest request = new MultipartUploadRequest(bucket, objectKey, filePath);
            // 分片大小设为 1MB
            request.setPartSize(1024 * 1024);
            // Progress goes through reportMultipartProgress, which also logs the file name with
            // each percent.
            request.setProgressCallback((OSSProgressCallback<MultipartUploadRequest>) (request1, currentSize, totalSize) -> {
                reportMultipartProgress(fileName, callback, request1, currentSize, totalSize);
            });
            // The SDK splits the file into parts of the 1 MiB size set above and completes the
            // upload itself; success yields the same OssData shape as single uploads.
            return client.asyncMultipartUpload(request, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
                @Override
                public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                    ALog.d("OssApi", " uploadMultipart" + "  ---onSuccess---");
                    String url = domainUrl + objectKey;
                    String fpath = endPoint + objectKey;
                    ALog.d("OssApi", "upload--filepath:" + fpath);
                    ALog.d("OssApi", "upload--url:" + url);
                    callback.onSuccess(0, new OssData(objectKey, url, fpath));
                }

                @Override
                public void onFailure(MultipartUploadRequest request, ClientException e, ServiceException e1) {
                    if (e != null) {
                        callback.onFailure(-1, e.getMessage());
                        ALog.d("OssApi", "-------------onFailure------------->" + e.getMessage());
                    } else if (e1 != null) {
                        callback.onFailure(-1, e1.getMessage());
                        ALog.d("OssApi", "-------------onFailure------------->" + e1.getMessage());
                    }
                }
            });
        }
    }
}
