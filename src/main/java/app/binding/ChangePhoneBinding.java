/*
 * Holds typed references to the views of the activity_change_phone layout, so callers reach them
 * without repeated lookups. Callers either use one of the two inflate overloads, both of which end
 * in bind, or pass an already inflated root straight to bind. bind looks up nine children in a
 * fixed order, casts the root to ConstraintLayout and hands everything to the constructor. The
 * first child it cannot find stops the lookups and raises an exception naming that ID, so a
 * binding is only built with every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.zenrivan.android.ui.widget.CustomerTitleBar;

public final class ChangePhoneBinding implements ViewBinding {
  /**
   * The inflated layout root that getRoot returns; bind requires it to be a ConstraintLayout or
   * its cast throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cbMove;

  @NonNull
  public final TextView cbNoMove;

  @NonNull
  public final CustomerTitleBar titleBar;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvIds;

  @NonNull
  public final TextView tvSubTips;

  @NonNull
  public final TextView tvSubTipsTitle;

  @NonNull
  public final TextView tvTips;

  public ChangePhoneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cbMove,
      @NonNull TextView cbNoMove, @NonNull CustomerTitleBar titleBar, @NonNull TextView tvChoose,
      @NonNull TextView tvDone, @NonNull TextView tvIds, @NonNull TextView tvSubTips,
      @NonNull TextView tvSubTipsTitle, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.cbMove = cbMove;
    this.cbNoMove = cbNoMove;
    this.titleBar = titleBar;
    this.tvChoose = tvChoose;
    this.tvDone = tvDone;
    this.tvIds = tvIds;
    this.tvSubTips = tvSubTips;
    this.tvSubTipsTitle = tvSubTipsTitle;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached to a container nor given layout params from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding the root, so inflate returns the layout's own root rather than parent;
    // attachment happens separately below. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_change_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePhoneBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed; for
    // example, if tv_done is absent, the first four lookups succeed, id equals R.id.tv_done, and
    // the message names that entry.
    missingId: {
      id = R.id.cb_move;
      TextView cbMove = ViewBindings.findChildViewById(rootView, id);
      if (cbMove == null) {
        break missingId;
      }

      id = R.id.cb_no_move;
      TextView cbNoMove = ViewBindings.findChildViewById(rootView, id);
      if (cbNoMove == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomerTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_choose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_ids;
      TextView tvIds = ViewBindings.findChildViewById(rootView, id);
      if (tvIds == null) {
        break missingId;
      }

      id = R.id.tv_sub_tips;
      TextView tvSubTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTips == null) {
        break missingId;
      }

      id = R.id.tv_sub_tips_title;
      TextView tvSubTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTipsTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed.
      return new ChangePhoneBinding((ConstraintLayout) rootView, cbMove, cbNoMove, titleBar,
          tvChoose, tvDone, tvIds, tvSubTips, tvSubTipsTitle, tvTips);
    }
    // getResourceName gives the full package:type/entry name of the missing ID, and the failure is
    // raised as a NullPointerException rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
