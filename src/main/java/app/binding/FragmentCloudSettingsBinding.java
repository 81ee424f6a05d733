/*
 * Binds fragment_cloud_settings: a LinearLayout root with two ImageViews, a back icon and a
 * message switch icon. inflate passes the new tree to bind, which requires both IDs and throws
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solbelio.android.R;

/**
 * Binds fragment_cloud_settings. All its child views are required.
 */
public final class FragmentCloudSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessageSwitch;

  private FragmentCloudSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivMessageSwitch) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMessageSwitch = ivMessageSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater returning the new root. When attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_cloud_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before the switch, so if both views are absent the error names ivBack.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.iv_message_switch;
      ImageView ivMessageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageSwitch == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout, otherwise ClassCastException is thrown.
      return new FragmentCloudSettingsBinding((LinearLayout) rootView, ivBack, ivMessageSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
