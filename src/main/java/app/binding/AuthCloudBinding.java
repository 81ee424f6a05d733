/*
 * Gives typed access to the activity_auth_cloud layout: its LinearLayout root and twelve child
 * views, held as final fields. Callers can use either inflate overload, or call bind on a root
 * they already have. Both paths end in bind, which looks up each child by id under the root in a
 * fixed order. bind throws as soon as one child is missing; when all are found it passes them to
 * the constructor. A binding refers to one inflated tree, since the fields are set once and never
 * reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.zenrivan.android.ui.widget.ClearEditText;

public final class AuthCloudBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxAgree;

  @NonNull
  public final ClearEditText etDeviceNumber;

  @NonNull
  public final ImageButton expandCollapse;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvAgreeContent;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final ExpandableTextView tvSelectedName;

  /**
   * Stores the views as given and checks nothing. bind is the path that proves each one non-null,
   * so code calling this constructor directly must supply views from the same tree itself.
   */
  public AuthCloudBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBoxAgree,
      @NonNull ClearEditText etDeviceNumber, @NonNull ImageButton expandCollapse,
      @NonNull TextView expandableText, @NonNull ImageView ivBack, @NonNull RelativeLayout rlBack,
      @NonNull TextView tvAgreeContent, @NonNull TextView tvConfirm, @NonNull TextView tvDate,
      @NonNull TextView tvDateTime, @NonNull TextView tvSelectedCount,
      @NonNull ExpandableTextView tvSelectedName) {
    this.rootView = rootView;
    this.checkBoxAgree = checkBoxAgree;
    this.etDeviceNumber = etDeviceNumber;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.ivBack = ivBack;
    this.rlBack = rlBack;
    this.tvAgreeContent = tvAgreeContent;
    this.tvConfirm = tvConfirm;
    this.tvDate = tvDate;
    this.tvDateTime = tvDateTime;
    this.tvSelectedCount = tvSelectedCount;
    this.tvSelectedName = tvSelectedName;
  }

  /**
   * Returns the same object as the rootView field, with the return type narrowed to LinearLayout
   * so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout parameters from, so the
    // root's layout attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but forcing attach to false lets the inflater build layout parameters for
    // that parent. The inflater then returns the inflated view itself rather than the parent, and
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_auth_cloud, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthCloudBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if tv_confirm is absent, the lookups from checkBoxAgree through tvAgreeContent
    // succeed and the break leaves id equal to R.id.tv_confirm. The lookups from tv_date onward
    // never run.
    missingId: {
      id = R.id.checkBoxAgree;
      CheckBox checkBoxAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAgree == null) {
        break missingId;
      }

      id = R.id.et_device_number;
      ClearEditText etDeviceNumber = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceNumber == null) {
        break missingId;
      }

      // These two ids are taken from the expandable text library's R class rather than the app's,
      // so they match views carrying that library's ids.
      id = com.ms.square.android.expandabletextview.R.id.expand_collapse;
      ImageButton expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = com.ms.square.android.expandabletextview.R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tvAgreeContent;
      TextView tvAgreeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeContent == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_selected_name;
      // The found view is assigned to its declared type, so a view with this id that is not an
      // ExpandableTextView fails with ClassCastException here rather than returning null.
      ExpandableTextView tvSelectedName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedName == null) {
        break missingId;
      }

      // Even when every child was found, this cast throws ClassCastException if bind was given a
      // root that is not a LinearLayout.
      return new AuthCloudBinding((LinearLayout) rootView, checkBoxAgree, etDeviceNumber,
          expandCollapse, expandableText, ivBack, rlBack, tvAgreeContent, tvConfirm, tvDate,
          tvDateTime, tvSelectedCount, tvSelectedName);
    }
    // Converts the numeric id to its package-qualified resource name, so the exception message
    // names the missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
