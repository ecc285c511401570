package intents;

import android.content.Intent;

/** Intent construction shared by the share and open actions. */
public class IntentUtils {

    /** A new Intent carrying {@code action}. */
    public static Intent createIntent(String action) {
        return new Intent(action);
    }
}
