package com.dortatia.global;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The screens a test opened; destroyAll() in @After closes them again. */
final class Screens {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Builds the screen with intent, keeps it for destroyAll() and sets it up. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    void destroyAll() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
    }
}
