package com.P.K.P.cache;

import com.P.K.P.pluginlist.Account;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Where the sign-in clients keep what they need to reach the account service: its address, from a setting, and the
 * account signed in through it, which every client over this store shares.
 */
public final class CredentialStore {
  /** The setting (a system property) with the address of the account service; by default this machine. */
  public static final String SERVICE = "signin.service";

  private final URI address = URI.create(System.getProperty(SERVICE, "http://localhost:8401/"));
  private volatile Account account = Account.DEFAULT;

  /** The address of a page or call of the account service. */
  public URI resolve(String path) {
    return address.resolve(path);
  }

  /** The account signed in through this store; {@link Account#DEFAULT} while signed out. */
  public Account getAccount() {
    return account;
  }

  public void setAccount(Account account) {
    this.account = account;
  }

  /** The account service's page where an account is made. */
  public static String accountPage(char keyHigh, short keyMid, int keyLow) {
    return new CredentialStore().resolve("account").toString();
  }

  /** Asks the account service for a license of the given kind, for the account or the signed-in one (null). */
  public Promise requestLicense(Account account, LicenseErrorType type, Map<String, String> properties) {
    String form = properties == null ? "" : properties.entrySet().stream()
        .map(entry -> encode(entry.getKey()) + "=" + encode(entry.getValue())).collect(Collectors.joining("&"));
    String query = "license?type=" + type + (account == null ? "" : "&account=" + encode(account.getName()));
    HttpRequest request = HttpRequest.newBuilder(resolve(query)).POST(HttpRequest.BodyPublishers.ofString(form)).build();
    return new Promise(HttpClient.newHttpClient().sendAsync(request, HttpResponse.BodyHandlers.ofString())
        .handle((response, error) -> error != null ? Outcome.failed(error.toString())
            : response.statusCode() == 200 ? Outcome.of(Account.parse(response.body())) : Outcome.failed(response.body())));
  }

  private static String encode(String text) {
    return URLEncoder.encode(text, StandardCharsets.UTF_8);
  }
}
