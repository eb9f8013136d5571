/*
 * Runs the app from its launcher entry in one test, printing each screen's visible texts and
 * saving a picture of it. show() builds an activity from an intent, waits, then prints and draws
 * it. follow() keeps building whatever the last screen started until a screen starts nothing.
 * start() goes through a first start (skip onboarding, accept the notice popup, log in) and then
 * launches again. Native graphics mode is what lets the drawing produce real pixels.
 */
package com.dortatia.global;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the backend stand-in, then the manifest's launcher, following the screens it
 * opens. Each screen's visible texts are printed and its picture is written to target/screens/.
 * Run only by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Counts the screens drawn so far; it is incremented before use, so the first picture is
     * 01-<Name>.png.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        TestServer.start();
        System.out.println("== First start");
        Activity screen = follow(launch());
        // onboarding: skip to the login screen, agree to the notice and log in
        screen.findViewById(R.id.tv_skip).performClick();
        screen = follow(screen);
        // The notice popup is shown after the login screen starts, so this waits until a popup
        // exists.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        print(notice, "  (popup) ");
        notice.findViewById(R.id.tv_ok).performClick();
        ((EditText) screen.findViewById(R.id.et_password)).setText("seller@dortatia.test");
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText("secret1");
        screen.findViewById(R.id.tv_login).performClick();
        // The login screen finishes once the server answers; follow() then opens whatever it
        // started.
        TestServer.waitFor(screen::isFinishing);
        follow(screen);
        System.out.println("== Later start");
        // A second launch shows which screens the launcher leads to after the first start.
        follow(launch());
    }

    private Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return show(intent);
    }

    // Opens each screen that the last one started, until one starts no other.
    private Activity follow(Activity activity) throws Exception {
        Intent next;
        // getNextStartedActivity takes each intent off the queue, so the loop ends when a screen
        // has started nothing more.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = show(next);
        }
        return activity;
    }

    private Activity show(Intent intent) {
        try {
            // asSubclass throws if the named class is not an Activity; the catch below wraps that.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // The condition is never true, so this lasts as long as waitFor allows, which gives
            // the screen's requests time to come back before it is printed.
            TestServer.waitFor(() -> false);
            View root = activity.getWindow().getDecorView();
            System.out.println("-- " + cls.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            print(root, "  ");
            // Uses the decor view's size after setup; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For example, the third screen shown, named X, is written to target/screens/03-X.png.
            File file = new File("target/screens", String.format("%02d-%s.png", ++shown, cls.getSimpleName()));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + file);
            return activity;
        } catch (Exception e) {
            // Checked exceptions are wrapped so that launch(), which declares none, can call
            // show().
            throw new IllegalStateException(e);
        }
    }

    private void print(View view, String indent) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; children print at the same indent, so the output is a flat
        // list.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
