/*
 * Keeps a fixed table from 48-bit ids to public JDK and project methods, so call sites fetch a
 * Method by passing a key and a seed instead of naming the method. resolveMethod masks key XOR
 * seed to 48 bits and looks the result up; the same-shaped helpers here and in the subclasses only
 * forward to it or hand back argument arrays for Method.invoke. The table is filled once when the
 * class is initialized and only read afterwards.
 */
package com.P.K.P.cache;

import com.P.K.P.pluginlist.Account;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Resolves the methods that the code calls by key. A call site's target is identified by
 * {@code (key ^ seed) & 0xFFFFFFFFFFFFL}, whatever helper name the site uses.
 */
public class ReflectCache {
  /**
   * Filled only in the static initializer; class initialization publishes it to every thread, so
   * lookups need no lock even though HashMap is not synchronized.
   */
  private static final Map<Long, Method> METHODS = new HashMap<>();

  static {
    // Each entry is found by getMethod, so only public methods, inherited ones included, can be
    // listed, and parameter classes must match exactly, with primitives given as long.class and
    // the like.
    try {
      METHODS.put(0x07af2e9f315bL, List.class.getMethod("iterator"));
      METHODS.put(0xd25e59239cfaL, Collection.class.getMethod("iterator"));
      METHODS.put(0x3e242b0ca6a9L, Iterator.class.getMethod("hasNext"));
      METHODS.put(0x68309b6fafc5L, Iterator.class.getMethod("next"));
      METHODS.put(0x4c7e40c87ad3L, Map.class.getMethod("put", Object.class, Object.class));
      METHODS.put(0xd69198c5c345L, Map.class.getMethod("get", Object.class));
      METHODS.put(0xc5f6e7c12b76L, Map.class.getMethod("keySet"));
      METHODS.put(0x694f94c11419L, List.class.getMethod("copyOf", Collection.class));
      METHODS.put(0x9e6ca49f60f0L, Collections.class.getMethod("emptyList"));
      METHODS.put(0xb518a99c6f07L, Executor.class.getMethod("execute", Runnable.class));
      METHODS.put(0x6c080799d011L, Random.class.getMethod("nextBoolean"));
      METHODS.put(0x621d3e39db68L, Proxy.class.getMethod("newProxyInstance", ClassLoader.class, Class[].class,
          InvocationHandler.class));
      METHODS.put(0x44f36bd6f7f4L, Function.class.getMethod("apply", Object.class));
      METHODS.put(0x8f6cf148f04fL, Base64.class.getMethod("getDecoder"));
      METHODS.put(0x95638ac86972L, Base64.Decoder.class.getMethod("decode", byte[].class));
      // This entry and the accountPage one tie the table to project signatures: renaming either
      // method or changing its parameter types makes getMethod fail, and with it the loading of
      // the whole class.
      METHODS.put(0xcfeaaeb78871L, ByteTransform.class.getMethod("verify", ByteTransform.class, long.class,
          byte[].class));
      METHODS.put(0xf136e0136edbL, Consumer.class.getMethod("accept", Object.class));
      METHODS.put(0xbe3a792f7f0fL, Supplier.class.getMethod("get"));
      METHODS.put(0xfd8ece61674eL, Collections.class.getMethod("singletonList", Object.class));
      METHODS.put(0xda2b60386e3aL, List.class.getMethod("add", Object.class));
      METHODS.put(0xbc046528352fL, Date.class.getMethod("before", Date.class));
      METHODS.put(0x0fe92b1b23a9L, Collections.class.getMethod("unmodifiableList", List.class));
      METHODS.put(0x9550b2465d18L, CompletableFuture.class.getMethod("completedFuture", Object.class));
      METHODS.put(0x0f9e1ed334b4L, CompletableFuture.class.getMethod("failedFuture", Throwable.class));
      METHODS.put(0xfb477f52b8d6L, CompletableFuture.class.getMethod("complete", Object.class));
      METHODS.put(0x9a655dd9c13eL, CompletableFuture.class.getMethod("completeExceptionally", Throwable.class));
      METHODS.put(0x7bc72a81b988L, CompletionStage.class.getMethod("whenComplete", BiConsumer.class));
      METHODS.put(0xfcb4a62e6e65L, List.class.getMethod("isEmpty"));
      METHODS.put(0x499f1bc7c1a0L, List.class.getMethod("contains", Object.class));
      METHODS.put(0x9dd3f02631baL, Optional.class.getMethod("ofNullable", Object.class));
      METHODS.put(0xe94a713cc237L, Optional.class.getMethod("map", Function.class));
      METHODS.put(0x5651fc4b8c56L, Optional.class.getMethod("filter", Predicate.class));
      METHODS.put(0x3144d95d1ce7L, Optional.class.getMethod("ifPresent", Consumer.class));
      METHODS.put(0x7519af6d2b09L, Optional.class.getMethod("orElseThrow", Supplier.class));
      METHODS.put(0xf6cc52a5ab40L, Objects.class.getMethod("requireNonNull", Object.class));
      METHODS.put(0xd22e4121a17bL, Optional.class.getMethod("orElse", Object.class));
      METHODS.put(0x3598c50663b3L, Optional.class.getMethod("orElseGet", Supplier.class));
      METHODS.put(0x5ab13c396921L, Collection.class.getMethod("isEmpty"));
      METHODS.put(0x52ea87d031ceL, CompletableFuture.class.getMethod("orTimeout", long.class, TimeUnit.class));
      METHODS.put(0xa9f6e8e422ffL, CompletableFuture.class.getMethod("exceptionally", Function.class));
      METHODS.put(0xf90cb765ae56L, CompletableFuture.class.getMethod("thenApplyAsync", Function.class, Executor.class));
      METHODS.put(0xb953f159ffd1L, CompletableFuture.class.getMethod("thenAcceptAsync", Consumer.class, Executor.class));
      METHODS.put(0x733cc8c3ecb8L, CredentialStore.class.getMethod("accountPage", char.class, short.class, int.class));
      METHODS.put(0x845e9fdbfacdL, Account.class.getMethod("getName"));
      METHODS.put(0x38e336b16462L, Objects.class.getMethod("requireNonNullElse", Object.class, Object.class));
      METHODS.put(0xccec5e945758L, List.class.getMethod("of", Object.class, Object.class));
      METHODS.put(0x4d5ed4e5a051L, List.class.getMethod("size"));
      METHODS.put(0x84628f4a3db3L, List.class.getMethod("get", int.class));
      METHODS.put(0xcbde4d6c9161L, AtomicReference.class.getMethod("set", Object.class));
    } catch (NoSuchMethodException e) {
      // A missing method becomes an ExceptionInInitializerError, after which every later use of
      // the class fails with NoClassDefFoundError instead of a lookup error.
      throw new ExceptionInInitializerError(e);
    }
  }

