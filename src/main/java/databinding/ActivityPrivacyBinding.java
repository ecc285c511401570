package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the privacy policy screen (root only).
 * Written by hand for the layout activity_privacy.
 */
public class ActivityPrivacyBinding extends LayoutOnlyBinding {

    public ActivityPrivacyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        bindRoot(root);
    }
}
