/*
 * Supplies the text shown for license entries in a plugin list: a license name, an icon message, a
 * title, a dated subtitle, an optional id and a status line. Each text is built from a Key2
 * property and, for ActionItem properties, from the answers its policy gives to query objects.
 * Most public methods take an ordinal whose low 32 bits are passed into decode together with two
 * constants. decode picks a message key from a static string table that is filled once at class
 * load and decoded lazily into a shared cache, and AppStrings.message then resolves that key. The
 * protected predicates and date getters are the hooks the public methods call, so overriding one
 * changes every text built on it.
 */
package com.P.K.P.pluginlist;

import com.plugin.api.model.Key2;
import com.plugin.startup.AppSettings;
import com.plugin.startup.Binding;
import com.P.K.P.cache.BooleanQuery;
import com.P.K.P.cache.CommunityLicense;
import com.P.K.P.cache.DateQuery;
import com.P.K.P.cache.EducationLicense;
import com.P.K.P.cache.Invocations;
import com.P.K.P.cache.ObjectQuery;
import com.P.K.P.cache.ActionItem;
import com.P.K.P.cache.LicenseValidator;
import com.intellij.BundleBase;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.text.DateFormatUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The only instance state is the context used for license names; the string table and its decoded
 * cache are static and shared by every instance.
 */
public class PropertyFormatter implements ValueFormatter {
    @NotNull
    private final LicenseContext context;

    public PropertyFormatter(@NotNull LicenseContext context) {
        // The context is stored as given and consulted only by getLicenseName.
        this.context = context;
    }

    @Override
    @NlsSafe @NotNull
    public String getLicenseName(@NotNull Binding binding) {
        return context.describe(binding);
    }

    @Override
    @Nullable
    public String getIconPath(long ordinal, @NotNull Key2 property) {
        String propertyName;

        // Both message keys depend on the ordinal as well as the constants, because decode mixes
        // the ordinal into both the table index and the character key.
        if (isVisible(property) || isReadOnly(property)) {
            propertyName = AppStrings.message(decode(-1032962670 - -(char) -6761, 1032831600 + (char) -16675, (int) ordinal));
        } else if (isDerived(property)) {
            propertyName = AppStrings.message(decode(-1032962670 - -(char) -6762, -1032962670 - -(char) -178, (int) ordinal));
        } else {
            return null;
        }

        return propertyName;
    }

    /**
     * Overridable hook used only by getIconPath.
     */
    protected boolean isVisible(@NotNull Key2 property) {
        return property.isVisible();
    }

    /**
     * Overridable hook read by both getIconPath and getStatusHtml, so overriding it changes the
     * icon message and whether a status line appears.
     */
    protected boolean isReadOnly(@NotNull Key2 property) {
        return property.isReadOnly();
    }

    /**
     * Only ActionItem properties can count as derived. The policy's answer to a fresh BooleanQuery
     * counts only when it equals Boolean.TRUE, so a null or FALSE answer, or any other type,
     * yields false.
     */
    protected boolean isDerived(@NotNull Key2 property) {
        if (property instanceof ActionItem) {
            ActionItem collectionProperty = (ActionItem) property;
            return Boolean.TRUE.equals(collectionProperty
                    .getPolicy()
                    .get(new BooleanQuery()));
        }

        return false;
    }

