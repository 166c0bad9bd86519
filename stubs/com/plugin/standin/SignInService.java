// Stand-in for the sign-in (account) service that the sign-in client talks to. It runs on this machine at the address
// of the setting signin.service, lists no identity providers, issues a code on the sign-in page of each login, signs
// the login in as the account of the setting signin.account (by default the system user) once that code comes back,
// and holds no licenses of its own: it lists the account's licences of the JSON file (an array) that the setting
// signin.licenses names, none without it, after the setting signin.delay (ms, none: 0). It logs the sign-in page that
// the client would open.
package com.plugin.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

public final class SignInService {
  private static final Logger LOG = Logger.getLogger(SignInService.class.getName());
  private final HttpServer server;
  private final URI address;
  private final Map<String, String> codes = new ConcurrentHashMap<>();
  private final AtomicInteger sessions = new AtomicInteger();
  private final SecureRandom random = new SecureRandom();

  private SignInService(URI address) throws IOException {
    server = HttpServer.create(new InetSocketAddress(address.getHost(), Math.max(address.getPort(), 0)), 0);
    this.address = URI.create("http://" + address.getHost() + ":" + server.getAddress().getPort() + "/");
    server.createContext("/providers", exchange -> reply(exchange, 200, ""));
    server.createContext("/login", this::login);
    server.createContext("/signin/", exchange -> {
      String code = codes.get(exchange.getRequestURI().getPath().substring("/signin/".length()));
      reply(exchange, code == null ? 404 : 200, code == null ? "no such login" : code);
    });
    server.createContext("/license", exchange -> reply(exchange, 404, "no license"));
    server.createContext("/account/licenses", this::licenses);
    server.start();
  }

  /** Starts the service on this machine at the address (port 0: any free port). */
  public static SignInService start(String address) throws IOException {
    return new SignInService(URI.create(address));
  }

  /** Runs the service at the address of the setting signin.service. */
  public static void main(String[] args) throws IOException {
    LOG.info("sign-in service at " + start(System.getProperty("signin.service", "http://localhost:8401/")).address());
  }

  /** The address the service answers at. */
  public String address() {
    return address.toString();
  }

  public void stop() {
    server.stop(0);
  }

  // POST /login starts a login: the reply is its session and sign-in page; POST /login/<session> with the code ends it.
  private void login(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    if (path.equals("/login")) {
      String session = String.valueOf(sessions.incrementAndGet());
      codes.put(session, String.format("%06d", random.nextInt(1_000_000)));
      String page = address.resolve("signin/" + session).toString();
      LOG.info("sign-in page " + page);
      reply(exchange, 200, session + "\n" + page);
      return;
    }
    String session = path.substring("/login/".length());
    String code = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    if (code.equals(codes.get(session))) {
      codes.remove(session);
      reply(exchange, 200, System.getProperty("signin.account", System.getProperty("user.name")));
    } else {
      reply(exchange, 403, "refused");
    }
  }

  private void licenses(HttpExchange exchange) throws IOException {
    try {
      Thread.sleep(Long.getLong("signin.delay", 0L));
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    String file = System.getProperty("signin.licenses");
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    reply(exchange, 200, "{\"licenses\":" + (file == null ? "[]" : Files.readString(Path.of(file))) + "}");
  }

  private static void reply(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
