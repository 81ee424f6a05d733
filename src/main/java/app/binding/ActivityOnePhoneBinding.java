/*
 * Wraps the inflated activity_one_phone layout so callers reach its root ConstraintLayout and
 * seventeen child views through final fields instead of repeated lookups. Either inflate overload
 * turns the layout resource into a view tree and hands it to bind. bind looks up every child by
 * resource ID, checks that each one is present, and only then calls the constructor. The fields
 * never change after construction, so a binding stays tied to the one tree it was built from.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public final class ActivityOnePhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSpinner androidIdSpinner;

  @NonNull
  public final AppCompatButton btnRenew;

  @NonNull
  public final AppCompatSpinner imeiCodeSpinner;

  @NonNull
  public final ExpandableTextView invalidOwlIds;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivModel;

  @NonNull
  public final LinearLayout layoutInvalid;

  @NonNull
  public final TextView noNumSelect;

  @NonNull
  public final TextView numSelect;

  @NonNull
  public final ExpandableTextView owlIds;

  @NonNull
  public final AppCompatSpinner phoneBrandSpinner;

  @NonNull
  public final AppCompatSpinner phoneModelSpinner;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final AppCompatSpinner snSpinner;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final ConstraintLayout tipLayout;

  @NonNull
  public final AppCompatSpinner wifiMacSpinner;

  public ActivityOnePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner androidIdSpinner, @NonNull AppCompatButton btnRenew,
      @NonNull AppCompatSpinner imeiCodeSpinner, @NonNull ExpandableTextView invalidOwlIds,
      @NonNull ImageView ivBack, @NonNull ImageView ivModel, @NonNull LinearLayout layoutInvalid,
      @NonNull TextView noNumSelect, @NonNull TextView numSelect,
      @NonNull ExpandableTextView owlIds, @NonNull AppCompatSpinner phoneBrandSpinner,
      @NonNull AppCompatSpinner phoneModelSpinner, @NonNull RelativeLayout rlBack,
      @NonNull AppCompatSpinner snSpinner, @NonNull ImageView tipIcon,
      @NonNull ConstraintLayout tipLayout, @NonNull AppCompatSpinner wifiMacSpinner) {
    this.rootView = rootView;
    this.androidIdSpinner = androidIdSpinner;
    this.btnRenew = btnRenew;
    this.imeiCodeSpinner = imeiCodeSpinner;
    this.invalidOwlIds = invalidOwlIds;
    this.ivBack = ivBack;
    this.ivModel = ivModel;
    this.layoutInvalid = layoutInvalid;
    this.noNumSelect = noNumSelect;
    this.numSelect = numSelect;
    this.owlIds = owlIds;
    this.phoneBrandSpinner = phoneBrandSpinner;
    this.phoneModelSpinner = phoneModelSpinner;
    this.rlBack = rlBack;
    this.snSpinner = snSpinner;
    this.tipIcon = tipIcon;
    this.tipLayout = tipLayout;
    this.wifiMacSpinner = wifiMacSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_ attributes are not turned into layout params,
    // so the container that later adds the view supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater would return the parent rather than
    // the new root, and bind must receive the root. The parent here only shapes the root's layout
    // params; attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_one_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path goes through bind, so a layout lacking any required ID fails when it is inflated
    // rather than at first use.
    return bind(root);
  }

  @NonNull
  public static ActivityOnePhoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is set just before each lookup, so a break out of this block leaves it holding the ID
    // that failed; the return inside the block is the only way past it without reaching the throw.
    missingId: {
      id = R.id.android_id;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself. The result is cast to the declared type on assignment, so a view with the right ID
      // but the wrong class throws ClassCastException instead of breaking out.
      AppCompatSpinner androidIdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (androidIdSpinner == null) {
        break missingId;
      }

      id = R.id.btnRenew;
      AppCompatButton btnRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnRenew == null) {
        break missingId;
      }

      id = R.id.imei_code;
      AppCompatSpinner imeiCodeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imeiCodeSpinner == null) {
        break missingId;
      }

      id = R.id.invalid_owl_ids;
      ExpandableTextView invalidOwlIds = ViewBindings.findChildViewById(rootView, id);
      if (invalidOwlIds == null) {
        break missingId;
      }

      // The checks run in this order, so when several views are missing only the first is named:
      // if both iv_back and sn are absent, the message names iv_back.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_model;
      ImageView ivModel = ViewBindings.findChildViewById(rootView, id);
      if (ivModel == null) {
        break missingId;
      }

      id = R.id.layout_invalid;
      LinearLayout layoutInvalid = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvalid == null) {
        break missingId;
      }

      id = R.id.no_num_select;
      TextView noNumSelect = ViewBindings.findChildViewById(rootView, id);
      if (noNumSelect == null) {
        break missingId;
      }

      id = R.id.num_select;
      TextView numSelect = ViewBindings.findChildViewById(rootView, id);
      if (numSelect == null) {
        break missingId;
      }

      id = R.id.owl_ids;
      ExpandableTextView owlIds = ViewBindings.findChildViewById(rootView, id);
      if (owlIds == null) {
        break missingId;
      }

      id = R.id.phone_brand;
      AppCompatSpinner phoneBrandSpinner = ViewBindings.findChildViewById(rootView, id);
      if (phoneBrandSpinner == null) {
        break missingId;
      }

      id = R.id.phone_model;
      AppCompatSpinner phoneModelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (phoneModelSpinner == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.sn;
      AppCompatSpinner snSpinner = ViewBindings.findChildViewById(rootView, id);
      if (snSpinner == null) {
        break missingId;
      }

      id = R.id.tipIcon;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.tipLayout;
      ConstraintLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.wifi_mac;
      AppCompatSpinner wifiMacSpinner = ViewBindings.findChildViewById(rootView, id);
      if (wifiMacSpinner == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded; the cast throws ClassCastException if
      // the layout's root element is not a ConstraintLayout.
      return new ActivityOnePhoneBinding((ConstraintLayout) rootView, androidIdSpinner, btnRenew,
          imeiCodeSpinner, invalidOwlIds, ivBack, ivModel, layoutInvalid, noNumSelect, numSelect,
          owlIds, phoneBrandSpinner, phoneModelSpinner, rlBack, snSpinner, tipIcon, tipLayout,
          wifiMacSpinner);
    }
    // getResourceName gives the full package:type/entry form of the ID, so the message names the
    // exact entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
