/*
 * Shows a fixed-size, centred progress dialog while an UploadFileData's source file is uploaded
 * through OssManager, then passes the resulting OssData to an UploadListener. setItemInfos starts
 * the work. For type 0 items it runs the icon image and the source file as two uploads under a
 * ParallelJob, and for other types it uploads only the file. Upload callbacks never touch views
 * themselves: they post MSG_PROCESS, MSG_FAILURE or MSG_SUCCESS to mHandler, which updates the
 * progress bar or dismisses on the main thread. The dialog must be shown before setItemInfos is
 * called, since onCreate creates both mBinding and mHandler.
 */
package com.zenrivan.android.ui.upload;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.binding.UploadingFileDialogBinding;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.solbelio.android.R;
import com.zenrivan.android.ui.ALog;
import com.zenrivan.android.ui.install.UploadFileData;

import api.OssManager;
import api.OssManager.OssUploader;
import api.OssManager.StsInitCallback;
import api.OssManager.UploadCallback;

import app.core.ParallelJob;

import java.util.List;
import java.util.UUID;

public class UploadToOssDialog extends AlertDialog {
    private Context mContext;
    private UploadingFileDialogBinding mBinding;
    private UploadFileData mData;
    private Handler mHandler;
    private UploadListener listener;
    /**
     * Holds the multipart file upload started inside onInit, and the cancel button calls cancel on
     * it.
     */
    private OSSAsyncTask task;
    /**
     * The cancel button sets this and each onInit callback reads it. It is volatile so the write
     * is seen on whatever thread the STS callback runs. setItemInfos resets it to false for each
     * new item.
     */
    private volatile boolean mCancelled;

    /**
     * These are the what codes handled by mHandler. MSG_PROCESS carries the percentage in arg1 and
     * MSG_FAILURE carries the text in obj.
     */
    private static final int MSG_PROCESS = 10;
    private static final int MSG_FAILURE = 11;
    private static final int MSG_SUCCESS = 12;

    public UploadToOssDialog(Context context) {
        this(context, 0);
    }

    public UploadToOssDialog(Context context, int themeResId) {
        super(context, R.style.dialog_custom_full);
        this.mContext = context;
    }

    /**
     * 格式化文件大小
     */
    private String formatSize(long size) {
        // byte2FitMemorySize picks the unit to fit the value and keeps 2 decimal places.
        return ConvertUtils.byte2FitMemorySize(size, 2);
    }

    /**
     * Cancel stops the multipart upload held in task, keeps uploads from starting once a client
     * arrives, then dismisses. The icon upload is not
     * tracked, and task is null until a client has been obtained.
     */
    private void initView() {
        mBinding.btnCancel.setOnClickListener(v -> {
            mCancelled = true;
            if (task != null) {
                task.cancel();
            }
            dismiss();
        });
    }

    /**
     * Upload callbacks call this. The text travels in obj, and the handler shows it in a toast
     * before dismissing.
     */
    private void postFailed(int code, String message) {
        Message m = Message.obtain();
        m.what = MSG_FAILURE;
        m.obj = message;
        mHandler.sendMessage(m);
    }

    /**
     * Only the multipart file upload reports progress, so the icon upload never moves the bar.
     */
    private void postProcess(int progress) {
        Message m = Message.obtain();
        m.what = MSG_PROCESS;
        m.arg1 = progress;
        mHandler.sendMessage(m);
    }

    /**
     * Success only dismisses the dialog, and callers deliver the OssData to the listener
     * themselves rather than through the handler.
     */
    private void postSuccess() {
        mHandler.sendEmptyMessage(MSG_SUCCESS);
    }

