package com.login.ui;

import com.P.K.P.pluginlist.Account;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** The sign-in client: its login state, its account and who is told of their changes. */
public interface Connection {
  void addObserver(char keyHigh, LoginObserver observer, short keyMid, int keyLow);

  void addStateCallback(StateCallback callback, long key);

  void removeObserver(char keyHigh, short keyMid, LoginObserver observer, int keyLow);

  void removeStateCallback(char keyHigh, short keyMid, int keyLow, StateCallback callback);

  LoginState getLoginState();

  Account getAccount();

  void disconnect();

  default LoginState state() {
    return getLoginState();
  }

  default Account currentUser() {
    return getAccount();
  }
  /** Sets up the next login (whether it asks for consent, a promotion to show) and ends the login under way. */
  void configure(long key, boolean needConsent, String promotion);

  /** The accounts and identity providers that the sign-in service offers. */
  CompletableFuture<List<Account>> future();

  /** Starts a login, with the given account or provider, or with none. */
  void select(Account account, long key);

  /** The start of the current login, or null. */
  LoginTask loginTask();

  /** The step of the current login that waits for the user's code, or null. */
  AsyncTask codeStep();

  default void register(char keyHigh, LoginObserver observer, short keyMid, int keyLow) { addObserver(keyHigh, observer, keyMid, keyLow); }

  default void setCallback(char keyHigh, LoginObserver observer, short keyMid, int keyLow) { addObserver(keyHigh, observer, keyMid, keyLow); }

  default void subscribe(StateCallback callback, long key) { addStateCallback(callback, key); }

  default void open(long key, boolean needConsent, String promotion) { configure(key, needConsent, promotion); }
}
