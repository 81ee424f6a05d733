/*
 * Binds fragment_thumbnail_mode_layout, exposing eighteen views: the LinearLayout root, a title
 * area with back row and icon, a spinner, two RecyclerViews, LinearLayouts with IDs reboot,
 * refresh, reset and moreInfo, and several texts. inflate creates the tree and passes the root to
 * bind, which can also be given a root inflated elsewhere. bind resolves sixteen children by ID in
 * constructor-parameter order, takes one more field straight from the root, and throws on the
 * first lookup that fails, so no instance is returned with a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

/**
 * Implements ViewBinding so the root is available through getRoot typed as a LinearLayout rather
 * than a plain View.
 */
public final class ThumbnailModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView checkSelect;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RecyclerView manageRecycler;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout moreInfoLayout;

  @NonNull
  public final TextView phoneNumsText;

  @NonNull
  public final LinearLayout rebootLayout;

  @NonNull
  public final LinearLayout refreshButton;

  @NonNull
  public final LinearLayout resetLayout;

  @NonNull
  public final RelativeLayout backRow;

  /**
   * Same object as rootView; bind fills it from the root rather than by an ID lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout titleRow;

  @NonNull
  public final Spinner firstSpinner;

  @NonNull
  public final RecyclerView thumbnailRecycler;

  @NonNull
  public final LinearLayout titleRoot;

  @NonNull
  public final TextView byText;

  @NonNull
  public final TextView confirmText;

  /**
   * Stores the references as given without null checks, so the non-null guarantee comes only from
   * bind.
   */
  public ThumbnailModeBinding(@NonNull LinearLayout rootView, @NonNull TextView checkSelect,
      @NonNull ImageView backIcon, @NonNull RecyclerView manageRecycler,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout moreInfoLayout,
      @NonNull TextView phoneNumsText, @NonNull LinearLayout rebootLayout,
      @NonNull LinearLayout refreshButton, @NonNull LinearLayout resetLayout,
      @NonNull RelativeLayout backRow, @NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout titleRow, @NonNull Spinner firstSpinner,
      @NonNull RecyclerView thumbnailRecycler, @NonNull LinearLayout titleRoot,
      @NonNull TextView byText, @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.checkSelect = checkSelect;
    this.backIcon = backIcon;
    this.manageRecycler = manageRecycler;
    this.bottomLayout = bottomLayout;
    this.moreInfoLayout = moreInfoLayout;
    this.phoneNumsText = phoneNumsText;
    this.rebootLayout = rebootLayout;
    this.refreshButton = refreshButton;
    this.resetLayout = resetLayout;
    this.backRow = backRow;
    this.rootLayout = rootLayout;
    this.titleRow = titleRow;
    this.firstSpinner = firstSpinner;
    this.thumbnailRecycler = thumbnailRecycler;
    this.titleRoot = titleRoot;
    this.byText = byText;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root captured by bind, the same object as rootLayout.
    return rootView;
  }

  @NonNull
  public static ThumbnailModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; attachment happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_thumbnail_mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailModeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // Every failed lookup breaks here with id still set to the ID just searched; e.g. with
    // spinner_first absent, the eleven lookups before it succeed, the rootLayout cast runs, and
    // the error names spinner_first.
    missingId: {
      id = R.id.check_select;
      TextView checkSelect = ViewBindings.findChildViewById(rootView, id);
      if (checkSelect == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.list_view_manage_recycler;
      RecyclerView manageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (manageRecycler == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.moreInfo;
      LinearLayout moreInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoLayout == null) {
        break missingId;
      }

      id = R.id.phone_nums;
      TextView phoneNumsText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumsText == null) {
        break missingId;
      }

      id = R.id.reboot;
      LinearLayout rebootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rebootLayout == null) {
        break missingId;
      }

      id = R.id.refresh;
      LinearLayout refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.reset;
      LinearLayout resetLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetLayout == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout backRow = ViewBindings.findChildViewById(rootView, id);
      if (backRow == null) {
        break missingId;
      }

      // findChildViewById only searches descendants, so the root is cast directly; this cast runs
      // mid-sequence, so a non-LinearLayout root throws ClassCastException before rl_title is
      // checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rl_title;
      RelativeLayout titleRow = ViewBindings.findChildViewById(rootView, id);
      if (titleRow == null) {
        break missingId;
      }

      id = R.id.spinner_first;
      // Typed lookup: a spinner_first view that is not a Spinner throws ClassCastException from
      // the assignment, not the missing-view error.
      Spinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = R.id.thumbnail_manage_recycler;
      RecyclerView thumbnailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailRecycler == null) {
        break missingId;
      }

      id = R.id.title_root;
      LinearLayout titleRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleRoot == null) {
        break missingId;
      }

      id = R.id.tv_by;
      TextView byText = ViewBindings.findChildViewById(rootView, id);
      if (byText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside rootLayout, so both fields hold the root.
      return new ThumbnailModeBinding((LinearLayout) rootView, checkSelect, backIcon,
          manageRecycler, bottomLayout, moreInfoLayout, phoneNumsText, rebootLayout, refreshButton,
          resetLayout, backRow, rootLayout, titleRow, firstSpinner, thumbnailRecycler, titleRoot,
          byText, confirmText);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
