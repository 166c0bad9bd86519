package com.login.ui;

import com.P.K.P.pluginlist.Account;
import com.P.K.P.cache.CredentialStore;
import com.P.K.P.cache.LicenseErrorType;
import com.P.K.P.cache.Outcome;
import com.P.K.P.cache.Promise;
import com.P.K.P.cache.ReflectCache;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EapFeedbackDialogs {
    private static final String[] strings;
    private static final String[] decodedStrings;

    static {
        String[] unpacked = new String[15];
        int count = unpackStrings("", 18, 26, unpacked, 0);
        unpackStrings("", 20, 27, unpacked, count);
        strings = unpacked;
        decodedStrings = new String[15];
    }

    public static CompletableFuture<Outcome<Account>> requestFeedback(CredentialStore store, LicenseErrorType errorType, @NotNull @NlsSafe String versionName, Map<@NotNull String, @NotNull String> vendorFieldsProperties) {
        if (versionName == null) {
            throwNullArgument(5);
        }
        return requestFeedbackAsync(store, errorType, true, null, versionName, vendorFieldsProperties);
    }

    private static CompletableFuture<Outcome<Account>> requestFeedbackAsync(CredentialStore store, LicenseErrorType errorType, boolean needConsent, @Nullable String promotion, @NotNull @NlsSafe String versionName, Map<@NotNull String, @NotNull String> vendorFieldsProperties) {
        if (versionName == null) {
            throwNullArgument(6);
        }
        CompletableFuture<Outcome<Account>> future = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            long seed = 70837713588005L;
            long key = seed ^ 0x1706c42d31ddL;
            int keyHigh = (int) (key >>> 48);
            int keyMid = (int) (key << 16 >>> 48);
            int keyLow = (int) (key << 32 >>> 32);
            long panelSeed = seed ^ 0x461952334a2fL;
            Connection connection = new LicenseClientImpl(store, errorType);
            connection.setCallback((char) keyHigh, new FutureResultHandler(future), (short) keyMid, keyLow);
            showPanel(connection, needConsent, panelSeed, promotion, versionName);
            // The dialog is modal: closed without a sign-in, the request has failed
            future.complete(Outcome.failed("closed"));
        });
        return future;
    }

    @NlsSafe
    private static String getVersionName() {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    private static boolean isConsentGranted(Outcome<Account> result) {
        String flag = ControlToken.get();
        if (flag == null) {
            Object value = result;
            if (((Account) value).getLicense() == null) {
                return true;
            }
            return result.isFailed();
        }
        if (result == null || result.getValue() == null || result.getValue().getLicense() == null) {
            return true;
        }
        return result.isFailed();
    }

    public static void showVersionDialog(char keyHigh, short keyMid, CredentialStore store, LoginContext requestContext, int keyLow) {
        long seed = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x649b94890e39L;
        showNamedDialog(store, requestContext, (char) (seed >>> 48), (short) (seed << 16 >>> 48),
                getVersionName(), (int) (seed << 32 >>> 32));
    }

    public static void showNamedDialog(CredentialStore store, LoginContext requestContext, char keyHigh, short keyMid, @NotNull @NlsSafe String versionName, int keyLow) {
        long seed = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x1a267f7bd3edL;
        if (versionName == null) {
            throwNullArgument(2);
        }
        DialogWrapper dialogWrapper = createNamedDialog(store, seed, requestContext, versionName);
        SplashManagerKt.hideSplash();
        dialogWrapper.show();
    }

    public static void showNotice(long seed, Connection connection, boolean needConsent, @Nullable String promotion) {
        showPanel(connection, needConsent, seed ^ 0x4f63c662cbd5L, promotion, getVersionName());
    }

    public static void showPanel(Connection connection, boolean needConsent, long seed, @Nullable @NotNull @NlsSafe String promotion, @NotNull @NlsSafe String versionName) {
        long key = seed ^ 0x3a3402e297c8L;
        int keyHigh = (int) (key >>> 48);
        int keyMid = (int) (key << 16 >>> 48);
        int keyLow = (int) (key << 32 >>> 32);
        long configureSeed = seed ^ 0x512022b16215L;
        if (versionName == null) {
            throwNullArgument(3);
        }
        DialogWrapper dialogWrapper = createDialogWrapper(
                (char) keyHigh, connection, (short) keyMid, keyLow, LoginContext.ManualLoginContext, versionName
        );
        connection.configure(configureSeed, needConsent, promotion);
        dialogWrapper.show();
    }

    private static void throwNullArgument(int i) {
        long seed = 72817669987825L;
        String flag = ControlToken.get();
        String format = decodeString(794415270 + 22936, 794415270 + 30931, (int) seed);
        Object[] messageArguments = new Object[3];
        // the remaining message parts are only filled in while the control token is present
        if (flag != null) {
            switch (i) {
                case 11 -> messageArguments[0] = decodeString(794415270 + 22934, 794415270 + 20606, (int) seed);
                default -> messageArguments[0] = decodeString(794415270 + 22935, -794415270 - 32657, (int) seed);
            }
        }
        messageArguments[1] = decodeString(794415270 + 22933, -794415270 + -(char) -26972, (int) seed);
        if (flag != null) {
            switch (i) {
                case 1 -> messageArguments[2] = decodeString(794415270 + 22931, 794415270 + 25247, (int) seed);
                case 2 -> messageArguments[2] = decodeString(794415270 + 22930, -794415270 - 19969, (int) seed);
                case 3 -> messageArguments[2] = decodeString(794415270 + 22929, 794415270 + 31239, (int) seed);
                case 4 -> messageArguments[2] = decodeString(794415270 + 22928, 794415270 + 29661, (int) seed);
                case 5 -> messageArguments[2] = decodeString(794415270 + 22927, -794415270 - 19102, (int) seed);
                case 6 -> messageArguments[2] = decodeString(794415270 + 22926, 794415270 + 15808, (int) seed);
                case 7, 8 -> messageArguments[2] = decodeString(794415270 + 22925, -794415270 + -(char) -27497, (int) seed);
                case 9 -> messageArguments[2] = decodeString(794415270 + 22924, -794415270 - 15816, (int) seed);
                case 10, 11 -> messageArguments[2] = decodeString(794415270 + 22923, -794415270 + -(char) -31926, (int) seed);
                default -> messageArguments[2] = decodeString(794415270 + 22932, 794415270 + 14800, (int) seed);
            }
        }
        String formattedErrorMessage = String.format(format, messageArguments);
        throw new IllegalArgumentException(formattedErrorMessage);
    }

    private static CompletionStage handleOutcome(CredentialStore store, LicenseErrorType errorType, String versionName, Map vendorFieldsProperties, Outcome outcome) {
        try {
            long seed = 45205821559321L;
            String flag = ControlToken.get();
            if (flag != null && isConsentGranted(outcome)) {
                return requestFeedbackAsync(store, errorType, false, outcome.getMessage(), versionName, vendorFieldsProperties);
            }
            Object[] arguments = ReflectCache.arguments(outcome);
            Method method = ReflectCache.resolve(-7904454727794307327L, seed);
            try {
                return (CompletableFuture) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Outcome awaitOutcome(Promise promise) {
        return (Outcome) promise.get(30000L, TimeUnit.MILLISECONDS);
    }

    public static CompletableFuture invokeFeedbackFuture(CredentialStore store, LicenseErrorType errorType, Map vendorFieldsProperties, long seed) {
        try {
            Promise promise = store.requestLicense(null, errorType, vendorFieldsProperties);
            Object[] arguments = ReflectCache.arguments((Supplier<Outcome>) () -> (Outcome) promise.get(), AppExecutorUtil.getAppExecutorService());
            Method method = ReflectCache.resolve(-7406422448031066655L, seed);
            try {
                return (CompletableFuture) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static DialogWrapper createNamedDialog(CredentialStore store, long seed, @NotNull @NlsSafe LoginContext requestContext, @NotNull @NlsSafe String versionName) {
        long key = seed ^ 0x28ad2aec21c7L;
        int keyHigh = (int) (key >>> 48);
        int keyMid = (int) (key << 16 >>> 48);
        int keyLow = (int) (key << 32 >>> 32);
        if (versionName == null) {
            throwNullArgument(7);
        }
        return createDialogWrapper((char) keyHigh, new LicenseClientImpl(store, LicenseErrorType.EAP), (short) keyMid, keyLow, requestContext, versionName);
    }

    @Nullable
    static Consent findConsent(long seed) {
        try {
            String flag = ControlToken.get();
            List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
                    .getFirst();
            Object[] arguments = ReflectCache.emptyArguments();
            Method method = ReflectCache.resolve(-7868898786493553745L, seed);
            Iterator iterator;
            try {
                iterator = (Iterator) method.invoke(consents, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object result = iterator;
            if (flag != null) {
                arguments = ReflectCache.emptyArguments();
                method = ReflectCache.resolve(-7870260570256100259L, seed);
                boolean can_do;
                try {
                    can_do = (Boolean) method.invoke(iterator, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!can_do) {
                    return null;
                }
                arguments = ReflectCache.emptyArguments();
                method = ReflectCache.resolve(-7870214479613772495L, seed);
                try {
                    result = method.invoke(iterator, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (Consent) result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void showFeedbackDialog(long seed, @NotNull @NlsSafe CredentialStore store, @NotNull @NlsSafe String versionName) {
        long key = seed ^ 0x1381a13f334fL;
        int keyHigh = (int) (key >>> 48);
        int keyMid = (int) (key << 16 >>> 48);
        int keyLow = (int) (key << 32 >>> 32);
        if (versionName == null) {
            throwNullArgument(0);
        }
        showNamedDialog(store, LoginContext.EAPContext, (char) keyHigh, (short) keyMid, versionName, keyLow);
    }

    public static void showConsentDialog(long seed, @NotNull @NlsSafe String versionName) {
        long consentSeed = seed ^ 0x16a0fccdf647L;
        long dialogSeed = seed ^ 0x3a09e8a98babL;
        if (versionName == null) {
            throwNullArgument(1);
        }
        Consent consent = findConsent(consentSeed);
        if (consent != null) {
            DialogWrapper dialogWrapper = createConsentDialog(versionName, dialogSeed, consent);
            SplashManagerKt.hideSplash();
            dialogWrapper.show();
        }
    }

    private static DialogWrapper createDialogWrapper(char keyHigh, Connection client, short keyMid, int keyLow, LoginContext requestContext, @NotNull @NlsSafe String versionName) {
        long seed = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x48e42e0dfcb4L;
        String flag = ControlToken.get();
        if (flag != null && versionName == null) {
            throwNullArgument(8);
        }
        return dialogWrapper(versionName, seed, () -> new LicenseDialog(client, requestContext, versionName, 0x326a701d3ba9L ^ 0x1e063d4d5b7aL));
    }

    private static DialogWrapper createConsentDialog(@NotNull @NlsSafe String versionName, long seed, Consent consent) {
        long key = seed ^ 0x519cc56a816eL;
        String flag = ControlToken.get();
        if (flag != null && versionName == null) {
            throwNullArgument(9);
        }
        return dialogWrapper(versionName, key, () -> new ConsentDialog(0x28ad0a470dd0L ^ 0x69ea9a27cf35L, versionName, consent));
    }

    private static DialogWrapper dialogWrapper(@NotNull @NlsSafe String versionName, long seed, @NotNull Supplier dialogFactory) {
        try {
            String flag = ControlToken.get();
            if (versionName == null) {
                throwNullArgument(10);
            }
            Object created = dialogFactory;
            // the dialog is only created through the supplier while the control token is present
            if (flag != null) {
                if (dialogFactory == null) {
                    throwNullArgument(11);
                }
                Object[] arguments = ReflectCache.emptyArguments();
                Method method = ReflectCache.resolve(7947105798351622521L, seed);
                try {
                    created = method.invoke(dialogFactory, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            DialogWrapper dialogWrapper = (DialogWrapper) created;
            dialogWrapper.setSize(600, 500);
            dialogWrapper.getContentPanel().setBackground(JBColor.background());
            dialogWrapper.getRootPane().setBackground(JBColor.background());
            dialogWrapper.setResizable(false);
            dialogWrapper.setTitle(IdeBundle.message(decodeString(1310568930 - (char) -26582, 1310568930 - (char) -24877, (int) seed),
                    new Object[]{versionName}));
            dialogWrapper.getWindow().addWindowListener(new DialogCloseListener(dialogWrapper));
            return dialogWrapper;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String decodeString(int id, int keySeed, int salt) {
        int index = (id ^ salt ^ 0x77ce) & 0xffff;
        if (decodedStrings[index] == null && strings[index] != null) {
            char[] chars = strings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 21;
                    break;
                case 1:
                    shift = 125;
                    break;
                case 2:
                    shift = 164;
                    break;
                case 3:
                    shift = 40;
                    break;
                case 4:
                    shift = 225;
                    break;
                case 5:
                    shift = 87;
                    break;
                case 6:
                    shift = 152;
                    break;
                case 7:
                    shift = 111;
                    break;
                case 8:
                    shift = 60;
                    break;
                case 9:
                    shift = 187;
                    break;
                case 10:
                    shift = 179;
                    break;
                case 11:
                    shift = 140;
                    break;
                case 12:
                    shift = 88;
                    break;
                case 13:
                    shift = 4;
                    break;
                case 14:
                    shift = 229;
                    break;
                case 15:
                    shift = 182;
                    break;
                case 16:
                    shift = 39;
                    break;
                case 17:
                    shift = 99;
                    break;
                case 18:
                    shift = 250;
                    break;
                case 19:
                    shift = 158;
                    break;
                case 20:
                    shift = 28;
                    break;
                case 21:
                    shift = 132;
                    break;
                case 22:
                    shift = 228;
                    break;
                case 23:
                    shift = 12;
                    break;
                case 24:
                    shift = 105;
                    break;
                case 25:
                    shift = 72;
                    break;
                case 26:
                    shift = 204;
                    break;
                case 27:
                    shift = 17;
                    break;
                case 28:
                    shift = 200;
                    break;
                case 29:
                    shift = 71;
                    break;
                case 30:
                    shift = 161;
                    break;
                case 31:
                    shift = 118;
                    break;
                case 32:
                    shift = 196;
                    break;
                case 33:
                    shift = 6;
                    break;
                case 34:
                    shift = 162;
                    break;
                case 35:
                    shift = 16;
                    break;
                case 36:
                    shift = 97;
                    break;
                case 37:
                    shift = 165;
                    break;
                case 38:
                    shift = 244;
                    break;
                case 39:
                    shift = 50;
                    break;
                case 40:
                    shift = 156;
                    break;
                case 41:
                    shift = 63;
                    break;
                case 42:
                    shift = 76;
                    break;
                case 43:
                    shift = 92;
                    break;
                case 44:
                    shift = 86;
                    break;
                case 45:
                    shift = 78;
                    break;
                case 46:
                    shift = 25;
                    break;
                case 47:
                    shift = 22;
                    break;
                case 48:
                    shift = 142;
                    break;
                case 49:
                    shift = 124;
                    break;
                case 50:
                    shift = 169;
                    break;
                case 51:
                    shift = 98;
                    break;
                case 52:
                    shift = 103;
                    break;
                case 53:
                    shift = 149;
                    break;
                case 54:
                    shift = 23;
                    break;
                case 55:
                    shift = 154;
                    break;
                case 56:
                    shift = 176;
                    break;
                case 57:
                    shift = 147;
                    break;
                case 58:
                    shift = 211;
                    break;
                case 59:
                    shift = 217;
                    break;
                case 60:
                    shift = 191;
                    break;
                case 61:
                    shift = 174;
                    break;
                case 62:
                    shift = 209;
                    break;
                case 63:
                    shift = 70;
                    break;
                case 64:
                    shift = 84;
                    break;
                case 65:
                    shift = 241;
                    break;
                case 66:
                    shift = 238;
                    break;
                case 67:
                    shift = 11;
                    break;
                case 68:
                    shift = 119;
                    break;
                case 69:
                    shift = 43;
                    break;
                case 70:
                    shift = 143;
                    break;
                case 71:
                    shift = 248;
                    break;
                case 72:
                    shift = 93;
                    break;
                case 73:
                    shift = 77;
                    break;
                case 74:
                    shift = 42;
                    break;
                case 75:
                    shift = 130;
                    break;
                case 76:
                    shift = 201;
                    break;
                case 77:
                    shift = 167;
                    break;
                case 78:
                    shift = 184;
                    break;
                case 79:
                    shift = 231;
                    break;
                case 80:
                    shift = 33;
                    break;
                case 81:
                    shift = 56;
                    break;
                case 82:
                    shift = 35;
                    break;
                case 83:
                    shift = 34;
                    break;
                case 84:
                    shift = 10;
                    break;
                case 85:
                    shift = 79;
                    break;
                case 86:
                    shift = 94;
                    break;
                case 87:
                    shift = 47;
                    break;
                case 88:
                    shift = 213;
                    break;
                case 89:
                    shift = 41;
                    break;
                case 90:
                    shift = 218;
                    break;
                case 91:
                    shift = 180;
                    break;
                case 92:
                    shift = 251;
                    break;
                case 93:
                    shift = 148;
                    break;
                case 94:
                    shift = 59;
                    break;
                case 95:
                    shift = 1;
                    break;
                case 96:
                    shift = 203;
                    break;
                case 97:
                    shift = 254;
                    break;
                case 98:
                    shift = 255;
                    break;
                case 99:
                    shift = 249;
                    break;
                case 100:
                    shift = 113;
                    break;
                case 101:
                    shift = 61;
                    break;
                case 102:
                    shift = 100;
                    break;
                case 103:
                    shift = 123;
                    break;
                case 104:
                    shift = 141;
                    break;
                case 105:
                    shift = 223;
                    break;
                case 106:
                    shift = 137;
                    break;
                case 107:
                    shift = 195;
                    break;
                case 108:
                    shift = 227;
                    break;
                case 109:
                    shift = 26;
                    break;
                case 110:
                    shift = 134;
                    break;
                case 111:
                    shift = 173;
                    break;
                case 112:
                    shift = 215;
                    break;
                case 113:
                    shift = 192;
                    break;
                case 114:
                    shift = 159;
                    break;
                case 115:
                    shift = 127;
                    break;
                case 116:
                    shift = 106;
                    break;
                case 117:
                    shift = 112;
                    break;
                case 118:
                    shift = 216;
                    break;
                case 119:
                    shift = 131;
                    break;
                case 120:
                    shift = 220;
                    break;
                case 121:
                    shift = 82;
                    break;
                case 122:
                    shift = 253;
                    break;
                case 123:
                    shift = 245;
                    break;
                case 124:
                    shift = 232;
                    break;
                case 125:
                    shift = 80;
                    break;
                case 126:
                    shift = 246;
                    break;
                case 127:
                    shift = 44;
                    break;
                case 128:
                    shift = 133;
                    break;
                case 129:
                    shift = 85;
                    break;
                case 130:
                    shift = 5;
                    break;
                case 131:
                    shift = 14;
                    break;
                case 132:
                    shift = 83;
                    break;
                case 133:
                    shift = 226;
                    break;
                case 134:
                    shift = 7;
                    break;
                case 135:
                    shift = 144;
                    break;
                case 136:
                    shift = 96;
                    break;
                case 137:
                    shift = 108;
                    break;
                case 138:
                    shift = 150;
                    break;
                case 139:
                    shift = 219;
                    break;
                case 140:
                    shift = 197;
                    break;
                case 141:
                    shift = 136;
                    break;
                case 142:
                    shift = 168;
                    break;
                case 143:
                    shift = 115;
                    break;
                case 144:
                    shift = 52;
                    break;
                case 145:
                    shift = 58;
                    break;
                case 146:
                    shift = 166;
                    break;
                case 147:
                    shift = 135;
                    break;
                case 148:
                    shift = 171;
                    break;
                case 149:
                    shift = 206;
                    break;
                case 150:
                    shift = 91;
                    break;
                case 151:
                    shift = 139;
                    break;
                case 152:
                    shift = 116;
                    break;
                case 153:
                    shift = 8;
                    break;
                case 154:
                    shift = 202;
                    break;
                case 155:
                    shift = 208;
                    break;
                case 156:
                    shift = 68;
                    break;
                case 157:
                    shift = 233;
                    break;
                case 158:
                    shift = 189;
                    break;
                case 159:
                    shift = 32;
                    break;
                case 160:
                    shift = 104;
                    break;
                case 161:
                    shift = 212;
                    break;
                case 162:
                    shift = 114;
                    break;
                case 163:
                    shift = 157;
                    break;
                case 164:
                    shift = 31;
                    break;
                case 165:
                    shift = 151;
                    break;
                case 166:
                    shift = 183;
                    break;
                case 167:
                    shift = 20;
                    break;
                case 168:
                    shift = 121;
                    break;
                case 169:
                    shift = 48;
                    break;
                case 170:
                    shift = 243;
                    break;
                case 171:
                    shift = 205;
                    break;
                case 172:
                    shift = 38;
                    break;
                case 173:
                    shift = 29;
                    break;
                case 174:
                    shift = 186;
                    break;
                case 175:
                    shift = 129;
                    break;
                case 176:
                    shift = 74;
                    break;
                case 177:
                    shift = 237;
                    break;
                case 178:
                    shift = 194;
                    break;
                case 179:
                    shift = 46;
                    break;
                case 180:
                    shift = 36;
                    break;
                case 181:
                    shift = 27;
                    break;
                case 182:
                    shift = 0;
                    break;
                case 183:
                    shift = 2;
                    break;
                case 184:
                    shift = 214;
                    break;
                case 185:
                    shift = 65;
                    break;
                case 186:
                    shift = 128;
                    break;
                case 187:
                    shift = 24;
                    break;
                case 188:
                    shift = 67;
                    break;
                case 189:
                    shift = 69;
                    break;
                case 190:
                    shift = 19;
                    break;
                case 191:
                    shift = 30;
                    break;
                case 192:
                    shift = 193;
                    break;
                case 193:
                    shift = 37;
                    break;
                case 194:
                    shift = 55;
                    break;
                case 195:
                    shift = 107;
                    break;
                case 196:
                    shift = 153;
                    break;
                case 197:
                    shift = 188;
                    break;
                case 198:
                    shift = 75;
                    break;
                case 199:
                    shift = 236;
                    break;
                case 200:
                    shift = 62;
                    break;
                case 201:
                    shift = 185;
                    break;
                case 202:
                    shift = 126;
                    break;
                case 203:
                    shift = 117;
                    break;
                case 204:
                    shift = 242;
                    break;
                case 205:
                    shift = 230;
                    break;
                case 206:
                    shift = 73;
                    break;
                case 207:
                    shift = 145;
                    break;
                case 208:
                    shift = 175;
                    break;
                case 209:
                    shift = 172;
                    break;
                case 210:
                    shift = 224;
                    break;
                case 211:
                    shift = 235;
                    break;
                case 212:
                    shift = 207;
                    break;
                case 213:
                    shift = 101;
                    break;
                case 214:
                    shift = 54;
                    break;
                case 215:
                    shift = 199;
                    break;
                case 216:
                    shift = 178;
                    break;
                case 217:
                    shift = 160;
                    break;
                case 218:
                    shift = 109;
                    break;
                case 219:
                    shift = 122;
                    break;
                case 220:
                    shift = 252;
                    break;
                case 221:
                    shift = 49;
                    break;
                case 222:
                    shift = 120;
                    break;
                case 223:
                    shift = 181;
                    break;
                case 224:
                    shift = 210;
                    break;
                case 225:
                    shift = 240;
                    break;
                case 226:
                    shift = 146;
                    break;
                case 227:
                    shift = 64;
                    break;
                case 228:
                    shift = 90;
                    break;
                case 229:
                    shift = 110;
                    break;
                case 230:
                    shift = 15;
                    break;
                case 231:
                    shift = 18;
                    break;
                case 232:
                    shift = 163;
                    break;
                case 233:
                    shift = 190;
                    break;
                case 234:
                    shift = 89;
                    break;
                case 235:
                    shift = 102;
                    break;
                case 236:
                    shift = 53;
                    break;
                case 237:
                    shift = 13;
                    break;
                case 238:
                    shift = 221;
                    break;
                case 239:
                    shift = 177;
                    break;
                case 240:
                    shift = 155;
                    break;
                case 241:
                    shift = 9;
                    break;
                case 242:
                    shift = 51;
                    break;
                case 243:
                    shift = 170;
                    break;
                case 244:
                    shift = 222;
                    break;
                case 245:
                    shift = 247;
                    break;
                case 246:
                    shift = 81;
                    break;
                case 247:
                    shift = 95;
                    break;
                case 248:
                    shift = 3;
                    break;
                case 249:
                    shift = 234;
                    break;
                case 250:
                    shift = 198;
                    break;
                case 251:
                    shift = 239;
                    break;
                case 252:
                    shift = 138;
                    break;
                case 253:
                    shift = 45;
                    break;
                case 254:
                    shift = 57;
                    break;
                default:
                    shift = 66;
                    break;
            }
            int key = keySeed ^ salt;
            int evenKey = (key & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((key & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if ((position % 2) == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Decodes the length-prefixed chunks of an encoded blob into {@code target}, starting at {@code count},
     * and returns the next free index.
     */
    private static int unpackStrings(String blob, int firstLength, int key, String[] target, int count) {
        int length = blob.length();
        int chunkLength = firstLength;
        int offset = -1;
        while (length > 0) {
            offset++;
            char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 21;
                        break;
                    case 1:
                        mask = 110;
                        break;
                    case 2:
                        mask = 78;
                        break;
                    case 3:
                        mask = 66;
                        break;
                    case 4:
                        mask = 118;
                        break;
                    case 5:
                        mask = 7;
                        break;
                    default:
                        mask = 43;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (key ^ mask));
                position++;
            } while (position < chars.length);
            target[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset >= length) {
                return count;
            }
            chunkLength = blob.charAt(offset);
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
