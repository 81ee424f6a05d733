/*
 * Inflates uploading_file_dialog and fills its fields directly from findViewById in the
 * constructor, with no ViewBindings lookup and no missing-id error; inflate is the only entry
 * point.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solbelio.android.R;

/**
 * Binds uploading_file_dialog: the file's icon, name and size, the progress bar with its percent,
 * and the cancel button.
 */
public final class UploadingFileDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView btnCancel;

  /**
   * Several fields take ids that differ from their names: ivIcon from app_icon, tvProgress from
   * tv_percent, progressBar from progress, and btnCancel from tv_cancel.
   */
  private UploadingFileDialogBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    this.ivIcon = root.findViewById(R.id.app_icon);
    this.tvName = root.findViewById(R.id.tv_name);
    this.tvSize = root.findViewById(R.id.tv_size);
    this.tvProgress = root.findViewById(R.id.tv_percent);
    this.progressBar = root.findViewById(R.id.progress);
    this.btnCancel = root.findViewById(R.id.tv_cancel);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadingFileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root's XML layout_ attributes are not applied and the
    // caller must place the view itself.
    return new UploadingFileDialogBinding(inflater.inflate(R.layout.uploading_file_dialog, null, false));
  }
}
