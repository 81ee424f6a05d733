/*
 * Inflates fragment_upload without a parent, and the constructor finds the title, the status text,
 * the progress bar and the two buttons by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solbelio.android.R;

/**
 * Binds fragment_upload, the file upload dialog: title, status, progress bar, upload and done buttons.
 */
public final class FragmentUploadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView uploadButton;

  @NonNull
  public final TextView doneButton;

  /**
   * The root must be a LinearLayout. tv_title, statusText, progressBar, tv_upload and tv_done must
   * all be in the layout, since findViewById yields null for a missing id.
   */
  private FragmentUploadBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    this.titleText = root.findViewById(R.id.tv_title);
    this.statusText = root.findViewById(R.id.statusText);
    this.progressBar = root.findViewById(R.id.progressBar);
    this.uploadButton = root.findViewById(R.id.tv_upload);
    this.doneButton = root.findViewById(R.id.tv_done);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Only this detached form exists, so the root gets no layout parameters from a container until
    // the caller adds it to one.
    return new FragmentUploadBinding(inflater.inflate(R.layout.fragment_upload, null, false));
  }
}
