/*
 * Shows the plugin's license dialogs and reports license state to the usage tracker.
 * showLicenseDialogs builds a modal license window first. It may then run an activation dialog or
 * a product dialog, and it usually ends by showing the license window. Most methods rebuild a
 * 64-bit key from a char/short/int triple and XOR it with per-call constants to make keys for the
 * methods they call. Lookups through ReflectUtil.method pair a numeric id with that key; each
 * returned Method is invoked reflectively, and an InvocationTargetException is replaced by its
 * cause. Texts come from a twelve-slot string table built in the static initializer and decoded
 * lazily, one entry at a time, by decode.
 */
package com.P.K.P.pluginlist;

import com.P.K.P.cache.ReflectUtil;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.plugin.startup.Account;
import com.plugin.startup.AppSettings;
import com.plugin.startup.Binding;
import com.plugin.startup.Messages2;
import com.P.K.P.eventlog.EventOption;
import com.P.K.P.eventlog.UsageTracker;
import com.plugin.api.model.Key2;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * A helper class for instantiating and showing license dialogs.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class LicenseDialogs2 implements LicenseHandler {
  /**
   * Table entries as unpacked by the static block, indexed by decode; a null slot makes decode
   * return null for that index.
   */
  private static final String[] encodedStrings;
  /**
   * Per-index cache of decoded text; null means not decoded yet, so each entry is decoded at most
   * once and shared afterwards.
   */
  private static final String[] decodedStrings;

  // Unpacks the string table; each char is masked with the chunk key and a rotating pattern.
  static {
    // Twelve slots, filled in order; count moves forward by one for each chunk unpacked.
    String[] strings = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = ""
            .length();
    // Length of the first chunk; each later chunk's length is read from the single char that comes
    // just before it in the packed string.
    char chunkLength = '\u0015';
    // Starts at -1 because each chunk read first steps over one char; for the first chunk that
    // gives offset 0, and for later chunks it skips the length char.
    int position = -1;
    decoding:
    while (packedLength > 0) {
      // Chunks of the first packed string use key 98; chunks of the second use 22, which is set
      // before the second string's reads.
      int key = 98;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      // -1 while reading the first packed string and 0 once the second begins; it picks where to
      // go after each chunk and when to stop.
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int mask;
          // The mask cycles with period 7 over a chunk's chars and is XORed with the chunk key;
          // for example index 8 uses mask 47 because 8 % 7 == 1.
          switch (index % 7) {
            case 0:
              mask = 107;
              break;
            case 1:
              mask = 47;
              break;
            case 2:
              mask = 96;
              break;
            case 3:
              mask = 79;
              break;
            case 4:
              mask = 77;
              break;
            case 5:
              mask = 126;
              break;
            default:
              mask = 74;
              break;
          }
          // XOR with key ^ mask works in both directions, so applying the same key and mask again
          // restores the packed chars.
          chars[index] = (char) (chars[index] ^ (key ^ mask));
          index++;
        } while (index < chars.length);
        // Interning makes equal table texts share one String instance.
        String value = new String(chars).intern();
        strings[count++] = value;
        position += chunkLength;
        // More data remains, so the char at the current position gives the next chunk's length;
        // the next read skips over it.
        if (position < packedLength) {
          chunkLength = packed.charAt(position);
          // While still in the first string, control restarts the outer loop, which resets the key
          // to 98 and the stage to -1 before reading.
          if (stage != 0) {
            continue decoding;
          }
        } else if (stage == 0) {
          break decoding;
        } else {
          // The end of the first string switches to the second one, with first chunk length 19 and
          // position -1; the steps below then read its first chunk at offset 0.
          packed = "";
          packedLength = ""
                  .length();
          chunkLength = '\u0013';
          position = -1;
        }
        key = 22;
        position++;
        chunk = packed.substring(position, position + chunkLength);
        stage = 0;
      }
    }
    // The unpacked table becomes the decode source; the cache starts empty with the same twelve
    // slots.
    encodedStrings = strings;
    decodedStrings = new String[12];
  }

  /**
   * Builds the license window, then picks one of three routes. In the first, settings.check passes
   * and the window shows at once. In the second, activation runs: a modal activation dialog, then,
   * if no valid key exists and the dialog result is non-null, that result is applied through
   * reflective calls before the window shows. In the third, a product dialog may appear before the
   * window. Any throwable, checked or not, leaves the method unchanged.
   */
  @Override
  public void showLicenseDialogs(
          char keyHigh,
          short keyMid,
          int keyLow,
          LicenseContext context
  ) {
    try {
      // keyHigh fills bits 48–63, keyMid bits 32–47 and keyLow bits 0–31; the
      // left-then-unsigned-right shifts drop sign extension. For example, keyHigh 1, keyMid -1 and
      // keyLow -1 give 0x0001FFFFFFFFFFFF.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      // Each callee gets its own key by XOR with a constant. The shifts below split it back into
      // high 16, middle 16 and low 32 bits, reversing the packing above.
      long windowKey = key ^ 0x357bbfaf252aL;
      int windowHigh = (int) (windowKey >>> 48);
      int windowMid = (int) (windowKey << 16 >>> 48);
      int windowLow = (int) (windowKey << 32 >>> 32);
      long settingsKey = key ^ 0x55115a00824eL;
      long showKey = key ^ 0x1e454936d9ccL;
      int showHigh = (int) (showKey >>> 48);
      int showMid = (int) (showKey << 16 >>> 48);
      int showLow = (int) (showKey << 32 >>> 32);
      long keyCheck = key ^ 0xf05da63b4b8L;
      int keyCheckHigh = (int) (keyCheck >>> 48);
      int keyCheckMid = (int) (keyCheck << 16 >>> 48);
      int keyCheckLow = (int) (keyCheck << 32 >>> 32);
      long productCheckKey = key ^ 0x14d14e07f2dfL;
      long productKey = key ^ 0xc3523f27984L;
      int productHigh = (int) (productKey >>> 48);
      int productMid = (int) (productKey << 16 >>> 48);
      int productLow = (int) (productKey << 32 >>> 32);
      // Branches below test only whether marker() returns null, never its text.
      String flag = AppStrings.marker();
      AppSettings settings = AppSettings.getInstance();
      // Created up front so that every route that shows a window shows this same instance; it is
      // modal, so showWindow presumably blocks until it is closed.
      LicenseWindow licenseWindow = createLicenseWindow((char) windowHigh, (short) windowMid, windowLow, context);
      // A passing settings check, with a non-null marker, skips activation and shows the window
      // straight away; otherwise ActivationPolicy decides whether activation runs.
      boolean activate = settings.check(settingsKey);
      if (flag != null) {
        if (activate) {
          licenseWindow.showWindow((char) showHigh, (short) showMid, showLow);
          return;
        }
        activate = ActivationPolicy.isRequired();
      }

      if (activate) {
        // The dialog is modal, so showDialog returns only after the user closes it, and the key
        // check below sees any state the dialog changed.
        ActivationDialog dialog = createActivationDialog(context);
        dialog.showDialog();
        // A key that is now valid ends the method without showing the license window; otherwise
        // the dialog's exit code is read.
        int code = hasValidKey((char) keyCheckHigh, (short) keyCheckMid, keyCheckLow, context) ? 1 : 0;
        if (flag != null) {
          if (code != 0) {
            return;
          }
          code = dialog.getExitCode();
        }

        // Exit code 3 ends the flow with no further window.
        if (code == 3) {
          return;
        }

        ActivationResult result = dialog.getResult();
        if (flag != null) {
          // Three chained reflective calls: the first takes the binding, the second maps it to
          // AppStrings through licenseWindow.createStrings, and the third passes the dialog result
          // to AppStrings.apply. Each call's return value is the receiver of the next.
          if (result != null) {
            Object[] bindingArgs = ReflectUtil.args(context.getBinding());
            Method wrapMethod = ReflectUtil.method(5977604976862389015L, key);
            Object wrapped;
            try {
              wrapped = wrapMethod.invoke(null, bindingArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] mapArgs = ReflectUtil.args((Function<Binding, AppStrings>) bound -> licenseWindow.createStrings(bound,
                    0x2503b2cca202L ^ 0x20076d544ffeL));
            Method mapMethod = ReflectUtil.method(5977627557634740378L, key);
            Object mapped;
            try {
              mapped = mapMethod.invoke(wrapped, mapArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] consumeArgs = ReflectUtil.args((Consumer<AppStrings>) strings -> {
              // Both XOR operands are constants, so applyKey is the same on every call and is
              // split into the usual char/short/int parts.
              long applyKey = 0x7bddb4bf9078L ^ 0xedbba4fb5f2L;
              strings.apply((char) (applyKey >>> 48), result, (short) (applyKey << 16 >>> 48),
                      (int) (applyKey << 32 >>> 32));
            });
            Method consumeMethod = ReflectUtil.method(5978269679532527178L, key);
            try {
              consumeMethod.invoke(mapped, consumeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          licenseWindow.showWindow((char) showHigh, (short) showMid, showLow);
          return;
        }
      }

      // Reached when activation did not run, or when marker() returned null.
      Binding binding = context.getBinding();
      boolean showProduct = hasValidKey((char) keyCheckHigh, (short) keyCheckMid, keyCheckLow, context);
      if (flag != null) {
        // With a non-null marker, the product dialog appears only when no valid key exists and
        // ProductDialog.shouldShow agrees for this binding.
        showProduct = !showProduct && ProductDialog.shouldShow(binding, productCheckKey);
      }
      if (showProduct) {
        new ProductDialog((char) productHigh, (short) productMid, productLow, context.getDisplayName(binding)).show();
      }

      licenseWindow.showWindow((char) showHigh, (short) showMid, showLow);
    } catch (Throwable thrown) {
      // sneakyThrow rethrows the caught throwable itself, so callers see the original exception
      // type and not a wrapper.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs a chain of reflective calls: binding, then account through context.getAccount, then key
   * through Account.getKey, then a Boolean from the key's isExpired flag, then a final call with
   * false as its argument. Each result is the receiver of the next call, and the last result is
   * unboxed as the answer.
   */
  private static boolean hasValidKey(
          char keyHigh,
          short keyMid,
          int keyLow,
          LicenseContext context
  ) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      Object[] bindingArgs = ReflectUtil.args(context.getBinding());
      // The three mapping steps below use one shared id, so they resolve to the same method and
      // differ only in the function they pass.
      Method wrapMethod = ReflectUtil.method(-1851904086213994577L, key);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, bindingArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] accountArgs = ReflectUtil.args((Function<Binding, Account>) context::getAccount);
      Method accountMethod = ReflectUtil.method(-1851890314419887070L, key);
      Object account;
      try {
        account = accountMethod.invoke(wrapped, accountArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] keyArgs = ReflectUtil.args((Function<Account, Key2>) Account::getKey);
      Method keyMethod = ReflectUtil.method(-1851890314419887070L, key);
      Object licenseKey;
      try {
        licenseKey = keyMethod.invoke(account, keyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] validArgs = ReflectUtil.args((Function<Key2, Boolean>) keyValue -> {
        // The marker is read again on every call of this function, not captured from the enclosing
        // method.
        String flag = AppStrings.marker();
        boolean result = keyValue.isExpired();
        if (flag != null) {
          // Inverting isExpired means a key that has not expired yields true.
          result = !result;
        }
        return result;
      });
      Method validMethod = ReflectUtil.method(-1851890314419887070L, key);
      Object valid;
      try {
        valid = validMethod.invoke(licenseKey, validArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // false is the single argument of the last call; unboxing a null result would throw
      // NullPointerException, which the outer catch rethrows.
      Object[] fallbackArgs = ReflectUtil.args(Boolean.valueOf(false));
      Method fallbackMethod = ReflectUtil.method(-1841417036398770322L, key);
      Object value;
      try {
        value = fallbackMethod.invoke(valid, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) value;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Packs first so getSize reports the laid-out size, then widens to at least 670 and keeps the
   * packed height. A 600x400 pack becomes 670x400, and a 720x400 pack stays as it is.
   */
  private static ActivationDialog createActivationDialog(LicenseContext context) {
    ActivationDialog dialog = new ActivationDialog(context);
    dialog.pack();
    Dimension size = dialog.getSize();
    dialog.setSize(Math.max(size.width, 670), size.height);
    dialog.setModal(true);
    dialog.setResizable(false);
    return dialog;
  }

  @NotNull
  private static LicenseWindow createLicenseWindow(char keyHigh, short keyMid, int keyLow, LicenseContext context) {
    long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    LicenseWindow licenseWindow = new LicenseWindow(key ^ 0x5c461d3c1eddL, context);
    String flag = AppStrings.marker();
    licenseWindow.setModal(true);
    licenseWindow.setTitle(Messages2.message(decode(-183760140 + -(char) -30143, 183760140 + 31147, (int) key)));
    // pack must run before getPreferredSize so the size reflects the laid-out content.
    licenseWindow.pack();
    Dimension preferredSize = licenseWindow.getPreferredSize();
    // Sizes are clamped to at least 800x540 in scaled pixels; at scale 2, a preferred size of
    // 1000x900 becomes 1600x1080.
    preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
    preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
    // reportNullResult always throws IllegalStateException, so this branch ends in an exception.
    if (flag == null) {
      reportNullResult(preferredSize.width);
      return licenseWindow;
    }

    licenseWindow.setSize(preferredSize.width, preferredSize.height);
    // JBDimension holds 800x540 as a scaled size, so the minimum matches the scaled clamp used
    // above.
    licenseWindow.getWindow().setMinimumSize(new JBDimension(800, 540));
    return licenseWindow;
  }

  @Nls
  @NotNull
  static String getVersionString(char keyHigh, short keyMid, int keyLow, LicenseContext context) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      String flag = AppStrings.marker();
      Object[] bindingArgs = ReflectUtil.args(context.getBinding());
      Method wrapMethod = ReflectUtil.method(241153829179372219L, key);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, bindingArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = ReflectUtil.args((Function<Binding, String>) context::getDisplayName);
      Method mapMethod = ReflectUtil.method(241141285743542582L, key);
      Object name;
      try {
        name = mapMethod.invoke(wrapped, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = ReflectUtil.args((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance().getVersionName());
      // The Supplier is passed as the last call's argument and is evaluated by that call, not
      // here.
      Method fallbackMethod = ReflectUtil.method(253160810440188082L, key);
      Object value;
      try {
        value = fallbackMethod.invoke(name, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String version = (String) value;
      if (flag == null) {
        // The message decoded here is never returned, because reportNullResult throws before the
        // return is reached.
        String message = decode(1269806160 + 16358, 1269806160 + 17507, (int) key);
        reportNullResult(1);
        return message;
      }

      // Empty or whitespace-only text, including a null version as StringUtil treats it, selects a
      // message with no arguments.
      if (StringUtil.isEmptyOrSpaces(version)) {
        return Messages2.message(decode(1269806160 + 16356, -1269806160 - 11038, (int) key), new Object[0]);
      }

      // Names over 25 chars keep their first 24 chars plus a decoded suffix; a 30-char name keeps
      // 24, while a 25-char name stays whole.
      if (version.length() > 25) {
        version = version.substring(0, 24) + decode(1269806160 + 16359, -1269806160 - -10788, (int) key);
      }

      return Messages2.message(decode(1269806160 + 16358, 1269806160 + 17507, (int) key), new Object[]{version});
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Shows a message dialog whose title includes the full IDE product name, with buttons ordered
   * cancel then confirm. It returns true only when the button text returned by show equals
   * confirmText.
   */
  static boolean confirmOpenSource(Component component, long key) {
    String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
    String message = Messages2.message(decode(-313388370 - -29514, 313388370 - (char) -15673, (int) key));
    String title = Messages2.message(decode(-313388370 - -29515, 313388370 - (char) -32648, (int) key), fullProductName);
    String confirmText = Messages2.message(decode(-313388370 - -29516, -313388370 - -(char) -22542, (int) key));
    String cancelText = Messages2.message(decode(-313388370 - -29517, 313388370 - (char) -16404, (int) key));
    // show receives a null project and the given component as its parent.
    return confirmText.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{cancelText, confirmText}).show(null, component));
  }

  /**
   * Sorts the license into one of the EventOption values by checks made in a fixed order: missing
   * binding, account or key give None, a trial account gives Trial, then the Student, OpenSource
   * and Pro options. Because the trial check comes before the key flags, a trial account is
   * reported as Trial even when its key is a student key.
   */
  static EventOption getLicenseType(LicenseContext context) {
    String flag = AppStrings.marker();
    Binding binding = context.getBinding();
    if (binding == null) {
      return EventOption.None;
    }

    Account account = context.getAccount(binding);
    // When marker() returns null, the account null check and the trial check are skipped.
    if (flag != null) {
      if (account == null) {
        return EventOption.None;
      }

      if (account.isTrial()) {
        return EventOption.Trial;
      }
    }

    Key2 licenseKey = account.getKey();
    // The key null check also applies only when the marker is non-null.
    if (flag != null && licenseKey == null) {
      return EventOption.None;
    }

    boolean special = licenseKey.isStudent();
    if (flag != null) {
      if (special) {
        return EventOption.Student;
      }

      // With a non-null marker, special is reloaded from isOpenSource; otherwise it still holds
      // the isStudent value when tested below.
      special = licenseKey.isOpenSource();
    }

    if (special) {
      return EventOption.OpenSource;
    }

    return EventOption.Pro;
  }

  /**
   * Logs the active state, a derived event key, whether a binding exists and a flag computed from
   * the license collection.
   */
  static void reportStatus(LicenseContext context, long key) {
    try {
      long eventKey = key ^ 0x279101df812bL;
      String flag = AppStrings.marker();
      boolean active = context.getState().isActive();
      boolean hasBinding = context.getBinding() != null;
      boolean licensesPresent;
      Collection licenses = context.getLicenses();
      Object[] noArgs = ReflectUtil.noArgs();
      // A no-argument method looked up by id is invoked on the license collection; its Boolean
      // result is negated when the marker is non-null.
      Method emptyMethod = ReflectUtil.method(999038793539440783L, key);
      try {
        licensesPresent = (Boolean) emptyMethod.invoke(licenses, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flag != null) {
        licensesPresent = !licensesPresent;
      }
      UsageTracker.getInstance().logStatus(active, eventKey, hasBinding, licensesPresent);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs the license type from getLicenseType with a derived event key and the current active
   * state.
   */
  static void reportLicense(long key, LicenseContext context) {
    long eventKey = key ^ 0xada7858cbecL;
    boolean active = context.getState().isActive();
    UsageTracker.getInstance().logLicenseType(active, eventKey, getLicenseType(context));
  }

  // Always throws; the message names the method that returned null.
  private static void reportNullResult(int index) {
    long key = 91418357276511L;
    String flag = AppStrings.marker();
    // The format and both arguments come from the decoded table, using a fixed key whose low 32
    // bits act as the salt.
    String format = decode(21626550 - 5715, 21626550 - 28071, (int) key);
    Object[] args = new Object[2];
    args[0] = decode(21626550 - 5716, 21626550 - 22821, (int) key);
    if (flag != null) {
      // Indexes 1 and 2 share one second argument and every other index gets another; when
      // marker() returns null, args[1] stays null.
      switch (index) {
        case 1:
        case 2:
          args[1] = decode(21626550 - 5718, -21626550 - -7687, (int) key);
          break;
        default:
          args[1] = decode(21626550 - 5717, 21626550 - 2148, (int) key);
          break;
      }
    }

    throw new IllegalStateException(String.format(format, args));
  }

  // Decodes an entry of the string table once and caches it.
  private static String decode(int id, int seed, int salt) {
    // Only the low 16 bits of id ^ salt ^ constant survive, and the result must fall in 0..11, or
    // the twelve-slot arrays throw ArrayIndexOutOfBoundsException.
    int index = (id ^ salt ^ 0xfffff734) & 0xffff;
    // A slot with no encoded text stays null and is returned as null; there is no synchronization,
    // so two threads may both decode the same entry into equal interned results.
    if (decodedStrings[index] == null && encodedStrings[index] != null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      // The low byte of the first encoded char selects one of 256 table values; it only offsets
      // the two starting keys below.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 103;
          break;
        case 1:
          shift = 83;
          break;
        case 2:
          shift = 0;
          break;
        case 3:
          shift = 33;
          break;
        case 4:
          shift = 15;
          break;
        case 5:
          shift = 80;
          break;
        case 6:
          shift = 173;
          break;
        case 7:
          shift = 114;
          break;
        case 8:
          shift = 14;
          break;
        case 9:
          shift = 227;
          break;
        case 10:
          shift = 37;
          break;
        case 11:
          shift = 47;
          break;
        case 12:
          shift = 25;
          break;
        case 13:
          shift = 99;
          break;
        case 14:
          shift = 145;
          break;
        case 15:
          shift = 76;
          break;
        case 16:
          shift = 58;
          break;
        case 17:
          shift = 45;
          break;
        case 18:
          shift = 85;
          break;
        case 19:
          shift = 200;
          break;
        case 20:
          shift = 102;
          break;
        case 21:
          shift = 100;
          break;
        case 22:
          shift = 226;
          break;
        case 23:
          shift = 252;
          break;
        case 24:
          shift = 34;
          break;
        case 25:
          shift = 174;
          break;
        case 26:
          shift = 146;
          break;
        case 27:
          shift = 213;
          break;
        case 28:
          shift = 16;
          break;
        case 29:
          shift = 129;
          break;
        case 30:
          shift = 242;
          break;
        case 31:
          shift = 52;
          break;
        case 32:
          shift = 185;
          break;
        case 33:
          shift = 6;
          break;
        case 34:
          shift = 104;
          break;
        case 35:
          shift = 78;
          break;
        case 36:
          shift = 176;
          break;
        case 37:
          shift = 191;
          break;
        case 38:
          shift = 96;
          break;
        case 39:
          shift = 130;
          break;
        case 40:
          shift = 131;
          break;
        case 41:
          shift = 247;
          break;
        case 42:
          shift = 57;
          break;
        case 43:
          shift = 22;
          break;
        case 44:
          shift = 53;
          break;
        case 45:
          shift = 40;
          break;
        case 46:
          shift = 23;
          break;
        case 47:
          shift = 77;
          break;
        case 48:
          shift = 42;
          break;
        case 49:
          shift = 182;
          break;
        case 50:
          shift = 135;
          break;
        case 51:
          shift = 214;
          break;
        case 52:
          shift = 61;
          break;
        case 53:
          shift = 157;
          break;
        case 54:
          shift = 234;
          break;
        case 55:
          shift = 35;
          break;
        case 56:
          shift = 67;
          break;
        case 57:
          shift = 11;
          break;
        case 58:
          shift = 229;
          break;
        case 59:
          shift = 27;
          break;
        case 60:
          shift = 187;
          break;
        case 61:
          shift = 105;
          break;
        case 62:
          shift = 171;
          break;
        case 63:
          shift = 30;
          break;
        case 64:
          shift = 21;
          break;
        case 65:
          shift = 84;
          break;
        case 66:
          shift = 72;
          break;
        case 67:
          shift = 206;
          break;
        case 68:
          shift = 18;
          break;
        case 69:
          shift = 88;
          break;
        case 70:
          shift = 126;
          break;
        case 71:
          shift = 59;
          break;
        case 72:
          shift = 158;
          break;
        case 73:
          shift = 3;
          break;
        case 74:
          shift = 68;
          break;
        case 75:
          shift = 192;
          break;
        case 76:
          shift = 205;
          break;
        case 77:
          shift = 65;
          break;
        case 78:
          shift = 172;
          break;
        case 79:
          shift = 181;
          break;
        case 80:
          shift = 225;
          break;
        case 81:
          shift = 189;
          break;
        case 82:
          shift = 218;
          break;
        case 83:
          shift = 179;
          break;
        case 84:
          shift = 31;
          break;
        case 85:
          shift = 118;
          break;
        case 86:
          shift = 240;
          break;
        case 87:
          shift = 79;
          break;
        case 88:
          shift = 220;
          break;
        case 89:
          shift = 82;
          break;
        case 90:
          shift = 97;
          break;
        case 91:
          shift = 215;
          break;
        case 92:
          shift = 253;
          break;
        case 93:
          shift = 154;
          break;
        case 94:
          shift = 254;
          break;
        case 95:
          shift = 81;
          break;
        case 96:
          shift = 86;
          break;
        case 97:
          shift = 248;
          break;
        case 98:
          shift = 204;
          break;
        case 99:
          shift = 50;
          break;
        case 100:
          shift = 183;
          break;
        case 101:
          shift = 177;
          break;
        case 102:
          shift = 94;
          break;
        case 103:
          shift = 39;
          break;
        case 104:
          shift = 241;
          break;
        case 105:
          shift = 89;
          break;
        case 106:
          shift = 46;
          break;
        case 107:
          shift = 221;
          break;
        case 108:
          shift = 128;
          break;
        case 109:
          shift = 93;
          break;
        case 110:
          shift = 193;
          break;
        case 111:
          shift = 243;
          break;
        case 112:
          shift = 12;
          break;
        case 113:
          shift = 165;
          break;
        case 114:
          shift = 4;
          break;
        case 115:
          shift = 199;
          break;
        case 116:
          shift = 223;
          break;
        case 117:
          shift = 228;
          break;
        case 118:
          shift = 137;
          break;
        case 119:
          shift = 115;
          break;
        case 120:
          shift = 101;
          break;
        case 121:
          shift = 133;
          break;
        case 122:
          shift = 147;
          break;
        case 123:
          shift = 245;
          break;
        case 124:
          shift = 195;
          break;
        case 125:
          shift = 194;
          break;
        case 126:
          shift = 186;
          break;
        case 127:
          shift = 201;
          break;
        case 128:
          shift = 112;
          break;
        case 129:
          shift = 8;
          break;
        case 130:
          shift = 134;
          break;
        case 131:
          shift = 164;
          break;
        case 132:
          shift = 20;
          break;
        case 133:
          shift = 211;
          break;
        case 134:
          shift = 119;
          break;
        case 135:
          shift = 202;
          break;
        case 136:
          shift = 7;
          break;
        case 137:
          shift = 44;
          break;
        case 138:
          shift = 210;
          break;
        case 139:
          shift = 75;
          break;
        case 140:
          shift = 203;
          break;
        case 141:
          shift = 208;
          break;
        case 142:
          shift = 121;
          break;
        case 143:
          shift = 70;
          break;
        case 144:
          shift = 55;
          break;
        case 145:
          shift = 144;
          break;
        case 146:
          shift = 251;
          break;
        case 147:
          shift = 233;
          break;
        case 148:
          shift = 142;
          break;
        case 149:
          shift = 19;
          break;
        case 150:
          shift = 66;
          break;
        case 151:
          shift = 116;
          break;
        case 152:
          shift = 237;
          break;
        case 153:
          shift = 235;
          break;
        case 154:
          shift = 196;
          break;
        case 155:
          shift = 141;
          break;
        case 156:
          shift = 217;
          break;
        case 157:
          shift = 62;
          break;
        case 158:
          shift = 110;
          break;
        case 159:
          shift = 244;
          break;
        case 160:
          shift = 249;
          break;
        case 161:
          shift = 255;
          break;
        case 162:
          shift = 232;
          break;
        case 163:
          shift = 188;
          break;
        case 164:
          shift = 152;
          break;
        case 165:
          shift = 108;
          break;
        case 166:
          shift = 73;
          break;
        case 167:
          shift = 111;
          break;
        case 168:
          shift = 48;
          break;
        case 169:
          shift = 2;
          break;
        case 170:
          shift = 236;
          break;
        case 171:
          shift = 32;
          break;
        case 172:
          shift = 43;
          break;
        case 173:
          shift = 153;
          break;
        case 174:
          shift = 71;
          break;
        case 175:
          shift = 123;
          break;
        case 176:
          shift = 107;
          break;
        case 177:
          shift = 238;
          break;
        case 178:
          shift = 198;
          break;
        case 179:
          shift = 64;
          break;
        case 180:
          shift = 139;
          break;
        case 181:
          shift = 60;
          break;
        case 182:
          shift = 138;
          break;
        case 183:
          shift = 222;
          break;
        case 184:
          shift = 224;
          break;
        case 185:
          shift = 149;
          break;
        case 186:
          shift = 197;
          break;
        case 187:
          shift = 63;
          break;
        case 188:
          shift = 207;
          break;
        case 189:
          shift = 140;
          break;
        case 190:
          shift = 28;
          break;
        case 191:
          shift = 136;
          break;
        case 192:
          shift = 29;
          break;
        case 193:
          shift = 148;
          break;
        case 194:
          shift = 113;
          break;
        case 195:
          shift = 143;
          break;
        case 196:
          shift = 10;
          break;
        case 197:
          shift = 124;
          break;
        case 198:
          shift = 9;
          break;
        case 199:
          shift = 51;
          break;
        case 200:
          shift = 90;
          break;
        case 201:
          shift = 41;
          break;
        case 202:
          shift = 150;
          break;
        case 203:
          shift = 216;
          break;
        case 204:
          shift = 109;
          break;
        case 205:
          shift = 122;
          break;
        case 206:
          shift = 246;
          break;
        case 207:
          shift = 5;
          break;
        case 208:
          shift = 156;
          break;
        case 209:
          shift = 127;
          break;
        case 210:
          shift = 92;
          break;
        case 211:
          shift = 38;
          break;
        case 212:
          shift = 231;
          break;
        case 213:
          shift = 163;
          break;
        case 214:
          shift = 56;
          break;
        case 215:
          shift = 178;
          break;
        case 216:
          shift = 125;
          break;
        case 217:
          shift = 184;
          break;
        case 218:
          shift = 151;
          break;
        case 219:
          shift = 120;
          break;
        case 220:
          shift = 250;
          break;
        case 221:
          shift = 49;
          break;
        case 222:
          shift = 13;
          break;
        case 223:
          shift = 91;
          break;
        case 224:
          shift = 168;
          break;
        case 225:
          shift = 36;
          break;
        case 226:
          shift = 54;
          break;
        case 227:
          shift = 180;
          break;
        case 228:
          shift = 74;
          break;
        case 229:
          shift = 212;
          break;
        case 230:
          shift = 170;
          break;
        case 231:
          shift = 169;
          break;
        case 232:
          shift = 160;
          break;
        case 233:
          shift = 175;
          break;
        case 234:
          shift = 106;
          break;
        case 235:
          shift = 69;
          break;
        case 236:
          shift = 190;
          break;
        case 237:
          shift = 98;
          break;
        case 238:
          shift = 167;
          break;
        case 239:
          shift = 161;
          break;
        case 240:
          shift = 219;
          break;
        case 241:
          shift = 155;
          break;
        case 242:
          shift = 95;
          break;
        case 243:
          shift = 117;
          break;
        case 244:
          shift = 24;
          break;
        case 245:
          shift = 87;
          break;
        case 246:
          shift = 1;
          break;
        case 247:
          shift = 159;
          break;
        case 248:
          shift = 166;
          break;
        case 249:
          shift = 162;
          break;
        case 250:
          shift = 209;
          break;
        case 251:
          shift = 17;
          break;
        case 252:
          shift = 132;
          break;
        case 253:
          shift = 239;
          break;
        case 254:
          shift = 26;
          break;
        default:
          shift = 230;
          break;
      }
      // The even-position key starts from the low byte of seed ^ salt and the odd-position key
      // from the second byte, each minus shift and wrapped into 0..255. For example, a low byte of
      // 16 with shift 37 gives 235.
      int mixed = seed ^ salt;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // After each char, its parity's key rotates right by 3 within 8 bits and is XORed with the
      // decoded char, so every output depends on the earlier chars of the same parity; rotating
      // 0x01 gives 0x20.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // The decoded text is interned and cached, so later calls with the same index return it
      // without work.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * The unchecked cast lets checked throwables pass through methods that declare none. The
   * RuntimeException return type lets callers write throw sneakyThrow(...) so that path ends; the
   * method itself never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
