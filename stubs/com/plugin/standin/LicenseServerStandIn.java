// Stand-in for the licence server (ticket requests, server checks, account licences): it refuses every request
// but the listing of the account's licences, which it answers with the licences of a data file given at its start.
package com.plugin.standin;

import com.P.K.P.cache.LicenseServerClient;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;

public final class LicenseServerStandIn {
  /** The setting (a system property) of the port to listen on; none or 0: a free one. */
  public static final String PORT_SETTING = "license.server.port";
  /** The setting (a system property) of how many milliseconds each answer waits; none: 0. */
  public static final String DELAY_SETTING = "license.server.delay";
  /** The setting (a system property) of a JSON file that holds the account's licences (an array); none: none. */
  public static final String LICENSES_SETTING = "license.server.licenses";
  private final HttpServer server;

  private LicenseServerStandIn(HttpServer server) {
    this.server = server;
  }

  /** Starts the stand-in on this machine and points the licence-server setting at it. */
  public static LicenseServerStandIn start() throws IOException {
    HttpServer server = HttpServer.create(
        new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger(PORT_SETTING, 0)), 0);
    String licenses = System.getProperty(LICENSES_SETTING);
    server.createContext("/", exchange -> {
      try {
        Thread.sleep(Long.getLong(DELAY_SETTING, 0L));
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      boolean listing = exchange.getRequestURI().getPath().equals("/account/licenses");
      byte[] answer = (listing
          ? "{\"licenses\":" + (licenses == null ? "[]" : Files.readString(Path.of(licenses))) + "}"
          : "{\"error\":\"The licence server refuses " + exchange.getRequestURI().getPath() + "\"}")
          .getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders(listing ? 200 : 403, answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    });
    server.setExecutor(Executors.newCachedThreadPool(runnable -> {
      Thread thread = new Thread(runnable, "LicenseServerStandIn");
      thread.setDaemon(true);
      return thread;
    }));
    server.start();
    LicenseServerStandIn standIn = new LicenseServerStandIn(server);
    System.setProperty(LicenseServerClient.SETTING, standIn.address());
    return standIn;
  }

  public String address() {
    return "http://localhost:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }
}
