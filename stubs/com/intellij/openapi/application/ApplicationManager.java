// Stand-in for the host platform's ApplicationManager: the one running application.
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static final Application APPLICATION = new Application();

  private ApplicationManager() {}

  public static Application getApplication() {
    return APPLICATION;
  }
}
