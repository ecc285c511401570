/*
 * Lifecycle adapter that forwards ON_START events to MyApplication.onMoveToForeground. Every other
 * event, and every onAny pass, returns without a call.
 */
package com.wellelin.teligramweb.Application;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
  public final MyApplication mReceiver;

  public MyApplication_LifecycleAdapter(MyApplication receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    // A null logger means there is no deduplication, so the method is called directly.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // The logger records called methods so each runs only once per event
      if (hasLogger && !logger.approveCall("onMoveToForeground", 1)) {
        return;
      }
      mReceiver.onMoveToForeground();
    }
  }
}
