/*
 * Boots the app under Robolectric and walks through up to five screens, saving a PNG of each
 * window and a text dump of its view tree. Each activity is set up and idled for three seconds.
 * The first intent it started that targets a class in the app's package becomes the next screen.
 * The walk stops when no such intent remains or after the fifth screen.
 */
package com.wellelin.teligramweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app for a person to look at. Launches the manifest's launcher activity
 * (or -Dactivity=fully.qualified.Name), follows each activity it starts (the splash goes on to the
 * home screen), and writes target/screenshots/NAME.png plus NAME.txt (the view tree) for each.
 * Run: mvn -q test -Dtest=LaunchApp     (kept out of the normal test run in the pom)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Null when the manifest has no launcher activity; the loop then never runs and nothing is
        // written.
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        String name = System.getProperty("activity", "");
        if (!name.isEmpty()) intent = new Intent().setClassName(ctx, name);
        // The five-screen cap also ends the walk when two activities keep starting each other.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs main-looper work posted up to three seconds ahead, such as a splash's delayed
            // hand-off, before the screen is drawn and its started intents are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            save(activity, cls.getSimpleName());
            intent = shadowOf(activity).getNextStartedActivity();
            // Intents with no explicit component, or aimed outside the app's package, are popped
            // and skipped; if none is left the intent is null and the walk ends.
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getClassName().startsWith(ctx.getPackageName()))) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // xhdpi doubles dp, so the configured 360x640 dp screen is 720x1280 pixels; a zero width
        // or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are overwritten by name, so a class shown twice keeps only its last capture.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder tree = new StringBuilder();
        dump(root, "", tree);
        Files.write(new File(dir, name + ".txt").toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("LaunchApp: wrote " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void dump(View v, String indent, StringBuilder out) {
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids with no resource entry, such as ones generated at runtime, make this throw; the
            // line is then written without an id.
            try { out.append(" id/").append(v.getResources().getResourceEntryName(v.getId())); } catch (RuntimeException ignored) { }
        }
        out.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
           .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) out.append(" hidden");
        if (v instanceof TextView) out.append(" \"").append(((TextView) v).getText()).append('"');
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth first, two spaces deeper per level, hidden groups included; a line reads like:
            // TextView id/title [0,0 720x96] "Hi", with bounds relative to the parent.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", out);
        }
    }
}
