/*
 * Binds fragment_customized_package_item_layout, one package page holding a duration RecyclerView
 * and a buy button text. bind requires both and throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

/**
 * Binds the duration grid and buy button of one customized package page.
 */
public final class CustomizedPackageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerPackageDuration;

  @NonNull
  public final TextView tvBuyNow;

  public CustomizedPackageItemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerPackageDuration, @NonNull TextView tvBuyNow) {
    this.rootView = rootView;
    this.recyclerPackageDuration = recyclerPackageDuration;
    this.tvBuyNow = tvBuyNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizedPackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from its layout_ attributes until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomizedPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so bind always receives the layout root itself, even when a parent is
    // given. addView below attaches it only on request.
    View root = inflater.inflate(R.layout.fragment_customized_package_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizedPackageItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in declaration order. If recycler_package_duration is absent, tv_buy_now is never
    // looked up and the former is named.
    missingId: {
      id = R.id.recycler_package_duration;
      // Only descendants of the root are searched. A view of another type under this id throws
      // ClassCastException here.
      RecyclerView recyclerPackageDuration = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPackageDuration == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      return new CustomizedPackageItemBinding((LinearLayout) rootView, recyclerPackageDuration, tvBuyNow);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
