// Stand-in for the host platform's ApplicationManager: gives the running application (the stand-in always runs one).
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static final Application APPLICATION = new Application() {};

  private ApplicationManager() {}

  public static Application getApplication() {
    return APPLICATION;
  }
}
