// Stand-in for the host platform's Application: runs work on the application's shared thread pool.
package com.intellij.openapi.application;

import com.intellij.util.concurrency.AppExecutorUtil;
import java.util.concurrent.Future;

public final class Application {
  Application() {}

  public Future<?> executeOnPooledThread(Runnable action) {
    return AppExecutorUtil.getAppExecutorService().submit(action);
  }
}
