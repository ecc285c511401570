/*
 * Looks up the home screen's eight card views by id in the inflated root and keeps them as final
 * fields. It then calls bindRoot, which tags the root with this binding. All lookups come before
 * that call, because the fields are final and must be set in the constructor.
 */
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
    public final CardView directChatCard;
    public final CardView rateUsCard;
    public final CardView settingsCard;
    public final CardView shareCard;
    public final CardView cleanerCard;
    public final CardView galleryCard;
    public final CardView restoreDeletedCard;
    public final CardView webCard;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each cast assumes the view under that id is a CardView, and another view type throws
        // ClassCastException. A missing id leaves the field null, and a caller that sets a
        // listener on it then fails.
        this.directChatCard = (CardView) root.findViewById(R.id.directmessage);
        this.rateUsCard = (CardView) root.findViewById(R.id.rateus);
        this.settingsCard = (CardView) root.findViewById(R.id.settingbtn);
        this.shareCard = (CardView) root.findViewById(R.id.share);
        this.cleanerCard = (CardView) root.findViewById(R.id.telecleaner);
        this.galleryCard = (CardView) root.findViewById(R.id.telegallery);
        this.restoreDeletedCard = (CardView) root.findViewById(R.id.telerestoredeleted);
        this.webCard = (CardView) root.findViewById(R.id.teleweb);
        bindRoot(root);
    }
}
