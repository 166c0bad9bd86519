package com.app.scheduling;

import com.P.K.P.pluginlist.ActivationResult;
import com.P.K.P.pluginlist.ComponentContext;
import com.P.K.P.pluginlist.LicenseContext;
import com.plugin.startup.Account;
import com.plugin.startup.Binding;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The base of a product's page presenter: a channel that holds the product ({@link ComponentKey#CHANNEL}) and its
 * key ({@link ComponentKey#SIGNAL}), the options, the chosen option, the sub-model shown and the status text.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BasePresenter extends SignalStore {
  /** The options offered. */
  public static final Signal<List<ActivationResult>> signal = new Signal<>();
  /** The sub-model shown. */
  public final Signal<Channel> channel = new Signal<>();
  /** The option chosen. */
  public final Signal<ActivationResult> stateKey = new Signal<>();
  /** The status text. */
  public final Signal<String> textKey = new Signal<>();
  private final LicenseContext context;

  protected BasePresenter(Binding component, LicenseContext context, ComponentContext where, long key) {
    this.context = context;
    publish(key, ComponentKey.CHANNEL, component);
    publish(key, ComponentKey.SIGNAL, (BoolListener) keyFor(component));
  }

  /** The product's key as it is now. */
  protected Object keyFor(Binding component) {
    Account account = context.getResolution(component);
    return Mapper.wrap(account == null ? null : account.key());
  }

  /** Keeps {@code out} at {@code rule(first, second)}. */
  protected void bind(Signal out, Signal first, long key, Signal second, BiFunction rule) {
    Consumer update = value -> publish(key, out, rule.apply(resolve(key, first), resolve(key, second)));
    subscribe(first, update, key);
    subscribe(second, update, key);
  }

  /** Keeps {@code out} at {@code rule(in)}. */
  protected void bindText(Signal out, Signal in, Function rule, long key) {
    subscribe(in, value -> publish(key, out, rule.apply(value)), key);
  }

  protected void forEachItem(Signal in, Consumer consumer, long key) {
    subscribe(in, consumer, key);
  }

  protected void emit(long key, Signal out, Object value) {
    publish(key, out, value);
  }

  protected void setState(long key, Signal out, ActivationResult value) {
    publish(key, out, value);
  }

  protected void setText(long key, Signal out, String value) {
    publish(key, out, value);
  }

  protected void assign(long key, Signal out, Object value) {
    publish(key, out, value);
  }
}
