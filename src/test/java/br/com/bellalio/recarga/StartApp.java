/*
 * Robolectric test that starts the app from its manifest launch intent and records the first
 * screen it reaches. The screen class is read from the started intent at run time, so the test
 * works for whichever screen launch leads to. Native graphics and the fixed 360x640 dp xhdpi
 * qualifiers make the PNG a real drawing at a fixed size. The view tree printout gives each view's
 * class, id name and text.
 */
package br.com.bellalio.recarga;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import br.com.bellalio.recarga.ui.activity.LaunchActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher screen from the manifest, followed to the first screen it opens, which
 * is printed with its texts and saved as target/screenshots/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // LaunchActivity is built directly, but with the launch intent the package manager returns
        // for the app.
        Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        Intent intent = nextStartedIntent();
        // The cast is unchecked because the class comes from the intent's component name at run
        // time.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idles once more so that layout and posted work finish, which lets the root have its
        // final size before it is measured and drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen.getSimpleName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        print(root, "");

        // At xhdpi, which is 2x, 360x640 dp gives about 720x1280 px. createBitmap throws if the
        // root has a width or height of 0, as it would if layout had not happened.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // Creates target/screenshots if it is missing; the path is relative to the working
        // directory of the test run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Views that are invisible or gone are left out together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids are looked up, so a view without one, View.NO_ID being -1, prints no
        // name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? ": \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Adds two spaces of indent for each level of depth.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
