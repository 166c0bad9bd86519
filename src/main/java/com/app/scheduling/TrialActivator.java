package com.app.scheduling;

import com.plugin.api.model.Key2;
import com.plugin.startup.AppSettings;
import com.plugin.startup.Binding;
import com.plugin.startup.LicenseException;
import com.plugin.startup.Messages2;
import com.login.ui.Connection;
import com.login.ui.LicenseClientImpl;
import com.login.ui.LoginState;
import com.P.K.P.cache.AssetCache;
import com.P.K.P.cache.LicenseErrorType;
import com.P.K.P.cache.EncodedConfig;
import com.P.K.P.cache.LicenseData;
import com.P.K.P.cache.LicenseRecord;
import com.P.K.P.cache.LicenseKind;
import com.P.K.P.eventlog.EventRecord;
import com.P.K.P.eventlog.EventRecorder;
import com.P.K.P.eventlog.EventSource;
import com.P.K.P.eventlog.EventTarget;
import com.P.K.P.pluginlist.LicenseContext;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TrialActivator {
  private static final Logger log;
  private final List<Consumer<String>> listeners = new ArrayList<>();
  @NotNull final Runnable onDone;
  @NotNull final EventRecorder tracker;
  @Nullable com.P.K.P.pluginlist.ActivationResult trialInfo;

  @NotNull private final LicenseContext context;
  @NotNull private final Connection licenseClient;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the string table: two packed parts, each chunk prefixed by its length
  static {
    long key = 84045996965045L;
    String[] table = new String[20];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0018';
    int offset = -1;
    int salt = 1;
    boolean secondPart = false;
    while (packedLength > 0) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 91;
            break;
          case 1:
            mask = 16;
            break;
          case 2:
            mask = 86;
            break;
          case 3:
            mask = 34;
            break;
          case 4:
            mask = 115;
            break;
          case 5:
            mask = 118;
            break;
          default:
            mask = 61;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (salt ^ mask));
        pos++;
      } while (pos < chars.length);
      table[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (secondPart)
        break;
      packed = "";
      packedLength = "".length();
      chunkLength = '\u000f';
      offset = -1;
      salt = 49;
      secondPart = true;
    }
    encodedStrings = table;
    decodedStrings = new String[20];
    log = Logger.getInstance(getString(-2076935220 - -20171, 2076935220 - 10589, (int) key));
  }

  public TrialActivator(@NotNull LicenseContext context,
                        @NotNull EventRecorder tracker,
                        @NotNull Runnable onDone) {
    this.context = context;
    licenseClient = new LicenseClientImpl(context.getConnectionSettings(), LicenseErrorType.OTHER);
    this.onDone = onDone;
    this.tracker = tracker;
  }

  @Nullable
  public com.P.K.P.pluginlist.ActivationResult getTrialInfo() {
    return trialInfo;
  }

  @NlsSafe
  @NotNull
  public String getFullApplicationName() {
    return ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
  }

  @NotNull
  public String getVersionName() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  public List createActions(char keyHigh, short keyMid, int keyLow) {
    final long key = ((long) keyHigh << 48) | ((long) keyMid << 48 >>> 16) | ((long) keyLow << 32 >>> 32);
    Action purchaseAction = new PurchaseAction(this,
                                               Messages2.message(getString(-877644720 + -(char) -32078, -877644720 - 24628, (int) key)));
    int flag = Signal.value();
    Action trialAction = new TrialAction(this,
                                         Messages2.message(getString(-877644720 + -(char) -32079, 877644720 + (char) -22356, (int) key)));
    Action usageAction = new FreeUsageAction(this,
                                             Messages2.message(getString(-877644720 + -(char) -32076, 877644720 + (char) -20060, (int) key),
                                                               getVersionName()));
    Binding binding = context.getBinding();
    if (flag != 0) {
      if (binding != null && binding.isEnabled()) {
        usageAction.putValue(getString(-877644720 + -(char) -32077, 877644720 + (char) -30407, (int) key), true);
        return Arrays.asList(usageAction, purchaseAction, trialAction);
      }
      purchaseAction.putValue(getString(-877644720 + -(char) -32074, -877644720 + -(char) -31831, (int) key), true);
    }

    return Arrays.asList(purchaseAction, trialAction);
  }

  public void openPurchasePage(char keyHigh, short keyMid, int keyLow) {
    final long key = ((long) keyHigh << 48) | ((long) keyMid << 48 >>> 16) | ((long) keyLow << 32 >>> 32);
    tracker.logTarget(EventSource.StartTrialDialog, EventTarget.TrialWizard, key ^ 0x131502d7bbb0L);
    BrowserUtil.browse(AppSettings.getInstance().getLinks().getPurchaseUrl(context.getBinding(), false));
  }

  public void startTrial(Runnable back, Runnable later, long key) {
    long timedKey = key ^ 0x7b3e2d335c03L;
    long runKey = key ^ 0x3ecfae9c233cL;
    int runKeyHigh = (int) (runKey >>> 48);
    int runKeyMid = (int) (runKey << 16 >>> 48);
    int runKeyLow = (int) (runKey << 32 >>> 32);
    tracker.logTimed(timedKey);
    back.run();

    runInBackground((char) runKeyHigh,
                    () -> prepareTrialLicense(0x614769fd97c5L ^ 0x7494bfbdea22L),
                    (short) runKeyMid,
                    (Consumer<ActivationResult>) result -> {
                      long lambdaKey = 108208428445462L;
                      long notifyKey = lambdaKey ^ 0x281c3bc3c704L;
                      int notifyHigh = (int) (notifyKey >>> 48);
                      int notifyMid = (int) (notifyKey << 16 >>> 48);
                      int notifyLow = (int) (notifyKey << 32 >>> 32);
                      long urlKey = lambdaKey ^ 0x12669c45cdbaL;
                      if (Signal.value() == 0)
                        return;

                      if (result.payload == null) {
                        log.error(getString(-1022346000 + -(char) -23626, -1022346000 - 20867, (int) lambdaKey));
                        notifyListeners(Messages2.message(getString(-1022346000 + -(char) -23621, -1022346000 - 22017, (int) lambdaKey)),
                                        (char) notifyHigh,
                                        (short) notifyMid,
                                        notifyLow,
                                        EventRecord.Other);
                        later.run();
                        return;
                      }
                      try {
                        context.setLicense(context.getBinding(), result.entry);
                        onDone.run();
                        openAccountUrl(urlKey);
                        context.setPending(false);
                      }
                      catch (Exception ex) {
                        log.error(ex);
                        notifyListeners(ex.getMessage(),
                                        (char) notifyHigh,
                                        (short) notifyMid,
                                        notifyLow,
                                        EventRecord.Other);
                      }
                      finally {
                        later.run();
                      }
                    },
                    runKeyLow,
                    (Consumer<Exception>) err -> {
                      long reasonKey = 0x644e47e0ef07L ^ 0x2e3840d34715L;
                      int reasonHigh = (int) (reasonKey >>> 48);
                      int reasonMid = (int) (reasonKey << 16 >>> 48);
                      int reasonLow = (int) (reasonKey << 32 >>> 32);
                      int flag = Signal.state();
                      log.error(err);
                      String msg = err.getMessage();
                      boolean notSupported;

                      if (flag != 0) {
                        notSupported = err instanceof LicenseException;
                      }
                      else {
                        if (err instanceof LicenseException) {
                          LicenseException licenseException = (LicenseException) err;
                          if (!StringUtil.isEmpty(licenseException.getUserMessage()))
                            msg = licenseException.getUserMessage();
                        }
                        notSupported = err instanceof TrialNotSupportedException;
                      }

                      EventRecord evt = notSupported ? EventRecord.TrialNotSupported : EventRecord.Other;
                      notifyListeners(msg, (char) reasonHigh, (short) reasonMid, reasonLow, evt);
                      later.run();
                    });
  }

  private void openAccountUrl(long key) {
    long urlKey = key ^ 0x2f670d5e09a1L;
    AppSettings settings = AppSettings.getInstance();
    int flag = Signal.value();
    String build = Integer.toString(settings.getBuildInfo().getBuildNumber());
    Binding binding = context.getBinding();
    String bindingId = null;
    if (flag == 0 || binding != null)
      bindingId = binding.getId();

    String accountName = licenseClient.getAccount().getName();
    String url = settings.getLinks().getAccountLinks().build(urlKey, bindingId, build, accountName);
    if (flag != 0 && url == null)
      return;

    BrowserUtil.browse(url);
  }

  public void configureProxy(JComponent parent, long key) {
    tracker.logSource(key ^ 0x14afc2fd4f4eL, EventSource.StartTrialDialog);

    HttpConfigurable.editConfigurable(parent);
  }

  public void addListener(Consumer listener, long key) {
    listeners.add(listener);
  }

  private ActivationResult prepareTrialLicense(long key) throws LicenseException {
    long lookupKey = key ^ 0x7c8303ab30b7L;
    int lookupHigh = (int) (lookupKey >>> 48);
    int lookupMid = (int) (lookupKey << 16 >>> 48);
    int lookupLow = (int) (lookupKey << 32 >>> 32);
    long recordKey = key ^ 0x9474a8198c5L;
    int flag = Signal.value();

    if (flag != 0 && licenseClient.getLoginState() == LoginState.LOGGED_IN) {
      AssetCache activation = findActivationRecord(context, (char) lookupHigh, (short) lookupMid, lookupLow);
      if (activation == null)
        throw new TrialNotSupportedException(Messages2.message(getString(700438080 - 19063, -700438080 - 10433, (int) key)));

      activation.load(new LicenseData(licenseClient.getAccount(),
                                                LicenseKind.TRIAL,
                                                List.of()));
      EncodedConfig config = activation.getCachedAsset();
      return new ActivationResult(activation, config);
    }

    LicenseRecord record = findLicenseRecord(recordKey, context);
    if (flag != 0) {
      if (record == null)
        throw new TrialNotSupportedException(Messages2.message(getString(700438080 - 19062, -700438080 - -40, (int) key)));
      record.setPendingAsset(record.pendingAsset());
    }
    Key2 licenseKey = record.getKey();
    return new ActivationResult(record, licenseKey);
  }

  private void notifyListeners(String errorMessage,
                               char keyHigh,
                               short keyMid,
                               int keyLow,
                               EventRecord reason) {
    final long packed = ((long) keyHigh << 48) | ((long) keyMid << 48 >>> 16) | ((long) keyLow << 32 >>> 32);
    long key = packed ^ 0x2a533bc875a1L;
    tracker.logRecord(reason, (char) (key >>> 48), (short) (key << 16 >>> 48), (int) (key << 32 >>> 32));
    listeners.forEach(listener -> listener.accept(errorMessage));
  }

  private static AssetCache findActivationRecord(LicenseContext context,
                                                 char keyHigh,
                                                 short keyMid,
                                                 int keyLow) {
    Collection<?> licenses = context.getLicenses(context.getBinding());
    return licenses.stream()
      .filter(item -> item instanceof AssetCache)
      .map(item -> (AssetCache) item)
      .findFirst()
      .orElse(null);
  }

  private static LicenseRecord findLicenseRecord(long key, LicenseContext context) {
    Collection<?> licenses = context.getLicenses(context.getBinding());
    return licenses.stream()
      .filter(item -> item instanceof LicenseRecord)
      .map(item -> (LicenseRecord) item)
      .findFirst()
      .orElse(null);
  }

  private static void runInBackground(char keyHigh,
                                      Callable task,
                                      short keyMid,
                                      Consumer onResult,
                                      int keyLow,
                                      Consumer onError) {
    Application application = ApplicationManager.getApplication();
    application.executeOnPooledThread(() -> {
      try {
        Object result = task.call();
        SwingUtilities.invokeLater(() -> onResult.accept(result));
      }
      catch (Exception ex) {
        SwingUtilities.invokeLater(() -> onError.accept(ex));
      }
    });
  }

  // Decodes an entry of the string table once and caches it
  private static String getString(int selector, int salt, int key) {
    int index = (selector ^ key ^ 0xfffff62b) & 0xffff;
    if (decodedStrings[index] == null && encodedStrings[index] != null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset = 26;
      switch (chars[0] & 0xff) {
        case 0:
          offset = 207;
          break;
        case 1:
          offset = 0;
          break;
        case 2:
          offset = 137;
          break;
        case 3:
          offset = 224;
          break;
        case 4:
          offset = 138;
          break;
        case 5:
          offset = 31;
          break;
        case 6:
          offset = 73;
          break;
        case 7:
          offset = 147;
          break;
        case 8:
          offset = 50;
          break;
        case 9:
          offset = 107;
          break;
        case 10:
          offset = 155;
          break;
        case 11:
          offset = 67;
          break;
        case 12:
          offset = 7;
          break;
        case 13:
          offset = 29;
          break;
        case 14:
          offset = 37;
          break;
        case 15:
          offset = 236;
          break;
        case 16:
          offset = 111;
          break;
        case 17:
          offset = 220;
          break;
        case 18:
          offset = 206;
          break;
        case 19:
          offset = 119;
          break;
        case 20:
          offset = 39;
          break;
        case 21:
          offset = 122;
          break;
        case 22:
          offset = 49;
          break;
        case 23:
          offset = 93;
          break;
        case 24:
          offset = 204;
          break;
        case 25:
          offset = 53;
          break;
        case 26:
          offset = 217;
          break;
        case 27:
          offset = 200;
          break;
        case 28:
          offset = 2;
          break;
        case 29:
          offset = 33;
          break;
        case 30:
          offset = 162;
          break;
        case 31:
          offset = 192;
          break;
        case 32:
          offset = 16;
          break;
        case 33:
          offset = 148;
          break;
        case 34:
          offset = 65;
          break;
        case 35:
          offset = 238;
          break;
        case 36:
          offset = 114;
          break;
        case 37:
          offset = 146;
          break;
        case 38:
          offset = 25;
          break;
        case 39:
          offset = 79;
          break;
        case 40:
          offset = 68;
          break;
        case 41:
          offset = 135;
          break;
        case 42:
          offset = 184;
          break;
        case 43:
          offset = 17;
          break;
        case 44:
          offset = 74;
          break;
        case 45:
          offset = 98;
          break;
        case 46:
          offset = 110;
          break;
        case 47:
          offset = 232;
          break;
        case 48:
          offset = 243;
          break;
        case 49:
          offset = 191;
          break;
        case 50:
          offset = 20;
          break;
        case 51:
          offset = 165;
          break;
        case 52:
          offset = 30;
          break;
        case 53:
          offset = 242;
          break;
        case 54:
          offset = 91;
          break;
        case 55:
          offset = 116;
          break;
        case 56:
          offset = 154;
          break;
        case 57:
          offset = 141;
          break;
        case 58:
          offset = 167;
          break;
        case 59:
          offset = 136;
          break;
        case 60:
          offset = 181;
          break;
        case 61:
          offset = 196;
          break;
        case 62:
          offset = 45;
          break;
        case 63:
          offset = 179;
          break;
        case 64:
          offset = 120;
          break;
        case 65:
          offset = 158;
          break;
        case 66:
          offset = 131;
          break;
        case 67:
          offset = 170;
          break;
        case 68:
          offset = 241;
          break;
        case 69:
          offset = 88;
          break;
        case 70:
          offset = 97;
          break;
        case 71:
          offset = 240;
          break;
        case 72:
          offset = 213;
          break;
        case 73:
          offset = 10;
          break;
        case 74:
          offset = 44;
          break;
        case 75:
          offset = 254;
          break;
        case 76:
          offset = 226;
          break;
        case 77:
          offset = 127;
          break;
        case 78:
          offset = 177;
          break;
        case 79:
          offset = 108;
          break;
        case 80:
          offset = 157;
          break;
        case 81:
          offset = 239;
          break;
        case 82:
          offset = 193;
          break;
        case 83:
          offset = 160;
          break;
        case 84:
          offset = 201;
          break;
        case 85:
          offset = 164;
          break;
        case 86:
          offset = 182;
          break;
        case 87:
          offset = 203;
          break;
        case 88:
          offset = 144;
          break;
        case 89:
          offset = 255;
          break;
        case 90:
          offset = 156;
          break;
        case 91:
          offset = 218;
          break;
        case 92:
          offset = 99;
          break;
        case 93:
          offset = 18;
          break;
        case 94:
          offset = 55;
          break;
        case 95:
          offset = 76;
          break;
        case 96:
          offset = 251;
          break;
        case 97:
          offset = 43;
          break;
        case 98:
          offset = 92;
          break;
        case 99:
          offset = 248;
          break;
        case 100:
          offset = 81;
          break;
        case 101:
          offset = 174;
          break;
        case 102:
          offset = 227;
          break;
        case 103:
          offset = 171;
          break;
        case 104:
          offset = 124;
          break;
        case 105:
          offset = 216;
          break;
        case 106:
          offset = 21;
          break;
        case 107:
          offset = 211;
          break;
        case 108:
          offset = 109;
          break;
        case 109:
          offset = 56;
          break;
        case 110:
          offset = 163;
          break;
        case 111:
          offset = 3;
          break;
        case 112:
          offset = 19;
          break;
        case 113:
          offset = 9;
          break;
        case 114:
          offset = 235;
          break;
        case 115:
          offset = 13;
          break;
        case 116:
          offset = 149;
          break;
        case 117:
          offset = 5;
          break;
        case 118:
          offset = 125;
          break;
        case 119:
          offset = 237;
          break;
        case 120:
          offset = 212;
          break;
        case 121:
          offset = 72;
          break;
        case 122:
          offset = 105;
          break;
        case 123:
          offset = 202;
          break;
        case 124:
          offset = 1;
          break;
        case 125:
          offset = 133;
          break;
        case 126:
          offset = 253;
          break;
        case 127:
          offset = 152;
          break;
        case 128:
          offset = 11;
          break;
        case 129:
          offset = 66;
          break;
        case 130:
          offset = 77;
          break;
        case 131:
          offset = 40;
          break;
        case 132:
          offset = 187;
          break;
        case 133:
          offset = 205;
          break;
        case 134:
          offset = 14;
          break;
        case 135:
          offset = 83;
          break;
        case 136:
          offset = 95;
          break;
        case 137:
          offset = 233;
          break;
        case 138:
          offset = 229;
          break;
        case 139:
          offset = 245;
          break;
        case 140:
          offset = 118;
          break;
        case 141:
          offset = 96;
          break;
        case 142:
          offset = 126;
          break;
        case 143:
          offset = 57;
          break;
        case 144:
          offset = 244;
          break;
        case 145:
          offset = 60;
          break;
        case 146:
          offset = 121;
          break;
        case 147:
          offset = 54;
          break;
        case 148:
          offset = 172;
          break;
        case 149:
          offset = 80;
          break;
        case 150:
          offset = 208;
          break;
        case 151:
          offset = 195;
          break;
        case 152:
          offset = 87;
          break;
        case 153:
          offset = 86;
          break;
        case 154:
          offset = 59;
          break;
        case 155:
          offset = 140;
          break;
        case 156:
          offset = 173;
          break;
        case 157:
          offset = 62;
          break;
        case 158:
          offset = 252;
          break;
        case 159:
          offset = 23;
          break;
        case 160:
          offset = 250;
          break;
        case 161:
          offset = 84;
          break;
        case 162:
          offset = 128;
          break;
        case 163:
          offset = 106;
          break;
        case 164:
          offset = 75;
          break;
        case 165:
          offset = 221;
          break;
        case 166:
          offset = 231;
          break;
        case 167:
          offset = 169;
          break;
        case 168:
          offset = 123;
          break;
        case 169:
          offset = 42;
          break;
        case 170:
          offset = 8;
          break;
        case 171:
          offset = 112;
          break;
        case 172:
          offset = 134;
          break;
        case 173:
          offset = 63;
          break;
        case 174:
          offset = 69;
          break;
        case 175:
          offset = 38;
          break;
        case 176:
          offset = 102;
          break;
        case 177:
          offset = 183;
          break;
        case 178:
          offset = 219;
          break;
        case 179:
          offset = 52;
          break;
        case 180:
          offset = 15;
          break;
        case 181:
          offset = 24;
          break;
        case 182:
          offset = 130;
          break;
        case 183:
          offset = 234;
          break;
        case 184:
          offset = 143;
          break;
        case 185:
          offset = 27;
          break;
        case 186:
          offset = 101;
          break;
        case 187:
          offset = 210;
          break;
        case 188:
          offset = 12;
          break;
        case 189:
          offset = 34;
          break;
        case 190:
          offset = 70;
          break;
        case 191:
          offset = 6;
          break;
        case 192:
          offset = 115;
          break;
        case 193:
          offset = 168;
          break;
        case 194:
          offset = 199;
          break;
        case 195:
          offset = 32;
          break;
        case 196:
          offset = 161;
          break;
        case 197:
          offset = 197;
          break;
        case 198:
          offset = 61;
          break;
        case 199:
          offset = 189;
          break;
        case 200:
          offset = 129;
          break;
        case 201:
          offset = 46;
          break;
        case 202:
          offset = 58;
          break;
        case 203:
          offset = 166;
          break;
        case 204:
          offset = 222;
          break;
        case 205:
          offset = 175;
          break;
        case 206:
          offset = 180;
          break;
        case 207:
          offset = 150;
          break;
        case 208:
          offset = 215;
          break;
        case 209:
          offset = 186;
          break;
        case 210:
          offset = 71;
          break;
        case 211:
          offset = 90;
          break;
        case 212:
          offset = 249;
          break;
        case 213:
          offset = 209;
          break;
        case 214:
          offset = 145;
          break;
        case 215:
          offset = 85;
          break;
        case 216:
          offset = 230;
          break;
        case 217:
          offset = 4;
          break;
        case 218:
          offset = 153;
          break;
        case 219:
          offset = 51;
          break;
        case 220:
          offset = 28;
          break;
        case 221:
          offset = 178;
          break;
        case 222:
          offset = 190;
          break;
        case 223:
          offset = 117;
          break;
        case 224:
          offset = 89;
          break;
        case 225:
          offset = 78;
          break;
        case 226:
          offset = 47;
          break;
        case 227:
          offset = 247;
          break;
        case 228:
          offset = 142;
          break;
        case 229:
          offset = 188;
          break;
        case 230:
          offset = 113;
          break;
        case 231:
          offset = 104;
          break;
        case 232:
          offset = 64;
          break;
        case 233:
          offset = 151;
          break;
        case 234:
          offset = 82;
          break;
        case 235:
          offset = 139;
          break;
        case 236:
          offset = 22;
          break;
        case 237:
          offset = 100;
          break;
        case 238:
          offset = 41;
          break;
        case 239:
          offset = 36;
          break;
        case 240:
          offset = 159;
          break;
        case 241:
          offset = 198;
          break;
        case 242:
          offset = 103;
          break;
        case 243:
          offset = 185;
          break;
        case 244:
          offset = 214;
          break;
        case 245:
          offset = 176;
          break;
        case 246:
          offset = 94;
          break;
        case 247:
          offset = 223;
          break;
        case 248:
          offset = 225;
          break;
        case 249:
          offset = 48;
          break;
        case 250:
          offset = 35;
          break;
        case 251:
          offset = 228;
          break;
        case 252:
          offset = 246;
          break;
        case 253:
          offset = 132;
          break;
        case 254:
          offset = 194;
          break;
      }
      int mixed = key ^ salt;
      int low = (mixed & 0xff) - offset;
      if (low < 0) low = 256 + low;
      int high = ((mixed & 0xffff) >>> 8) - offset;
      if (high < 0) high = 256 + high;
      for (int pos = 0; pos < chars.length; ++pos) {
        switch (pos % 2) {
          case 0:
            chars[pos] = (char) (chars[pos] ^ low);
            low = ((low >>> 3 | low << 5) ^ chars[pos]) & 0xff;
            break;
          case 1:
            chars[pos] = (char) (chars[pos] ^ high);
            high = ((high >>> 3 | high << 5) ^ chars[pos]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

}
