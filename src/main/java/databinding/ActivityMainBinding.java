package databinding;

import androidx.cardview.widget.CardView;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.wellelin.teligramweb.R;

/**
 * Binding of the home screen: its eight menu cards.
 * Written by hand for the layout activity_main.
 */
public class ActivityMainBinding extends LayoutOnlyBinding {
    public final CardView menuCard1;
    public final CardView menuCard2;
    public final CardView menuCard3;
    public final CardView menuCard4;
    public final CardView menuCard5;
    public final CardView menuCard6;
    public final CardView menuCard7;
    public final CardView menuCard8;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.menuCard1 = (CardView) root.findViewById(R.id.directmessage);
        this.menuCard2 = (CardView) root.findViewById(R.id.rateus);
        this.menuCard3 = (CardView) root.findViewById(R.id.settingbtn);
        this.menuCard4 = (CardView) root.findViewById(R.id.share);
        this.menuCard5 = (CardView) root.findViewById(R.id.telecleaner);
        this.menuCard6 = (CardView) root.findViewById(R.id.telegallery);
        this.menuCard7 = (CardView) root.findViewById(R.id.telerestoredeleted);
        this.menuCard8 = (CardView) root.findViewById(R.id.teleweb);
        bindRoot(root);
    }
}
