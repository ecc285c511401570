/*
 * Finds the settings screen's buttons, text rows and banner container by id in the inflated root
 * and keeps them as final fields. Once every field is set, it calls bindRoot to tag the root with
 * this binding.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.wellelin.teligramweb.R;

/**
 * Binding of the settings screen: its rows and the banner container.
 * Written by hand for the layout activity_setting.
 */
public class ActivitySettingBinding extends LayoutOnlyBinding {
    public final ImageButton backButton;
    public final TextView policyFeedbackButton;
    public final TextView themeButton;
    public final TextView removeAdsButton;
    public final TextView cleanerButton;
    public final View removeAdsRow;
    public final FrameLayout adContainer;

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.backButton = (ImageButton) root.findViewById(R.id.back_button);
        this.policyFeedbackButton = (TextView) root.findViewById(R.id.policy_feedback_button);
        this.themeButton = (TextView) root.findViewById(R.id.theme_button);
        this.removeAdsButton = (TextView) root.findViewById(R.id.remove_ads_button);
        this.cleanerButton = (TextView) root.findViewById(R.id.cleaner_button);
        // Kept as a plain View with no cast, so any view type under this id fits. The other fields
        // throw ClassCastException if their view has another type.
        this.removeAdsRow = root.findViewById(R.id.remove_ads_row);
        // The cast needs a FrameLayout under ad_container. If the id is absent, the field is null
        // and any code adding views to it must check first.
        this.adContainer = (FrameLayout) root.findViewById(R.id.ad_container);
        bindRoot(root);
    }
}
