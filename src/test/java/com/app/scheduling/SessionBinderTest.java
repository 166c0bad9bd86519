/*
 * Checks that a session created by SessionBinder.createSession passes the client's logout into the
 * SignalStore until its Handle is removed. The test subscribes to the logged-in state, then
 * disconnects twice: once while the session is live and once after it has been removed.
 */
package com.app.scheduling;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.P.K.P.cache.CredentialStore;
import com.P.K.P.cache.LicenseErrorType;
import com.login.ui.LicenseClientImpl;
import com.login.ui.LoginState;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SessionBinderTest {
  @Test
  void sessionPublishesLogoutUntilUnhooked() {
    SignalStore channel = new SignalStore();
    LicenseClientImpl client = new LicenseClientImpl(new CredentialStore(), LicenseErrorType.OTHER);
    List<LoginState> states = new ArrayList<>();
    channel.subscribe(SessionBinder.loggedInState, value -> states.add(value.getValue()), 0L);

    Handle session = SessionBinder.createSession(channel, (char) 1, client, (short) 2, 3);
    client.disconnect();
    assertEquals(List.of(LoginState.LOGGED_OUT), states);
    // After the logout, the event signal resolves to the default account.
    assertEquals(com.P.K.P.pluginlist.Account.DEFAULT, channel.resolve(0L, SessionBinder.eventSignal).getValue());

    session.remove();
    client.disconnect();
    // The list still holds a single entry, so the second disconnect reached no subscriber once the
    // session was removed.
    assertEquals(List.of(LoginState.LOGGED_OUT), states);
  }
}
