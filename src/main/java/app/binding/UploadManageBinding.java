/*
 * Gives typed access to the activity_upload_manage layout: its LinearLayout root and fifteen child
 * views. These include a TabLayout, a ViewPager2, an ExpandableTextView and two views found by the
 * expandable text library's ids. Either inflate overload ends in bind, which can also be called on
 * an existing root. bind resolves each child by id in a fixed order, throws at the first id it
 * cannot find, and otherwise passes every view to the constructor, which stores them in final
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.google.android.material.tabs.TabLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public final class UploadManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton expandCollapse;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivUploading;

  /**
   * Declared as a FrameLayout, so bind accepts the ll_root view only if it is one.
   */
  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlMenu;

  @NonNull
  public final TabLayout tabType;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final ExpandableTextView tvSelectedName;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvUploadList;

  @NonNull
  public final TextView uploadCountTv;

  @NonNull
  public final ViewPager2 viewpagerType;

  /**
   * Assigns the sixteen arguments without any checks. bind is the path that ensures each is
   * non-null and of the declared type, so direct callers must ensure this themselves.
   */
  public UploadManageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton expandCollapse, @NonNull TextView expandableText,
      @NonNull ImageView ivBack, @NonNull ImageView ivUploading, @NonNull FrameLayout llRoot,
      @NonNull RelativeLayout rlBack, @NonNull RelativeLayout rlMenu, @NonNull TabLayout tabType,
      @NonNull TextView tvSelect, @NonNull TextView tvSelectedCount,
      @NonNull ExpandableTextView tvSelectedName, @NonNull TextView tvUpload,
      @NonNull TextView tvUploadList, @NonNull TextView uploadCountTv,
      @NonNull ViewPager2 viewpagerType) {
    this.rootView = rootView;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.ivBack = ivBack;
    this.ivUploading = ivUploading;
    this.llRoot = llRoot;
    this.rlBack = rlBack;
    this.rlMenu = rlMenu;
    this.tabType = tabType;
    this.tvSelect = tvSelect;
    this.tvSelectedCount = tvSelectedCount;
    this.tvSelectedName = tvSelectedName;
    this.tvUpload = tvUpload;
    this.tvUploadList = tvUploadList;
    this.uploadCountTv = uploadCountTv;
    this.viewpagerType = viewpagerType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so layout parameters can be built for it, but attaching is forced off so
    // the root itself is returned.
    View root = inflater.inflate(R.layout.activity_upload_manage, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run top to bottom, so if both iv_uploading and tab_type are absent, the break
    // happens at iv_uploading and only that id is reported. The missing tab_type shows up only
    // after that is corrected.
    missingId: {
      // This id and the next come from the expandable text library's R class, not the app's, so
      // they match views carrying that library's ids.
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

      id = R.id.iv_uploading;
      ImageView ivUploading = ViewBindings.findChildViewById(rootView, id);
      if (ivUploading == null) {
        break missingId;
      }

      id = R.id.ll_root;
      // Assigning to FrameLayout throws ClassCastException if the ll_root view is of another type.
      FrameLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_menu;
      RelativeLayout rlMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlMenu == null) {
        break missingId;
      }

      id = R.id.tab_type;
      // The view with this id must be a TabLayout from the material library, or the assignment
      // fails.
      TabLayout tabType = ViewBindings.findChildViewById(rootView, id);
      if (tabType == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_selected_name;
      // Each of the expandable views is found separately under the same root; bind does not check
      // how they are nested relative to one another.
      ExpandableTextView tvSelectedName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedName == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tv_upload_list;
      TextView tvUploadList = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadList == null) {
        break missingId;
      }

      id = R.id.upload_count_tv;
      TextView uploadCountTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadCountTv == null) {
        break missingId;
      }

      id = R.id.viewpager_type;
      ViewPager2 viewpagerType = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerType == null) {
        break missingId;
      }

      // Every child was found by this point, but the root cast still throws ClassCastException if
      // the root is not a LinearLayout.
      return new UploadManageBinding((LinearLayout) rootView, expandCollapse, expandableText,
          ivBack, ivUploading, llRoot, rlBack, rlMenu, tabType, tvSelect, tvSelectedCount,
          tvSelectedName, tvUpload, tvUploadList, uploadCountTv, viewpagerType);
    }
    // Converts the first missing id to its resource name for the message, so the exception text
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
