/*
 * Checks that LoginAwareHandler passes login state and account changes from a SignalStore model to
 * listeners registered under keys. One test goes through a real sign-in against a local sign-in
 * service, and another publishes values straight on the model. Model is a minimal SessionBinder
 * whose only behaviour is counting reset calls, which the last test uses to see that the first
 * loaded action resets the model.
 */
package com.P.K.P.pluginlist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.P.K.P.cache.CredentialStore;
import com.P.K.P.cache.LicenseErrorType;
import com.app.scheduling.Mapper;
import com.app.scheduling.SessionBinder;
import com.app.scheduling.SignalStore;
import com.login.ui.LicenseClientImpl;
import com.login.ui.LoginState;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import com.plugin.standin.SignInService;

class LoginAwareHandlerTest {
  /**
   * acquire, release and pause do nothing; reset only increments resets.
   */
  static final class Model extends SignalStore implements SessionBinder {
    int resets;

    @Override
    public void acquire(long key) {}

    @Override
    public void release(long key) {}

    @Override
    public void reset() {
      resets++;
    }

    @Override
    public void pause(long key) {}
  }

  @Test
  void listenersSeeSignInAndSignOut() throws Exception {
    // A local sign-in service; its address is stored under the property key
    // CredentialStore.SERVICE before the client is built.
    SignInService service = SignInService.start("http://localhost:0/");
    System.setProperty(CredentialStore.SERVICE, service.address());
    LicenseClientImpl client = new LicenseClientImpl(new CredentialStore(), LicenseErrorType.OTHER);
    Model model = new Model();
    // Binds the model to the client; the listeners below then see the client's sign-in and
    // sign-out through the model.
    SessionBinder.createSession(model, (char) 1, client, (short) 2, 3);
    LoginAwareHandler handler = new LoginAwareHandler(model);
    List<Object> states = new ArrayList<>();
    List<Object> accounts = new ArrayList<>();
    handler.addLoginStateListener(1L, states::add);
    handler.addAccountListener(2L, accounts::add);
    try {
      // select starts the sign-in on the event thread; the code step shows up later, so it is
      // polled for.
      SwingUtilities.invokeAndWait(() -> client.select(null, 0L));
      waitFor(() -> client.codeStep() != null);
      // The code step's page returns the code in its body, which is then submitted through the
      // code step.
      String code = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(client.codeStep().getPage())).build(),
          HttpResponse.BodyHandlers.ofString()).body();
      SwingUtilities.invokeAndWait(() -> client.codeStep().submit(code, 0L));
      waitFor(() -> !states.isEmpty());
    } finally {
      // Stopping the service in finally keeps a failed sign-in from leaving it running.
      service.stop();
    }
    assertEquals(List.of(LoginState.LOGGED_IN), states);
    assertEquals(System.getProperty("user.name"), ((Account) accounts.get(0)).getName());

    // After disconnect only the last entries are checked: the logged-out state and Account.NONE.
    client.disconnect();
    assertEquals(LoginState.LOGGED_OUT, states.get(states.size() - 1));
    assertEquals(Account.NONE, accounts.get(accounts.size() - 1));
  }

  /**
   * Up to 500 rounds, each flushing pending event-thread work and then sleeping 10 ms; it returns
   * silently on timeout, leaving the assertions to fail.
   */
  private static void waitFor(BooleanSupplier condition) throws Exception {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      SwingUtilities.invokeAndWait(() -> {});
      Thread.sleep(10);
    }
  }

  @Test
  void aMissingValueReachesTheListenersAsItsDefault() {
    Model model = new Model();
    LoginAwareHandler handler = new LoginAwareHandler(model);
    List<Object> states = new ArrayList<>();
    List<Object> accounts = new ArrayList<>();
    handler.addLoginStateListener(1L, states::add);
    handler.addAccountListener(2L, accounts::add);
    // A wrapped null on each signal reaches the listeners as LOGGED_OUT and Account.NONE.
    model.publish(0L, SessionBinder.loggedInState, Mapper.wrap(null));
    model.publish(0L, SessionBinder.eventSignal, Mapper.wrap(null));
    assertEquals(List.of(LoginState.LOGGED_OUT), states);
    assertEquals(List.of(Account.NONE), accounts);
  }

  @Test
  void theLoggedOutActionResetsTheModel() {
    Model model = new Model();
    List<?> actions = new LoginAwareHandler(model).loadActions(0L);
    ((Action) actions.get(0)).actionPerformed(null);
    assertEquals(1, model.resets);
    assertTrue(actions.size() == 2);
  }
}
