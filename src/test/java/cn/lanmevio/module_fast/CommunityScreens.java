/*
 * Shared helpers for the community and agent tests. They open screens by route as the app does and
 * keep each built activity's controller so finish can tear them all down. Login, route and toast
 * checks are delegated to HouseDetailsTest, and mark looks up the current user's stored records in
 * the backend.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.lanmevio.common.utils.user.UserUtils;

import com.alibaba.android.arouter.core.LostRoutes;
import com.alibaba.android.arouter.facade.Postcard;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The screens of the community and agent tests, opened by route as the program opens them. */
public final class CommunityScreens {

    /**
     * Each controller made through build is kept here so finish can destroy it. The list is
     * static, so start and finish must pair around each test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private CommunityScreens() {
    }

    public static void start() {
        backend();
        LostRoutes.install();
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
        ShadowToast.reset();
    }

    public static void finish() {
        // Each controller is paused, stopped and destroyed, then the list is emptied so a later
        // finish does not touch them again.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    /** Navigates the route and opens the screen it started. */
    public static <T extends Activity> T open(Class<T> cls, Postcard postcard) {
        postcard.navigation();
        return build(cls, nextRoute());
    }

    public static Intent nextRoute() {
        Intent[] route = new Intent[1];
        // Loops until an activity start is recorded; the one-element array lets the lambda hand
        // the intent out.
        idleUntil(() -> (route[0] = nextStarted(null)) != null);
        return route[0];
    }

    public static <T extends Activity> T build(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static JsonObject logIn() {
        return HouseDetailsTest.logIn();
    }

    public static Bundle routed(String path) {
        return HouseDetailsTest.routed(path);
    }

    public static void awaitToast(String text) {
        HouseDetailsTest.awaitToast(text);
    }

    /** The user's record in kind whose field ref is id, or null. */
    public static JsonObject mark(String kind, String ref, JsonObject user, int id) {
        // Reads the records of that kind stored under the user's uid and returns the first whose
        // ref field equals id. A missing field reads as 0, so id 0 would also match records
        // without that field.
        for (JsonObject m : backend().store().findAll(kind, "uid", Store.str(user, "uid"))) {
            if (Store.num(m, ref, 0) == id) return m;
        }
        return null;
    }
}
