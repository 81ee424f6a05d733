/*
 * Builds and holds the view tree of the fragment_feed_back layout. inflate creates the tree and
 * passes its root to bind, which finds eight child views by id and stores them with the root in
 * final fields. getRoot gives back the root. A missing id stops binding with a
 * NullPointerException naming that id.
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

import com.solbelio.android.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentFeedBackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView charCountContent;

  @NonNull
  public final TextView charCountTitle;

  /**
   * Bound to id do_feed_back.
   */
  @NonNull
  public final TextView doFeedBack;

  @NonNull
  public final TextInputEditText feedFirst;

  @NonNull
  public final TextInputEditText feedSecond;

  /**
   * ivBack and rlBack are separate views, bound to ids ivBack and rl_back.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final RelativeLayout rlBack;

  /**
   * Keeps the references as passed; only bind guarantees they are non-null, by calling this after
   * all eight lookups succeed.
   */
  public FragmentFeedBackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView charCountContent, @NonNull TextView charCountTitle,
      @NonNull TextView doFeedBack, @NonNull TextInputEditText feedFirst,
      @NonNull TextInputEditText feedSecond, @NonNull ImageView ivBack, @NonNull ImageView ivTip,
      @NonNull RelativeLayout rlBack) {
    this.rootView = rootView;
    this.charCountContent = charCountContent;
    this.charCountTitle = charCountTitle;
    this.doFeedBack = doFeedBack;
    this.feedFirst = feedFirst;
    this.feedSecond = feedSecond;
    this.ivBack = ivBack;
    this.ivTip = ivTip;
    this.rlBack = rlBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call.
    return rootView;
  }

  @NonNull
  public static FragmentFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view, with parent used only for layout params.
    View root = inflater.inflate(R.layout.fragment_feed_back, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBackBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing id is reported.
    int id;
    // id is assigned before each lookup, so a break leaves it on the absent view and skips the
    // return below.
    missingId: {
      id = R.id.charCountContent;
      TextView charCountContent = ViewBindings.findChildViewById(rootView, id);
      if (charCountContent == null) {
        break missingId;
      }

      id = R.id.charCountTitle;
      TextView charCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (charCountTitle == null) {
        break missingId;
      }

      id = R.id.do_feed_back;
      TextView doFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (doFeedBack == null) {
        break missingId;
      }

      id = R.id.feed_first;
      // The lookup's generic result is cast to TextInputEditText here, so another view class under
      // this id throws ClassCastException.
      TextInputEditText feedFirst = ViewBindings.findChildViewById(rootView, id);
      if (feedFirst == null) {
        break missingId;
      }

      id = R.id.feed_second;
      TextInputEditText feedSecond = ViewBindings.findChildViewById(rootView, id);
      if (feedSecond == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentFeedBackBinding((LinearLayout) rootView, charCountContent, charCountTitle,
          doFeedBack, feedFirst, feedSecond, ivBack, ivTip, rlBack);
    }
    // Example: if feed_first and all ids before it are present but feed_second is absent, id is
    // R.id.feed_second and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
