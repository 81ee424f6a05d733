/*
 * Binds cloud_support_app_layout. Inflation always goes through bind, which requires the back
 * image and the app list RecyclerView and throws naming whichever is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solbelio.android.R;

/** Binding for cloud_support_app_layout. */
public final class CloudSupportAppBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final RecyclerView recyclerAppList;

  private CloudSupportAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull RecyclerView recyclerAppList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.recyclerAppList = recyclerAppList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudSupportAppBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudSupportAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView below attaches it when asked and throws
    // if parent is null.
    View root = inflater.inflate(R.layout.cloud_support_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudSupportAppBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup jumps past the return with id still naming that view.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.recycler_app_list;
      // Searched only under the root. A view with this id that is not a RecyclerView throws
      // ClassCastException here.
      RecyclerView recyclerAppList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAppList == null) {
        break missingId;
      }
      // The root itself must be a LinearLayout for this cast.
      return new CloudSupportAppBinding((LinearLayout) rootView, ivBack, recyclerAppList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

