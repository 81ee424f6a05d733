/*
 * Binds activity_upload_details_layout, giving typed access to its app icon, app list
 * RecyclerView, file name, status and retry texts, SmartRefreshLayout, and back row and icon.
 * inflate builds the tree and calls bind, which finds the eight children by ID in declaration
 * order and throws a NullPointerException naming the first missing one; only a full set of views
 * yields an instance. The root must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class UploadDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView appIcon;

  @NonNull
  public final RecyclerView appListRecycler;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final RelativeLayout backRow;

  @NonNull
  public final TextView statusText;

  public UploadDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView appIcon, @NonNull RecyclerView appListRecycler,
      @NonNull TextView fileNameText, @NonNull ImageView backIcon,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView retryText,
      @NonNull RelativeLayout backRow, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appListRecycler = appListRecycler;
    this.fileNameText = fileNameText;
    this.backIcon = backIcon;
    this.refreshLayout = refreshLayout;
    this.retryText = retryText;
    this.backRow = backRow;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind received.
    return rootView;
  }

  @NonNull
  public static UploadDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, which requires a non-null parent when attachToParent is
    // true; the inflater itself never attaches.
    View root = inflater.inflate(R.layout.activity_upload_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadDetailsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // id is set before each lookup, so after a break it names the missing view; e.g. if fileName
    // is absent, app_icon and app_list_recycler are found first and the message names fileName.
    missingId: {
      id = R.id.app_icon;
      // A child with ID app_icon of another type makes this typed assignment throw
      // ClassCastException.
      ShapeableImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_list_recycler;
      RecyclerView appListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (appListRecycler == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.retry_tv;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout backRow = ViewBindings.findChildViewById(rootView, id);
      if (backRow == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast fails for any root that is not a
      // LinearLayout.
      return new UploadDetailsBinding((LinearLayout) rootView, appIcon, appListRecycler,
          fileNameText, backIcon, refreshLayout, retryText, backRow, statusText);
    }
    // getResourceName gives the readable resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
