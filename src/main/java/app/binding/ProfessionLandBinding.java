/*
 * Gives typed access to the view_profession_land layout. inflate builds the layout without
 * attaching it, adds it to the parent only when asked, and passes the root to bind. bind looks up
 * each required child in a fixed order and either returns a complete binding or throws naming the
 * first id it could not find. Callers read the final fields of the returned object, and nothing is
 * looked up again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

/**
 * Binds view_profession_land. rootView and container are the same root LinearLayout, and the seven pro
 * fields are children looked up by id.
 */
public final class ProfessionLandBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout proExit;

  @NonNull
  public final LinearLayout proExitPhone;

  @NonNull
  public final LinearLayout proPaste;

  @NonNull
  public final LinearLayout proScreenshot;

  @NonNull
  public final LinearLayout proShank;

  @NonNull
  public final LinearLayout proUpload;

  @NonNull
  public final LinearLayout proVirtual;

  /**
   * Parameter order differs from field order: container is the fourth argument, after
   * proExitPhone, so positional calls must follow this signature rather than the field list.
   */
  public ProfessionLandBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout proExit,
      @NonNull LinearLayout proExitPhone, @NonNull LinearLayout container,
      @NonNull LinearLayout proPaste, @NonNull LinearLayout proScreenshot,
      @NonNull LinearLayout proShank, @NonNull LinearLayout proUpload,
      @NonNull LinearLayout proVirtual) {
    this.rootView = rootView;
    this.container = container;
    this.proExit = proExit;
    this.proExitPhone = proExitPhone;
    this.proPaste = proPaste;
    this.proScreenshot = proScreenshot;
    this.proShank = proShank;
    this.proUpload = proUpload;
    this.proVirtual = proVirtual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfessionLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_profession_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfessionLandBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block with id already set, which skips the constructor
    // and goes to the error below.
    missingId: {
      id = R.id.pro_exit;
      LinearLayout proExit = ViewBindings.findChildViewById(rootView, id);
      if (proExit == null) {
        break missingId;
      }

      id = R.id.pro_exit_phone;
      LinearLayout proExitPhone = ViewBindings.findChildViewById(rootView, id);
      if (proExitPhone == null) {
        break missingId;
      }

      // The cast comes after the first two lookups. If pro_exit or pro_exit_phone is absent, the
      // error names that id, and only when both exist does a root that is not a LinearLayout throw
      // ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.pro_paste;
      LinearLayout proPaste = ViewBindings.findChildViewById(rootView, id);
      if (proPaste == null) {
        break missingId;
      }

      id = R.id.pro_screenshot;
      LinearLayout proScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (proScreenshot == null) {
        break missingId;
      }

      id = R.id.pro_shank;
      LinearLayout proShank = ViewBindings.findChildViewById(rootView, id);
      if (proShank == null) {
        break missingId;
      }

      id = R.id.pro_upload;
      LinearLayout proUpload = ViewBindings.findChildViewById(rootView, id);
      if (proUpload == null) {
        break missingId;
      }

      id = R.id.proVirtual;
      LinearLayout proVirtual = ViewBindings.findChildViewById(rootView, id);
      if (proVirtual == null) {
        break missingId;
      }

      // The same root is passed twice: once as rootView and once in the fourth, container slot.
      return new ProfessionLandBinding(container, proExit, proExitPhone, container,
          proPaste, proScreenshot, proShank, proUpload, proVirtual);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
