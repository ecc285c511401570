package com.wellelin.teligramweb.Application;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards the observed ON_START event to MyApplication.onMoveToForeground.
 */
public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
  public final MyApplication mReceiver;

  public MyApplication_LifecycleAdapter(MyApplication receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // ON_ANY dispatches are ignored, so the method runs only for the specific ON_START event.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (hasLogger) {
        // The logger records called methods so each runs only once per event
        Integer calledMask = logger.mCalledMethods.get("onMoveToForeground");
        int mask = calledMask != null ? calledMask : 0;
        // Bit 1 marks this method as already called. A mask of 0 becomes 1 and the call goes
        // ahead; a mask of 1 returns early.
        boolean wasCalled = (mask & 1) != 0;
        logger.mCalledMethods.put("onMoveToForeground", mask | 1);
        if (wasCalled) {
          return;
        }
      }
      // Without a logger there is no repeat check, so every ON_START calls it.
      mReceiver.onMoveToForeground();
    }
  }
}
