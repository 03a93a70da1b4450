/*
 * Routes process lifecycle events to AppPhoto. Calls made for every event (onAny) return at once,
 * and only ON_START invokes onMoveToForeground, gated by the logger when one is given so the
 * method is not run twice for the same dispatch.
 */
package com.privelio.remover;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppPhoto_LifecycleAdapter implements GeneratedAdapter {
  final AppPhoto app;
  
  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny)
      return; 
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1))
        this.app.onMoveToForeground(); 
    } 
  }
  
  AppPhoto_LifecycleAdapter(AppPhoto appPhoto) {
    this.app = appPhoto;
  }
}
