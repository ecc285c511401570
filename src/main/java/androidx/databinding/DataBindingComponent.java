package androidx.databinding;

/**
 * The data-binding compiler normally generates this interface in the app, with one getter per
 * binding-adapter class that needs an instance. The app's layouts use no such adapters, so it
 * is empty; written by hand here because there is no data-binding compiler.
 */
public interface DataBindingComponent {
}
