/*
 * Forwards every analytics call to a single AnalyticsCore delegate and returns its result
 * unchanged, adding no state or logic of its own beyond fixing a few flag arguments.
 */
package analytics.wrapper;

import analytics.core.AnalyticsCore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

public class AnalyticsWrapper
{
    private final AnalyticsCore delegate;

    public AnalyticsWrapper(AnalyticsCore delegate) { this.delegate = delegate; }

    /**
     * This factory does not build a wrapper itself: all five arguments go to
     * AnalyticsCore.getInstance, and the wrapper returned by that instance's getWrapper is handed
     * back.
     */
    public static AnalyticsWrapper create(Context context, String appId, String appInstanceId, String apiKey, Bundle defaultEventParams)
    {
        return AnalyticsCore.getInstance(context, appId, appInstanceId, apiKey, defaultEventParams).getWrapper();
    }

    public void setUserId(String userId)
    {
        delegate.setUserId(userId);
    }

    public void logEvent(String origin, String name, Bundle params)
    {
        delegate.logEvent(origin, name, params);
    }

    public void setScreenName(String name)
    {
        delegate.setScreenName(name);
    }

    public String getAppInstanceId() { return delegate.getAppInstanceId(); }
    public String getCurrentScreenName() { return delegate.getCurrentScreenName(); }
    /**
     * The raw List here and the raw Map from getUserProperties come straight from the delegate, so
     * their element types are whatever the core puts in them.
     */
    public List getConditionalUserProperties(String origin, String propertyName) { return delegate.getConditionalUserProperties(origin, propertyName); }
    public String getGmpAppId() { return delegate.getGmpAppId(); }
    public String getAppName() { return delegate.getAppName(); }
    public String getAppVersion() { return delegate.getAppVersion(); }
    public int getMaxUserProperties(String origin) { return delegate.getMaxUserProperties(origin); }
    public Map getUserProperties(String origin, String prefix, boolean includeInternal) { return delegate.getUserProperties(origin, prefix, includeInternal); }
    public void setConditionalUserProperty(String name, String value, Bundle bundle) { delegate.setConditionalUserProperty(name, value, bundle); }
    /**
     * This method and getEventParameters both call applyEventParameters and differ only in the
     * flag: false here, with the result dropped, and true below, where it is returned.
     */
    public void setDefaultEventParameters(Bundle params) { delegate.applyEventParameters(params, false); }
    public Bundle getEventParameters(Bundle params) { return delegate.applyEventParameters(params, true); }
    public void unregisterListener(Bundle bundle) { delegate.unregisterListener(bundle); }
    public void registerListener(Bundle bundle) { delegate.registerListener(bundle); }
    public void setCurrentScreen(Activity activity, String screenName, String screenClassName) { delegate.setCurrentScreen(activity, screenName, screenClassName); }
    /**
     * The fourth argument is always true, so callers of this wrapper cannot pass false to the
     * core.
     */
    public void setUserProperty(String origin, String name, Object value) { delegate.setUserProperty(origin, name, value, true); }
    public long getTimestamp() { return delegate.getTimestamp(); }

}
