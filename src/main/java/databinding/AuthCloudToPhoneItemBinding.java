/*
 * Inflates auth_item_custom_view and collects its root plus twelve child views by id: the phone
 * name and id texts, the authorisation detail texts, the collapsible content frame, the two expand
 * arrows, an icon container and the selection box. inflate finds each view and passes it to the
 * private constructor, which only stores them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solbelio.android.R;

/**
 * Binds auth_item_custom_view, the authorisation card that AuthCustomView also inflates: one row of
 * AuthCloudToPhoneAdapter.
 */
public final class AuthCloudToPhoneItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView authPhoneName;

  @NonNull
  public final TextView authPhoneId;

  @NonNull
  public final TextView textCloudPhoneId;

  @NonNull
  public final TextView textAuthType;

  @NonNull
  public final TextView textAuthTime;

  @NonNull
  public final TextView textAuthPeriod;

  @NonNull
  public final TextView textAuthCloudStatus;

  @NonNull
  public final FrameLayout hideItemContent;

  @NonNull
  public final ImageView iconExpandLessDown;

  @NonNull
  public final ImageView iconExpandLessUp;

  @NonNull
  public final RelativeLayout iconItemRecycleRoot;

  @NonNull
  public final TextView selectionBox;

  /**
   * Parameters are positional and eight of them are TextViews, so swapping two lookups in inflate
   * still compiles but binds the wrong views. Keep this order in step with the findViewById list
   * below.
   */
  private AuthCloudToPhoneItemBinding(@NonNull LinearLayout rootView, @NonNull TextView authPhoneName,
      @NonNull TextView authPhoneId, @NonNull TextView textCloudPhoneId, @NonNull TextView textAuthType,
      @NonNull TextView textAuthTime, @NonNull TextView textAuthPeriod, @NonNull TextView textAuthCloudStatus,
      @NonNull FrameLayout hideItemContent, @NonNull ImageView iconExpandLessDown,
      @NonNull ImageView iconExpandLessUp, @NonNull RelativeLayout iconItemRecycleRoot,
      @NonNull TextView selectionBox) {
    this.rootView = rootView;
    this.authPhoneName = authPhoneName;
    this.authPhoneId = authPhoneId;
    this.textCloudPhoneId = textCloudPhoneId;
    this.textAuthType = textAuthType;
    this.textAuthTime = textAuthTime;
    this.textAuthPeriod = textAuthPeriod;
    this.textAuthCloudStatus = textAuthCloudStatus;
    this.hideItemContent = hideItemContent;
    this.iconExpandLessDown = iconExpandLessDown;
    this.iconExpandLessUp = iconExpandLessUp;
    this.iconItemRecycleRoot = iconItemRecycleRoot;
    this.selectionBox = selectionBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthCloudToPhoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller adds the row to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthCloudToPhoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true this returns the parent rather than the card, so the cast below
    // then needs a LinearLayout parent, and the lookups search the whole parent.
    View root = inflater.inflate(R.layout.auth_item_custom_view, parent, attachToParent);
    // findViewById returns null for an id the layout lacks, so every id in this list must stay in
    // auth_item_custom_view for the fields to be set.
    return new AuthCloudToPhoneItemBinding((LinearLayout) root,
        root.findViewById(R.id.auth_phone_name),
        root.findViewById(R.id.auth_phone_id),
        root.findViewById(R.id.text_cloud_phone_id),
        root.findViewById(R.id.text_auth_type),
        root.findViewById(R.id.text_auth_time),
        root.findViewById(R.id.text_auth_period),
        root.findViewById(R.id.text_auth_cloud_status),
        root.findViewById(R.id.hide_item_content),
        root.findViewById(R.id.icon_expand_less_down),
        root.findViewById(R.id.icon_expand_less_up),
        root.findViewById(R.id.icon_item_recycle_root),
        root.findViewById(R.id.selection_box));
  }
}