    @Override
    @NlsSafe @NotNull
    public String getTitle(@NotNull Key2 property, long ordinal) {
        String value;

        if (property instanceof ActionItem) {
            LicenseValidator propertyPolicy = ((ActionItem) property).getPolicy();
            // Objects.toString with a null default keeps a missing answer as null rather than the
            // text "null", and the emptiness check below relies on that.
            String label = Objects.toString(propertyPolicy.get(new EducationLicense()), null);

            Object count = propertyPolicy.get(new ObjectQuery());
            // A null or empty label drops both the decoded separator and the label. For example, a
            // count of 3 with a label of Team gives "3" + separator + "Team", while a count of 3
            // with no label gives just "3".
            String countNarrative = StringUtil.isEmpty(label)
                    ? ""
                    : decode(465036360 + (char) -2553, -465036360 + -(char) -17296, (int) ordinal) + label;

            // A null count becomes an empty string, so a property with neither answer produces an
            // empty value rather than null.
            value = Objects.toString(count, "") + countNarrative;
        } else {
            value = property.getValue();
        }

        return AppStrings.message(decode(465036360 + (char) -2554, 465167430 - (char) -4519, (int) ordinal), value);
    }

    @Override @NlsSafe
    @Nullable
    public String getSubtitle(long ordinal, @NotNull Key2 property) {
        try {
            Date value = getTimestamp(property);

            Date modified = getModificationDate(property);
            if (null == value || null == modified) {
                return null;
            }

            // The current time is taken once per call and is the receiver of the comparison, with
            // the modification date as its argument.
            Date now = new Date();

            // the Date method comparing both dates is resolved at run time from a key
            Object[] arguments = Invocations.arguments(modified);
            Method method = Invocations.method(-2879588870997676676L, ordinal);
            boolean passed;
            try {
                // The result is cast to Boolean and unboxed, so the resolved method must return a
                // boolean for this line to succeed.
                passed = (Boolean) method.invoke(now, arguments);
            } catch (InvocationTargetException e) {
                // Unwrapping the reflective wrapper means callers see the comparison's own
                // exception, not InvocationTargetException.
                throw e.getTargetException();
            }

            // When the comparison passes, the property's timestamp is shown; otherwise the
            // modification date is shown under a different key.
            if (passed) {
                return AppStrings.message(decode(-802410540 - 29671, 802410540 + 16666, (int) ordinal),
                        DateFormatUtil.formatDate(value));
            }

            return AppStrings.message(decode(-802410540 - 29672, -802410540 - 19110, (int) ordinal),
                    DateFormatUtil.formatDate(modified));
        } catch (Throwable thrown) {
            // Every Throwable, including the unwrapped one above and any from reflection lookup,
            // is rethrown unchanged and unchecked. This lets the method keep its signature free of
            // checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    protected Date getTimestamp(@NotNull Key2 member) {
        // Overridable hook; a null result suppresses the subtitle.
        return member.getTimestamp();
    }

    @Nullable
    protected Date getModificationDate(@NotNull Key2 property) {
        // Stays null for any property that is not an ActionItem, so only ActionItem properties can
        // ever get a subtitle.
        Date date = null;

        if (property instanceof ActionItem) {
            ActionItem collectionProperty = (ActionItem) property;
            // The DateQuery carries the item's subject, so the policy's date is specific to that
            // subject. The answer is cast to Date, which means the policy must return a Date or
            // null here.
            date = (Date) collectionProperty.getPolicy()
                    .get(new DateQuery(collectionProperty.getSubject()));
        }

        return date;
    }

    @Override
    @NlsSafe @Nullable
    public String getDetails(@NotNull Key2 property) {
        // Passes the label through unformatted; unlike the other texts it uses no ordinal and no
        // decoded key.
        return property.getLabel();
    }

    @Override
    @NlsSafe @Nullable
    public String getLicenseId(@NotNull Key2 property, long ordinal) {
        String value;

        if (property instanceof ActionItem) {
            LicenseValidator propertyPolicy = ((ActionItem) property).getPolicy();
            Object policyProperty = propertyPolicy.get(new CommunityLicense());
            // Any non-null answer is turned into text with toString, so its type does not matter.
            value = null == policyProperty ? null : policyProperty.toString();
        } else {
            value = null;
        }

        // Only a present value is wrapped in the decoded message, so callers can treat null as
        // meaning no id to show.
        return null == value ? null : AppStrings.message(decode(1944030240 + 15846, -1944030240 - 9594, (int) ordinal), value);
    }

    @Override @Nullable
    public String getStatusHtml(long ordinal, @NotNull Key2 property, @NotNull Binding binding) {
        if (isReadOnly(property)) {
            // The second argument to getText is false.
            final String name = AppSettings.getInstance()
                    .getShortcuts()
                    .getText(binding, false);

            // The shortcut text goes through BundleBase.replaceMnemonicAmpersand so that ampersand
            // mnemonic markers are handled before it is placed into the decoded message.
            return AppStrings.message(decode(1842188850 + 20037, 1842188850 + 17355, (int) ordinal),
                    BundleBase.replaceMnemonicAmpersand(name));
        }

        return null;
    }

    /**
     * The type parameter is inferred as RuntimeException at the call site, and the unchecked cast
     * is erased, so a checked Throwable is rethrown without being declared or wrapped. The method
     * never returns normally. Its return type exists so callers can write throw sneakyThrow(...)
     * and the compiler treats that branch as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Filled by the static initializer with the encoded entries. decode reads it by index and
     * never writes it.
     */
    private static String[] encodedStrings = new String[32];

    /**
     * Holds the decoded form of each entry once it has been decoded. The static initializer
     * replaces it with a fresh array when it installs the table.
     */
    private static String[] decodedCache = new String[32];

    // decrypts an entry of the string table once and caches it
    private static String decode(final int count, final int increment, final int ordinal) {
        // Only the low 16 bits of the mix are kept. For example, when count ^ ordinal equals
        // 0x63B9, XOR with 0x63BA leaves 3, and entry 3 is used.
        final int index = (count ^ ordinal ^ 0x63BA) & 0xFFFF;

        // Decoding happens only the first time an index is used and only when the table has an
        // entry there; otherwise the cached value, possibly null, is returned.
        if (null == decodedCache[index] && null != encodedStrings[index]) {
            final char[] characters = encodedStrings[index].toCharArray();
            // The low byte of the entry's first character selects one of 256 mask values below.
            // That first character is itself decoded afterwards along with the rest of the entry.
            final int code = characters[0] & 0xFF;
            int mask;

            // Codes 0 to 254 each have their own case, and code 255 takes the default.
            switch (code) {
                case 0:
                    mask = 128;
                    break;
                case 1:
                    mask = 168;
                    break;
                case 2:
                    mask = 56;
                    break;
                case 3:
                    mask = 82;
                    break;
                case 4:
                    mask = 198;
                    break;
                case 5:
                    mask = 174;
                    break;
                case 6:
                    mask = 151;
                    break;
                case 7:
                    mask = 232;
                    break;
                case 8:
                    mask = 44;
                    break;
                case 9:
                    mask = 112;
                    break;
                case 10:
                    mask = 59;
                    break;
                case 11:
                    mask = 148;
                    break;
                case 12:
                    mask = 212;
                    break;
                case 13:
                    mask = 47;
                    break;
                case 14:
                    mask = 218;
                    break;
                case 15:
                    mask = 164;
                    break;
                case 16:
                    mask = 143;
                    break;
                case 17:
                    mask = 215;
                    break;
                case 18:
                    mask = 186;
                    break;
                case 19:
                    mask = 235;
                    break;
                case 20:
                    mask = 3;
                    break;
                case 21:
                    mask = 181;
                    break;
                case 22:
                    mask = 180;
                    break;
                case 23:
                    mask = 14;
                    break;
                case 24:
                    mask = 28;
                    break;
                case 25:
                    mask = 8;
                    break;
                case 26:
                    mask = 71;
                    break;
                case 27:
                    mask = 98;
                    break;
                case 28:
                    mask = 33;
                    break;
                case 29:
                    mask = 130;
                    break;
                case 30:
                    mask = 9;
                    break;
                case 31:
                    mask = 176;
                    break;
                case 32:
                    mask = 220;
                    break;
                case 33:
                    mask = 104;
                    break;
                case 34:
                    mask = 67;
                    break;
                case 35:
                    mask = 53;
                    break;
                case 36:
                    mask = 204;
                    break;
                case 37:
                    mask = 43;
                    break;
                case 38:
                    mask = 196;
                    break;
                case 39:
                    mask = 132;
                    break;
                case 40:
                    mask = 237;
                    break;
                case 41:
                    mask = 64;
                    break;
                case 42:
                    mask = 99;
                    break;
                case 43:
                    mask = 29;
                    break;
                case 44:
                    mask = 84;
                    break;
                case 45:
                    mask = 36;
                    break;
                case 46:
                    mask = 103;
                    break;
                case 47:
                    mask = 234;
                    break;
                case 48:
                    mask = 7;
                    break;
                case 49:
                    mask = 210;
                    break;
                case 50:
                    mask = 227;
                    break;
                case 51:
                    mask = 201;
                    break;
                case 52:
                    mask = 170;
                    break;
                case 53:
                    mask = 10;
                    break;
                case 54:
                    mask = 108;
                    break;
                case 55:
                    mask = 4;
                    break;
                case 56:
                    mask = 12;
                    break;
                case 57:
                    mask = 154;
                    break;
                case 58:
                    mask = 38;
                    break;
                case 59:
                    mask = 113;
                    break;
                case 60:
                    mask = 246;
                    break;
                case 61:
                    mask = 100;
                    break;
                case 62:
                    mask = 54;
                    break;
                case 63:
                    mask = 27;
                    break;
                case 64:
                    mask = 248;
                    break;
                case 65:
                    mask = 96;
                    break;
                case 66:
                    mask = 183;
                    break;
                case 67:
                    mask = 172;
                    break;
                case 68:
                    mask = 219;
                    break;
                case 69:
                    mask = 226;
                    break;
                case 70:
                    mask = 244;
                    break;
                case 71:
                    mask = 238;
                    break;
                case 72:
                    mask = 15;
                    break;
                case 73:
                    mask = 91;
                    break;
                case 74:
                    mask = 245;
                    break;
                case 75:
                    mask = 23;
                    break;
                case 76:
                    mask = 193;
                    break;
                case 77:
                    mask = 140;
                    break;
                case 78:
                    mask = 182;
                    break;
                case 79:
                    mask = 206;
                    break;
                case 80:
                    mask = 101;
                    break;
                case 81:
                    mask = 16;
                    break;
                case 82:
                    mask = 161;
                    break;
                case 83:
                    mask = 45;
                    break;
                case 84:
                    mask = 202;
                    break;
                case 85:
                    mask = 156;
                    break;
                case 86:
                    mask = 49;
                    break;
                case 87:
                    mask = 205;
                    break;
                case 88:
                    mask = 69;
                    break;
                case 89:
                    mask = 66;
                    break;
                case 90:
                    mask = 110;
                    break;
                case 91:
                    mask = 123;
                    break;
                case 92:
                    mask = 85;
                    break;
                case 93:
                    mask = 136;
                    break;
                case 94:
                    mask = 30;
                    break;
                case 95:
                    mask = 252;
                    break;
                case 96:
                    mask = 11;
                    break;
                case 97:
                    mask = 208;
                    break;
                case 98:
                    mask = 58;
                    break;
                case 99:
                    mask = 92;
                    break;
                case 100:
                    mask = 217;
                    break;
                case 101:
                    mask = 105;
                    break;
                case 102:
                    mask = 146;
                    break;
                case 103:
                    mask = 6;
                    break;
                case 104:
                    mask = 147;
                    break;
                case 105:
                    mask = 93;
                    break;
                case 106:
                    mask = 190;
                    break;
                case 107:
                    mask = 207;
                    break;
                case 108:
                    mask = 236;
                    break;
                case 109:
                    mask = 137;
                    break;
                case 110:
                    mask = 141;
                    break;
                case 111:
                    mask = 79;
                    break;
                case 112:
                    mask = 35;
                    break;
                case 113:
                    mask = 249;
                    break;
                case 114:
                    mask = 254;
                    break;
                case 115:
                    mask = 225;
                    break;
                case 116:
                    mask = 178;
                    break;
                case 117:
                    mask = 188;
                    break;
                case 118:
                    mask = 25;
                    break;
                case 119:
                    mask = 55;
                    break;
                case 120:
                    mask = 163;
                    break;
                case 121:
                    mask = 133;
                    break;
                case 122:
                    mask = 169;
                    break;
                case 123:
                    mask = 90;
                    break;
                case 124:
                    mask = 184;
                    break;
                case 125:
                    mask = 250;
                    break;
                case 126:
                    mask = 40;
                    break;
                case 127:
                    mask = 125;
                    break;
                case 128:
                    mask = 70;
                    break;
                case 129:
                    mask = 87;
                    break;
                case 130:
                    mask = 68;
                    break;
                case 131:
                    mask = 81;
                    break;
                case 132:
                    mask = 200;
                    break;
                case 133:
                    mask = 243;
                    break;
                case 134:
                    mask = 229;
                    break;
                case 135:
                    mask = 194;
                    break;
                case 136:
                    mask = 192;
                    break;
                case 137:
                    mask = 233;
                    break;
                case 138:
                    mask = 255;
                    break;
                case 139:
                    mask = 240;
                    break;
                case 140:
                    mask = 13;
                    break;
                case 141:
                    mask = 106;
                    break;
                case 142:
                    mask = 78;
                    break;
                case 143:
                    mask = 50;
                    break;
                case 144:
                    mask = 253;
                    break;
                case 145:
                    mask = 26;
                    break;
                case 146:
                    mask = 118;
                    break;
                case 147:
                    mask = 126;
                    break;
                case 148:
                    mask = 1;
                    break;
                case 149:
                    mask = 116;
                    break;
                case 150:
                    mask = 17;
                    break;
                case 151:
                    mask = 61;
                    break;
                case 152:
                    mask = 214;
                    break;
                case 153:
                    mask = 60;
                    break;
                case 154:
                    mask = 191;
                    break;
                case 155:
                    mask = 138;
                    break;
                case 156:
                    mask = 86;
                    break;
                case 157:
                    mask = 211;
                    break;
                case 158:
                    mask = 51;
                    break;
                case 159:
                    mask = 241;
                    break;
                case 160:
                    mask = 251;
                    break;
                case 161:
                    mask = 41;
                    break;
                case 162:
                    mask = 72;
                    break;
                case 163:
                    mask = 19;
                    break;
                case 164:
                    mask = 230;
                    break;
                case 165:
                    mask = 150;
                    break;
                case 166:
                    mask = 20;
                    break;
                case 167:
                    mask = 97;
                    break;
                case 168:
                    mask = 63;
                    break;
                case 169:
                    mask = 171;
                    break;
                case 170:
                    mask = 222;
                    break;
                case 171:
                    mask = 80;
                    break;
                case 172:
                    mask = 31;
                    break;
                case 173:
                    mask = 52;
                    break;
                case 174:
                    mask = 166;
                    break;
                case 175:
                    mask = 107;
                    break;
                case 176:
                    mask = 160;
                    break;
                case 177:
                    mask = 213;
                    break;
                case 178:
                    mask = 228;
                    break;
                case 179:
                    mask = 122;
                    break;
                case 180:
                    mask = 231;
                    break;
                case 181:
                    mask = 179;
                    break;
                case 182:
                    mask = 239;
                    break;
                case 183:
                    mask = 88;
                    break;
                case 184:
                    mask = 223;
                    break;
                case 185:
                    mask = 74;
                    break;
                case 186:
                    mask = 165;
                    break;
                case 187:
                    mask = 48;
                    break;
                case 188:
                    mask = 159;
                    break;
                case 189:
                    mask = 94;
                    break;
                case 190:
                    mask = 209;
                    break;
                case 191:
                    mask = 115;
                    break;
                case 192:
                    mask = 37;
                    break;
                case 193:
                    mask = 62;
                    break;
                case 194:
                    mask = 177;
                    break;
                case 195:
                    mask = 0;
                    break;
                case 196:
                    mask = 155;
                    break;
                case 197:
                    mask = 102;
                    break;
                case 198:
                    mask = 153;
                    break;
                case 199:
                    mask = 157;
                    break;
                case 200:
                    mask = 109;
                    break;
                case 201:
                    mask = 149;
                    break;
                case 202:
                    mask = 21;
                    break;
                case 203:
                    mask = 221;
                    break;
                case 204:
                    mask = 216;
                    break;
                case 205:
                    mask = 34;
                    break;
                case 206:
                    mask = 39;
                    break;
                case 207:
                    mask = 199;
                    break;
                case 208:
                    mask = 57;
                    break;
                case 209:
                    mask = 111;
                    break;
                case 210:
                    mask = 158;
                    break;
                case 211:
                    mask = 24;
                    break;
                case 212:
                    mask = 144;
                    break;
                case 213:
                    mask = 187;
                    break;
                case 214:
                    mask = 73;
                    break;
                case 215:
                    mask = 224;
                    break;
                case 216:
                    mask = 173;
                    break;
                case 217:
                    mask = 162;
                    break;
                case 218:
                    mask = 119;
                    break;
                case 219:
                    mask = 114;
                    break;
                case 220:
                    mask = 167;
                    break;
                case 221:
                    mask = 139;
                    break;
                case 222:
                    mask = 185;
                    break;
                case 223:
                    mask = 203;
                    break;
                case 224:
                    mask = 189;
                    break;
                case 225:
                    mask = 242;
                    break;
                case 226:
                    mask = 120;
                    break;
                case 227:
                    mask = 77;
                    break;
                case 228:
                    mask = 32;
                    break;
                case 229:
                    mask = 134;
                    break;
                case 230:
                    mask = 5;
                    break;
                case 231:
                    mask = 2;
                    break;
                case 232:
                    mask = 135;
                    break;
                case 233:
                    mask = 145;
                    break;
                case 234:
                    mask = 83;
                    break;
                case 235:
                    mask = 197;
                    break;
                case 236:
                    mask = 175;
                    break;
                case 237:
                    mask = 65;
                    break;
                case 238:
                    mask = 95;
                    break;
                case 239:
                    mask = 18;
                    break;
                case 240:
                    mask = 121;
                    break;
                case 241:
                    mask = 76;
                    break;
                case 242:
                    mask = 89;
                    break;
                case 243:
                    mask = 131;
                    break;
                case 244:
                    mask = 75;
                    break;
                case 245:
                    mask = 117;
                    break;
                case 246:
                    mask = 42;
                    break;
                case 247:
                    mask = 127;
                    break;
                case 248:
                    mask = 22;
                    break;
                case 249:
                    mask = 124;
                    break;
                case 250:
                    mask = 247;
                    break;
                case 251:
                    mask = 142;
                    break;
                case 252:
                    mask = 195;
                    break;
                case 253:
                    mask = 152;
                    break;
                case 254:
                    mask = 129;
                    break;
                default:
                    mask = 46;
                    break;
            }

            int xorMask = mask;
            // The increment and the ordinal are combined, so the same entry decodes differently
            // under a different ordinal.
            int seed = increment ^ ordinal;

            // The low byte of the seed, less the mask, gives the starting key for even positions,
            // wrapped into 0 to 255. For example, a seed of 0x1234 with a mask of 64 gives 52 - 64
            // = -12, which wraps to 244.
            int current = (seed & 255) - xorMask;

            if (current < 0) {
                current += 256;
            }

            // The second byte of the seed, less the mask, gives the starting key for odd
            // positions. With the same seed and mask, 18 - 64 = -46 wraps to 210.
            int next = ((seed & 65535) >>> 8) - xorMask;

            if (next < 0) {
                next += 256;
            }

            // Even and odd positions use two independent key streams, so changing one stream's
            // start affects only every other character.
            for (int b = 0; b < characters.length; b++) {
                if (b % 2 == 0) {
                    characters[b] = (char) (characters[b] ^ current);
                    // The key is rotated left by 5 within 8 bits and then XORed with the character
                    // just decoded, so each key depends on all earlier output in its stream. For
                    // example, 0x81 rotates to 0x30 before that XOR. The mask to 255 drops the
                    // bits shifted past the low byte.
                    current = (current << 5 | current >>> 3) ^ characters[b];
                    current &= 255;
                } else {
                    characters[b] = (char) (characters[b] ^ next);
                    next = (next << 5 | next >>> 3) ^ characters[b];
                    next &= 255;
                }
            }

            // Interning makes repeated decodes of equal text share one String instance.
            decodedCache[index] = new String(characters).intern();
        }

        // May return null when the table has no entry at this index.
        return decodedCache[index];
    }

    // decrypts the two blocks of the string table, each entry prefixed by its length
    static {
        String s = "";

        // Both blocks write into this one array in order, and it is installed only after the
        // second block ends.
        final String[] strings = new String[32];
        int stringsIndex = 0;
        // The first record's length, 24 characters, is given here. Every later record's length is
        // read from the character just before it.
        int end = '\u0018';
        int length = s.length();
        // Starting one before the text lets the pre-increment in the loop land on the first
        // character of each record. After the first record, it steps past that record's length
        // character.
        int start = -1;
        // Key for the first block; the second block switches to its own key and starting length.
        int key = 118;
        boolean lastBlock = false;

        while (length > 0) {
            start++;
            // Takes exactly one record. The step past the length character and the advance by end
            // afterwards keep records and length characters from overlapping.
            final char[] characters = s.substring(start, start + end).toCharArray();
            int position = 0;

            do {
                final int shift;

                // The shift cycles with period 7 over the position within the record, and is
                // combined with the block key.
                switch (position % 7) {
                    case 0:
                        shift = 115;
                        break;
                    case 1:
                        shift = 78;
                        break;
                    case 2:
                        shift = 69;
                        break;
                    case 3:
                        shift = 11;
                        break;
                    case 4:
                        shift = 108;
                        break;
                    case 5:
                        shift = 18;
                        break;
                    default:
                        shift = 61;
                        break;
                }

                // For example, with key 118, position 0 uses 118 ^ 115 = 5 and position 1 uses 118
                // ^ 78 = 56, while position 7 repeats the mask of position 0.
                characters[position] = (char) (characters[position] ^ (key ^ shift));
                position++;
            } while (position < characters.length);

            // Entries are stored in the order they occur, so an entry's index equals its position
            // across both blocks.
            strings[stringsIndex++] = new String(characters).intern();

            // After this step, start points at the next record's length character, or past the end
            // of the block.
            start += end;

            // More text remaining means another record in the same block, whose length is the
            // character at start.
            if (start < length) {
                end = s.charAt(start);
            } else if (!lastBlock) {
                // On reaching the end of the first block, the text, the initial length of 12, the
                // start position and the key are all reset for the second block. The lastBlock
                // flag ensures this switch happens once.
                s = "";
                length = s.length();
                end = '\f';
                start = -1;
                key = 29;
                lastBlock = true;
            } else {
                // After the second block, the filled array becomes the table and the cache is
                // replaced with an empty array, so nothing decoded earlier survives.
                encodedStrings = strings;
                decodedCache = new String[32];

                break;
            }
        }
    }
}
