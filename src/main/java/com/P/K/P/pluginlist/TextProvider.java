/*
 * Base class for text sources. Subclasses supply the title, translation, formatted messages,
 * license text, footer and purchase or product-page URLs. getHeading and translateKey delegate to
 * getTitle and translate, so subclasses may override them separately. getFallbackText returns one
 * string that the static initializer fixes.
 */
package com.P.K.P.pluginlist;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TextProvider {
   private static final String defaultKey;

   public abstract String getTitle();

   public String getHeading() {
      return this.getTitle();
   }

   public abstract String translate(String text);

   public String translateKey(String text) {
      return this.translate(text);
   }

   public String getFallbackText(char high, short middle, int low) {
      // Packs high into bits 48 to 63, middle into bits 32 to 47 (shifting left by 48 then
      // unsigned right by 16 drops its sign extension) and low into bits 0 to 31; for example high
      // 1, middle -1, low -1 gives 0x0001FFFFFFFFFFFF.
      long key = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
      return defaultKey;
   }

   public abstract String formatMessage(long key, @Nullable @NotNull String first, @NotNull @Nullable String second, @Nullable String third);

   public abstract String getLicenseText();

   public abstract String getFooter();

   public abstract String getPurchaseUrl(String productCode);

   public abstract String getDefaultPurchaseUrl();

   public abstract String getProductPageUrl(String productCode);

   public abstract String getDefaultProductPageUrl();

   static {
      // Decodes the literal in place.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;

      if (length > 0) do {
         int mask;
         switch(index % 7) {
         case 0:
            mask = 111;
            break;
         case 1:
            mask = 28;
            break;
         case 2:
            mask = 77;
            break;
         case 3:
            mask = 77;
            break;
         case 4:
            mask = 85;
            break;
         case 5:
            mask = 94;
            break;
         default:
            mask = 64;
         }

         // Each char is XORed with 56 XOR a mask picked by index modulo 7, so the pattern repeats
         // every seven characters.
         chars[index] = (char)(chars[index] ^ (56 ^ mask));
         index++;
      } while (index < length);

      defaultKey = (new String(chars)).intern();
   }
}
