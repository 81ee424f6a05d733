/*
 * Gives typed access to the image_download_dialog layout: its LinearLayout root and five children,
 * three TextViews, an AppCompatImageView and an AVLoadingIndicatorView. Either inflate overload,
 * or a direct call to bind with an existing root, leads to bind. bind looks each child up by id in
 * a fixed order, throws at the first missing one, and otherwise builds the binding from all of
 * them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ImageDownloadDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView imageGallery;

  @NonNull
  public final AppCompatImageView imageIv;

  @NonNull
  public final TextView imageLocationTv;

  @NonNull
  public final TextView imageOk;

  @NonNull
  public final AVLoadingIndicatorView loading;

  public ImageDownloadDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imageGallery, @NonNull AppCompatImageView imageIv,
      @NonNull TextView imageLocationTv, @NonNull TextView imageOk,
      @NonNull AVLoadingIndicatorView loading) {
    this.rootView = rootView;
    this.imageGallery = imageGallery;
    this.imageIv = imageIv;
    this.imageLocationTv = imageLocationTv;
    this.imageOk = imageOk;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the inflater builds no container layout parameters for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets the inflater size the root for that parent yet
    // still return the root itself.
    View root = inflater.inflate(R.layout.image_download_dialog, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDownloadDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if imageLocationTv is absent, imageGallery and imageIv are found, the break
    // leaves id as R.id.imageLocationTv, and the imageOk and loading lookups are skipped.
    missingId: {
      id = R.id.imageGallery;
      TextView imageGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageGallery == null) {
        break missingId;
      }

      id = R.id.imageIv;
      // The found view must be an AppCompatImageView; a plain ImageView with this id would fail
      // with ClassCastException on this assignment.
      AppCompatImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.imageLocationTv;
      TextView imageLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (imageLocationTv == null) {
        break missingId;
      }

      id = R.id.imageOk;
      TextView imageOk = ViewBindings.findChildViewById(rootView, id);
      if (imageOk == null) {
        break missingId;
      }

      id = R.id.loading;
      AVLoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the given root is not a LinearLayout.
      return new ImageDownloadDialogBinding((LinearLayout) rootView, imageGallery, imageIv,
          imageLocationTv, imageOk, loading);
    }
    // The message carries the resource name of the first missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
