/*
 * Binds one upload row from the item_upload_layout tree, rooted at a LinearLayout, to seven views:
 * the app_icon image, a ProgressBar, and the fileName, statusText, progressText, cancel_update_tv
 * and retry_tv texts. inflate creates the row, adds it to parent only on request, and calls bind.
 * bind resolves the ids in a fixed order and throws, naming the first one absent, so callers
 * receive either a complete binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemUploadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound as ShapeableImageView, so a plain ImageView under app_icon would fail the cast at lookup
   * with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView appIcon;

  @NonNull
  public final TextView cancelUpdateTv;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView retryTv;

  @NonNull
  public final TextView statusText;

  /**
   * Assigns the references as given. Non-null values are ensured only on the bind path, which
   * builds the object after every lookup has succeeded.
   */
  public ItemUploadBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView appIcon,
      @NonNull TextView cancelUpdateTv, @NonNull TextView fileName,
      @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull TextView retryTv,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.cancelUpdateTv = cancelUpdateTv;
    this.fileName = fileName;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.retryTv = retryTv;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attaching off lets the container supply layout params; attachToParent
    // true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_upload_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports exactly the first missing id. Id names
    // mix styles (app_icon, fileName), and each must match the layout exactly.
    missingId: {
      id = R.id.app_icon;
      ShapeableImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.cancel_update_tv;
      TextView cancelUpdateTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelUpdateTv == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The lookup is cast to ProgressBar on assignment; a view of another type under progressBar
      // throws ClassCastException instead of breaking out.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.retry_tv;
      TextView retryTv = ViewBindings.findChildViewById(rootView, id);
      if (retryTv == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the row's root to be a
      // LinearLayout.
      return new ItemUploadBinding((LinearLayout) rootView, appIcon, cancelUpdateTv, fileName,
          progressBar, progressText, retryTv, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
