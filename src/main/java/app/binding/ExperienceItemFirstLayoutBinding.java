/*
 * Binds experience_item_first_layout: a RelativeLayout root holding a LinearLayout and two
 * TextViews. Only the three-argument inflate is offered, so callers always state the parent and
 * whether to attach. inflate passes the new tree to bind, which fails on the first ID it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class ExperienceItemFirstLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addDevices;

  /**
   * Typed as TextView; an EditText in the layout would also satisfy this type, since EditText
   * extends TextView.
   */
  @NonNull
  public final TextView addGroupEditText;

  @NonNull
  public final TextView tvExperienceTitle;

  public ExperienceItemFirstLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addDevices, @NonNull TextView addGroupEditText,
      @NonNull TextView tvExperienceTitle) {
    this.rootView = rootView;
    this.addDevices = addDevices;
    this.addGroupEditText = addGroupEditText;
    this.tvExperienceTitle = tvExperienceTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperienceItemFirstLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new root rather than the parent.
    // Attaching is done on the next lines, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.experience_item_first_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperienceItemFirstLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.add_devices;
      LinearLayout addDevices = ViewBindings.findChildViewById(rootView, id);
      if (addDevices == null) {
        break missingId;
      }

      id = R.id.addGroupEditText;
      TextView addGroupEditText = ViewBindings.findChildViewById(rootView, id);
      if (addGroupEditText == null) {
        break missingId;
      }

      id = R.id.tv_experience_title;
      TextView tvExperienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExperienceTitle == null) {
        break missingId;
      }

      // Reached only once all three lookups found a view; the root must be a RelativeLayout for
      // this cast to succeed.
      return new ExperienceItemFirstLayoutBinding((RelativeLayout) rootView, addDevices,
          addGroupEditText, tvExperienceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
