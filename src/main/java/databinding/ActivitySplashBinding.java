package databinding;

import android.widget.ImageView;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.wellelin.teligramweb.R;

/**
 * Binding of the splash screen: the logo and the two views that fade in.
 * Written by hand for the layout activity_splash.
 */
public class ActivitySplashBinding extends LayoutOnlyBinding {
    public final ImageView splashLogo;
    public final View fadeInView;
    public final View circleView;

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.splashLogo = (ImageView) root.findViewById(R.id.splash_logo);
        this.fadeInView = root.findViewById(R.id.fade_in_view);
        this.circleView = root.findViewById(R.id.circle_view);
        bindRoot(root);
    }
}
