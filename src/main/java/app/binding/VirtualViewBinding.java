/*
 * Gives typed access to the view_virtual layout. inflate creates it detached and attaches it to
 * the parent when asked, and bind resolves the five required children in order before building the
 * holder. A binding is returned only when every child exists; otherwise bind throws with the
 * resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

/**
 * Holds the views of view_virtual. virtualLayout is a separate RelativeLayout found below the
 * root, never rootView itself, because the child search skips the root.
 */
public final class VirtualViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as a plain View, so the lookup accepts whatever widget carries black_view.
   */
  @NonNull
  public final View blackView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final RelativeLayout virtualLayout;

  public VirtualViewBinding(@NonNull RelativeLayout rootView, @NonNull View blackView,
      @NonNull ImageView ivBack, @NonNull ImageView ivHome, @NonNull ImageView ivMenu,
      @NonNull RelativeLayout virtualLayout) {
    this.rootView = rootView;
    this.blackView = blackView;
    this.ivBack = ivBack;
    this.ivHome = ivHome;
    this.ivMenu = ivMenu;
    this.virtualLayout = virtualLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VirtualViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached; when attachToParent is
    // true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_virtual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VirtualViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.black_view;
      View blackView = ViewBindings.findChildViewById(rootView, id);
      if (blackView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      // Looked up last, so a layout missing both this and an earlier child reports the earlier id.
      id = R.id.virtual_layout;
      RelativeLayout virtualLayout = ViewBindings.findChildViewById(rootView, id);
      if (virtualLayout == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new VirtualViewBinding((RelativeLayout) rootView, blackView, ivBack, ivHome,
          ivMenu, virtualLayout);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