    public void addUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated here rather than in the constructor, so mBinding stays null
        // until the dialog is first shown.
        mBinding = UploadingFileDialogBinding.inflate(LayoutInflater.from(mContext));
        setContentView(mBinding.getRoot());
        // Outside taps do not close the dialog, so the usual way out is the cancel button, which
        // also flags and cancels the upload.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // The size comes from dimension resources and replaces the window size given by the
            // custom style.
            lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.qb_px_896);
            lp.height = mContext.getResources().getDimensionPixelOffset(R.dimen.qb_px_396);
            window.setAttributes(lp);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the window work with the input method, and the
            // soft input mode asks for the keyboard to be shown with the window panned instead of
            // resized.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        initView();

        // The handler is bound to the main looper, so every view change requested by upload
        // callbacks runs on the main thread, whichever thread posts it.
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_FAILURE:
                        // The toast text is the str_prompt9 string, a full-width colon and then
                        // the failure message, after which the dialog closes.
                        Toast.makeText(mContext, mContext.getString(R.string.str_prompt9) + "：" + msg.obj, Toast.LENGTH_SHORT).show();
                        dismiss();
                        break;
                    case MSG_PROCESS:
                        mBinding.progressBar.setProgress(msg.arg1);
                        mBinding.tvProgress.setText(msg.arg1 + "%");
                        break;
                    case MSG_SUCCESS:
                        dismiss();
                        break;
                }
            }
        };
    }

    /**
     * Starts the upload for item at once and resets the progress bar to 0. The size label shows
     * the source File's length in bytes, formatted by formatSize.
     */
    public void setItemInfos(UploadFileData item) {
        this.mData = item;
        mCancelled = false;
        mBinding.tvName.setText(item.getName());
        mBinding.progressBar.setProgress(0);
        mBinding.tvSize.setText(formatSize(item.getSource().length()));
        // Type 0 items also upload their icon drawable as an image, while every other type uploads
        // just the source file.
        if (item.getType() == 0) {
            mBinding.ivIcon.setImageDrawable(item.getIcon());
            // The count 2 is passed alongside the two uploads that onJobExec starts. Each upload
            // reports through onSubJobFinished on success or notifyJobFailed on failure, and
            // onAllJobFinished receives the collected OssData list.
            new ParallelJob(2, new ParallelJob.Callback2<OssData>() {
                @Override
                public void onAllJobFinished(List<OssData> result) {
                    // Dismisses through the handler, then calls the listener straight from this
                    // callback rather than through mHandler.
                    postSuccess();
                    if (listener != null) {
                        listener.onUpload(mData, result.toArray(new OssData[0]));
                    }
                }

                @Override
                public void onJobExec(ParallelJob jobLatch) {
                    ALog.d(this, "---onJobExec---");
                    // Each of the two uploads makes its own requestStsToken call, and both calls
                    // are issued back to back so icon and file proceed in parallel.
                    OssManager.create(mContext).requestStsToken(
                            new StsInitCallback() {
                                @Override
                                public void onInit(OssUploader client) {
                                    // A cancel made before the client arrives ends this sub-job
                                    // without reporting to jobLatch.
                                    if (mCancelled) {
                                        return;
                                    }
                                    // A null client is treated as a failure of the whole job.
                                    if (client == null){
                                        jobLatch.notifyJobFailed("任务失败");
                                        return;
                                    }
                                    //生成 icon
                                    byte[] icon = ImageUtils.bitmap2Bytes(ImageUtils.drawable2Bitmap(item.getIcon()));
                                    // The icon drawable is turned into a bitmap and then into
                                    // bytes, and stored under a random UUID name with a .jpg
                                    // extension.
                                    client.uploadBytes(UUID.randomUUID().toString() + ".jpg", icon, new UploadCallback() {
                                        @Override
                                        public void onFailure(int errorCode, String msg) {
                                            jobLatch.notifyJobFailed("任务失败");
                                        }

                                        @Override
                                        public void onSuccess(int status, OssData ossData) {
                                            // fileType 2 marks the icon result and 1 marks the
                                            // file result, so the listener can tell the two
                                            // OssData apart whatever their order in the list.
                                            ossData.fileType = 2;
                                            jobLatch.onSubJobFinished(ossData);
                                        }
                                    });
                                }
                            }
                    );

                    OssManager.create(mContext).requestStsToken(
                            new StsInitCallback() {
                                @Override
                                public void onInit(OssUploader client) {
                                    if (mCancelled) {
                                        return;
                                    }
                                    // Only this upload is kept in task and drives the progress
                                    // bar.
                                    if (client != null){
                                        task = client.uploadMultipart(item.getSource().getName(), item.getSource().getPath(), new UploadCallback() {
                                            @Override
                                            public void onFailure(int errorCode, String msg) {
                                                if (jobLatch != null) {
                                                    jobLatch.notifyJobFailed("任务失败");
                                                }
                                            }

                                            @Override
                                            public void onProcess(int progress) {
                                                postProcess(progress);
                                            }

                                            @Override
                                            public void onSuccess(int status, OssData ossData) {
                                                ALog.d(this, "msg:" + ossData.toString());
                                                ossData.fileType = 1;
                                                if (jobLatch != null) {
                                                    jobLatch.onSubJobFinished(ossData);
                                                }
                                            }
                                        });
                                    }else{
                                        ALog.d(this," OSS 初始化失败");
                                        jobLatch.notifyJobFailed("任务失败");
                                    }
                                }
                            }
                    );
                }

                @Override
                public void onJobFailed(String message) {
                    super.onJobFailed(message);
                    postFailed(-1, message);
                }
            }).start();
        } else {


            // Non-icon types get an icon chosen from the source file instead of the item's
            // drawable.
            IconHelper.INSTANCE.setFileIcon(mBinding.ivIcon,item.getSource());
            // This is a single upload with no ParallelJob. Its callbacks post straight to the
            // handler, and on success the listener gets one OssData with fileType 0.
            OssManager.create(mContext).requestStsToken(
                    new StsInitCallback() {
                        @Override
                        public void onInit(OssUploader client) {
                            if (mCancelled) {
                                return;
                            }
                            if (client != null){
                                task = client.uploadMultipart(item.getSource().getName(), item.getSource().getPath(), new UploadCallback() {
                                    @Override
                                    public void onFailure(int errorCode, String msg) {
                                        // Here the failure text comes from the upload callback,
                                        // not the fixed text used in the parallel path.
                                        postFailed(errorCode, msg);
                                    }

                                    @Override
                                    public void onProcess(int progress) {
                                        postProcess(progress);
                                    }

                                    @Override
                                    public void onSuccess(int status, OssData ossData) {
                                        ossData.fileType = 0;
                                        postSuccess();
                                        if (listener != null) {
                                            listener.onUpload(mData, ossData);
                                        }
                                    }
                                });
                            }else{
                                ALog.d(this," OSS 初始化失败");
                                postFailed(-1, "OSS 初始化失败");
                            }
                        }
                    }
            );
        }
    }


    /**
     * Receives the uploaded item and its results: one OssData with fileType 0 for plain files, or
     * the collected icon (fileType 2) and file (fileType 1) results for a type 0 item.
     */
    public interface UploadListener {
        void onUpload(UploadFileData item, OssData... data);
    }

}
