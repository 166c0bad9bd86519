/*
 * Builds the list of subscription and licensing tips for one plugin, publishes it with related
 * settings through setValue, and on flush sends either a license lookup or a trial request for the
 * tips the user has checked. The constructor turns the incoming key into separate keys for each
 * helper by XOR with constants, and the helpers use those keys when they read or write values.
 * buildTipList picks the notices from ownership, enabled state and application info, and
 * properties tracks a checked flag per notice key that setEntry and hasEntry change and flushAsync
 * reads. All notice text goes through decryptString, which fills a cache array the first time each
 * slot is used.
 */
package com.app.scheduling;

import com.plugin.startup.Binding;
import com.plugin.startup.Messages2;
import com.login.ui.Connection;
import com.login.ui.LoginState;
import com.P.K.P.pluginlist.ComponentContext;
import com.P.K.P.pluginlist.LicenseContext;
import com.P.K.P.pluginlist.LicenseService;
import com.P.K.P.pluginlist.TipsPolicy;
import com.plugin.api.model.Key2;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

/** Manages tips displayed to users about subscription and licensing options */
public class SubscriptionTips extends BaseActivator implements SessionReader {
  /**
   * Assigned at the end of the static block, after both string arrays are set.
   */
  private static final Logger LOG;
  /**
   * True when the plugin equals the owner reported by the license context; it decides which
   * notices are built, whether a period is published and the enabled value.
   */
  private final boolean isOwner;
  private final boolean isEnabled;
  @NotNull private final Executor executor;
  /**
   * Created in the constructor and used only inside the synchronized block of flushAsync.
   */
  @NotNull private LicenseService subscriptionStore;
  @NotNull private final ApplicationInfoEx applicationInfo;
  /**
   * Maps each notice key to whether it is checked. The LinkedHashMap keeps insertion order, so the
   * keys sent by flushAsync follow the order of tipList, and any names added later through
   * setEntry come after them.
   */
  private final Map<String, Boolean> properties = new LinkedHashMap<>();
  private final List<Notice> tipList;
  /**
   * Fixed at construction from TipsPolicy and returned unchanged by isReady.
   */
  private final boolean tipsAvailable;
  /**
   * Both arrays have 21 slots. DECODED_STRINGS is the per-slot cache that decryptString fills, so
   * a slot index from decryptString must be below 21.
   */
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECODED_STRINGS;

