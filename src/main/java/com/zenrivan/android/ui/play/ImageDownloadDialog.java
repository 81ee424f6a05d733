/*
 * Downloads one image from a URL into the app's external "screenshots" folder, shows it, and lets
 * the user copy it into the shared Pictures collection. setImageUrl must be called before the view
 * exists, because onViewCreated starts doDownload. doDownload resolves redirects on a
 * single-thread executor and then hands the fetch to OkHttp, whose callback writes the file on a
 * background thread and updates the views on the UI thread. The destFile field links the download
 * to saveBitmap, which is reached through the gallery button or the permission result. Dismissing
 * shuts the executor down, so a dismissed dialog does no further download work.
 */
package com.zenrivan.android.ui.play;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.binding.ImageDownloadDialogBinding;

import com.solbelio.android.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.core.PhoneUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class ImageDownloadDialog extends DialogFragment {

    private static final String TAG = "ImageDownloadDialog";
    /**
     * One worker thread runs only the redirect lookup and the request setup; after onDismiss shuts
     * it down it accepts no new work.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private ImageDownloadDialogBinding binding;

    /**
     * Set through setImageUrl; a null or malformed value makes new URL throw inside
     * getRedirectUrl, which ends in showError.
     */
    private String imageUrl;

    /**
     * Written on the executor thread and read later by the OkHttp callback, the gallery button and
     * the permission result; it stays null if the download stops before a name is chosen, and
     * saveBitmap then ends in its outer catch.
     */
    private File destFile;

    /**
     * Can be called from any thread: the work is posted to the loading view, so hiding the
     * spinner, showing the OK button (so the dialog can still be closed) and the toast all happen
     * on the UI thread.
     */
    private void showError(String message) {
        binding.loading.post(() -> {
            binding.loading.setVisibility(View.GONE);
            binding.imageOk.setVisibility(View.VISIBLE);
            Toast.makeText(binding.getRoot().getContext(), message, Toast.LENGTH_SHORT).show();
        });
    }

    private void doDownload() {
        // Runs on the UI thread, since onViewCreated calls this; everything after it goes through
        // the executor.
        binding.loading.setVisibility(View.VISIBLE);
        // Once onDismiss has shut the executor down, submit would be refused, so a later call only
        // shows the spinner.
        if (!executorService.isShutdown()) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Redirects are resolved first so the file name is guessed from the final
                        // address rather than the one passed in; a link that redirects to
                        // .../photo.jpg gives the name photo.jpg.
                        String realUrl = getRedirectUrl(imageUrl);
                        Log.d("john.doe", "realUrl:" + realUrl);
                        String imageName = URLUtil.guessFileName(realUrl, null, null);
                        if (TextUtils.isEmpty(imageName)) {
                            showError("非法URL");
                            return;
                        }
                        // A name such as photo.jpg passes; a name with no dot is rejected, since
                        // saveBitmap takes the MIME type from the text after the last dot.
                        if (imageName.lastIndexOf(".") == -1) {
                            showError("非法文件名");
                            return;
                        }
                        // The fragment may already be detached when this background task runs, and
                        // getContext then returns null.
                        if (getContext() == null) {
                            showError("未知错误");
                            return;
                        }
                        // App-specific external directory, so writing here needs no storage
                        // permission; an existing file with the same name is truncated and
                        // overwritten.
                        File dir = getContext().getExternalFilesDir("screenshots");
                        destFile = new File(dir, imageName);
                        // A new client for each download; the request is a plain GET of the
                        // resolved URL.
                        OkHttpClient client = new OkHttpClient();
                        Call call = client.newCall(new Request.Builder()
                                .url(realUrl)
                                .build());
                        // The status text is changed on the UI thread because this code runs on
                        // the executor thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.imageLocationTv.setText("截图中，请稍候");
                            }
                        });
                        // enqueue returns at once; the callbacks below run on OkHttp's background
                        // threads, not on the executor.
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                e.printStackTrace();
                                showError("下载失败");
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // isSuccessful covers codes 200 to 299; any other status closes
                                // the response here, because writeFile, which would otherwise
                                // close the body, is skipped.
                                if (!response.isSuccessful()) {
                                    response.close();
                                    showError("下载失败");
                                    return;
                                }
                                // Blocks this OkHttp thread until the whole body is on disk, so
                                // the decode below sees a complete file; an IOException here
                                // leaves onResponse before any view is updated.
                                writeFile(destFile, response);
                                // Both hops end on the UI thread, where the file is decoded and
                                // shown and the buttons are revealed.
                                binding.imageLocationTv.post(() -> {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // decodeFile returns null for a file it cannot decode
                                            // as an image, which leaves the ImageView empty.
                                            Bitmap myBitmap = BitmapFactory.decodeFile(destFile.getAbsolutePath());
                                            binding.imageIv.setImageBitmap(myBitmap);
                                            binding.loading.setVisibility(View.GONE);
                                            binding.imageLocationTv.setText(getString(R.string.str_save_cloud));
                                            // The gallery button appears only once the file
                                            // is complete, so saveBitmap cannot be reached before
                                            // the download finishes.
                                            binding.imageOk.setVisibility(View.VISIBLE);
                                            binding.imageGallery.setVisibility(View.VISIBLE);
                                        }
                                    });

                                });
                            }
                        });

                    } catch (Exception e) {
                        // Handles failures in the redirect lookup and request setup, such as a
                        // malformed URL or a network error while resolving; failures of the
                        // download itself arrive through the callback.
                        e.printStackTrace();
                        showError("下载失败");
                    }
                }
            });
        }

    }

    /**
     * A blocking network call, so on Android it must run off the main thread, as doDownload does.
     * HttpURLConnection follows redirects by default, so once the response code has been read,
     * getURL reports the address the connection ended on. The body is never read, and the
     * connection is disconnected whether or not an exception is thrown.
     */
    public static String getRedirectUrl(String url) throws IOException {
        URL obj = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.getResponseCode(); // 触发重定向请求
            String redirectedUrl = conn.getURL().toString();
            return redirectedUrl;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Copies the body into destFile in chunks of up to 10240 bytes until read returns -1. The file
     * is opened before the body is checked, so a null body leaves an empty file and throws
     * IOException. The inner try closes the body, which also releases the response.
     */
    private void writeFile(File destFile, Response response) throws IOException {
        try (OutputStream out = new FileOutputStream(destFile)) {
            try (ResponseBody body = response.body()) {
                if (body != null) {
                    InputStream in = body.byteStream();
                    byte[] buffer = new byte[10240];
                    while (true) {
                        int c = in.read(buffer);
                        if (c != -1) {
                            out.write(buffer, 0, c);
                        } else {
                            break;
                        }
                    }
                    out.flush();
                    out.close();
                    in.close();
                } else {
                    throw new IOException("body is null");
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PhoneUtils.INSTANCE.enableImmersiveMode(getDialog().getWindow());

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the root's own background, set
                // further down, visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        // Inflated without a parent; the binding is kept so the background callbacks can reach the
        // views.
        binding = ImageDownloadDialogBinding.inflate(inflater);

        binding.imageOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without write permission, a request is made and the save continues in
        // onRequestPermissionsResult; with it, the downloaded file is copied at once.
        binding.imageGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查存储权限
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
                } else {
                    saveBitmap(getContext(), destFile);
                }
            }
        });
        binding.getRoot().setBackgroundResource(R.drawable.shape_dialog_screenshot);
        // Both buttons stay hidden until the download has been written and decoded; the OK button
        // also appears when the download fails.
        binding.imageOk.setVisibility(View.GONE);
        binding.imageGallery.setVisibility(View.GONE);
        return binding.getRoot();
    }


    /**
     * Stops the executor without blocking the calling thread and interrupts a running resolve
     * step. A download already handed to OkHttp is not covered by this.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        executorService.shutdown();
        try {
            // 不阻塞主线程，未完成的任务直接中断
            if (!executorService.awaitTermination(0, TimeUnit.SECONDS)) {
                executorService.shutdownNow(); // 设置中断
            }
        } catch (InterruptedException e) {
            executorService.shutdownNow();
        }
    }

    /**
     * Goes on to saveBitmap for whatever result arrives; destFile must already be set by a
     * finished download for the copy to succeed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "onRequestPermissionsResult: ");
        saveBitmap(getContext(), destFile);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting the download here means the binding is inflated before any background step
        // touches it.
        doDownload();
    }


    /**
     * 保存到相册
     */
    public void saveBitmap(Context context, File file) {
        // Inserts a MediaStore row in Pictures named after the file and streams the file into it,
        // then deletes the local copy and closes the dialog. If the copy fails, the new row is
        // deleted so no empty entry stays behind.
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
            // The MIME type comes from the lowercased text after the last dot: photo.JPG gives jpg
            // and image/jpeg. An extension with no mapping, or one that maps to a non-image type,
            // falls back to image/png.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType != null && mimeType.startsWith("image/") ? mimeType : "image/png");
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (insertUri != null && !TextUtils.isEmpty(insertUri.toString())) {
                try (OutputStream os = resolver.openOutputStream(insertUri);
                     BufferedSource bufferedSource = Okio.buffer(Okio.source(file))) {
                    // Closing the sink flushes its buffered bytes into the MediaStore stream; the
                    // try block closes only os and the source, so skipping this close could leave
                    // data in the buffer.
                    BufferedSink bufferedSink = Okio.buffer(Okio.sink(os));
                    bufferedSink.writeAll(bufferedSource);
                    bufferedSink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    resolver.delete(insertUri, null, null);
                    Toast.makeText(context, "保存失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getAbsolutePath())));
                Toast.makeText(context, "保存成功！", Toast.LENGTH_SHORT).show();
                // The app-folder file is deleted only after a successful copy, and dismiss
                // follows, so the gallery button is not offered again for the deleted file.
                file.delete();
                dismiss();
            } else {
                Toast.makeText(context, "保存失败！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any other error, including a null file, is only printed.
            e.printStackTrace();
        }

    }


    /**
     * Encodes the bitmap as JPEG at quality 100 into a MyApp folder at the root of external
     * storage, named image_ plus the current time in milliseconds with a .jpg ending. It then
     * registers that file through MediaStore.insertImage and a scan broadcast. Write failures are
     * printed, and the later steps still run.
     */
    public void saveImageToGallery(Context context, Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyApp" + File.separator);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "image_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 扫描媒体库以显示新保存的图片
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getAbsolutePath())));
    }

    /**
     * Must be called before the dialog is shown, since onViewCreated reads imageUrl to start the
     * download.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
