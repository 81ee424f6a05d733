/*
 * Gives typed access to the views of the cloud phone control dialog layout. inflate creates the
 * tree from R.layout.cloud_phone_control_dialog and passes its root to bind. bind finds each
 * required child by id in a fixed order and then calls the constructor, and code that already has
 * the inflated root can call bind directly. Its only inflate method takes the parent and attach
 * flag, so callers without a container pass null and false. The root LinearLayout is stored twice,
 * as rootView and as llDialogRoot, and every field is final once constructed.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class CloudPhoneControlDialogBinding implements ViewBinding {
  /**
   * Root of the dialog layout; bind casts the passed view to LinearLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cpcCopySN;

  @NonNull
  public final TextView cpcName;

  @NonNull
  public final TextView cpcSNEt;

  @NonNull
  public final TextView cpcSNLabel;

  @NonNull
  public final ImageView deleteGroup;

  @NonNull
  public final RecyclerView funList;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final RelativeLayout groupNameRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGroupIcon;

  @NonNull
  public final ImageView ivRunStatus;

  /**
   * Refers to the same object as rootView, because bind passes the root into both constructor
   * slots, so changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout llDialogRoot;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final RelativeLayout phoneIcon;

  @NonNull
  public final RelativeLayout rlGroup;

  @NonNull
  public final TextView tvAuthStatus;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvDcName;

  @NonNull
  public final TextView tvMoveGroup;

  @NonNull
  public final TextView tvPhoneType;

  @NonNull
  public final TextView tvRemainDays;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvUpdateTimeState;

  /**
   * Stores the views as given without checks; the nonnull annotations are hints only and are not
   * enforced at runtime.
   */
  public CloudPhoneControlDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cpcCopySN, @NonNull TextView cpcName, @NonNull TextView cpcSNEt,
      @NonNull TextView cpcSNLabel, @NonNull ImageView deleteGroup, @NonNull RecyclerView funList,
      @NonNull TextView groupName, @NonNull RelativeLayout groupNameRoot,
      @NonNull ImageView ivClose, @NonNull ImageView ivGroupIcon, @NonNull ImageView ivRunStatus,
      @NonNull LinearLayout llDialogRoot, @NonNull LinearLayout llState,
      @NonNull RelativeLayout phoneIcon, @NonNull RelativeLayout rlGroup,
      @NonNull TextView tvAuthStatus, @NonNull TextView tvBuy, @NonNull TextView tvDcName,
      @NonNull TextView tvMoveGroup, @NonNull TextView tvPhoneType,
      @NonNull TextView tvRemainDays, @NonNull TextView tvUpdateTime,
      @NonNull TextView tvUpdateTimeState) {
    this.rootView = rootView;
    this.cpcCopySN = cpcCopySN;
    this.cpcName = cpcName;
    this.cpcSNEt = cpcSNEt;
    this.cpcSNLabel = cpcSNLabel;
    this.deleteGroup = deleteGroup;
    this.funList = funList;
    this.groupName = groupName;
    this.groupNameRoot = groupNameRoot;
    this.ivClose = ivClose;
    this.ivGroupIcon = ivGroupIcon;
    this.ivRunStatus = ivRunStatus;
    this.llDialogRoot = llDialogRoot;
    this.llState = llState;
    this.phoneIcon = phoneIcon;
    this.rlGroup = rlGroup;
    this.tvAuthStatus = tvAuthStatus;
    this.tvBuy = tvBuy;
    this.tvDcName = tvDcName;
    this.tvMoveGroup = tvMoveGroup;
    this.tvPhoneType = tvPhoneType;
    this.tvRemainDays = tvRemainDays;
    this.tvUpdateTime = tvUpdateTime;
    this.tvUpdateTimeState = tvUpdateTimeState;
  }

  /**
   * Returns the LinearLayout passed in as rootView, which is identical to llDialogRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the dialog layout and binds it; when attachToParent is true, parent has to be
   * non-null because addView is then called on it directly.
   */
  @NonNull
  public static CloudPhoneControlDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the inflater produce LayoutParams for parent
    // while leaving attaching to the explicit addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.cloud_phone_control_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of an already inflated root and builds the binding, or throws
   * naming the first child it cannot find.
   */
  @NonNull
  public static CloudPhoneControlDialogBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so that a failure can be reported by name.
    int id;
    // Any null lookup leaves this block via break, and the return inside runs only when every view
    // is found, so the code after the block runs only on failure.
    missingId: {
      id = R.id.cpcCopySN;
      // findChildViewById looks through the children of rootView and their descendants, so a
      // matching id on the root itself would not be found.
      TextView cpcCopySN = ViewBindings.findChildViewById(rootView, id);
      if (cpcCopySN == null) {
        break missingId;
      }

      id = R.id.cpcName;
      TextView cpcName = ViewBindings.findChildViewById(rootView, id);
      if (cpcName == null) {
        break missingId;
      }

      id = R.id.cpcSNEt;
      TextView cpcSNEt = ViewBindings.findChildViewById(rootView, id);
      if (cpcSNEt == null) {
        break missingId;
      }

      id = R.id.cpcSNLabel;
      TextView cpcSNLabel = ViewBindings.findChildViewById(rootView, id);
      if (cpcSNLabel == null) {
        break missingId;
      }

      id = R.id.delete_group;
      ImageView deleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = R.id.funList;
      RecyclerView funList = ViewBindings.findChildViewById(rootView, id);
      if (funList == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_name_root;
      RelativeLayout groupNameRoot = ViewBindings.findChildViewById(rootView, id);
      if (groupNameRoot == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_group_icon;
      ImageView ivGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.iv_run_status;
      ImageView ivRunStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivRunStatus == null) {
        break missingId;
      }

      // llDialogRoot is not looked up by id; the root itself is cast here and reused. Because this
      // cast comes before the remaining lookups, a root that is not a LinearLayout throws
      // ClassCastException even if later ids would also be absent.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.ll_state;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      RelativeLayout phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.rl_group;
      RelativeLayout rlGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlGroup == null) {
        break missingId;
      }

      id = R.id.tv_auth_status;
      TextView tvAuthStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthStatus == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_dc_name;
      TextView tvDcName = ViewBindings.findChildViewById(rootView, id);
      if (tvDcName == null) {
        break missingId;
      }

      id = R.id.tv_move_group;
      TextView tvMoveGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveGroup == null) {
        break missingId;
      }

      id = R.id.tv_phone_type;
      TextView tvPhoneType = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneType == null) {
        break missingId;
      }

      id = R.id.tv_remain_days;
      TextView tvRemainDays = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainDays == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_update_time_state;
      TextView tvUpdateTimeState = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTimeState == null) {
        break missingId;
      }

      // root appears twice in the arguments, filling both the rootView and the llDialogRoot
      // parameters.
      return new CloudPhoneControlDialogBinding(root, cpcCopySN, cpcName, cpcSNEt, cpcSNLabel,
          deleteGroup, funList, groupName, groupNameRoot, ivClose, ivGroupIcon, ivRunStatus, root,
          llState, phoneIcon, rlGroup, tvAuthStatus, tvBuy, tvDcName, tvMoveGroup, tvPhoneType,
          tvRemainDays, tvUpdateTime, tvUpdateTimeState);
    }
    // Reached only after a break; getResourceName maps the id to its package:id/name string. For
    // example, a missing tv_buy, with all earlier views found, is reported as ...:id/tv_buy.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than a null return, so callers
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
