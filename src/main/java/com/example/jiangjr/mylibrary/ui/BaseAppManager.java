/*
 * An eager singleton holding the list of live activities, guarded by synchronized methods. clear()
 * finishes every activity in the list and then empties it.
 */
package com.example.jiangjr.mylibrary.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open activities (BaseActivity adds and removes itself). */
public class BaseAppManager {
    private static final BaseAppManager sInstance = new BaseAppManager();
    private final List<Activity> mActivities = new ArrayList<Activity>();

    public static BaseAppManager getInstance() {
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** 关闭所有页面 */
    public synchronized void clear() {
        // The loop runs over a copy, so the list can change while activities are finishing.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            activity.finish();
        }
        // Emptied right away, so later removeActivity calls from onDestroy find nothing to remove.
        mActivities.clear();
    }
}
