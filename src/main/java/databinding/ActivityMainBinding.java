package databinding;

import androidx.cardview.widget.CardView;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellelin.teligramweb.R;

/**
 * Binding of the home screen: its eight menu cards.
 * Written by hand for the layout activity_main (no data-binding compiler here): it has no variables,
 * so the binding methods do nothing; views are found by id in the inflated root.
 */
public class ActivityMainBinding extends ViewDataBinding {
    public final CardView menuCard1;
    public final CardView menuCard2;
    public final CardView menuCard3;
    public final CardView menuCard4;
    public final CardView menuCard5;
    public final CardView menuCard6;
    public final CardView menuCard7;
    public final CardView menuCard8;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.menuCard1 = (CardView) root.findViewById(R.id.directmessage);
        this.menuCard2 = (CardView) root.findViewById(R.id.rateus);
        this.menuCard3 = (CardView) root.findViewById(R.id.settingbtn);
        this.menuCard4 = (CardView) root.findViewById(R.id.share);
        this.menuCard5 = (CardView) root.findViewById(R.id.telecleaner);
        this.menuCard6 = (CardView) root.findViewById(R.id.telegallery);
        this.menuCard7 = (CardView) root.findViewById(R.id.telerestoredeleted);
        this.menuCard8 = (CardView) root.findViewById(R.id.teleweb);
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
