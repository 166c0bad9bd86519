package com.app.scheduling;

import com.app.common.util.errors.ChannelException;
import com.P.K.P.pluginlist.Account;
import com.login.ui.Connection;
import com.login.ui.LoginState;
import com.login.ui.StateCallback;

public interface SessionBinder extends Channel {
  public static final Signal<BoolListener<LoginState>> loggedInState = new Signal<>();
  public static final Signal<BoolListener<Account>> eventSignal = new Signal<>();
  public void acquire(long paramLong);
  public void release(long paramLong);
  void reset();
  void pause(long paramLong);

  /**
   * Registers an observer and a state callback on binder and returns a Handle that removes both.
   */
  static Handle createSession(Channel writer, char code, Connection binder, short keyID, int delegate) {
    // code, keyID and delegate are packed into one value from which the call keys are derived
    long packed = (long) code << 48 | (long) keyID << 48 >>> 16 | (long) delegate << 32 >>> 32;
    long observerKey = packed ^ 0x2d23dccee6e6L;
    // The key is split to fit addObserver's char, short and int parameters: 0x0001_0002_00000003
    // gives high 1, mid 2, low 3.
    int observerKeyHigh = (int) (observerKey >>> 48);
    int observerKeyMid = (int) (observerKey << 16 >>> 48);
    int observerKeyLow = (int) (observerKey << 32 >>> 32);
    long callbackKey = packed ^ 0x697f48e1ed8bL;
    ConnectionObserver observer = new ConnectionObserver(writer, binder);
    // publishes the login state only when logged out, then always publishes the account signal
    StateCallback stateCallback = (loginState) -> {
      long publishKey = 0x3b7c7b3cc272L ^ 0xedfa621ea9dL;
      int flag = Signal.currentFlag();
      // With a nonzero flag the login-state check is skipped and only the account signal is
      // published.
      if (flag == 0) {
        if (loginState != LoginState.LOGGED_OUT) {
          return;
        }
        try {
          // A failed publish rethrows here and skips the account publish below.
          writer.publish(publishKey, loggedInState, Mapper.wrap(loginState));
        } catch (ChannelException exception) {
          throw unwrap(exception);
        }
      }
      writer.publish(publishKey, eventSignal, Mapper.wrap(Account.DEFAULT));
    };
    binder.addObserver((char) observerKeyHigh, observer, (short) observerKeyMid, observerKeyLow);
    binder.addStateCallback(stateCallback, callbackKey);
    Handle handle = () -> {
      // Removal keys come from this fixed base, not from packed, so they never depend on code,
      // keyID or delegate.
      long base = 26261833939559L;
      long removeObserverKey = base ^ 0x3480714252edL;
      int removeObserverHigh = (int) (removeObserverKey >>> 48);
      int removeObserverMid = (int) (removeObserverKey << 16 >>> 48);
      int removeObserverLow = (int) (removeObserverKey << 32 >>> 32);
      long removeCallbackKey = base ^ 0x4b264a7d697eL;
      int removeCallbackHigh = (int) (removeCallbackKey >>> 48);
      int removeCallbackMid = (int) (removeCallbackKey << 16 >>> 48);
      int removeCallbackLow = (int) (removeCallbackKey << 32 >>> 32);
      binder.removeObserver((char) removeObserverHigh, (short) removeObserverMid, observer, removeObserverLow);
      binder.removeStateCallback((char) removeCallbackHigh, (short) removeCallbackMid, removeCallbackLow, stateCallback);
    };
    return handle;
  }
  private static ChannelException unwrap(ChannelException exception) {
    return exception;
  }
}
