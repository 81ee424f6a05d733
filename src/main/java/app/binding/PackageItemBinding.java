/*
 * Gives typed access to a package item layout rooted in a RelativeLayout. It holds twenty-six
 * children, including a title, a number input with add and subtract images, four config rows each
 * pairing an image, a container and a text, a support area, a duration list, and price, tip and
 * buy texts. inflate creates the view tree and passes it to bind. bind looks up every child by id
 * in a fixed order, stops at the first that is missing, and throws with that id's resource name.
 * The root is not looked up but cast from the view passed in.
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
import com.google.android.material.textfield.TextInputEditText;

public final class PackageItemBinding implements ViewBinding {
    @NonNull
    public final TextView cloudMobileTitle;

    /**
     * The only input field in this binding. It is typed as the Material TextInputEditText, so the
     * view at et_number must be of that class or a subclass, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final TextInputEditText etNumber;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivCache;

    @NonNull
    public final ImageView ivCpu;

    @NonNull
    public final ImageView ivRun;

    @NonNull
    public final ImageView ivSubtract;

    @NonNull
    public final ImageView ivSystem;

    @NonNull
    public final LinearLayout llBgLayoutMobileConfig;

    @NonNull
    public final LinearLayout llConfigCache;

    @NonNull
    public final LinearLayout llConfigCpu;

    @NonNull
    public final LinearLayout llConfigRun;

    @NonNull
    public final LinearLayout llConfigSystem;

    @NonNull
    public final LinearLayout llSupport;

    /**
     * The single RecyclerView here. The binding only holds the reference; adapters and layout
     * managers are set elsewhere.
     */
    @NonNull
    public final RecyclerView recyclerPackageDuration;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView tvBuyNow;

    @NonNull
    public final TextView tvCache;

    @NonNull
    public final TextView tvCpu;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvDurationMore;

    @NonNull
    public final TextView tvRun;

    @NonNull
    public final TextView tvSupportApps;

    @NonNull
    public final TextView tvSymbol;

    @NonNull
    public final TextView tvSystem;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTotal;

    /**
     * Only stores references and does no null checks. Its twenty-seven parameters are positional,
     * and many share the type TextView or ImageView. Swapping two of them compiles and silently
     * binds the wrong views, so the call in bind must keep this exact order.
     */
    public PackageItemBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView cloudMobileTitle,
            @NonNull TextInputEditText etNumber, @NonNull ImageView ivAdd, @NonNull ImageView ivCache,
            @NonNull ImageView ivCpu, @NonNull ImageView ivRun, @NonNull ImageView ivSubtract,
            @NonNull ImageView ivSystem, @NonNull LinearLayout llBgLayoutMobileConfig,
            @NonNull LinearLayout llConfigCache, @NonNull LinearLayout llConfigCpu,
            @NonNull LinearLayout llConfigRun, @NonNull LinearLayout llConfigSystem,
            @NonNull LinearLayout llSupport, @NonNull RecyclerView recyclerPackageDuration,
            @NonNull TextView tvBuyNow, @NonNull TextView tvCache, @NonNull TextView tvCpu,
            @NonNull TextView tvDesc, @NonNull TextView tvDurationMore, @NonNull TextView tvRun,
            @NonNull TextView tvSupportApps, @NonNull TextView tvSymbol, @NonNull TextView tvSystem,
            @NonNull TextView tvTip, @NonNull TextView tvTotal) {
        this.rootLayout = rootLayout;
        this.cloudMobileTitle = cloudMobileTitle;
        this.etNumber = etNumber;
        this.ivAdd = ivAdd;
        this.ivCache = ivCache;
        this.ivCpu = ivCpu;
        this.ivRun = ivRun;
        this.ivSubtract = ivSubtract;
        this.ivSystem = ivSystem;
        this.llBgLayoutMobileConfig = llBgLayoutMobileConfig;
        this.llConfigCache = llConfigCache;
        this.llConfigCpu = llConfigCpu;
        this.llConfigRun = llConfigRun;
        this.llConfigSystem = llConfigSystem;
        this.llSupport = llSupport;
        this.recyclerPackageDuration = recyclerPackageDuration;
        this.tvBuyNow = tvBuyNow;
        this.tvCache = tvCache;
        this.tvCpu = tvCpu;
        this.tvDesc = tvDesc;
        this.tvDurationMore = tvDurationMore;
        this.tvRun = tvRun;
        this.tvSupportApps = tvSupportApps;
        this.tvSymbol = tvSymbol;
        this.tvSystem = tvSystem;
        this.tvTip = tvTip;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PackageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, so the parent only supplies layout params for the
        // RelativeLayout root. Attachment happens through addView, which needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_package_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PackageItemBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // The first of twenty-six lookups, run top to bottom. Each failure breaks out with id
            // left at that step. For example, if iv_cpu and tv_total are both absent, the fifth
            // lookup breaks, so the message names only iv_cpu, and tv_total is never checked.
            id = R.id.cloud_mobile_title;
            TextView cloudMobileTitle = ViewBindings.findChildViewById(rootView, id);
            if (cloudMobileTitle == null) {
                break missingId;
            }

            id = R.id.et_number;
            TextInputEditText etNumber = ViewBindings.findChildViewById(rootView, id);
            if (etNumber == null) {
                break missingId;
            }

            id = R.id.iv_add;
            ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.iv_cache;
            ImageView ivCache = ViewBindings.findChildViewById(rootView, id);
            if (ivCache == null) {
                break missingId;
            }

            id = R.id.iv_cpu;
            ImageView ivCpu = ViewBindings.findChildViewById(rootView, id);
            if (ivCpu == null) {
                break missingId;
            }

            id = R.id.iv_run;
            ImageView ivRun = ViewBindings.findChildViewById(rootView, id);
            if (ivRun == null) {
                break missingId;
            }

            id = R.id.iv_subtract;
            ImageView ivSubtract = ViewBindings.findChildViewById(rootView, id);
            if (ivSubtract == null) {
                break missingId;
            }

            id = R.id.iv_system;
            ImageView ivSystem = ViewBindings.findChildViewById(rootView, id);
            if (ivSystem == null) {
                break missingId;
            }

            // The field name and the resource id are spelled differently, so a search for one name
            // will not find the other. Renames must use the id exactly as written here.
            id = R.id.ll_bg_layout_mobile_cofig;
            LinearLayout llBgLayoutMobileConfig = ViewBindings.findChildViewById(rootView, id);
            if (llBgLayoutMobileConfig == null) {
                break missingId;
            }

            id = R.id.ll_config_cache;
            LinearLayout llConfigCache = ViewBindings.findChildViewById(rootView, id);
            if (llConfigCache == null) {
                break missingId;
            }

            id = R.id.ll_config_cpu;
            LinearLayout llConfigCpu = ViewBindings.findChildViewById(rootView, id);
            if (llConfigCpu == null) {
                break missingId;
            }

            id = R.id.ll_config_run;
            LinearLayout llConfigRun = ViewBindings.findChildViewById(rootView, id);
            if (llConfigRun == null) {
                break missingId;
            }

            id = R.id.ll_config_system;
            LinearLayout llConfigSystem = ViewBindings.findChildViewById(rootView, id);
            if (llConfigSystem == null) {
                break missingId;
            }

            id = R.id.ll_support;
            LinearLayout llSupport = ViewBindings.findChildViewById(rootView, id);
            if (llSupport == null) {
                break missingId;
            }

            // The lookup result is checked against RecyclerView at assignment, so any other class
            // at this id throws ClassCastException instead of breaking out.
            id = R.id.recycler_package_duration;
            RecyclerView recyclerPackageDuration = ViewBindings.findChildViewById(rootView, id);
            if (recyclerPackageDuration == null) {
                break missingId;
            }

            id = R.id.tv_buy_now;
            TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyNow == null) {
                break missingId;
            }

            id = R.id.tv_cache;
            TextView tvCache = ViewBindings.findChildViewById(rootView, id);
            if (tvCache == null) {
                break missingId;
            }

            id = R.id.tv_cpu;
            TextView tvCpu = ViewBindings.findChildViewById(rootView, id);
            if (tvCpu == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_duration_more;
            TextView tvDurationMore = ViewBindings.findChildViewById(rootView, id);
            if (tvDurationMore == null) {
                break missingId;
            }

            id = R.id.tv_run;
            TextView tvRun = ViewBindings.findChildViewById(rootView, id);
            if (tvRun == null) {
                break missingId;
            }

            id = R.id.tv_support_apps;
            TextView tvSupportApps = ViewBindings.findChildViewById(rootView, id);
            if (tvSupportApps == null) {
                break missingId;
            }

            id = R.id.tv_symbol;
            TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
            if (tvSymbol == null) {
                break missingId;
            }

            id = R.id.tv_system;
            TextView tvSystem = ViewBindings.findChildViewById(rootView, id);
            if (tvSystem == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // This is the last check. Reaching the return below means every one of the twenty-six
            // lookups returned non-null.
            id = R.id.tv_total;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, unlike the LinearLayout roots of the other item
            // bindings. Any other class throws ClassCastException here, after all the lookups have
            // succeeded.
            return new PackageItemBinding((RelativeLayout) rootView, cloudMobileTitle, etNumber, ivAdd, ivCache,
                    ivCpu, ivRun, ivSubtract, ivSystem, llBgLayoutMobileConfig, llConfigCache, llConfigCpu,
                    llConfigRun, llConfigSystem, llSupport, recyclerPackageDuration, tvBuyNow, tvCache, tvCpu,
                    tvDesc, tvDurationMore, tvRun, tvSupportApps, tvSymbol, tvSystem, tvTip, tvTotal);
        }
        // Runs only after a break. Because the block returns on success, no code after it runs for
        // a complete layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
