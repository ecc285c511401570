package databinding;

import android.widget.ImageView;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellelin.teligramweb.R;

/**
 * Binding of the splash screen: the logo and the two views that fade in.
 * Written by hand for the layout activity_splash (no data-binding compiler here): it has no variables,
 * so the binding methods do nothing; views are found by id in the inflated root.
 */
public class ActivitySplashBinding extends ViewDataBinding {
    public final ImageView splashLogo;
    public final View fadeInView;
    public final View circleView;

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.splashLogo = (ImageView) root.findViewById(R.id.splash_logo);
        this.fadeInView = root.findViewById(R.id.fade_in_view);
        this.circleView = root.findViewById(R.id.circle_view);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
