/*
 * Base activity whose onCreate picks a light or dark theme from the "selectedtheme" preference and
 * records the choice as "dark_mode". A value of 0 follows the system night mode, 1 forces light
 * and 2 forces dark. Any other value sets no theme and leaves "dark_mode" unchanged.
 */
package app.listeners;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import app.compat.CompatActivity;
import prefs.SharedPrefs;
import com.wellelin.teligramweb.R;

public class ThemeActivity extends CompatActivity {



    /**
     * Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES counts as dark; NIGHT_NO and
     * NIGHT_UNDEFINED both give false.
     */
    public final boolean isDarkTheme(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {




        super.onCreate(savedInstanceState);
        // A missing preference reads as 0, so a fresh install follows the system setting. The
        // value is read again for each branch.
        if (SharedPrefs.getInt("selectedtheme",0) == 0) {//default theme by system
            if (isDarkTheme(this)) {
                setTheme(R.style.DarkTheme);
                SharedPrefs.putBoolean("dark_mode", true);
            } else {
                setTheme(R.style.LightTheme);
                SharedPrefs.putBoolean("dark_mode", false);
            }

        } else if (SharedPrefs.getInt("selectedtheme",0) == 1) {//light theme by user
            setTheme(R.style.LightTheme);
            SharedPrefs.putBoolean("dark_mode", false);

        } else if (SharedPrefs.getInt("selectedtheme",0) == 2) {//dark theme by user
            setTheme(R.style.DarkTheme);
            SharedPrefs.putBoolean("dark_mode", true);

        }


    }
}
