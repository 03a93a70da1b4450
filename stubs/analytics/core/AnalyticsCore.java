/*
 * Stand-in for the analytics SDK's core, which no registry serves here. Nothing is sent anywhere:
 * it keeps in memory what the app sets and gives it back.
 */
package analytics.core;

import analytics.wrapper.AnalyticsWrapper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsCore {
    private static AnalyticsCore instance;

    private final Context context;
    private final String appId;
    private final String appInstanceId;
    private final AnalyticsWrapper wrapper = new AnalyticsWrapper(this);
    private Bundle eventParameters;
    private String userId;
    private String currentScreenName;
    private final Map<String, Object> userProperties = new HashMap<>();
    private final List<Bundle> conditionalUserProperties = new ArrayList<>();
    private final List<Bundle> listeners = new ArrayList<>();
    private final List<Bundle> events = new ArrayList<>();

    private AnalyticsCore(Context context, String appId, String appInstanceId, Bundle defaultEventParams) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appInstanceId = appInstanceId;
        this.eventParameters = defaultEventParams == null ? new Bundle() : new Bundle(defaultEventParams);
    }

    /**
     * One core per process: later calls return the first one. The API key is not needed offline.
     */
    public static synchronized AnalyticsCore getInstance(Context context, String appId, String appInstanceId, String apiKey, Bundle defaultEventParams) {
        if (instance == null) {
            instance = new AnalyticsCore(context, appId, appInstanceId, defaultEventParams);
        }
        return instance;
    }

    public AnalyticsWrapper getWrapper() {
        return wrapper;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Keeps the event with the default event parameters under its own.
     */
    public void logEvent(String origin, String name, Bundle params) {
        Bundle event = applyEventParameters(params, true);
        event.putString("_origin", origin);
        event.putString("_name", name);
        events.add(event);
    }

    public void setScreenName(String name) {
        currentScreenName = name;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassName) {
        currentScreenName = screenName != null ? screenName : activity.getClass().getSimpleName();
    }

    public String getCurrentScreenName() {
        return currentScreenName;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }

    public String getGmpAppId() {
        return appId;
    }

    public String getAppName() {
        return context.getPackageName();
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int getMaxUserProperties(String origin) {
        return 25;
    }

    public void setUserProperty(String origin, String name, Object value, boolean internal) {
        userProperties.put(name, value);
    }

    /**
     * The user properties whose names start with the given prefix; all of them for null.
     */
    public Map getUserProperties(String origin, String prefix, boolean includeInternal) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            if (prefix == null || entry.getKey().startsWith(prefix)) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    public void setConditionalUserProperty(String name, String value, Bundle bundle) {
        Bundle property = bundle == null ? new Bundle() : new Bundle(bundle);
        property.putString("name", name);
        property.putString("value", value);
        conditionalUserProperties.add(property);
    }

    /**
     * The conditional properties set under the given name; all of them for null.
     */
    public List getConditionalUserProperties(String origin, String propertyName) {
        List<Bundle> result = new ArrayList<>();
        for (Bundle property : conditionalUserProperties) {
            if (propertyName == null || propertyName.equals(property.getString("name"))) {
                result.add(property);
            }
        }
        return result;
    }

    /**
     * With merge false the given parameters become the defaults; with true they are laid over the
     * defaults for one event. Either way the result is returned.
     */
    public Bundle applyEventParameters(Bundle params, boolean merge) {
        Bundle result = new Bundle(eventParameters);
        if (params != null) {
            result.putAll(params);
        }
        if (!merge) {
            eventParameters = result;
        }
        return result;
    }

    public void registerListener(Bundle bundle) {
        listeners.add(bundle);
    }

    public void unregisterListener(Bundle bundle) {
        listeners.remove(bundle);
    }

    public long getTimestamp() {
        return System.currentTimeMillis();
    }
}
