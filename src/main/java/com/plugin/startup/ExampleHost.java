package com.plugin.startup;

import com.P.K.P.cache.CredentialStore;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.PluginSet;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.plugin.standin.LicenseServerStandIn;
import java.util.List;
import com.plugin.standin.SignInService;

/**
 * An example of the host's part: it starts the licence-server stand-in and the sign-in service's stand-in (on a free
 * port of this machine, where the setting signin.service then points), sets up the stand-in application and its
 * installed plug-ins (two paid ones, one of them disabled), then calls the start.
 */
public final class ExampleHost {
  private ExampleHost() {}

  public static void main(String[] args) throws Exception {
    setUp();
    Start.start();
  }

  static void setUp() throws Exception {
    LicenseServerStandIn.start();
    System.setProperty(CredentialStore.SERVICE, SignInService.start("http://localhost:0/").address());
    ApplicationInfoImpl.setUp("Example Studio", "2024.3.1", "EXS");
    PluginManagerCore.initPluginFuture.complete(new PluginSet(List.of(
        new IdeaPluginDescriptor("org.example.markdown", "Markdown Preview", null, true),
        new IdeaPluginDescriptor("org.example.profiler", "Example Profiler", "EXPROF", true),
        new IdeaPluginDescriptor("org.example.database", "Example Database Tools", "EXDB", false))));
  }
}
