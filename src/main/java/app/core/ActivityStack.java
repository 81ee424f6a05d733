/*
 * Tracks the app's activities in creation order and counts how many are currently started, by
 * registering itself for the Application's lifecycle callbacks. init must run before getInstance
 * returns anything but null. The constructor's registration means onActivityCreated appends each
 * new activity and onActivityDestroyed drops it again. The last list entry is the newest activity
 * still held, which getTopActivity and finishTopActivity rely on. The finish methods remove
 * entries themselves before calling finish.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    public static ActivityStack instance;
    /**
     * Kept oldest first: each add appends, so index size-1 is the most recently created activity
     * still held.
     */
    public List activities = Collections.synchronizedList(new LinkedList());
    /**
     * Goes up on each start and down on each stop, so two started then one stopped leaves 1, and 0
     * means no activity is currently started.
     */
    public int startedCount;


    public static ActivityStack getInstance(){
        return instance;
    }
    /**
     * Calling this again builds and registers a second instance, and only the newest one is
     * returned by getInstance.
     */
    public static void init(Application app){
        instance = new ActivityStack(app);
    }

    public ActivityStack(Application app){
        app.registerActivityLifecycleCallbacks(this);
    }



    public Activity getTopActivity() {
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        // The tail is the newest entry because onActivityCreated appends.
        return (Activity) activities.get(activities.size() - 1);
    }

    public void finishActivity(Activity activity) {
        if (activities == null || activities.isEmpty() || activity == null)
            return;
        activities.remove(activity);
        // The entry is removed before finish, so the later onActivityDestroyed finds nothing to
        // remove.
        activity.finish();
    }

    public void finishAllActivities() {
        if (activities == null) {
            return;
        }
        for (Activity activity : (List<Activity>) activities) {
            activity.finish();
        }
        // Clearing here empties the list at once, without waiting for each onActivityDestroyed.
        activities.clear();
    }
    /**
     * Finishes every held activity except keep, which stays as the only entry.
     */
    public void clearTo(Activity keep) {
        if (activities == null) {
            return;
        }
        // Iterates over a copy because finishActivity removes from activities, and removing while
        // iterating the live LinkedList would throw ConcurrentModificationException.
        for (Activity activity : new LinkedList<Activity>((List<Activity>) activities)) {
            // This is a reference comparison; if keep is not in the list, every entry is finished.
            if (activity != keep) {
                finishActivity(activity);
            }
        }
    }

    //finish top activity
    public void finishTopActivity() {
        if (activities == null || activities.isEmpty())
            return;
        finishActivity((Activity) activities.get(activities.size() - 1));
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // Entries are added at creation, so an activity is listed before it is started.
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // This counter is paired with the decrement in onActivityStopped.
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Removal only happens while the activity is still listed; entries already taken out by
        // finishActivity or clearTo are skipped.
        if ((activities != null || !activities.isEmpty()) && activities.contains(activity)) {
            removeActivity(activity);
        }
    }


}
