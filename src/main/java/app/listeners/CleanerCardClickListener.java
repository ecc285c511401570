/*
 * Click handler shared by two screens, with the screen chosen by an action code fixed at
 * construction. Action 0 treats the target as a SettingsActivity and opens PrivacyPolicyActivity.
 * Every other code treats it as a TelegramCleanerActivity and routes by the clicked card's view
 * id. Category cards open TelegramCleanerDetailsActivity with a position index and a localized
 * title. The duplicate card first stores the activity's duplicate groups on the MyApplication
 * singleton and then opens DuplicateActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.wellelin.teligramweb.Activities.DuplicateActivity;
import com.wellelin.teligramweb.Activities.PrivacyPolicyActivity;
import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.wellelin.teligramweb.Activities.TelegramCleanerActivity;
import com.wellelin.teligramweb.Activities.TelegramCleanerDetailsActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;

import kotlin.jvm.internal.Intrinsics;

public final class CleanerCardClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the privacy link, any other value for the cleaner
     * cards. The target must be of the matching activity type, or the cast throws
     * ClassCastException.
     */
    public final int action;
    public final Object target;

    public CleanerCardClickListener(AdActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                CleanerCardClickListener.openPrivacyPolicy((SettingsActivity) this.target, v);
                return;
            default:
                CleanerCardClickListener.openCleanerCategory((TelegramCleanerActivity) this.target, v);
                return;
        }
    }

    private static void openPrivacyPolicy(SettingsActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent privacyPolicy = new Intent(activity, PrivacyPolicyActivity.class);
        activity.startActivity(privacyPolicy);
    }

    private static void openCleanerCategory(TelegramCleanerActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent;
        Intrinsics.checkNotNullExpressionValue(v, "v");
        // Cards map to position extras as follows: image 0, video 1, audio 2, documents 3, files
        // 4. An id not listed returns without starting anything.
        switch (v.getId()) {
            case R.id.audiocardview:
                intent = new Intent(activity, TelegramCleanerDetailsActivity.class).putExtra("position", 2).putExtra("title", activity.getResources().getString(R.string.audio));
                break;
            case R.id.documentcardview:
                intent = new Intent(activity, TelegramCleanerDetailsActivity.class).putExtra("position", 3).putExtra("title", activity.getResources().getString(R.string.documents));
                break;
            case R.id.duplicatecardview:
                // The duplicate groups are passed by storing them on the application singleton
                // rather than in the intent extras. getInstance must not return null here, or
                // checkNotNull throws.
                MyApplication myApplication = MyApplication.getInstance();
                Intrinsics.checkNotNull(myApplication);
                myApplication.duplicates = activity.getDuplicateGroups();
                intent = new Intent(activity, DuplicateActivity.class);
                break;
            case R.id.filescardview:
                intent = new Intent(activity, TelegramCleanerDetailsActivity.class).putExtra("position", 4).putExtra("title", activity.getResources().getString(R.string.file));
                break;
            case R.id.imagecardview:
                intent = new Intent(activity, TelegramCleanerDetailsActivity.class).putExtra("position", 0).putExtra("title", activity.getResources().getString(R.string.images));
                break;
            case R.id.videocardview:
                intent = new Intent(activity, TelegramCleanerDetailsActivity.class).putExtra("position", 1).putExtra("title", activity.getResources().getString(R.string.videos));
                break;
            default:
                return;
        }
        activity.startActivity(intent);
    }
}
