/*
 * Runs logins against a remote sign-in service using java.net.http. select posts the start of a
 * login; started turns the reply into an AsyncTask code step and opens the sign-in page; submit
 * posts the user's code for that session. The login state and the account are changed only through
 * change, which also writes the store and tells state callbacks before observers. Each reply is
 * handled on the Swing thread through the EDT executor, and end() retires the current login before
 * configure or select goes on.
 */
package com.login.ui;

import com.P.K.P.cache.CredentialStore;
import com.P.K.P.cache.LicenseErrorType;
import com.P.K.P.pluginlist.Account;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.diagnostic.Logger;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;
import javax.swing.SwingUtilities;

/**
 * The sign-in client: holds the login state and the account, runs logins at the sign-in service (whose address the
 * credential store holds) and tells its observers of changes. It starts signed in with the account that its store
 * holds, and leaves there the account it signs in with. Replies are handled on the Swing thread.
 */
public class LicenseClientImpl implements Connection {
  private static final Logger LOG = Logger.getInstance(LicenseClientImpl.class);
  /**
   * Completion handlers run via invokeLater, so replies reach the observers on the event thread.
   */
  private static final Executor EDT = SwingUtilities::invokeLater;
  private final CredentialStore store;
  private final LicenseErrorType type;
  private final HttpClient http = HttpClient.newHttpClient();
  /**
   * Copy-on-write lists let observers add or remove themselves during a notification without
   * disturbing the loop.
   */
  private final List<LoginObserver> observers = new CopyOnWriteArrayList<>();
  private final List<StateCallback> callbacks = new CopyOnWriteArrayList<>();
  private volatile LoginState state = LoginState.LOGGED_OUT;
  private volatile Account account = Account.DEFAULT;
  private volatile boolean needConsent;
  private volatile String promotion;
  private volatile LoginTask loginTask;
  private volatile AsyncTask codeStep;

  public LicenseClientImpl(CredentialStore store, LicenseErrorType type) {
    this.store = store;
    this.type = type;
    // A stored non-default account restores the signed-in state at once; change then writes the
    // same account back to the store.
    if (store.getAccount() != Account.DEFAULT) {
      change(LoginState.LOGGED_IN, store.getAccount());
    }
  }

  @Override
  public void addObserver(char keyHigh, LoginObserver observer, short keyMid, int keyLow) {
    observers.add(observer);
  }

  @Override
  public void addStateCallback(StateCallback callback, long key) {
    callbacks.add(callback);
  }

  @Override
  public void removeObserver(char keyHigh, short keyMid, LoginObserver observer, int keyLow) {
    observers.remove(observer);
  }

  @Override
  public void removeStateCallback(char keyHigh, short keyMid, int keyLow, StateCallback callback) {
    callbacks.remove(callback);
  }

  @Override
  public LoginState getLoginState() {
    return state;
  }

  @Override
  public Account getAccount() {
    return account;
  }

  @Override
  public void configure(long key, boolean needConsent, String promotion) {
    this.needConsent = needConsent;
    this.promotion = promotion;
    end();
    notifyObservers();
  }

  @Override
  public CompletableFuture<List<Account>> future() {
    // body() throws on any non-200 status, which completes the returned future exceptionally. A
    // 200 body gives one Account per line, so two lines give two accounts.
    return http.sendAsync(HttpRequest.newBuilder(store.resolve("providers")).build(), HttpResponse.BodyHandlers.ofString())
        .thenApply(response -> body(response).lines().map(Account::new).collect(Collectors.toList()));
  }

