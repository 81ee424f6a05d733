/*
 * Builds and holds the view tree of the fragment_main_first layout. inflate creates the tree and
 * hands its root to bind, which finds ten child views by id and keeps them with the root in final
 * fields. getRoot returns that root. If an id is absent, bind throws a NullPointerException naming
 * it instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class FragmentMainFirstBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addDevices;

  /**
   * Typed TextView and bound to id addGroupEditText; callers get only TextView methods through
   * this field.
   */
  @NonNull
  public final TextView addGroupEditText;

  @NonNull
  public final TextView addPhoneCloud;

  @NonNull
  public final ImageView bgRootIv;

  @NonNull
  public final ImageView buyFirst;

  @NonNull
  public final LinearLayout llNoCloud;

  @NonNull
  public final ImageView memnu;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView title;

  /**
   * Stores the references unchecked; bind calls this only once all ten lookups have returned
   * views.
   */
  public FragmentMainFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addDevices, @NonNull TextView addGroupEditText,
      @NonNull TextView addPhoneCloud, @NonNull ImageView bgRootIv, @NonNull ImageView buyFirst,
      @NonNull LinearLayout llNoCloud, @NonNull ImageView memnu, @NonNull ImageView refresh,
      @NonNull ImageView search, @NonNull TextView title) {
    this.rootView = rootView;
    this.addDevices = addDevices;
    this.addGroupEditText = addGroupEditText;
    this.addPhoneCloud = addPhoneCloud;
    this.bgRootIv = bgRootIv;
    this.buyFirst = buyFirst;
    this.llNoCloud = llNoCloud;
    this.memnu = memnu;
    this.refresh = refresh;
    this.search = search;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout on every call.
    return rootView;
  }

  @NonNull
  public static FragmentMainFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, while a non-null parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_main_first, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainFirstBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing id is reported.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first absent view and falls
    // through to the throw below.
    missingId: {
      id = R.id.add_devices;
      LinearLayout addDevices = ViewBindings.findChildViewById(rootView, id);
      if (addDevices == null) {
        break missingId;
      }

      id = R.id.addGroupEditText;
      // The generic lookup result is cast to TextView on assignment, so a view of another class
      // with this id throws ClassCastException.
      TextView addGroupEditText = ViewBindings.findChildViewById(rootView, id);
      if (addGroupEditText == null) {
        break missingId;
      }

      id = R.id.add_phone_cloud;
      TextView addPhoneCloud = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneCloud == null) {
        break missingId;
      }

      id = R.id.bg_root_iv;
      ImageView bgRootIv = ViewBindings.findChildViewById(rootView, id);
      if (bgRootIv == null) {
        break missingId;
      }

      id = R.id.buy_first;
      ImageView buyFirst = ViewBindings.findChildViewById(rootView, id);
      if (buyFirst == null) {
        break missingId;
      }

      id = R.id.ll_no_cloud;
      LinearLayout llNoCloud = ViewBindings.findChildViewById(rootView, id);
      if (llNoCloud == null) {
        break missingId;
      }

      id = R.id.memnu;
      ImageView memnu = ViewBindings.findChildViewById(rootView, id);
      if (memnu == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException here, after
      // every lookup passed.
      return new FragmentMainFirstBinding((ConstraintLayout) rootView, addDevices, addGroupEditText,
          addPhoneCloud, bgRootIv, buyFirst, llNoCloud, memnu, refresh, search, title);
    }
    // Example: if refresh is found but search is absent, id is R.id.search and the message ends
    // with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
