/*
 * Runs the program from its manifest's LAUNCHER activity twice in one test and records each screen
 * it reaches: first a fresh start that passes the privacy dialog, then a later start. Each step
 * opens the next activity through AppDriver, which runs the main looper until the current screen
 * has started one. The show helper prints every visible non-empty text in depth-first order. It
 * also writes a PNG of the window to target/screenshots, named after the step.
 */
package cn.lanmevio.hhfp;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.module_main.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (mvn -q test -Dtest=AppLauncher): starts the stand-in backend, then the program
 * from the manifest's LAUNCHER activity as a user would on a first start (agrees to the privacy
 * dialog, reaches the guide) and on a later start (reaches the main screen and its My tab). It prints the visible
 * texts of each screen and saves screenshots under target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The backend must be listening before the first screen sends its requests.
        AppDriver.backend();
        Context app = RuntimeEnvironment.getApplication();
        // Limiting the query to the app's package keeps LAUNCHER activities of other packages out;
        // the first match is the one launched.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertFalse("a LAUNCHER activity in the manifest", found.isEmpty());
        launcher.setClassName(app, found.get(0).activityInfo.name);

        Activity splash = AppDriver.open(launcher);
        // The dialog is looked for but not required: when none is showing, the test goes straight
        // on to the next started activity.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            show("privacy", privacy.getWindow().getDecorView());
            privacy.findViewById(cn.lanmevio.common.R.id.btn_privacy_agree).performClick();
        }
        Activity first = AppDriver.openNext(splash);
        show("first-start", first.getWindow().getDecorView());

        // Launching the same activity a second time, in the same process, takes the later-start
        // path that the class comment describes.
        Activity later = AppDriver.openNext(AppDriver.open(launcher));
        show("later-start", later.getWindow().getDecorView());
        ((MainActivity) later).bottomMenu.setSelectedItemId(cn.lanmevio.module_main.R.id.tab_main_my);
        // One second of looper time lets the tab's views and replies settle before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("my-tab", later.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("SCREEN " + name + ": " + String.join(" | ", texts));
        // A view that has not been laid out has a width or height of 0, and createBitmap rejects a
        // zero size, so each side is at least 1 pixel.
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fo = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        System.out.println("SCREENSHOT " + out.getAbsolutePath());
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so neither it nor its children are
        // read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