  @Override
  public void select(Account account, long key) {
    // Ending the old login first means its later reply no longer matches loginTask and is dropped
    // in started.
    end();
    // type and consent are always sent; promotion and account are added only when non-null and are
    // URL-encoded, so an account named "a b" gives &account=a+b.
    String query = "login?type=" + type + "&consent=" + needConsent
        + (promotion == null ? "" : "&promotion=" + encode(promotion))
        + (account == null ? "" : "&account=" + encode(account.getName()));
    CompletableFuture<HttpResponse<String>> request = http.sendAsync(post(query, ""), HttpResponse.BodyHandlers.ofString());
    LoginTask task = new LoginTask(request);
    // loginTask is set before the reply handler is attached, so started can tell whether this
    // login is still the current one.
    loginTask = task;
    notifyObservers();
    request.whenCompleteAsync((response, error) -> started(task, response, error), EDT);
  }

  @Override
  public LoginTask loginTask() {
    return loginTask;
  }

  @Override
  public AsyncTask codeStep() {
    return codeStep;
  }

  /** Signs out of the account. */
  public void disconnect() {
    change(LoginState.LOGGED_OUT, Account.DEFAULT);
  }

  // The service answered the start of a login with the session and the sign-in page, which the browser opens.
  private void started(LoginTask task, HttpResponse<String> response, Throwable error) {
    // A reply for a login that a later select replaced is ignored. A cancelled one still gets past
    // this check, and the isCancelled test below keeps it out of the log.
    if (loginTask != task) {
      return;
    }
    if (error == null && response.statusCode() == 200) {
      // The body is split at the first newline only: the session comes first, then the sign-in
      // page address.
      String[] reply = response.body().split("\n", 2);
      codeStep = new AsyncTask(this, reply[0], reply[1]);
      BrowserUtil.browse(reply[1]);
    } else if (!task.isCancelled()) {
      LOG.warn("No login at " + store.resolve("login") + ": " + (error == null ? response.body() : ""), error);
    }
    notifyObservers();
  }

  void cancel(AsyncTask step) {
    step.done = true;
    notifyObservers();
  }

  void submit(AsyncTask step, String code) {
    // An empty code is marked refused without sending any request.
    step.refused = code.isEmpty();
    if (step.refused) {
      notifyObservers();
      return;
    }
    http.sendAsync(post("login/" + step.session, code), HttpResponse.BodyHandlers.ofString()).whenCompleteAsync((response, error) -> {
      // A step that was cancelled or ended while its request was in flight drops the reply.
      if (step.done) {
        return;
      }
      if (error == null && response.statusCode() == 200) {
        step.done = true;
        change(LoginState.LOGGED_IN, Account.parse(response.body()));
      } else {
        // Any failure, whether a network error or a non-200 status, marks the code refused so that
        // the form can show it.
        step.refused = true;
        notifyObservers();
      }
    }, EDT);
  }

  private void end() {
    // end() cancels the pending start and marks the code step done, but leaves both fields set, so
    // codeStep() stays non-null with check true.
    if (loginTask != null) {
      loginTask.cancel(0L);
    }
    if (codeStep != null) {
      codeStep.done = true;
    }
  }

  private HttpRequest post(String path, String body) {
    return HttpRequest.newBuilder(store.resolve(path)).POST(HttpRequest.BodyPublishers.ofString(body)).build();
  }

  private static String body(HttpResponse<String> response) {
    if (response.statusCode() != 200) {
      throw new IllegalStateException(response.statusCode() + " " + response.body());
    }
    return response.body();
  }

  private static String encode(String text) {
    return URLEncoder.encode(text, StandardCharsets.UTF_8);
  }

  void change(LoginState newState, Account newAccount) {
    state = newState;
    account = newAccount;
    // The store keeps the account only while signed in; signing out writes DEFAULT, which the
    // constructor reads as signed out.
    store.setAccount(newState == LoginState.LOGGED_IN ? newAccount : Account.DEFAULT);
    // Callbacks hear of the new state before any observer is told.
    callbacks.forEach(callback -> callback.stateChanged(newState));
    notifyObservers();
  }

  private void notifyObservers() {
    observers.forEach(observer -> observer.connectionChanged(this));
  }
}
