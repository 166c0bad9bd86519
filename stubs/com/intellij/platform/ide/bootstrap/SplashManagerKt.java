// Stand-in for the host platform's SplashManagerKt: the stand-in host shows no splash screen, so there is none to hide.
package com.intellij.platform.ide.bootstrap;

public final class SplashManagerKt {
  private SplashManagerKt() {}

  public static void hideSplash() {}
}