  // Unpacks the masked string table used by decryptString.
  static {
    // Walks the packed text chunk by chunk, where the character before each chunk gives its
    // length. Each character in a chunk is XORed with mask XOR a shift that cycles through seven
    // values by position, and the result is interned into the next slot.
    String[] strings = new String[21];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char partLength = '5';
    int index = -1;
    int mask = 43;
    boolean secondPart = false;
    // index starts at -1 so the first increment points at position 0. After a chunk, index moves
    // onto the next length character and the next increment steps past it, so a length character
    // is never decoded as content.
    while (packedLength > 0) {
      index++;
      String part = packed.substring(index, index + partLength);
      char[] chars = part.toCharArray();
      int pos = 0;
      do {
        int shift;
        switch (pos % 7) {
          case 0: shift = 89; break;
          case 1: shift = 65; break;
          case 2: shift = 123; break;
          case 3: shift = 66; break;
          case 4: shift = 45; break;
          case 5: shift = 108; break;
          default: shift = 103; break;
        }
        chars[pos] = (char) (chars[pos] ^ (mask ^ shift));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      if ((index += partLength) < packedLength) {
        partLength = packed.charAt(index);
        continue;
      }
      // The first pass ends by resetting the text, chunk length and mask for a second pass, and
      // the second pass ends the loop.
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      partLength = '\u0015';
      index = -1;
      mask = 112;
      secondPart = true;
    }
    ENCRYPTED_STRINGS = strings;
    DECODED_STRINGS = new String[21];
    LOG = Logger.getInstance(SubscriptionTips.class);
  }

  /**
   * Takes an already-derived key and an explicit ApplicationInfoEx; the public constructor derives
   * the key and looks up the application info before calling this one.
   */
  SubscriptionTips(
      @NotNull Binding plugin,
      long key,
      @NotNull LicenseContext licenseContext,
      @NotNull Connection connection,
      @NotNull Executor executor,
      @NotNull ApplicationInfoEx applicationInfo,
      @NotNull ComponentContext componentContext) {
    // Splits one derived 64-bit value into three fields for the base class: the top 16 bits as a
    // char, bits 32 to 47 as a short (shift left 16 drops the top bits, then unsigned shift right
    // 48 keeps the next 16), and the low 32 bits as an int.
    super(
        plugin,
        licenseContext,
        connection,
        (char) ((key ^ 0x1cb13caf6ed2L) >>> 48),
        componentContext,
        (short) ((key ^ 0x1cb13caf6ed2L) << 16 >>> 48),
        (int) ((key ^ 0x1cb13caf6ed2L) << 32 >>> 32));
    long listKey = key ^ 0x7d131aa2fbfL;
    long policyKey = key ^ 0x3093b3d3e02dL;
    long loadKey = key ^ 0x25b4c3cd3661L;
    // isOwner, isEnabled and applicationInfo must be assigned before buildTipList runs, because it
    // reads all three fields.
    this.isOwner = plugin.equals(licenseContext.getOwner());
    this.isEnabled = licenseContext.isEnabledFor(plugin);
    this.executor = executor;
    this.subscriptionStore = new LicenseService(connection, licenseContext, plugin);
    this.applicationInfo = applicationInfo;
    tipList = buildTipList(plugin, listKey, licenseContext);
    // Every notice starts unchecked, so hasEntry returns false until setEntry is called. Notices
    // with the same key share one map entry.
    tipList.forEach(notice -> properties.put(notice.getKey(), false));
    tipsAvailable = TipsPolicy.isAvailable(plugin, licenseContext, policyKey);
    // Runs last because it publishes tipList and values derived from isOwner and isEnabled.
    loadTips(loadKey);
  }

  /**
   * Derives the key passed to the package-private constructor by one more XOR and looks up the
   * application info through getAppInfo.
   */
  public SubscriptionTips(
      long key,
      @NotNull Binding plugin,
      @NotNull LicenseContext licenseContext,
      @NotNull Connection connection,
      @NotNull Executor executor,
      @NotNull ComponentContext componentContext) {
    this(
        plugin,
        key ^ 0x19bf215fc398L,
        licenseContext,
        connection,
        executor,
        getAppInfo(),
        componentContext);
  }

  private void loadTips(long key) {
    long valueKey = key ^ 0x5e06e47763ddL;
    // Publishes an unmodifiable copy, so later changes to tipList are not reflected in the
    // published value.
    setValue(valueKey, NOTICES, List.copyOf(tipList));
    // Owners get a period of 30. Everyone else gets null for this value.
    setValue(valueKey, PERIOD, isOwner ? 30 : null);
    setValue(valueKey, ENABLED, isOwner || isEnabled);
  }

  @Override
  public CompletionStage<Void> flushAsync() {
    // Uses a fixed key instead of one passed in. Each value access below uses its own key derived
    // from it.
    long key = 27676240336162L;
    long accountKey = key ^ 0x693c17b0e74cL;
    long statusKey = key ^ 0x2c883d647dcdL;
    long resolveKey = key ^ 0x26ae1aa89481L;
    long trialKey = key ^ 0x17fef7334c32L;
    // The ACCOUNT value is cast without a check, so anything stored under ACCOUNT that is not a
    // BoolListener makes this line throw ClassCastException.
    BoolListener<LoginState> account = (BoolListener<LoginState>) getValue(accountKey, ACCOUNT);
    // A blocked account is reported by logging and throwing right away, not by returning a failed
    // stage, so callers must handle the exception themselves.
    if (account.isBlocked()) {
      String message =
          decryptString(528867450 + (char) -5134, 528998520 - (char) -3206, (int) key);
      LOG.error(message);
      throw new IllegalStateException(message);
    }
    // Keeps only the checked keys, in map order. For example, tips A and B with only B checked
    // give [B].
    List<String> enabledKeys =
        properties.entrySet().stream()
            .filter(Map.Entry::getValue)
            .map(Map.Entry::getKey)
            .toList();
    // Status shows loading before the request starts, and the callback replaces it with the
    // outcome.
    setValue(statusKey, Keys.STATUS, Status.loading());
    // A logged-out account asks to resolve a license and sends no keys. Any other login state
    // starts a trial with the checked keys.
    boolean loggedOut = account.getValue() == LoginState.LOGGED_OUT;
    CompletableFuture<Void> future;
    // Only the request creation and callback registration happen under the lock. The callback
    // itself runs later on the executor, outside the lock.
    synchronized (lock) {
      CompletableFuture<Key2> request =
          loggedOut
              ? subscriptionStore.resolveLicense(resolveKey)
              : subscriptionStore.startTrialWith(trialKey, enabledKeys);
      future =
          request.handleAsync(
              (result, error) -> {
                long callbackKey = 15630801820333L;
                long valueKey = callbackKey ^ 0x3b94897ef242L;
                long errorKey = callbackKey ^ 0x23bb31dac6b9L;
                long failureKey = callbackKey ^ 0x601d92b3e64cL;
                // On failure the status is cleared with a null value and the error is stored as a
                // Failure built from the thrown cause.
                if (error != null) {
                  setValue(valueKey, Keys.STATUS, Status.of((Object) null));
                  setValue(valueKey, Keys.ERROR, Failure.of(failureKey, error));
                  return null;
                }
                // On success the status carries the result and putError clears any earlier error.
                setValue(valueKey, Keys.STATUS, Status.of(result));
                putError(Keys.ERROR, (Problem) null, errorKey);
                return null;
              },
              this.executor);
    }
    return future;
  }

  @Override
  public void setEntry(long key, String name, boolean value) {
    properties.put(name, value);
  }

  @Override
  public boolean hasEntry(long key, String name) {
    return Boolean.TRUE.equals(properties.get(name));
  }

  @Override
  public boolean isReady() {
    return tipsAvailable;
  }

  @NotNull
  private List<Notice> buildTipList(
      @NotNull Binding plugin, long key, @NotNull LicenseContext licenseContext) {
    // Both notices are built before the decision below, so their keys and messages are decoded
    // even when an empty list is returned. The first message is formatted with the plugin's
    // display name, and the second has no arguments.
    Notice first =
        new Notice(
            decryptString(888392460 - (char) -151, 888261390 + (char) -12896, (int) key),
            Messages2.message(
                decryptString(888392460 - (char) -148, -888261390 + -(char) -7278, (int) key),
                licenseContext.displayName(plugin)));
    Notice second =
        new Notice(
            decryptString(888392460 - (char) -149, -888261390 + -(char) -9743, (int) key),
            Messages2.message(
                decryptString(888392460 - (char) -154, 888261390 + (char) -8889, (int) key)));
    // A non-owner gets both notices if enabled and none otherwise. An owner gets none when there
    // is no subscription form id, and otherwise the second notice, preceded by the first if
    // subscription tips are available. For example, an owner with a form id but no tips available
    // gets only the second.
    if (!isOwner) {
      if (!isEnabled) {
        return List.of();
      }
      return List.of(first, second);
    }
    if (applicationInfo.getSubscriptionFormId() == null) {
      return List.of();
    }
    // The owner branch returns a mutable ArrayList, while the other branches return immutable
    // List.of lists.
    ArrayList<Notice> notices = new ArrayList<>();
    if (applicationInfo.areSubscriptionTipsAvailable()) {
      notices.add(first);
    }
    notices.add(second);
    return notices;
  }

  /**
   * Uses ApplicationInfo.getInstance only when an application exists, and falls back to the shadow
   * instance when there is no application or the instance is null. The cast throws
   * ClassCastException if the object is not an ApplicationInfoEx.
   */
  private static ApplicationInfoEx getAppInfo() {
    ApplicationInfo info = null;
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    if (info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    return (ApplicationInfoEx) info;
  }

  // Decodes one entry of the string table on first use and caches it.
  private static String decryptString(int x, int y, int length) {
    // Only the low 16 bits of x XOR length XOR the constant are used as the slot index.
    int slotId = (x ^ length ^ 0xffff994e) & 0xffff;
    // Each slot is decoded at most once and then served from DECODED_STRINGS. A slot with no
    // packed entry stays null and null is returned.
    if (DECODED_STRINGS[slotId] == null && ENCRYPTED_STRINGS[slotId] != null) {
      char[] encrypted = ENCRYPTED_STRINGS[slotId].toCharArray();
      int key;
      // The low byte of the first character picks the value that is subtracted from both seed
      // bytes below.
      switch (encrypted[0] & 0xff) {
        case 0: key = 214; break;
        case 1: key = 156; break;
        case 2: key = 243; break;
        case 3: key = 63; break;
        case 4: key = 238; break;
        case 5: key = 145; break;
        case 6: key = 24; break;
        case 7: key = 233; break;
        case 8: key = 226; break;
        case 9: key = 150; break;
        case 10: key = 128; break;
        case 11: key = 85; break;
        case 12: key = 225; break;
        case 13: key = 125; break;
        case 14: key = 237; break;
        case 15: key = 251; break;
        case 16: key = 73; break;
        case 17: key = 31; break;
        case 18: key = 180; break;
        case 19: key = 77; break;
        case 20: key = 234; break;
        case 21: key = 76; break;
        case 22: key = 132; break;
        case 23: key = 109; break;
        case 24: key = 94; break;
        case 25: key = 54; break;
        case 26: key = 18; break;
        case 27: key = 110; break;
        case 28: key = 45; break;
        case 29: key = 23; break;
        case 30: key = 26; break;
        case 31: key = 30; break;
        case 32: key = 97; break;
        case 33: key = 143; break;
        case 34: key = 190; break;
        case 35: key = 151; break;
        case 36: key = 46; break;
        case 37: key = 183; break;
        case 38: key = 113; break;
        case 39: key = 207; break;
        case 40: key = 10; break;
        case 41: key = 78; break;
        case 42: key = 216; break;
        case 43: key = 215; break;
        case 44: key = 8; break;
        case 45: key = 184; break;
        case 46: key = 240; break;
        case 47: key = 9; break;
        case 48: key = 6; break;
        case 49: key = 116; break;
        case 50: key = 144; break;
        case 51: key = 68; break;
        case 52: key = 21; break;
        case 53: key = 247; break;
        case 54: key = 186; break;
        case 55: key = 249; break;
        case 56: key = 170; break;
        case 57: key = 130; break;
        case 58: key = 222; break;
        case 59: key = 152; break;
        case 60: key = 194; break;
        case 61: key = 195; break;
        case 62: key = 202; break;
        case 63: key = 51; break;
        case 64: key = 16; break;
        case 65: key = 71; break;
        case 66: key = 134; break;
        case 67: key = 245; break;
        case 68: key = 138; break;
        case 69: key = 34; break;
        case 70: key = 48; break;
        case 71: key = 75; break;
        case 72: key = 49; break;
        case 73: key = 99; break;
        case 74: key = 38; break;
        case 75: key = 1; break;
        case 76: key = 89; break;
        case 77: key = 115; break;
        case 78: key = 102; break;
        case 79: key = 70; break;
        case 80: key = 228; break;
        case 81: key = 42; break;
        case 82: key = 40; break;
        case 83: key = 64; break;
        case 84: key = 133; break;
        case 85: key = 124; break;
        case 86: key = 122; break;
        case 87: key = 72; break;
        case 88: key = 119; break;
        case 89: key = 105; break;
        case 90: key = 140; break;
        case 91: key = 209; break;
        case 92: key = 157; break;
        case 93: key = 217; break;
        case 94: key = 159; break;
        case 95: key = 67; break;
        case 96: key = 100; break;
        case 97: key = 173; break;
        case 98: key = 12; break;
        case 99: key = 126; break;
        case 100: key = 182; break;
        case 101: key = 136; break;
        case 102: key = 244; break;
        case 103: key = 241; break;
        case 104: key = 35; break;
        case 105: key = 19; break;
        case 106: key = 177; break;
        case 107: key = 181; break;
        case 108: key = 163; break;
        case 109: key = 74; break;
        case 110: key = 61; break;
        case 111: key = 254; break;
        case 112: key = 28; break;
        case 113: key = 255; break;
        case 114: key = 139; break;
        case 115: key = 88; break;
        case 116: key = 22; break;
        case 117: key = 201; break;
        case 118: key = 189; break;
        case 119: key = 212; break;
        case 120: key = 242; break;
        case 121: key = 146; break;
        case 122: key = 153; break;
        case 123: key = 43; break;
        case 124: key = 219; break;
        case 125: key = 111; break;
        case 126: key = 39; break;
        case 127: key = 86; break;
        case 128: key = 79; break;
        case 129: key = 188; break;
        case 130: key = 192; break;
        case 131: key = 164; break;
        case 132: key = 236; break;
        case 133: key = 141; break;
        case 134: key = 171; break;
        case 135: key = 160; break;
        case 136: key = 117; break;
        case 137: key = 2; break;
        case 138: key = 252; break;
        case 139: key = 127; break;
        case 140: key = 250; break;
        case 141: key = 191; break;
        case 142: key = 199; break;
        case 143: key = 3; break;
        case 144: key = 196; break;
        case 145: key = 155; break;
        case 146: key = 135; break;
        case 147: key = 224; break;
        case 148: key = 213; break;
        case 149: key = 239; break;
        case 150: key = 206; break;
        case 151: key = 13; break;
        case 152: key = 169; break;
        case 153: key = 66; break;
        case 154: key = 27; break;
        case 155: key = 80; break;
        case 156: key = 65; break;
        case 157: key = 93; break;
        case 158: key = 118; break;
        case 159: key = 165; break;
        case 160: key = 101; break;
        case 161: key = 231; break;
        case 162: key = 197; break;
        case 163: key = 121; break;
        case 164: key = 59; break;
        case 165: key = 227; break;
        case 166: key = 210; break;
        case 167: key = 179; break;
        case 168: key = 53; break;
        case 169: key = 47; break;
        case 170: key = 149; break;
        case 171: key = 218; break;
        case 172: key = 204; break;
        case 173: key = 4; break;
        case 174: key = 98; break;
        case 175: key = 91; break;
        case 176: key = 168; break;
        case 177: key = 166; break;
        case 178: key = 176; break;
        case 179: key = 83; break;
        case 180: key = 87; break;
        case 181: key = 103; break;
        case 182: key = 104; break;
        case 183: key = 92; break;
        case 184: key = 55; break;
        case 185: key = 229; break;
        case 186: key = 235; break;
        case 187: key = 142; break;
        case 188: key = 175; break;
        case 189: key = 15; break;
        case 190: key = 205; break;
        case 191: key = 50; break;
        case 192: key = 208; break;
        case 193: key = 123; break;
        case 194: key = 29; break;
        case 195: key = 203; break;
        case 196: key = 108; break;
        case 197: key = 56; break;
        case 198: key = 230; break;
        case 199: key = 106; break;
        case 200: key = 33; break;
        case 201: key = 84; break;
        case 202: key = 248; break;
        case 203: key = 193; break;
        case 204: key = 114; break;
        case 205: key = 41; break;
        case 206: key = 221; break;
        case 207: key = 69; break;
        case 208: key = 211; break;
        case 209: key = 5; break;
        case 210: key = 11; break;
        case 211: key = 220; break;
        case 212: key = 137; break;
        case 213: key = 158; break;
        case 214: key = 25; break;
        case 215: key = 20; break;
        case 216: key = 82; break;
        case 217: key = 58; break;
        case 218: key = 129; break;
        case 219: key = 131; break;
        case 220: key = 174; break;
        case 221: key = 178; break;
        case 222: key = 120; break;
        case 223: key = 187; break;
        case 224: key = 223; break;
        case 225: key = 172; break;
        case 226: key = 148; break;
        case 227: key = 57; break;
        case 228: key = 0; break;
        case 229: key = 37; break;
        case 230: key = 167; break;
        case 231: key = 112; break;
        case 232: key = 198; break;
        case 233: key = 36; break;
        case 234: key = 162; break;
        case 235: key = 107; break;
        case 236: key = 161; break;
        case 237: key = 185; break;
        case 238: key = 154; break;
        case 239: key = 44; break;
        case 240: key = 7; break;
        case 241: key = 253; break;
        case 242: key = 147; break;
        case 243: key = 81; break;
        case 244: key = 232; break;
        case 245: key = 95; break;
        case 246: key = 96; break;
        case 247: key = 32; break;
        case 248: key = 17; break;
        case 249: key = 90; break;
        case 250: key = 62; break;
        case 251: key = 60; break;
        case 252: key = 52; break;
        case 253: key = 14; break;
        case 254: key = 246; break;
        default: key = 200; break;
      }
      // The two stream keys come from the low byte and the second byte of y XOR length, each minus
      // the table value and wrapped into 0 to 255. For example, a low byte of 10 with a table
      // value of 30 gives -20, which becomes 236.
      int seed = y ^ length;
      int evenKey = (seed & 0xff) - key;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xffff) >>> 8) - key;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the character just decoded, so each character depends on
      // the ones before it and the string must be decoded in order from the start.
      for (int i = 0; i < encrypted.length; i++) {
        if (i % 2 == 0) {
          encrypted[i] = (char) (encrypted[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ encrypted[i]) & 0xff;
        } else {
          encrypted[i] = (char) (encrypted[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ encrypted[i]) & 0xff;
        }
      }
      // Interning means repeated calls for the same slot return the same String instance.
      DECODED_STRINGS[slotId] = new String(encrypted).intern();
    }
    return DECODED_STRINGS[slotId];
  }
}
