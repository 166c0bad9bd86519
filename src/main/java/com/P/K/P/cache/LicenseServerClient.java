package com.P.K.P.cache;

import com.app.client.plugin.AuthorizationException;
import com.app.client.plugin.Catalog;
import com.app.client.plugin.TicketException;
import com.plugin.api.model.Key2;
import com.plugin.startup.LicenseException;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Talks to a licence server: posts a request and gives its answer, or throws its refusal. */
public final class LicenseServerClient {
  /** The setting (a system property) that names the licence server. */
  public static final String SETTING = "license.server.url";

  private LicenseServerClient() {}

  public static String defaultAddress() {
    return System.getProperty(SETTING);
  }

  public static byte[] post(String address, String path, String body) throws TicketException {
    if (address == null) {
      throw new TicketException(SETTING + " is not set", false, null);
    }
    HttpRequest request = HttpRequest.newBuilder(URI.create(address.trim() + path))
        .timeout(Duration.ofSeconds(30))
        .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8))
        .build();
    HttpResponse<byte[]> response;
    try {
      response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofByteArray());
    } catch (IOException e) {
      throw new TicketException(String.valueOf(e), true, null);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new TicketException(String.valueOf(e), true, null);
    }
    if (response.statusCode() / 100 == 2) {
      return response.body();
    }
    String error = read(response.body(), "error");
    if (response.statusCode() == 401) {
      throw new AuthorizationException(error, error);
    }
    throw new TicketException(error, response.statusCode() >= 500, error);
  }

  /**
   * The key that a granting answer names (field {@code key}), once the catalogue's checks have taken it, as they take
   * an activation code; an answer that names no key grants none.
   */
  static Key2 grantedKey(byte[] answer, Catalog catalog) throws LicenseException {
    String code = read(answer, "key");
    Key2 key = code == null ? null : catalog.find(code.trim());
    if (key == null || !catalog.validator().isValid(key)) {
      throw new LicenseException("The licence server's answer holds no valid key");
    }
    return key;
  }

  /** The text of a top-level field of a JSON answer, or null. */
  public static String read(byte[] answer, String field) {
    try {
      Object value = JsonBinder.bindNamed(answer, node -> node, field);
      return value instanceof String ? (String) value : null;
    } catch (Throwable e) {
      return null;
    }
  }
}
