package com.P.K.P.cache;

import com.plugin.api.model.AbstractLicense;
import com.plugin.startup.LicenseException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public final class LicenseKey extends AbstractLicense implements ActionItem {

    @NotNull
    private final String key;

    @NotNull
    private final String owner;

    @NotNull
    private final Date expiry;

    @NotNull
    private final Date issuedDate;
    private final LicenseValidator token;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Decodes the packed string table; the entries are decrypted lazily by decrypt(int, int, int).
    static {
        String[] decoded = new String[14];
        int count = 0;
        String blob = "";
        int blobLength = ""
                .length();
        char chunkLength = '\u0006';
        int position = -1;
        int key = 79;
        boolean secondBlob = false;
        while (blobLength > 0) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 57;
                        break;
                    case 1:
                        mask = 22;
                        break;
                    case 2:
                        mask = 111;
                        break;
                    case 3:
                        mask = 26;
                        break;
                    case 4:
                        mask = 45;
                        break;
                    case 5:
                        mask = 95;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = ""
                    .length();
            chunkLength = '\u0015';
            position = -1;
            key = 16;
            secondBlob = true;
        }
        encryptedStrings = decoded;
        decryptedStrings = new String[14];
    }

    public LicenseKey(@NotNull String key, @NotNull String owner, @NotNull Date issuedDate, Date expiry) throws LicenseException {
        super();
        try {
            long methodKey = 5259850094762L;
            long verifySeed = methodKey ^ 0x5953b8db6790L;
            String mode = Env.getMode();
            this.key = key;
            this.owner = owner;
            this.issuedDate = issuedDate;
            this.expiry = expiry;
            Random random = new Random(System.nanoTime());
            Object[] noArgs = ReflectUtil.noArgs();
            Method randomMethod = ReflectUtil.resolveMethod(1791984878282524859L, methodKey);
            boolean coin;
            try {
                coin = (Boolean) randomMethod.invoke(random, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            if (mode != null) {
                if (coin) {
                    throw new LicenseException("");
                }
            } else if (coin) {
                Class<Function> functionType = Function.class;
                Object[] proxyArgs = ReflectUtil.args(null, new Class[]{Function.class}, FunctionRegistry.HANDLER);
                Method proxyMethod = ReflectUtil.resolveMethod(1798456693790000066L, methodKey);
                Object proxy;
                try {
                    proxy = proxyMethod.invoke(null, proxyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Function function = functionType.cast(proxy);
                Object[] applyArgs = ReflectUtil.args(key);
                Method applyMethod = ReflectUtil.resolveMethod(1796725401925054302L, methodKey);
                Object applied;
                try {
                    applied = applyMethod.invoke(function, applyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (Boolean.TRUE.equals(new LicenseValidator(applied).validate(new FreeLicense2()))) {
                    throw new LicenseException("");
                }
            }

            LicenseValidator validator = new LicenseValidator(key);
            Object value = validator.validate(new FreeLicense2());
            if (mode == null) {
                if (value != Boolean.TRUE) {
                    throw new LicenseException("");
                }
                value = validator.validate(new TeamLicense());
            }
            char type = LicenseFormat.typeOf(LicenseFormat.normalize(String.valueOf(value)));

            int check = "".charAt(0);
            if (mode == null) {
                if (check != type) {
                    if ("".charAt(0) != type) {
                        throw new LicenseException("");
                    }
                    if (!Boolean.TRUE.equals(validator.validate(new BooleanLicense()))) {
                        throw new LicenseException("");
                    }
                    String signature = String.valueOf(validator.validate(new SignatureField()));
                    if (!signature.startsWith(decrypt(-1484892030 - -(char) -18658,
                            -1484892030 - -(char) -21574, (int) methodKey))) {
                        throw new LicenseException("");
                    }
                    int end = signature.indexOf(58,
                            decrypt(-1484892030 - -(char) -18657, 1484760960 + (char) -6655, (int) methodKey)
                            .length());
                    if (end <= decrypt(-1484892030 - -(char) -18657, 1484760960 + (char) -6655, (int) methodKey)
                            .length()) {
                        throw new LicenseException("");
                    }
                    Object[] decoderArgs = ReflectUtil.noArgs();
                    Method decoderMethod = ReflectUtil.resolveMethod(1792023239677438181L, methodKey);
                    Object decoder;
                    try {
                        decoder = decoderMethod.invoke(null, decoderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] decodeArgs = ReflectUtil.args(signature.substring(decrypt(-1484892030 - -(char) -18657,
                            1484760960 + (char) -6655, (int) methodKey).length(), end)
                            .getBytes(StandardCharsets.UTF_8));
                    Method decodeMethod = ReflectUtil.resolveMethod(1770074817949037016L, methodKey);
                    byte[] signatureBytes;
                    try {
                        signatureBytes = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] verifyArgs = ReflectUtil.args(new ByteTransform(this, signatureBytes), verifySeed,
                            KeyMaterial.publicKey().getBytes(StandardCharsets.UTF_8));
                    Method verifyMethod = ReflectUtil.resolveMethod(1792093048793501915L, methodKey);
                    boolean verified;
                    try {
                        verified = (Boolean) verifyMethod.invoke(null, verifyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!verified) {
                        throw new LicenseException("");
                    }
                }
                check = coin ? 1 : 0;
            }

            if (mode != null) {
                if (check != 0) {
                    throw new LicenseException("");
                }
            } else if (check == 0) {
                Class<Function> functionType = Function.class;
                Object[] proxyArgs = ReflectUtil.args(null, new Class[]{Function.class}, FunctionRegistry.HANDLER);
                Method proxyMethod = ReflectUtil.resolveMethod(1798456693790000066L, methodKey);
                Object proxy;
                try {
                    proxy = proxyMethod.invoke(null, proxyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Function function = functionType.cast(proxy);
                Object[] applyArgs = ReflectUtil.args(key);
                Method applyMethod = ReflectUtil.resolveMethod(1796725401925054302L, methodKey);
                Object applied;
                try {
                    applied = applyMethod.invoke(function, applyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (Boolean.TRUE.equals(new LicenseValidator(applied).validate(new FreeLicense2()))) {
                    throw new LicenseException("");
                }
            }
            this.token = validator;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public String getKey() {
        return this.key;
    }

    @Override
    @NotNull
    public LicenseValidator getToken() {
        return this.token;
    }

    @Override
    @NotNull
    public String getOwner() {
        return this.owner;
    }

    @Override
    @NotNull
    public Date getIssuedDate() {
        return this.issuedDate;
    }

    @Override
    public boolean isValid() {
        return this.checkExpiry(true);
    }

    @Override
    public boolean checkExpiry(boolean hard) {
        String mode = Env.getMode();
        boolean result = Boolean.TRUE.equals(this.token.validate(new ExpiryCheck(this.getOwner(), this.issuedDate, this.expiry, hard)));
        if (mode == null) {
            result = !result;
        }
        return result;
    }

    @Override
    public Date getExpiryDate() {
        return (Date) this.token.validate(new ExpiryVisitor(this.getOwner()));
    }

    @Override
    public String getDescription() {
        return this.describe();
    }

    private char readFlags() {
        return LicenseFormat.tierOf(LicenseFormat.normalize(String.valueOf(this.getToken().validate(new TeamLicense()))));
    }

    @Override
    public boolean isTierE() {
        String mode = Env.getMode();
        char flags = this.readFlags();
        if (mode == null) {
            flags = flags == 'E' ? '\u0001' : '\0';
        }
        return (flags & 1) != 0;
    }

    @Override
    public boolean isTierF() {
        String mode = Env.getMode();
        char flags = this.readFlags();
        if (mode == null) {
            flags = flags == 'F' ? '\u0001' : '\0';
        }
        return (flags & 1) != 0;
    }

    @Override
    public boolean isActive() {
        return Boolean.TRUE.equals(this.token.validate(new ActiveCheck()));
    }

    @Override
    public boolean isTierP() {
        String mode = Env.getMode();
        char flags = this.readFlags();
        if (mode == null) {
            flags = flags == 'P' ? '\u0001' : '\0';
        }
        return (flags & 1) != 0;
    }

    @Override
    public boolean isRevoked() {
        return false;
    }

    @Override
    public boolean isTierO() {
        String mode = Env.getMode();
        char flags = this.readFlags();
        if (mode == null) {
            flags = flags == 'O' ? '\u0001' : '\0';
        }
        return (flags & 1) != 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public Date getValidUntil() {
        String mode = Env.getMode();
        Date date = LicenseFormat.parseDate(String.valueOf(this.token.validate(new TeamLicense())));
        if (mode != null) {
            return date;
        }
        return date != null ? date : new Date();
    }

    // Decrypts one entry of the string table on first use and caches it.
    private static String decrypt(int id, int salt, int key) {
        int slot = (id ^ key ^ 0x170a) & 0xffff;
        if (decryptedStrings[slot] == null && encryptedStrings[slot] != null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: seed = 188; break;
                case 1: seed = 35; break;
                case 2: seed = 190; break;
                case 3: seed = 200; break;
                case 4: seed = 160; break;
                case 5: seed = 242; break;
                case 6: seed = 34; break;
                case 7: seed = 238; break;
                case 8: seed = 198; break;
                case 9: seed = 139; break;
                case 10: seed = 126; break;
                case 11: seed = 156; break;
                case 12: seed = 55; break;
                case 13: seed = 169; break;
                case 14: seed = 210; break;
                case 15: seed = 153; break;
                case 16: seed = 43; break;
                case 17: seed = 230; break;
                case 18: seed = 118; break;
                case 19: seed = 237; break;
                case 20: seed = 134; break;
                case 21: seed = 174; break;
                case 22: seed = 187; break;
                case 23: seed = 252; break;
                case 24: seed = 76; break;
                case 25: seed = 199; break;
                case 26: seed = 130; break;
                case 27: seed = 54; break;
                case 28: seed = 226; break;
                case 29: seed = 105; break;
                case 30: seed = 251; break;
                case 31: seed = 29; break;
                case 32: seed = 10; break;
                case 33: seed = 144; break;
                case 34: seed = 166; break;
                case 35: seed = 79; break;
                case 36: seed = 78; break;
                case 37: seed = 98; break;
                case 38: seed = 91; break;
                case 39: seed = 125; break;
                case 40: seed = 124; break;
                case 41: seed = 86; break;
                case 42: seed = 204; break;
                case 43: seed = 213; break;
                case 44: seed = 201; break;
                case 45: seed = 63; break;
                case 46: seed = 171; break;
                case 47: seed = 167; break;
                case 48: seed = 239; break;
                case 49: seed = 52; break;
                case 50: seed = 101; break;
                case 51: seed = 40; break;
                case 52: seed = 127; break;
                case 53: seed = 72; break;
                case 54: seed = 240; break;
                case 55: seed = 49; break;
                case 56: seed = 228; break;
                case 57: seed = 67; break;
                case 58: seed = 165; break;
                case 59: seed = 194; break;
                case 60: seed = 33; break;
                case 61: seed = 223; break;
                case 62: seed = 154; break;
                case 63: seed = 46; break;
                case 64: seed = 2; break;
                case 65: seed = 93; break;
                case 66: seed = 88; break;
                case 67: seed = 47; break;
                case 68: seed = 168; break;
                case 69: seed = 58; break;
                case 70: seed = 232; break;
                case 71: seed = 181; break;
                case 72: seed = 4; break;
                case 73: seed = 97; break;
                case 74: seed = 12; break;
                case 75: seed = 25; break;
                case 76: seed = 27; break;
                case 77: seed = 11; break;
                case 78: seed = 142; break;
                case 79: seed = 104; break;
                case 80: seed = 53; break;
                case 81: seed = 81; break;
                case 82: seed = 178; break;
                case 83: seed = 137; break;
                case 84: seed = 254; break;
                case 85: seed = 71; break;
                case 86: seed = 20; break;
                case 87: seed = 131; break;
                case 88: seed = 219; break;
                case 89: seed = 143; break;
                case 90: seed = 231; break;
                case 91: seed = 148; break;
                case 92: seed = 248; break;
                case 93: seed = 183; break;
                case 94: seed = 0; break;
                case 95: seed = 21; break;
                case 96: seed = 244; break;
                case 97: seed = 109; break;
                case 98: seed = 233; break;
                case 99: seed = 141; break;
                case 100: seed = 249; break;
                case 101: seed = 241; break;
                case 102: seed = 218; break;
                case 103: seed = 7; break;
                case 104: seed = 111; break;
                case 105: seed = 92; break;
                case 106: seed = 216; break;
                case 107: seed = 157; break;
                case 108: seed = 77; break;
                case 109: seed = 68; break;
                case 110: seed = 65; break;
                case 111: seed = 70; break;
                case 112: seed = 24; break;
                case 113: seed = 94; break;
                case 114: seed = 229; break;
                case 115: seed = 41; break;
                case 116: seed = 170; break;
                case 117: seed = 50; break;
                case 118: seed = 120; break;
                case 119: seed = 45; break;
                case 120: seed = 172; break;
                case 121: seed = 255; break;
                case 122: seed = 121; break;
                case 123: seed = 196; break;
                case 124: seed = 13; break;
                case 125: seed = 222; break;
                case 126: seed = 38; break;
                case 127: seed = 221; break;
                case 128: seed = 60; break;
                case 129: seed = 85; break;
                case 130: seed = 74; break;
                case 131: seed = 103; break;
                case 132: seed = 122; break;
                case 133: seed = 14; break;
                case 134: seed = 115; break;
                case 135: seed = 8; break;
                case 136: seed = 189; break;
                case 137: seed = 110; break;
                case 138: seed = 203; break;
                case 139: seed = 75; break;
                case 140: seed = 112; break;
                case 141: seed = 100; break;
                case 142: seed = 162; break;
                case 143: seed = 123; break;
                case 144: seed = 107; break;
                case 145: seed = 90; break;
                case 146: seed = 116; break;
                case 147: seed = 6; break;
                case 148: seed = 208; break;
                case 149: seed = 84; break;
                case 150: seed = 212; break;
                case 151: seed = 39; break;
                case 152: seed = 89; break;
                case 153: seed = 250; break;
                case 154: seed = 253; break;
                case 155: seed = 158; break;
                case 156: seed = 195; break;
                case 157: seed = 82; break;
                case 158: seed = 26; break;
                case 159: seed = 30; break;
                case 160: seed = 62; break;
                case 161: seed = 197; break;
                case 162: seed = 152; break;
                case 163: seed = 23; break;
                case 164: seed = 243; break;
                case 165: seed = 31; break;
                case 166: seed = 161; break;
                case 167: seed = 146; break;
                case 168: seed = 185; break;
                case 169: seed = 220; break;
                case 170: seed = 133; break;
                case 171: seed = 117; break;
                case 172: seed = 32; break;
                case 173: seed = 57; break;
                case 174: seed = 108; break;
                case 175: seed = 217; break;
                case 176: seed = 179; break;
                case 177: seed = 224; break;
                case 178: seed = 211; break;
                case 179: seed = 140; break;
                case 180: seed = 215; break;
                case 181: seed = 180; break;
                case 182: seed = 83; break;
                case 183: seed = 128; break;
                case 184: seed = 106; break;
                case 185: seed = 36; break;
                case 186: seed = 80; break;
                case 187: seed = 227; break;
                case 188: seed = 73; break;
                case 189: seed = 150; break;
                case 190: seed = 56; break;
                case 191: seed = 147; break;
                case 192: seed = 5; break;
                case 193: seed = 205; break;
                case 194: seed = 114; break;
                case 195: seed = 145; break;
                case 196: seed = 209; break;
                case 197: seed = 95; break;
                case 198: seed = 19; break;
                case 199: seed = 66; break;
                case 200: seed = 129; break;
                case 201: seed = 151; break;
                case 202: seed = 225; break;
                case 203: seed = 69; break;
                case 204: seed = 96; break;
                case 205: seed = 245; break;
                case 206: seed = 113; break;
                case 207: seed = 132; break;
                case 208: seed = 64; break;
                case 209: seed = 17; break;
                case 210: seed = 191; break;
                case 211: seed = 37; break;
                case 212: seed = 202; break;
                case 213: seed = 136; break;
                case 214: seed = 135; break;
                case 215: seed = 61; break;
                case 216: seed = 22; break;
                case 217: seed = 206; break;
                case 218: seed = 192; break;
                case 219: seed = 16; break;
                case 220: seed = 9; break;
                case 221: seed = 234; break;
                case 222: seed = 28; break;
                case 223: seed = 163; break;
                case 224: seed = 207; break;
                case 225: seed = 44; break;
                case 226: seed = 42; break;
                case 227: seed = 1; break;
                case 228: seed = 87; break;
                case 229: seed = 155; break;
                case 230: seed = 236; break;
                case 231: seed = 247; break;
                case 232: seed = 159; break;
                case 233: seed = 164; break;
                case 234: seed = 138; break;
                case 235: seed = 186; break;
                case 236: seed = 59; break;
                case 237: seed = 214; break;
                case 238: seed = 15; break;
                case 239: seed = 176; break;
                case 240: seed = 175; break;
                case 241: seed = 102; break;
                case 242: seed = 193; break;
                case 243: seed = 99; break;
                case 244: seed = 48; break;
                case 245: seed = 3; break;
                case 246: seed = 149; break;
                case 247: seed = 51; break;
                case 248: seed = 119; break;
                case 249: seed = 184; break;
                case 250: seed = 18; break;
                case 251: seed = 235; break;
                case 252: seed = 246; break;
                case 253: seed = 182; break;
                case 254: seed = 173; break;
                default: seed = 177; break;
            }
            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (chars[index] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
