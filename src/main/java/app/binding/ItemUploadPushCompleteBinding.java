/*
 * Binds the item_upload_push_complete_layout row, rooted at a LinearLayout, to four views. It uses
 * the same ids as ItemUploadBinding for app_icon, cancel_update_tv, fileName and statusText, but
 * has no ProgressBar, progressText or retry_tv fields. bind checks the four ids in that order and
 * throws, naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemUploadPushCompleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView appIcon;

  @NonNull
  public final TextView cancelUpdateTv;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView statusText;

  /**
   * Stores the four child references as given; only bind guarantees they are non-null.
   */
  public ItemUploadPushCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView appIcon, @NonNull TextView cancelUpdateTv,
      @NonNull TextView fileName, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.cancelUpdateTv = cancelUpdateTv;
    this.fileName = fileName;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadPushCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. Adding the root
    // afterwards requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_upload_push_complete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadPushCompleteBinding bind(@NonNull View rootView) {
    int id;
    // With four lookups, the error names app_icon, cancel_update_tv, fileName or statusText,
    // whichever is the first to come back null.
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

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException even
      // though every child was found.
      return new ItemUploadPushCompleteBinding((LinearLayout) rootView, appIcon, cancelUpdateTv,
          fileName, statusText);
    }
    // Maps the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
