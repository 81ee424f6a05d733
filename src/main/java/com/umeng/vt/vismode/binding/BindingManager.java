/*
 * Connects downloaded event-tracking configuration to activities as they come to the foreground.
 * The single instance is created eagerly, and its constructor queues, on a one-thread executor, a
 * task that fetches app parameters and downloads the configuration. getInstance with a non-null
 * context registers lifecycle callbacks and builds the EventParser, which has to happen before any
 * binding is parsed. On each resume the activity's config is looked up by canonical class name,
 * and its "event_bindings" entries are parsed, grouped by target activity, handed to the
 * EventDispatcher, and attached to the activity; on pause they are detached. If the configuration
 * finishes downloading after a resume, a main-thread message retries the binding.
 */
package com.umeng.vt.vismode.binding;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.umeng.commonsdk.debug.UMRTLog;
import com.umeng.vt.constants.AppMetaConstants;
import com.umeng.vt.facade.EventFacade;
import com.umeng.vt.utils.LogUtil;
import com.umeng.vt.vismode.config.ConfigTools;
import com.umeng.vt.vismode.config.NamedThreadFactory;
import com.umeng.vt.vismode.event.EventBinding;
import com.umeng.vt.vismode.event.EventContext;
import com.umeng.vt.vismode.event.EventDispatcher;
import com.umeng.vt.vismode.event.EventParser;
import com.umeng.vt.vismode.exposure.ExposureEventEngine;
import com.umeng.vt.vismode.ids.IdProvider.AppIdentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindingManager implements ConfigCallback {

    /**
     * One shared context is passed to every parse call, so all parsed bindings use the same
     * instance.
     */
    private EventContext eventContext = new EventContext();

    /**
     * Set in initialize, and stays null while getInstance has only been called with null.
     */
    private EventParser eventParser;

    private EventDispatcher eventDispatcher = new EventDispatcher();

    private static final int MSG_CONFIG_LOADED = 0x100;
    /**
     * Created lazily on the first resume and cleared on every pause, so onConfigLoaded posts a
     * message only while an activity is in the foreground.
     */
    private Handler handler = null;

    /**
     * Holds the bindings of the most recently loaded activity as pairs of target activity name and
     * raw JSON; it is cleared at the start of each load.
     */
    private List<Pair<String, JSONObject>> pendingBindings = new ArrayList<Pair<String, JSONObject>>();
    private ExecutorService executor;

    private static final BindingManager INSTANCE = new BindingManager();

    private BindingManager() {
        // One worker thread with a queue of 10; when the queue is full, the oldest waiting task is
        // dropped to make room, so a burst of page-leave tasks can lose earlier ones.
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(10), new NamedThreadFactory("bindService"), new ThreadPoolExecutor.DiscardOldestPolicy());
        if (!executor.isShutdown()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread, and any exception is reported through
                    // EventFacade.monitor instead of propagating.
                    try {
                        // 获取应用参数并下载事件配置
                        ConfigTools.getInstance().getAppParam();
                        ConfigTools.getInstance().download(BindingManager.this.getInstance(null));
                    } catch (Exception e) {
                        EventFacade.monitor(null, null, null, "EXCEPTION_GET_APP_PARAM_AND_DOWNLOAD", e);
                    }
                }
            });
        }
    }

    /**
     * Every call with a non-null context runs initialize again, which registers another lifecycle
     * listener and replaces the parser; callers that only need the instance pass null.
     */
    public static BindingManager getInstance(Context context) {
        if (context != null) {
            INSTANCE.initialize(context);
        }
        return INSTANCE;
    }

    @TargetApi(14)
    private void initialize(Context context) {
        Application application = (Application) context.getApplicationContext();
        // Registering on the Application lets the listener see the lifecycle of every activity in
        // the app.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        String packageName = context.getPackageName();
        AppIdentity ai = new AppIdentity(packageName, context);
        eventParser = new EventParser(context, ai);
    }

    // 加载一个Activity的页面事件配置信息
    public void loadEventBindings(Activity activity) {
        // The canonical name is null for anonymous and local classes, and TextUtils.isEmpty treats
        // null as empty, so such activities are skipped.
        final String activityName = activity.getClass().getCanonicalName();
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        // Cleared first so that bindings from a previously loaded activity never carry over.
        pendingBindings.clear();
        JSONObject configInformation = ConfigTools.getInstance().getConfig(activityName);
        if (configInformation == null) {
            LogUtil.i("Binding", "binding json is null");
        } else {
            if (configInformation.opt("event_bindings") != null) {
                JSONArray bindingJsonArray = (JSONArray) configInformation.opt("event_bindings");
                if (bindingJsonArray != null) {
                    for (int i = 0; i < bindingJsonArray.length(); i++) {
                        JSONObject bindingJsonObject = bindingJsonArray.optJSONObject(i);
                        // Entries that are not JSON objects come back null from optJSONObject, and
                        // entries without a non-empty target_activity are dropped as well.
                        if (bindingJsonObject != null && !TextUtils.isEmpty(bindingJsonObject.optString("target_activity"))) {
                            pendingBindings.add(new Pair<String, JSONObject>(bindingJsonObject.optString("target_activity"), bindingJsonObject));
                        }
                    }
                } else {
                    LogUtil.i("Binding", "binding json array is null");
                }
            } else {
                LogUtil.i("Binding", "binding json object is null");
            }
        }

        if (pendingBindings.size() > 0) {
            dispatchBindings();
        }

        // If nothing was collected but the dispatcher still holds bindings for this activity, they
        // are cleared so that stale bindings are not applied.
        if (pendingBindings.size() == 0 && eventDispatcher.hasBindingsFor(activityName)) {
            eventDispatcher.clearBindings();
        }
    }

    // 把JSON格式的绑定配置转换成事件绑定对象，并按目标页面分组交给分发器
    private void dispatchBindings() {
        List<Pair<String, EventBinding>> l = new ArrayList<Pair<String, EventBinding>>();
        int size = pendingBindings.size();
        // Each entry is parsed on its own, and a null result or an exception skips only that
        // entry.
        for (int j = 0; j < size; ++j) {
            Pair<String, JSONObject> binding = pendingBindings.get(j);
            try {
                EventBinding b = eventParser.parse(binding.second, this.eventContext);
                if (b != null) {
                    l.add(new Pair(binding.first, b));
                }
            } catch (Exception e) {
            }
        }

        // Groups the bindings by target activity: for example, the pairs (A,b1), (B,b2), (A,b3)
        // become A mapped to [b1,b3] and B mapped to [b2], keeping order within each list.
        Map<String, List<EventBinding>> eventConfig = new HashMap<String, List<EventBinding>>();
        int pendingBindingsSize = l.size();
        for (int l1 = 0; l1 < pendingBindingsSize; ++l1) {
            Pair<String, EventBinding> binding = l.get(l1);
            List<EventBinding> list;
            if (eventConfig.containsKey(binding.first)) {
                list = eventConfig.get(binding.first);
            } else {
                list = new ArrayList<EventBinding>();
                eventConfig.put((String) binding.first, list);
            }
            list.add(binding.second);
        }
        // When every entry failed to parse, the dispatcher keeps whatever bindings it already had.
        if (eventConfig.size() > 0) {
            eventDispatcher.setBindings(eventConfig);
        }
    }

    // 压后台，切换页面的时候取消绑定，移除掉MSG_CONFIG_LOADED消息
    @TargetApi(14)
    public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        /**
         * The last resumed activity, which the handler reads when configuration arrives; it is set
         * to null on pause.
         */
        Activity currentActivity;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity a) {
            currentActivity = a;
            if (handler == null) {
                // Bound to the main looper, so handleMessage runs on the UI thread whatever thread
                // calls onConfigLoaded.
                handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == MSG_CONFIG_LOADED) {
                            // Binds only when the last load collected nothing, as on a first
                            // launch where the config was not yet downloaded at resume time;
                            // otherwise the activity is already bound.
                            if (currentActivity != null && pendingBindings.size() == 0) {
                                UMRTLog.i("MobclickRT", "--->>>首次启动，补位读取事件配置。");
                                bindActivity(currentActivity);
                            }
                        }
                    }
                };
            }
            // Binds on every resume, using whatever configuration is already in memory.
            bindActivity(a);
        }

        @Override
        public void onActivityPaused(final Activity activity) {
            try {
                // 移除当前页面的绑定
                eventDispatcher.detach(activity);
                // 页面离开
                if (!executor.isShutdown()) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ExposureEventEngine.getInstance().onPageDisAppear();
                        }
                    });
                }
            } catch (Exception e) {
                EventFacade.monitor(null, null, activity.getClass().getName(), "EXCEPTION_REMOVE_BINDING", e);
            }

            // Dropping the handler means a later onConfigLoaded posts nothing until the next
            // resume creates a new one; messages already queued still arrive but find
            // currentActivity null and do nothing.
            if (handler != null) {
                handler = null;
            }

            if (currentActivity != null) {
                currentActivity = null;
            }

        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    @Override
    public void onConfigLoaded() {
        UMRTLog.i("MobclickRT", "--->>> 下载配置完成，通知加载配置。");
        // With no handler, because no activity has resumed since the last pause, the notification
        // is dropped, and the next resume binds from memory anyway.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_CONFIG_LOADED;
            handler.sendMessage(msg);
        }
    }

    // 绑定到一个Activity上面，会尝试从内存中的配置去获取信息
    private void bindActivity(Activity activity) {
        try {
            String name = activity.getClass().getCanonicalName();
            // Activities whose canonical name contains "Weex" or "WebView" are never bound.
            if (!name.contains("Weex") && !name.contains("WebView")) {
                // Binding happens only when click or exposure tracking is enabled, meaning either
                // flag equals 1.
                if (AppMetaConstants.isClick == 1 || AppMetaConstants.isExposure == 1) {
                    loadEventBindings(activity);
                    // Attaching comes after loading, so the dispatcher already holds this
                    // activity's freshly parsed bindings.
                    eventDispatcher.attach(activity);
                }
            }
        } catch (Exception e) {
            // Any failure while binding is reported with the activity's class name instead of
            // reaching the lifecycle caller.
            EventFacade.monitor(null, null, activity.getClass().getName(), "EXCEPTION_BINDING_VIEW", e);
        }
    }
}
