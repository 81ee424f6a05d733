/*
 * Inflates install_apk and has the constructor find seven children by id: the app icon, the done
 * and upload buttons, the hint, phone count and status texts, and the progress bar.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solbelio.android.R;

/**
 * Binds install_apk, the install dialog: the APK icon, the phone count, status and hint texts, the
 * progress bar and the upload and done buttons.
 */
public final class InstallApkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView apkIcon;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView phoneCountText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView uploadButton;

  /**
   * Field names and ids differ: apkIcon is app_icon, doneButton is tv_done, uploadButton is
   * tv_upload and phoneCountText is tv_phone_count, so a renamed id must be changed here too.
   */
  private InstallApkBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    this.apkIcon = root.findViewById(R.id.app_icon);
    this.doneButton = root.findViewById(R.id.tv_done);
    this.hintText = root.findViewById(R.id.tv_hint);
    this.phoneCountText = root.findViewById(R.id.tv_phone_count);
    this.progressBar = root.findViewById(R.id.progressBar);
    this.statusText = root.findViewById(R.id.statusText);
    this.uploadButton = root.findViewById(R.id.tv_upload);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallApkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is the inflated LinearLayout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the inflate result straight to the constructor. With attachToParent true, that result
    // is the parent, which must then itself be a LinearLayout.
    return new InstallApkBinding(inflater.inflate(R.layout.install_apk, parent, attachToParent));
  }
}
