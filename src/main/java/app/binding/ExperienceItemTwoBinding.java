/*
 * Binds the experience_item_two_layout layout, whose RelativeLayout root must contain a
 * LinearLayout with ID add_devices. inflate builds the view tree, adding it to the parent only
 * when asked, and passes the root to bind, which throws if add_devices cannot be found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class ExperienceItemTwoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addDevices;

  public ExperienceItemTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addDevices) {
    this.rootView = rootView;
    this.addDevices = addDevices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperienceItemTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument inflate exists, so callers always choose a parent and an attach
    // flag; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.experience_item_two_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperienceItemTwoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.add_devices;
      LinearLayout addDevices = ViewBindings.findChildViewById(rootView, id);
      if (addDevices == null) {
        break missingId;
      }

      return new ExperienceItemTwoBinding((RelativeLayout) rootView, addDevices);
    }
    // id still holds add_devices here, the only lookup, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
