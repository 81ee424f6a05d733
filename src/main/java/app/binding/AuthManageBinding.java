/*
 * Gives typed access to the activity_auth_manage layout: its LinearLayout root and ten child
 * views. Among them are two held only as plain View and a ViewPager2. Both inflate overloads feed
 * the inflated root into bind, which is also callable directly on an existing tree. bind finds
 * each child by id in a fixed order, throws at the first one absent, and otherwise hands all of
 * them to the constructor, which stores them in final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solbelio.android.R;

public final class AuthManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View lineAuth;

  @NonNull
  public final View lineAuthed;

  @NonNull
  public final RelativeLayout rlAuth;

  @NonNull
  public final RelativeLayout rlAuthed;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvAuthed;

  @NonNull
  public final TextView tvCancelBatch;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the arguments without checks. Only bind verifies that each view exists, so direct
   * callers are responsible for passing non-null views from the same tree.
   */
  public AuthManageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull View lineAuth, @NonNull View lineAuthed, @NonNull RelativeLayout rlAuth,
      @NonNull RelativeLayout rlAuthed, @NonNull RelativeLayout rlBack, @NonNull TextView tvAuth,
      @NonNull TextView tvAuthed, @NonNull TextView tvCancelBatch, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.lineAuth = lineAuth;
    this.lineAuthed = lineAuthed;
    this.rlAuth = rlAuth;
    this.rlAuthed = rlAuthed;
    this.rlBack = rlBack;
    this.tvAuth = tvAuth;
    this.tvAuthed = tvAuthed;
    this.tvCancelBatch = tvCancelBatch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no container-specific layout parameters
    // are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent so it can build matching layout parameters, but it does not
    // attach, so it returns the inflated root itself.
    View root = inflater.inflate(R.layout.activity_auth_manage, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if line_authed is missing, ivBack and lineAuth are found first and the break
    // leaves id as R.id.line_authed. The exception then names that view.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.line_auth;
      // lineAuth and lineAuthed are declared as View, so any view type with these ids is accepted.
      // Each other lookup is assigned to a narrower type and fails with ClassCastException on a
      // mismatch.
      View lineAuth = ViewBindings.findChildViewById(rootView, id);
      if (lineAuth == null) {
        break missingId;
      }

      id = R.id.line_authed;
      View lineAuthed = ViewBindings.findChildViewById(rootView, id);
      if (lineAuthed == null) {
        break missingId;
      }

      id = R.id.rl_auth;
      RelativeLayout rlAuth = ViewBindings.findChildViewById(rootView, id);
      if (rlAuth == null) {
        break missingId;
      }

      id = R.id.rl_authed;
      RelativeLayout rlAuthed = ViewBindings.findChildViewById(rootView, id);
      if (rlAuthed == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tv_auth;
      TextView tvAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tv_authed;
      TextView tvAuthed = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthed == null) {
        break missingId;
      }

      id = R.id.tv_cancel_batch;
      TextView tvCancelBatch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBatch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for a root of any other type,
      // even when all children were found.
      return new AuthManageBinding((LinearLayout) rootView, ivBack, lineAuth, lineAuthed, rlAuth,
          rlAuthed, rlBack, tvAuth, tvAuthed, tvCancelBatch, viewPager);
    }
    // The resource name replaces the raw integer id in the message, so the failure points to the
    // view by its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
