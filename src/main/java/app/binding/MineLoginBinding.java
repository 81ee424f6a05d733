/*
 * Binds the fragment_mine_login layout, whose root is a SmartRefreshLayout, to one final field per
 * child view. inflate produces the tree and passes its root to bind. bind looks up 32 children by
 * id one after another and stops at the first one missing; otherwise it passes all of them plus
 * the root to the constructor. The root is stored twice, as rootView and as smartRefresh, so both
 * fields name the same object. Each field is set once in the constructor, and nothing here holds
 * state beyond these view references.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MineLoginBinding implements ViewBinding {
  /**
   * Same object as smartRefresh, because bind passes the cast root for both parameters; getRoot
   * returns this one.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout rootView;

  @NonNull
  public final LinearLayout appManage;

  @NonNull
  public final LinearLayout authManage;

  @NonNull
  public final LinearLayout backStation;

  @NonNull
  public final ImageView bigCustomer;

  @NonNull
  public final LinearLayout buyCloudPhone;

  @NonNull
  public final LinearLayout cloudSetting;

  @NonNull
  public final LinearLayout contractIc;

  @NonNull
  public final RelativeLayout feedBack;

  @NonNull
  public final LinearLayout feedCloudPhone;

  @NonNull
  public final LinearLayout fileUpload;

  @NonNull
  public final LinearLayout groupManage;

  @NonNull
  public final LinearLayout historyList;

  @NonNull
  public final ImageView iconHead;

  @NonNull
  public final ImageView ivIdCopy;

  /**
   * bind requires the view with id iv_qq_copy to be a LinearLayout or a subclass, since the lookup
   * result is assigned to that type.
   */
  @NonNull
  public final LinearLayout ivQqCopy;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final LinearLayout llMemberPoints;

  @NonNull
  public final LinearLayout llTransfer;

  @NonNull
  public final TextView mineId;

  @NonNull
  public final LinearLayout minePersonCentor;

  @NonNull
  public final RelativeLayout mineSetting;

  @NonNull
  public final ImageView msgInfo;

  @NonNull
  public final TextView phoneNumber;

  /**
   * Not looked up by id: bind fills it with the root view itself cast to SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final LinearLayout renewalCloudPhone;

  @NonNull
  public final RelativeLayout rlBgVip;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvPoints1;

  @NonNull
  public final TextView tvQqCopy;

  @NonNull
  public final TextView tvViewDetail;

  @NonNull
  public final TextView tvVipStage;

  /**
   * Typed as plain View, so the view with id unread may be of any class.
   */
  @NonNull
  public final View unread;

  /**
   * Takes the root plus 33 views in field order, 34 in all; bind supplies every one non-null.
   */
  public MineLoginBinding(@NonNull com.scwang.smart.refresh.layout.SmartRefreshLayout rootView,
      @NonNull LinearLayout appManage, @NonNull LinearLayout authManage,
      @NonNull LinearLayout backStation, @NonNull ImageView bigCustomer,
      @NonNull LinearLayout buyCloudPhone, @NonNull LinearLayout cloudSetting,
      @NonNull LinearLayout contractIc, @NonNull RelativeLayout feedBack,
      @NonNull LinearLayout feedCloudPhone, @NonNull LinearLayout fileUpload,
      @NonNull LinearLayout groupManage, @NonNull LinearLayout historyList,
      @NonNull ImageView iconHead, @NonNull ImageView ivIdCopy, @NonNull LinearLayout ivQqCopy,
      @NonNull ImageView ivVipIcon, @NonNull LinearLayout llMemberPoints,
      @NonNull LinearLayout llTransfer, @NonNull TextView mineId,
      @NonNull LinearLayout minePersonCentor, @NonNull RelativeLayout mineSetting,
      @NonNull ImageView msgInfo, @NonNull TextView phoneNumber, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull LinearLayout renewalCloudPhone, @NonNull RelativeLayout rlBgVip,
      @NonNull TextView tvDiscount, @NonNull TextView tvPoints, @NonNull TextView tvPoints1,
      @NonNull TextView tvQqCopy, @NonNull TextView tvViewDetail, @NonNull TextView tvVipStage,
      @NonNull View unread) {
    this.rootView = rootView;
    this.appManage = appManage;
    this.authManage = authManage;
    this.backStation = backStation;
    this.bigCustomer = bigCustomer;
    this.buyCloudPhone = buyCloudPhone;
    this.cloudSetting = cloudSetting;
    this.contractIc = contractIc;
    this.feedBack = feedBack;
    this.feedCloudPhone = feedCloudPhone;
    this.fileUpload = fileUpload;
    this.groupManage = groupManage;
    this.historyList = historyList;
    this.iconHead = iconHead;
    this.ivIdCopy = ivIdCopy;
    this.ivQqCopy = ivQqCopy;
    this.ivVipIcon = ivVipIcon;
    this.llMemberPoints = llMemberPoints;
    this.llTransfer = llTransfer;
    this.mineId = mineId;
    this.minePersonCentor = minePersonCentor;
    this.mineSetting = mineSetting;
    this.msgInfo = msgInfo;
    this.phoneNumber = phoneNumber;
    this.smartRefresh = smartRefresh;
    this.renewalCloudPhone = renewalCloudPhone;
    this.rlBgVip = rlBgVip;
    this.tvDiscount = tvDiscount;
    this.tvPoints = tvPoints;
    this.tvPoints1 = tvPoints1;
    this.tvQqCopy = tvQqCopy;
    this.tvViewDetail = tvViewDetail;
    this.tvVipStage = tvVipStage;
    this.unread = unread;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    // Narrows ViewBinding's View return type to SmartRefreshLayout, so callers get the refresh
    // layout without a cast.
    return rootView;
  }

  @NonNull
  public static MineLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from it,
    // while inflate still returns the layout root and not the parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_mine_login, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if every view up to mine_id exists but mine_person_centor does not, 19 lookups
    // succeed and the 20th breaks with id equal to R.id.mine_person_centor. None of the later 12
    // lookups run.
    missingId: {
      id = R.id.app_manage;
      // findChildViewById is generic in its return type, so each assignment casts. A view of the
      // wrong class at an id throws ClassCastException instead of taking the missing-id path.
      LinearLayout appManage = ViewBindings.findChildViewById(rootView, id);
      if (appManage == null) {
        break missingId;
      }

      id = R.id.auth_manage;
      LinearLayout authManage = ViewBindings.findChildViewById(rootView, id);
      if (authManage == null) {
        break missingId;
      }

      id = R.id.back_station;
      LinearLayout backStation = ViewBindings.findChildViewById(rootView, id);
      if (backStation == null) {
        break missingId;
      }

      id = R.id.big_customer;
      ImageView bigCustomer = ViewBindings.findChildViewById(rootView, id);
      if (bigCustomer == null) {
        break missingId;
      }

      id = R.id.buy_cloud_phone;
      LinearLayout buyCloudPhone = ViewBindings.findChildViewById(rootView, id);
      if (buyCloudPhone == null) {
        break missingId;
      }

      id = R.id.cloud_setting;
      LinearLayout cloudSetting = ViewBindings.findChildViewById(rootView, id);
      if (cloudSetting == null) {
        break missingId;
      }

      id = R.id.contract_ic;
      LinearLayout contractIc = ViewBindings.findChildViewById(rootView, id);
      if (contractIc == null) {
        break missingId;
      }

      id = R.id.feed_back;
      RelativeLayout feedBack = ViewBindings.findChildViewById(rootView, id);
      if (feedBack == null) {
        break missingId;
      }

      id = R.id.feed_cloud_phone;
      LinearLayout feedCloudPhone = ViewBindings.findChildViewById(rootView, id);
      if (feedCloudPhone == null) {
        break missingId;
      }

      id = R.id.file_upload;
      LinearLayout fileUpload = ViewBindings.findChildViewById(rootView, id);
      if (fileUpload == null) {
        break missingId;
      }

      id = R.id.group_manage;
      LinearLayout groupManage = ViewBindings.findChildViewById(rootView, id);
      if (groupManage == null) {
        break missingId;
      }

      id = R.id.history_list;
      LinearLayout historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.icon_head;
      ImageView iconHead = ViewBindings.findChildViewById(rootView, id);
      if (iconHead == null) {
        break missingId;
      }

      id = R.id.iv_id_copy;
      ImageView ivIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivIdCopy == null) {
        break missingId;
      }

      id = R.id.iv_qq_copy;
      LinearLayout ivQqCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivQqCopy == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.ll_member_points;
      LinearLayout llMemberPoints = ViewBindings.findChildViewById(rootView, id);
      if (llMemberPoints == null) {
        break missingId;
      }

      id = R.id.ll_transfer;
      LinearLayout llTransfer = ViewBindings.findChildViewById(rootView, id);
      if (llTransfer == null) {
        break missingId;
      }

      id = R.id.mine_id;
      TextView mineId = ViewBindings.findChildViewById(rootView, id);
      if (mineId == null) {
        break missingId;
      }

      id = R.id.mine_person_centor;
      LinearLayout minePersonCentor = ViewBindings.findChildViewById(rootView, id);
      if (minePersonCentor == null) {
        break missingId;
      }

      id = R.id.mine_setting;
      RelativeLayout mineSetting = ViewBindings.findChildViewById(rootView, id);
      if (mineSetting == null) {
        break missingId;
      }

      id = R.id.msg_info;
      ImageView msgInfo = ViewBindings.findChildViewById(rootView, id);
      if (msgInfo == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // The root is reused rather than looked up. The cast runs only after the first 23 lookups
      // succeed, so an absent view among those is reported as missing before a
      // non-SmartRefreshLayout root would throw ClassCastException.
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView;

      id = R.id.renewal_cloud_phone;
      LinearLayout renewalCloudPhone = ViewBindings.findChildViewById(rootView, id);
      if (renewalCloudPhone == null) {
        break missingId;
      }

      id = R.id.rl_bg_vip;
      RelativeLayout rlBgVip = ViewBindings.findChildViewById(rootView, id);
      if (rlBgVip == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_points1;
      TextView tvPoints1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints1 == null) {
        break missingId;
      }

      id = R.id.tv_qq_copy;
      TextView tvQqCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvQqCopy == null) {
        break missingId;
      }

      id = R.id.tv_view_detail;
      TextView tvViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvViewDetail == null) {
        break missingId;
      }

      id = R.id.tv_vip_stage;
      TextView tvVipStage = ViewBindings.findChildViewById(rootView, id);
      if (tvVipStage == null) {
        break missingId;
      }

      id = R.id.unread;
      // With a plain View target, only absence can stop this last lookup; the view's class cannot.
      View unread = ViewBindings.findChildViewById(rootView, id);
      if (unread == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded. The root goes in first and again as
      // smartRefresh, which keeps the two fields identical.
      return new MineLoginBinding((SmartRefreshLayout) rootView, appManage, authManage, backStation,
          bigCustomer, buyCloudPhone, cloudSetting, contractIc, feedBack, feedCloudPhone,
          fileUpload, groupManage, historyList, iconHead, ivIdCopy, ivQqCopy, ivVipIcon,
          llMemberPoints, llTransfer, mineId, minePersonCentor, mineSetting, msgInfo, phoneNumber,
          smartRefresh, renewalCloudPhone, rlBgVip, tvDiscount, tvPoints, tvPoints1, tvQqCopy,
          tvViewDetail, tvVipStage, unread);
    }
    // getResourceName yields the package:type/entry form, for instance the name of R.id.unread
    // when only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, with the id in the message, means a binding holding a null field is never
    // constructed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
