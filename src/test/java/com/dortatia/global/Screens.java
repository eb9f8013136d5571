package com.dortatia.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The screens a test opened; destroyAll() in @After closes them again. */
final class Screens {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Builds the screen with intent, keeps it for destroyAll() and sets it up. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        return open(screen, intent, null);
    }

    /** The same for a screen made anew from its saved state (none when state is null). */
    <T extends Activity> T open(Class<T> screen, Intent intent, Bundle state) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        controllers.add(controller);
        return (state == null ? controller.setup() : controller.setup(state)).get();
    }

    void destroyAll() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
    }
}
