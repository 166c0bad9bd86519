// Stand-in for the host platform's BundleBase: the mnemonic mark of message texts.
package com.intellij;

public final class BundleBase {
  private BundleBase() {}

  /** The text with each mnemonic ampersand (not a doubled one) turned into the mnemonic mark. */
  public static String replaceMnemonicAmpersand(String text) {
    return text == null ? null : text.replaceAll("(?<!&)&(?!&)", "\u001B").replace("&&", "&");
  }
}
