/*
 * Keeps one shared list of activities in the order they were added. currentActivity returns the
 * last one still listed, or null when the list is empty, and entries stay until removeActivity
 * drops them.
 */
package cn.lanmevio.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：打开的 Activity 栈
 */
public class AtyContainer {

    private static final AtyContainer instance = new AtyContainer();
    private final List<Activity> activities = new ArrayList<>();

    public static AtyContainer getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
