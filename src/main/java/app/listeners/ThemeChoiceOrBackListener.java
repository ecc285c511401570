/*
 * Serves two kinds of dialog click, chosen by type. Type 0 records a single-choice selection into
 * a Ref.IntRef, and any other type sends TelegramGalleryActivity back. target is an Object cast on
 * each click, so it must match the type or a ClassCastException is thrown.
 */
package app.listeners;

import android.content.DialogInterface;

import com.wellelin.teligramweb.Activities.TelegramGalleryActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ThemeChoiceOrBackListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;

    public ThemeChoiceOrBackListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                final Ref.IntRef checkedItem = (Ref.IntRef) target;
                Intrinsics.checkNotNullParameter(checkedItem, "$checkedItem");
                // Type 0 stores the picked index 0, 1 or 2 in field element; any other index leaves it as
                // it was.
                if (which != 0) {
                    if (which != 1) {
                        if (which != 2) {
                            return;
                        }
                        checkedItem.element = 2;
                        return;
                    }
                    checkedItem.element = 1;
                    return;
                }
                checkedItem.element = 0;
                break;
            }
            default: {
                final TelegramGalleryActivity activity = (TelegramGalleryActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                break;
            }
        }
    }
}