  /**
   * Key and seed are XORed and cut to their low 48 bits, so their upper 16 bits never matter; key
   * 0x1000000000005 with seed 0x4 gives 0x1000000000001, which the mask reduces to 0x1.
   */
  public static Method resolveMethod(long key, long seed) {
    Method method = METHODS.get((key ^ seed) & 0xFFFFFFFFFFFFL);
    // An unknown id fails at once with the masked id in hex, so a wrong seed shows up as the id
    // that was actually looked up.
    if (method == null) {
      throw new IllegalStateException("No method for id " + Long.toHexString((key ^ seed) & 0xFFFFFFFFFFFFL));
    }
    return method;
  }

  /**
   * The same lookup under other names; each returns exactly what resolveMethod returns or throws.
   */
  public static Method lookup(long key, long seed) { return resolveMethod(key, seed); }
  public static Method method(long key, long seed) { return resolveMethod(key, seed); }
  public static Method find(long key, long seed) { return resolveMethod(key, seed); }
  public static Method resolve(long key, long seed) { return resolveMethod(key, seed); }

  /**
   * Each varargs helper returns the array Java builds for the call; a caller that passes an
   * Object[] directly gets that same array back, not a copy.
   */
  public static Object[] args(Object... args) { return args; }
  public static Object[] packArgs(Object... args) { return args; }
  public static Object[] toArgs(Object... args) { return args; }
  public static Object[] arguments(Object... args) { return args; }
  public static Object[] invocationArguments(Object... args) { return args; }

  /**
   * A fresh empty array on each call, for invoking methods that take no parameters; the two
   * aliases below return the same.
   */
  public static Object[] noArgs() { return new Object[0]; }
  public static Object[] emptyArgs() { return noArgs(); }
  public static Object[] emptyArguments() { return noArgs(); }
}
