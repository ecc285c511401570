package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetailsParams;
import com.wellelin.teligramweb.Activities.DuplicateActivity;
import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.wellelin.teligramweb.Activities.TelegramCleanerActivity;
import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.Wrapper.DuplicateWrapper;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import prefs.SharedPrefs;
import wb.b_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The action depends on type: 0 trims duplicates, 1 starts a purchase, 2 acts on the cleaner
 * screen, and anything else opens app settings. The target is cast to the matching activity, so a
 * wrong pairing throws ClassCastException only when clicked.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;

    public DialogActionListener(DialogHost target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                final DuplicateActivity activity = (DuplicateActivity) target;
                int defaultCode = DuplicateActivity.defaultCode;

                b_2.e(activity, "this$0");
                MyApplication.debugMode = true;
                List<DuplicateWrapper> list = activity.duplicateGroups;
                b_2.c(list);
                // This is -1 on an empty list, which skips the trimming loop entirely.
                int lastGroup = list.size() - 1;

                // Keep only the first file of each duplicate group
                if (lastGroup >= 0) {
                    int groupIndex = 0;
                    while (true) {
                        int nextGroup = groupIndex + 1;
                        while (true) {
                            List<DuplicateWrapper> groups = activity.duplicateGroups;
                            b_2.c(groups);
                            // Index 1 is always the one removed, so a group shrinks until only
                            // index 0 is left. A group of three deletes its second file, then its
                            // third.
                            if (1 >= groups.get(groupIndex).getFilelist().size()) {
                                break;
                            }
                            // On API 30 and above the stored path is parsed as a URI rather than
                            // used as a file path.
                            if (Build.VERSION.SDK_INT >= 30) {
                                List<DuplicateWrapper> groupsForUri = activity.duplicateGroups;
                                b_2.c(groupsForUri);
                                t0.a_2 documentFile = t0.a_2.c(activity, Uri.parse(((StoryWrapper) ((DuplicateWrapper) groupsForUri.get(groupIndex)).getFilelist().get(1)).getFilePath()));
                                if (documentFile.b()) {
                                    documentFile.a();
                                }
                            } else {
                                List<DuplicateWrapper> groupsForPath = activity.duplicateGroups;
                                b_2.c(groupsForPath);
                                new File(((StoryWrapper) ((DuplicateWrapper) groupsForPath.get(groupIndex)).getFilelist().get(1)).getFilePath()).delete();
                            }

                            List<DuplicateWrapper> groupsToDelete = activity.duplicateGroups;
                            b_2.c(groupsToDelete);
                            new File(((StoryWrapper) ((DuplicateWrapper) groupsToDelete.get(groupIndex)).getFilelist().get(1)).getFilePath()).delete();
                            List<DuplicateWrapper> groupsToTrim = activity.duplicateGroups;
                            b_2.c(groupsToTrim);
                            groupsToTrim.get(groupIndex).getFilelist().remove(1);
                        }
                        if (nextGroup > lastGroup) {
                            break;
                        }
                        groupIndex = nextGroup;
                    }
                }

                // Drop groups that no longer hold duplicates
                int i = 0;
                // By now every group holds at most one file, so this pass empties the list.
                while (true) {
                    List<DuplicateWrapper> remaining = activity.duplicateGroups;
                    b_2.c(remaining);
                    if (i >= remaining.size()) {
                        break;
                    }
                    List<DuplicateWrapper> candidates = activity.duplicateGroups;
                    b_2.c(candidates);
                    if (candidates.get(i).getFilelist().size() <= 1) {
                        List<DuplicateWrapper> groupsToRemove = activity.duplicateGroups;
                        b_2.c(groupsToRemove);
                        groupsToRemove.remove(i);
                        // Stepping back keeps i on the group that shifted into the removed slot.
                        i--;
                    }
                    i++;
                }
                RecyclerView.d_2 adapter = activity.adapter;
                if (adapter != null) {
                    adapter.a.b();
                }
                activity.v.b();
                return;
            }
            case 1: {
                final SettingsActivity activity = (SettingsActivity) target;
                int defaultFlag = SettingsActivity.DEFAULT_FLAG;
                b_2.e(activity, "this$0");
                h2.i_2 billingProcessor = activity.billingProcessor;
                b_2.c(billingProcessor);
                // The purchase flow runs only when k() is true; otherwise o() is called and the
                // click ends.
                if (!billingProcessor.k() || TextUtils.isEmpty("remove_ads") || TextUtils.isEmpty("inapp")) {
                    if (!billingProcessor.k()) {
                        billingProcessor.o();
                    }
                    break;
                }

                if (TextUtils.isEmpty("remove_ads")) {
                    billingProcessor.n(106, null);
                } else {
                    try {
                        StringBuilder sb = new StringBuilder();
                        // The value is "inapp:remove_ads:" plus a random UUID, so each attempt
                        // gets a distinct string.
                        sb.append("inapp:remove_ads:");
                        sb.append(UUID.randomUUID().toString());
                        billingProcessor.p(sb.toString());

                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add("remove_ads");
                        SkuDetailsParams.Builder builder = new SkuDetailsParams.Builder(null);
                        // This detail query covers the single in-app product "remove_ads".
                        builder.b = new ArrayList<>(arrayList);
                        builder.a = "inapp";
                        final SkuDetailsParams params = builder.a();

                        billingProcessor.c.f(params, new h2.j_2(billingProcessor, activity, null));
                    } catch (Exception e) {
                        Log.e("iabv3", "Error in purchase", e);
                        billingProcessor.n(110, e);
                    }
                }
                break;
            }
            case 2:
                final ComponentActivity activity = (TelegramCleanerActivity) target;
                int defaultIndex = TelegramCleanerActivity.defaultIndex;
                b_2.e(activity, "this$0");
                activity.v.b();
                break;
            default:
                Activity activity2 = (TelegramWebActivity) target;
                b_2.e(activity2, "this$0");
                // The default type opens this app's system details screen, where permissions can
                // be granted.
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri fromParts = Uri.fromParts("package", activity2.getPackageName(), null);
                intent.setData(fromParts);
                activity2.startActivity(intent);
                // This is cleared only after startActivity returns without throwing.
                SharedPrefs.suppressAds = false;
                break;
        }
    }
}
