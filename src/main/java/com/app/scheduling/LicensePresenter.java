/*
 * Presents a dialog that chooses how the product is activated: it checks a list of sub-models,
 * maps the ActivationResult values FREE_USAGE, LICENSE and TRIAL to the first sub-model of a
 * matching type, and keeps the first TaskScheduler it finds. The constructor runs its steps in a
 * fixed order (validate, collectEntries, the scheduler lookup, bindState, then a pass over the
 * channel's items through handleItem), so each step can read the fields the earlier ones filled.
 * bindState wires the selected result to a Channel and the current Key2 to a status text, then
 * publishes initial values. handleItem may activate a subscription item and records this in the
 * activated flag, which later calls read. Many calls go through methods looked up reflectively by
 * numeric id and seed; each reflective call unwraps InvocationTargetException, and failures are
 * rethrown unchecked through sneakyThrow.
 */
package com.app.scheduling;

import com.plugin.startup.Binding;
import com.plugin.startup.Messages2;
import com.P.K.P.cache.ActionItem;
import com.P.K.P.cache.BooleanQuery;
import com.P.K.P.cache.ReflectUtil;
import com.login.ui.LoginState;
import com.P.K.P.pluginlist.ActivationResult;
import com.P.K.P.pluginlist.ComponentContext;
import com.P.K.P.pluginlist.LicenseContext;
import com.plugin.api.model.Key2;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Extends BasePresenter, whose resolve, bind, bindText, emit, setState, setText and assign helpers
 * are used below, and implements Presenter through refresh.
 */
public class LicensePresenter extends BasePresenter implements Presenter {
   /**
    * Starts false. handleItem sets it to true right after calling activate on a subscription, and
    * the checks in handleItem read it to skip a further activation.
    */
   private boolean activated = false;
   /**
    * Assigned once in the constructor from a reflective call on the Optional that holds the first
    * TaskScheduler sub-model. The channel function bound in bindState returns it when the state
    * already has a value.
    */
   private final TaskScheduler scheduler;
   /**
    * Filled by collectEntries with ActivationResult keys for free usage, license and trial.
    * bindState reads it to resolve a channel for a result and to emit its set.
    */
   private final Map<ActivationResult, Channel> channels;

   public LicensePresenter(
      @NotNull Binding component, @NotNull LicenseContext appService, @NotNull List subModels, long seed
   ) {
      // The parent receives the DIALOG context and its own seed derived by XOR, so each callee
      // sees a different value from the seed passed in.
      super(component, appService, ComponentContext.DIALOG, seed ^ 0x4fc9738caba9L);
      long validateSeed = seed ^ 0x3ac9ec8a5fe8L;
      long collectSeed = seed ^ 0x41d720bf9cffL;
      long findSeed = seed ^ 0x44ae3466f690L;
      // Splits findSeed into the three parts that findFirstOfType reassembles: the top 16 bits as
      // a char, bits 32 to 47 as a short and the low 32 bits as an int. For 0x0001_0002_00000003
      // the parts are 1, 2 and 3, and the reassembly gives back the same long.
      int findHigh = (int)(findSeed >>> 48);
      int findMid = (int)(findSeed << 16 >>> 48);
      int findLow = (int)(findSeed << 32 >>> 32);
      long bindSeed = seed ^ 0x3baa6167ce20L;
      long forEachSeed = seed ^ 0x49dde1f76269L;
      try {
         // Validation runs first, so a list without the required sub-models fails with
         // IllegalStateException before any field is assigned.
         this.validate(subModels, validateSeed);
         // channels is final and must be assigned before bindState runs, because the bound channel
         // function and the emitted set both read it.
         this.channels = this.collectEntries(subModels, collectSeed);
         // Finds the first sub-model whose class is TaskScheduler or a subtype, wrapped in an
         // Optional that may be empty.
         Optional found = this.findFirstOfType(
            (char)findHigh, subModels, (short)findMid, findLow, TaskScheduler.class
         );
         // The only argument is a supplier of an IllegalStateException that names the component
         // between two table strings. The exception is built only if the reflective call below
         // invokes the supplier.
         Object[] args = ReflectUtil.args(
            (Supplier<IllegalStateException>)() -> {
               // Only the low 32 bits of messageSeed reach decryptString, as its mask, through the
               // int cast.
               long messageSeed = 35715695012726L;
               return new IllegalStateException(
                  decryptString(-1253029200 - 13969, 1253029200 + 6209, (int)messageSeed)
                     + component
                     + decryptString(-1253029200 - 13981, 1253029200 + 13648, (int)messageSeed)
               );
            }
         );
         Method method = ReflectUtil.lookup(-4397667282514941546L, seed);
         Object result;
         try {
            // Unwrapping InvocationTargetException lets the caller see the exception the reflected
            // method threw instead of the reflection wrapper. The same pattern follows every
            // reflective invoke in this class.
            result = method.invoke(found, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // A non-null result that is not a TaskScheduler fails this cast with ClassCastException.
         // scheduler must be set before bindState, whose channel function returns it.
         this.scheduler = (TaskScheduler)result;
         this.bindState(bindSeed);
         // Visits each item of the channel only after all fields are set, and hands each item to
         // handleItem.
         this.forEachItem(
            this.channel, (Consumer<Channel>)item -> {
               // This seed is a fixed constant, not one derived from the constructor's seed. It is
               // split into char, short and int parts in the layout that handleItem recombines.
               long itemSeed = 0x1dc496762edbL ^ 0x4c69649fae57L;
               this.handleItem((char)(itemSeed >>> 48), (short)(itemSeed << 16 >>> 48), item, (int)(itemSeed << 32 >>> 32));
            },
            forEachSeed
         );
      } catch (Throwable thrown) {
         // Any failure, checked or unchecked, leaves the constructor as its original exception
         // type, not wrapped.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Checks the sub-model list and throws IllegalStateException, with two table strings around the
    * component as the message, when a check fails. Which checks run depends on the flag read from
    * Signal.poll.
    */
   private void validate(@NotNull List subModels, long seed) {
      try {
         long resolveSeed = seed ^ 0x672fbd782f19L;
         // With flag 0, the reflective check on the list must be false, the list must contain a
         // TaskScheduler and it must contain a SubscriptionItem. With any other flag, only the
         // reflective check decides, and a false result throws.
         int flag = Signal.poll();
         Object owner = subModels;
         if (flag == 0) {
            // The resolved CHANNEL binding only feeds the exception messages below and plays no
            // part in the checks.
            owner = this.resolve(resolveSeed, ComponentKey.CHANNEL);
         }
         Binding component = (Binding)owner;
         Object[] args = ReflectUtil.noArgs();
         Method method = ReflectUtil.lookup(-7118524645491346670L, seed);
         boolean matches;
         try {
            // Calls a method found by id on the list itself, with no arguments. A null result
            // would fail the Boolean unboxing with NullPointerException.
            matches = (Boolean)method.invoke(subModels, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         if (flag == 0) {
            // With flag 0, a true reflective result is an error, which is the reverse of the
            // shared check at the end.
            if (matches) {
               throw new IllegalStateException(
                  decryptString(1253160270 + 11468, 1253160270 - 7320, (int)seed)
                     + component
                     + decryptString(1253160270 + 11469, -1253160270 - 10405, (int)seed)
               );
            }
            // ContainerUtil.exists stops at the first matching item, and an instance of any
            // TaskScheduler subtype counts.
            matches = ContainerUtil.exists(subModels, item -> item instanceof TaskScheduler);
            if (!matches) {
               throw new IllegalStateException(
                  decryptString(1253160270 + 11466, -1253160270 - 2462, (int)seed)
                     + component
                     + decryptString(1253160270 + 11467, -1253160270 - 18743, (int)seed)
               );
            }
            // The SubscriptionItem test reuses matches, so the shared check below throws when the
            // list holds no subscription item.
            matches = ContainerUtil.exists(subModels, item -> item instanceof SubscriptionItem);
         }
         if (!matches) {
            throw new IllegalStateException(
               decryptString(1253160270 + 11472, -1253160270 - 3874, (int)seed)
                  + component
                  + decryptString(1253160270 + 11473, 1253160270 - 8873, (int)seed)
            );
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Wires the presenter's state and text keys to derived values, then publishes initial values: a
    * list copy of the set taken from channels, the LICENSE state and a null text. The initial
    * values are set only after both bindings are registered.
    */
   private void bindState(long seed) {
      try {
         long bindSeed = seed ^ 0x41d2822537d0L;
         long textSeed = seed ^ 0x2aa6944b2f61L;
         // Each helper call gets its own seed, derived by XOR from this method's seed.
         long emitSeed = seed ^ 0x23f81a412450L;
         this.bind(
            this.channel,
            ComponentKey.SIGNAL,
            bindSeed,
            this.stateKey,
            (BiFunction<BoolListener, ActivationResult, Channel>)(state, result) -> {
               try {
                  long lookupSeed = 127769182251061L;
                  // The flag is read each time the function runs, not once when the binding is
                  // made.
                  int flag = Signal.peek();
                  Object value = state.getValue();
                  // With a non-zero flag, a state that already holds a value yields the scheduler,
                  // and only an empty state falls through to the reflective lookup on channels
                  // with the result as its argument. With flag 0, the state's own value is cast
                  // and returned.
                  if (flag != 0) {
                     if (value != null) {
                        return this.scheduler;
                     }
                     Object[] lookupArgs = ReflectUtil.args(result);
                     Method lookupMethod = ReflectUtil.lookup(-6337230270877570192L, lookupSeed);
                     try {
                        value = lookupMethod.invoke(this.channels, lookupArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }
                  // A value that is not a Channel fails this cast with ClassCastException, which
                  // the catch below rethrows unchanged.
                  return (Channel)value;
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }
            }
         );
         this.bindText(
            this.textKey,
            ComponentKey.SIGNAL,
            (Function<BoolListener, String>)state -> {
               long messageSeed = 103719397370064L;
               int flag = Signal.poll();
               Key2 key = (Key2)state.getValue();
               // With flag 0, a missing key gives no text. With a non-zero flag this null test is
               // skipped, so a null key reaches isValid and throws NullPointerException.
               if (flag == 0 && key == null) {
                  return null;
               }
               boolean valid = key.isValid();
               // With flag 0, a valid key gives the first message, an invalid key that is not an
               // ActionItem gives null, and an invalid ActionItem goes on to the query test. With
               // a non-zero flag, an invalid key gives null and a valid one goes on to the query
               // test.
               if (flag == 0) {
                  if (valid) {
                     return Messages2.get(decryptString(232124970 + 26001, -232124970 - 24394, (int)messageSeed));
                  }
                  if (!(key instanceof ActionItem)) {
                     return null;
                  }
               } else if (!valid) {
                  return null;
               }
               ActionItem action = (ActionItem)key;
               // Boolean.TRUE.equals treats a null match result like false, so only an explicit
               // true selects the second message.
               return Boolean.TRUE.equals(action.getQuery().match(new BooleanQuery()))
                  ? Messages2.get(decryptString(232124970 + 26000, 232124970 + 5234, (int)messageSeed))
                  : null;
            },
            textSeed
         );
         // Emits a new ArrayList copied from the set returned by a reflective no-argument call on
         // channels. Listeners therefore get a list whose contents do not follow later changes to
         // that set.
         Signal signalKey = LicensePresenter.signal;
         Map channelMap = this.channels;
         Object[] args = ReflectUtil.noArgs();
         Method method = ReflectUtil.lookup(935855563116193737L, seed);
         Set items;
         try {
            items = (Set)method.invoke(channelMap, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         this.emit(emitSeed, signalKey, new ArrayList(items));
         // All three updates share emitSeed. The state starts at LICENSE and the text starts as
         // null.
         this.setState(emitSeed, this.stateKey, ActivationResult.LICENSE);
         this.setText(emitSeed, this.textKey, null);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Re-assigns the SIGNAL key from the resolved CHANNEL binding. This happens only when the
    * Signal.peek flag is non-zero and a binding resolves; otherwise the method does nothing.
    */
   @Override
   public void refresh(long seed) {
      long resolveSeed = seed ^ 0x4c3697336c43L;
      long assignSeed = seed ^ 0x982bde7f6c2L;
      int flag = Signal.peek();
      Binding component = this.resolve(resolveSeed, ComponentKey.CHANNEL);
      if (flag != 0 && component != null) {
         this.assign(assignSeed, ComponentKey.SIGNAL, this.keyFor(component));
      }
   }

   /**
    * Receives its seed in three parts and rebuilds it first, then runs a chain of checks where any
    * failed check returns without activating.
    */
   private void handleItem(char high, short mid, Channel item, int low) {
      try {
         // mid is a signed short, so shifting it left by 48 and then unsigned right by 16 drops
         // the sign extension and leaves it in bits 32 to 47. The same shifts clear the upper half
         // for low. For parts 1, 2 and 3 the seed is 0x0001000200000003.
         long seed = (long)high << 48 | (long)mid << 48 >>> 16 | (long)low << 32 >>> 32;
         long resolveSeed = seed ^ 0x21ba052032e2L;
         long loginSeed = seed ^ 0x26f9f6c91b74L;
         long activateSeed = seed ^ 0x1150bc3c4be8L;
         int activateHigh = (int)(activateSeed >>> 48);
         int activateMid = (int)(activateSeed << 16 >>> 48);
         int activateLow = (int)(activateSeed << 32 >>> 32);
         // With a non-zero flag, the item must be a SubscriptionItem. With flag 0, the method
         // returns unless activated is already true.
         int flag = Signal.peek();
         if (flag != 0) {
            if (!(item instanceof SubscriptionItem)) {
               return;
            }
         } else if (!this.activated) {
            return;
         }
         SubscriptionItem subscription = (SubscriptionItem)item;
         // Only items whose SUBSCRIPTION value is PlanType.Subscription go on; the comparison is
         // by identity.
         if (item.resolve(resolveSeed, SubscriptionItem.SUBSCRIPTION) != PlanType.Subscription) {
            return;
         }
         Object resolved = subscription;
         if (flag != 0) {
            // With a non-zero flag, the user must be logged in, and then the TIPS state replaces
            // the subscription as the value to inspect.
            if (!isLoggedIn((SessionBinder)resolved, loginSeed)) {
               return;
            }
            resolved = item.resolve(resolveSeed, SubscriptionItem.TIPS);
         }
         BoolListener state = (BoolListener)resolved;
         Object value = state;
         if (flag != 0) {
            // A blocked TIPS state stops here, before its value is read.
            if (state.isBlocked()) {
               return;
            }
            value = state.getValue();
         }
         // Only activate while the resolved list is absent, as after a sign-out, or empty and not yet loaded
         if (flag == 0 || value != null) {
            if (flag != 0) {
               value = state.getValue();
            }
            // A null value skips this block and goes straight to activate without checking
            // activated. A non-null list must make the reflective no-argument call return true,
            // and an earlier activation also stops it here.
            List list = (List)value;
            Object[] args = ReflectUtil.noArgs();
            Method method = ReflectUtil.lookup(-9165197867344204055L, seed);
            boolean result;
            try {
               result = (Boolean)method.invoke(list, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (!result || this.activated) {
               return;
            }
         }

         // The activation seed is split into char, short and int parts, the same layout this
         // method takes. activated is set only after activate returns, so an activate that throws
         // leaves it false.
         subscription.activate((char)activateHigh, (short)activateMid, activateLow);
         this.activated = true;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Reports whether the session's logged-in state holds LoginState.LOGGED_IN. With flag 0, a
    * missing or blocked state counts as not logged in.
    */
   private static boolean isLoggedIn(@NotNull SessionBinder component, long seed) {
      long resolveSeed = seed ^ 0x743f3e92996L;
      int flag = Signal.poll();
      Object resolved = component;
      if (flag == 0) {
         resolved = component.resolve(resolveSeed, SessionBinder.loggedInState);
      }
      BoolListener state = (BoolListener)resolved;
      Object value = state;
      if (flag == 0) {
         if (state == null) {
            return false;
         }
         if (state.isBlocked()) {
            return false;
         }
         value = state.getValue();
      }
      // The comparison is by identity, so only that exact constant returns true, and a null value
      // gives false.
      return value == LoginState.LOGGED_IN;
   }

   /**
    * Builds the map from the first OptionStore, SubscriptionItem and SessionReader sub-models,
    * tagged FREE_USAGE, LICENSE and TRIAL in that order. Each step finds an Optional and then
    * makes a reflective call on it, with a consumer that records the tag and item into entries
    * through another reflective call.
    */
   private Map collectEntries(@NotNull List subModels, long seed) {
      try {
         long findSeed = seed ^ 0x57914d96a6fL;
         int findHigh = (int)(findSeed >>> 48);
         int findMid = (int)(findSeed << 16 >>> 48);
         int findLow = (int)(findSeed << 32 >>> 32);
         // A LinkedHashMap iterates in insertion order, so the fixed order of the three steps
         // below carries over to iteration over whatever they insert.
         LinkedHashMap entries = new LinkedHashMap<>();
         // All three lookups reuse the same seed parts; only the target class differs.
         Optional freeUsage = this.findFirstOfType((char)findHigh, subModels, (short)findMid, findLow, OptionStore.class);
         Object[] freeUsageArgs = ReflectUtil.args(
            (Consumer<Channel>)item -> {
               try {
                  long entrySeed = 49046754901587L;
                  Object[] entryArgs = ReflectUtil.args(ActivationResult.FREE_USAGE, item);
                  Method entryMethod = ReflectUtil.lookup(4496106343264896128L, entrySeed);
                  try {
                     entryMethod.invoke(entries, entryArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }
            }
         );
         // The same method id is looked up for all three Optionals, so each is handled the same
         // way.
         Method freeUsageMethod = ReflectUtil.lookup(6789842065310696071L, seed);
         try {
            freeUsageMethod.invoke(freeUsage, freeUsageArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Optional license = this.findFirstOfType((char)findHigh, subModels, (short)findMid, findLow, SubscriptionItem.class);
         Object[] licenseArgs = ReflectUtil.args(
            (Consumer<Channel>)item -> {
               try {
                  long entrySeed = 65073918778513L;
                  Object[] entryArgs = ReflectUtil.args(ActivationResult.LICENSE, item);
                  Method entryMethod = ReflectUtil.lookup(2064750145879696962L, entrySeed);
                  try {
                     entryMethod.invoke(entries, entryArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }
            }
         );
         Method licenseMethod = ReflectUtil.lookup(6789842065310696071L, seed);
         try {
            licenseMethod.invoke(license, licenseArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Optional trial = this.findFirstOfType((char)findHigh, subModels, (short)findMid, findLow, SessionReader.class);
         Object[] trialArgs = ReflectUtil.args(
            (Consumer<Channel>)item -> {
               try {
                  long entrySeed = 131859073918022L;
                  Object[] entryArgs = ReflectUtil.args(ActivationResult.TRIAL, item);
                  Method entryMethod = ReflectUtil.lookup(-1986021934910234987L, entrySeed);
                  try {
                     entryMethod.invoke(entries, entryArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }
            }
         );
         Method trialMethod = ReflectUtil.lookup(6789842065310696071L, seed);
         try {
            trialMethod.invoke(trial, trialArgs);
            // The map is returned from inside the try, only after the last reflective call has
            // finished without throwing.
            return entries;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns an Optional built by a static reflective call from the first sub-model whose runtime
    * class is the given type or a subtype, or from null when none matches.
    */
   private Optional findFirstOfType(char high, List subModels, short mid, int low, Class type) {
      try {
         long seed = (long)high << 48 | (long)mid << 48 >>> 16 | (long)low << 32 >>> 32;
         // ContainerUtil.find returns null when nothing matches. isAssignableFrom accepts
         // subclasses and implementations, not only the exact class.
         Object[] args = ReflectUtil.args((Channel)ContainerUtil.find(subModels, item -> type.isAssignableFrom(item.getClass())));
         Method method = ReflectUtil.lookup(3771470621754197429L, seed);
         try {
            // A null target in invoke means the reflected method is static.
            return (Optional)method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Decodes one entry of the string table and caches it
   private static String decryptString(int id, int seed, int mask) {
      // The table slot is id XOR mask XOR a fixed constant, masked to 16 bits. The result must
      // fall between 0 and 18, or the array access throws ArrayIndexOutOfBoundsException.
      int index = (id ^ mask ^ 0x7f6d) & 0xffff;
      // Each slot is decoded only once, and later calls for it return the cached string. A slot
      // without encoded data returns null.
      if (decryptedStrings[index] == null && encryptedStrings[index] != null) {
         char[] chars = encryptedStrings[index].toCharArray();
         int offset;
         // The low byte of the first encoded char picks an offset from this fixed table, and the
         // value 255 falls to the default. The first char is then decoded like every other char.
         switch (chars[0] & 0xFF) {
            case 0:
               offset = 136;
               break;
            case 1:
               offset = 129;
               break;
            case 2:
               offset = 115;
               break;
            case 3:
               offset = 117;
               break;
            case 4:
               offset = 27;
               break;
            case 5:
               offset = 95;
               break;
            case 6:
               offset = 225;
               break;
            case 7:
               offset = 122;
               break;
            case 8:
               offset = 188;
               break;
            case 9:
               offset = 11;
               break;
            case 10:
               offset = 130;
               break;
            case 11:
               offset = 247;
               break;
            case 12:
               offset = 172;
               break;
            case 13:
               offset = 35;
               break;
            case 14:
               offset = 231;
               break;
            case 15:
               offset = 248;
               break;
            case 16:
               offset = 254;
               break;
            case 17:
               offset = 227;
               break;
            case 18:
               offset = 33;
               break;
            case 19:
               offset = 8;
               break;
            case 20:
               offset = 44;
               break;
            case 21:
               offset = 13;
               break;
            case 22:
               offset = 63;
               break;
            case 23:
               offset = 197;
               break;
            case 24:
               offset = 100;
               break;
            case 25:
               offset = 173;
               break;
            case 26:
               offset = 176;
               break;
            case 27:
               offset = 0;
               break;
            case 28:
               offset = 3;
               break;
            case 29:
               offset = 169;
               break;
            case 30:
               offset = 229;
               break;
            case 31:
               offset = 59;
               break;
            case 32:
               offset = 175;
               break;
            case 33:
               offset = 82;
               break;
            case 34:
               offset = 119;
               break;
            case 35:
               offset = 19;
               break;
            case 36:
               offset = 219;
               break;
            case 37:
               offset = 34;
               break;
            case 38:
               offset = 23;
               break;
            case 39:
               offset = 208;
               break;
            case 40:
               offset = 177;
               break;
            case 41:
               offset = 79;
               break;
            case 42:
               offset = 236;
               break;
            case 43:
               offset = 138;
               break;
            case 44:
               offset = 86;
               break;
            case 45:
               offset = 123;
               break;
            case 46:
               offset = 62;
               break;
            case 47:
               offset = 60;
               break;
            case 48:
               offset = 210;
               break;
            case 49:
               offset = 134;
               break;
            case 50:
               offset = 81;
               break;
            case 51:
               offset = 159;
               break;
            case 52:
               offset = 120;
               break;
            case 53:
               offset = 104;
               break;
            case 54:
               offset = 67;
               break;
            case 55:
               offset = 99;
               break;
            case 56:
               offset = 165;
               break;
            case 57:
               offset = 75;
               break;
            case 58:
               offset = 42;
               break;
            case 59:
               offset = 212;
               break;
            case 60:
               offset = 182;
               break;
            case 61:
               offset = 58;
               break;
            case 62:
               offset = 253;
               break;
            case 63:
               offset = 156;
               break;
            case 64:
               offset = 118;
               break;
            case 65:
               offset = 92;
               break;
            case 66:
               offset = 187;
               break;
            case 67:
               offset = 161;
               break;
            case 68:
               offset = 181;
               break;
            case 69:
               offset = 43;
               break;
            case 70:
               offset = 72;
               break;
            case 71:
               offset = 25;
               break;
            case 72:
               offset = 228;
               break;
            case 73:
               offset = 202;
               break;
            case 74:
               offset = 140;
               break;
            case 75:
               offset = 77;
               break;
            case 76:
               offset = 125;
               break;
            case 77:
               offset = 14;
               break;
            case 78:
               offset = 61;
               break;
            case 79:
               offset = 111;
               break;
            case 80:
               offset = 153;
               break;
            case 81:
               offset = 70;
               break;
            case 82:
               offset = 39;
               break;
            case 83:
               offset = 151;
               break;
            case 84:
               offset = 199;
               break;
            case 85:
               offset = 149;
               break;
            case 86:
               offset = 97;
               break;
            case 87:
               offset = 196;
               break;
            case 88:
               offset = 65;
               break;
            case 89:
               offset = 189;
               break;
            case 90:
               offset = 198;
               break;
            case 91:
               offset = 139;
               break;
            case 92:
               offset = 91;
               break;
            case 93:
               offset = 194;
               break;
            case 94:
               offset = 96;
               break;
            case 95:
               offset = 128;
               break;
            case 96:
               offset = 221;
               break;
            case 97:
               offset = 53;
               break;
            case 98:
               offset = 203;
               break;
            case 99:
               offset = 201;
               break;
            case 100:
               offset = 49;
               break;
            case 101:
               offset = 150;
               break;
            case 102:
               offset = 30;
               break;
            case 103:
               offset = 193;
               break;
            case 104:
               offset = 185;
               break;
            case 105:
               offset = 180;
               break;
            case 106:
               offset = 114;
               break;
            case 107:
               offset = 109;
               break;
            case 108:
               offset = 235;
               break;
            case 109:
               offset = 90;
               break;
            case 110:
               offset = 240;
               break;
            case 111:
               offset = 7;
               break;
            case 112:
               offset = 171;
               break;
            case 113:
               offset = 239;
               break;
            case 114:
               offset = 54;
               break;
            case 115:
               offset = 37;
               break;
            case 116:
               offset = 121;
               break;
            case 117:
               offset = 41;
               break;
            case 118:
               offset = 155;
               break;
            case 119:
               offset = 9;
               break;
            case 120:
               offset = 50;
               break;
            case 121:
               offset = 160;
               break;
            case 122:
               offset = 249;
               break;
            case 123:
               offset = 222;
               break;
            case 124:
               offset = 243;
               break;
            case 125:
               offset = 40;
               break;
            case 126:
               offset = 255;
               break;
            case 127:
               offset = 66;
               break;
            case 128:
               offset = 80;
               break;
            case 129:
               offset = 107;
               break;
            case 130:
               offset = 211;
               break;
            case 131:
               offset = 46;
               break;
            case 132:
               offset = 124;
               break;
            case 133:
               offset = 116;
               break;
            case 134:
               offset = 55;
               break;
            case 135:
               offset = 16;
               break;
            case 136:
               offset = 48;
               break;
            case 137:
               offset = 147;
               break;
            case 138:
               offset = 133;
               break;
            case 139:
               offset = 144;
               break;
            case 140:
               offset = 6;
               break;
            case 141:
               offset = 183;
               break;
            case 142:
               offset = 205;
               break;
            case 143:
               offset = 230;
               break;
            case 144:
               offset = 191;
               break;
            case 145:
               offset = 51;
               break;
            case 146:
               offset = 29;
               break;
            case 147:
               offset = 234;
               break;
            case 148:
               offset = 246;
               break;
            case 149:
               offset = 232;
               break;
            case 150:
               offset = 242;
               break;
            case 151:
               offset = 78;
               break;
            case 152:
               offset = 108;
               break;
            case 153:
               offset = 69;
               break;
            case 154:
               offset = 250;
               break;
            case 155:
               offset = 127;
               break;
            case 156:
               offset = 47;
               break;
            case 157:
               offset = 168;
               break;
            case 158:
               offset = 215;
               break;
            case 159:
               offset = 186;
               break;
            case 160:
               offset = 84;
               break;
            case 161:
               offset = 213;
               break;
            case 162:
               offset = 24;
               break;
            case 163:
               offset = 158;
               break;
            case 164:
               offset = 252;
               break;
            case 165:
               offset = 245;
               break;
            case 166:
               offset = 241;
               break;
            case 167:
               offset = 157;
               break;
            case 168:
               offset = 113;
               break;
            case 169:
               offset = 126;
               break;
            case 170:
               offset = 102;
               break;
            case 171:
               offset = 237;
               break;
            case 172:
               offset = 110;
               break;
            case 173:
               offset = 26;
               break;
            case 174:
               offset = 184;
               break;
            case 175:
               offset = 206;
               break;
            case 176:
               offset = 217;
               break;
            case 177:
               offset = 146;
               break;
            case 178:
               offset = 101;
               break;
            case 179:
               offset = 4;
               break;
            case 180:
               offset = 137;
               break;
            case 181:
               offset = 244;
               break;
            case 182:
               offset = 163;
               break;
            case 183:
               offset = 223;
               break;
            case 184:
               offset = 74;
               break;
            case 185:
               offset = 1;
               break;
            case 186:
               offset = 76;
               break;
            case 187:
               offset = 57;
               break;
            case 188:
               offset = 143;
               break;
            case 189:
               offset = 98;
               break;
            case 190:
               offset = 131;
               break;
            case 191:
               offset = 142;
               break;
            case 192:
               offset = 45;
               break;
            case 193:
               offset = 132;
               break;
            case 194:
               offset = 195;
               break;
            case 195:
               offset = 89;
               break;
            case 196:
               offset = 226;
               break;
            case 197:
               offset = 38;
               break;
            case 198:
               offset = 31;
               break;
            case 199:
               offset = 52;
               break;
            case 200:
               offset = 141;
               break;
            case 201:
               offset = 192;
               break;
            case 202:
               offset = 88;
               break;
            case 203:
               offset = 190;
               break;
            case 204:
               offset = 218;
               break;
            case 205:
               offset = 135;
               break;
            case 206:
               offset = 154;
               break;
            case 207:
               offset = 68;
               break;
            case 208:
               offset = 103;
               break;
            case 209:
               offset = 17;
               break;
            case 210:
               offset = 233;
               break;
            case 211:
               offset = 200;
               break;
            case 212:
               offset = 162;
               break;
            case 213:
               offset = 20;
               break;
            case 214:
               offset = 207;
               break;
            case 215:
               offset = 28;
               break;
            case 216:
               offset = 94;
               break;
            case 217:
               offset = 178;
               break;
            case 218:
               offset = 167;
               break;
            case 219:
               offset = 87;
               break;
            case 220:
               offset = 112;
               break;
            case 221:
               offset = 5;
               break;
            case 222:
               offset = 93;
               break;
            case 223:
               offset = 152;
               break;
            case 224:
               offset = 56;
               break;
            case 225:
               offset = 36;
               break;
            case 226:
               offset = 214;
               break;
            case 227:
               offset = 220;
               break;
            case 228:
               offset = 18;
               break;
            case 229:
               offset = 83;
               break;
            case 230:
               offset = 73;
               break;
            case 231:
               offset = 179;
               break;
            case 232:
               offset = 106;
               break;
            case 233:
               offset = 71;
               break;
            case 234:
               offset = 174;
               break;
            case 235:
               offset = 32;
               break;
            case 236:
               offset = 12;
               break;
            case 237:
               offset = 64;
               break;
            case 238:
               offset = 216;
               break;
            case 239:
               offset = 21;
               break;
            case 240:
               offset = 15;
               break;
            case 241:
               offset = 10;
               break;
            case 242:
               offset = 85;
               break;
            case 243:
               offset = 145;
               break;
            case 244:
               offset = 238;
               break;
            case 245:
               offset = 166;
               break;
            case 246:
               offset = 22;
               break;
            case 247:
               offset = 164;
               break;
            case 248:
               offset = 224;
               break;
            case 249:
               offset = 105;
               break;
            case 250:
               offset = 148;
               break;
            case 251:
               offset = 170;
               break;
            case 252:
               offset = 204;
               break;
            case 253:
               offset = 2;
               break;
            case 254:
               offset = 209;
               break;
            default:
               offset = 251;
         }

         // Two 8-bit keys come from seed ^ mask, one from its low byte and one from its second
         // byte, each minus offset and wrapped into 0 to 255. For seed ^ mask = 0x1234 and offset
         // 10, evenKey = 0x34 - 10 = 42 and oddKey = 0x12 - 10 = 8. A low byte of 5 would give 5 -
         // 10 + 256 = 251.
         int key = seed ^ mask;
         int evenKey = (key & 0xFF) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((key & 0xFFFF) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Even positions use evenKey and odd positions use oddKey, so the two keys change
         // independently of each other.
         for (int pos = 0; pos < chars.length; ++pos) {
            if (pos % 2 == 0) {
               chars[pos] = (char)(chars[pos] ^ evenKey);
               // After each char, its key is rotated right by 3 within 8 bits and mixed with the
               // decoded char; for a key of 1 the rotation gives 32. Each key therefore depends on
               // every earlier char of its parity, so the chars must be decoded in order from the
               // start.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 255;
            } else {
               chars[pos] = (char)(chars[pos] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 255;
            }
         }

         // Interning makes equal decoded strings share one instance.
         decryptedStrings[index] = new String(chars).intern();
      }

      return decryptedStrings[index];
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is erased, so this cast does nothing at run time and the throwable leaves as it is. The
      // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
      // compiler sees the branch end.
      throw (T)thrown;
   }

   /**
    * encryptedStrings holds the encoded table that the static initializer fills. decryptedStrings
    * caches decoded entries under the same indices and starts all null.
    */
   private static String[] encryptedStrings = new String[19];
   private static String[] decryptedStrings = new String[19];

   // Unpacks the two blocks of the string table
   static {
      // Each unpacked chunk takes the next slot, and the 19 slots hold the chunks of both blocks.
      String[] unpacked = new String[19];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      // The first chunk's length comes from here. Each later length is the char that follows the
      // previous chunk in the packed data.
      char chunkLength = '\u0012';
      int offset = -1;
      int xorBase = 91;
      boolean lastBlock = false;
      while (packedLength > 0) {
         // offset starts at -1 and is incremented before each read, which steps over the length
         // char that precedes every chunk after the first.
         offset++;
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int pos = 0;
         do {
            int mask;
            // The mask repeats every 7 positions and is combined with xorBase, so position 8 uses
            // the same mask as position 1, namely 47.
            switch (pos % 7) {
               case 0:
                  mask = 70;
                  break;
               case 1:
                  mask = 47;
                  break;
               case 2:
                  mask = 33;
                  break;
               case 3:
                  mask = 70;
                  break;
               case 4:
                  mask = 109;
                  break;
               case 5:
                  mask = 89;
                  break;
               default:
                  mask = 107;
                  break;
            }
            chars[pos] = (char)(chars[pos] ^ (xorBase ^ mask));
            pos++;
         } while (pos < chars.length);
         unpacked[count++] = new String(chars).intern();
         // Advancing by chunkLength lands on the next length char. While that position is inside
         // the block, the loop reads the length and continues.
         if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
            continue;
         }
         // The arrays are replaced only after the second block, and the cache is reset so no entry
         // decoded earlier remains.
         if (lastBlock) {
            encryptedStrings = unpacked;
            decryptedStrings = new String[19];
            break;
         }
         // Switches to the second block with its own first chunk length and xorBase. unpacked and
         // count carry over, so the second block's chunks follow those of the first.
         packed = "";
         packedLength = "".length();
         chunkLength = '\n';
         offset = -1;
         xorBase = 70;
         lastBlock = true;
      }
   }
}
