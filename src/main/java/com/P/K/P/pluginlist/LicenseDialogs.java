/*
 * Shows licensing dialogs on the Swing event thread and builds text describing a license key,
 * acting as a ProgressSink for a plugin's startup check. The dialogs cover plain errors, wrapped
 * configuration exceptions, choosing a license action, confirming a purchase and prompting to buy;
 * each picks its title, body and button texts from Messages2 using keys fetched from a static
 * string table through decodeString, which caches each entry after first use. URLs come from the
 * TextProvider host given to the constructor. Most methods read FlowGuard.marker() and choose
 * between two sets of conditions depending on whether it is null. Reflective calls resolved
 * through ReflectCache have their target exceptions unwrapped and rethrown unchecked.
 */
package com.P.K.P.pluginlist;

import com.plugin.startup.Binding;
import com.plugin.startup.LicenseAction;
import com.plugin.startup.Messages2;
import com.plugin.startup.ProgressSink;
import com.P.K.P.cache.ActionItem;
import com.P.K.P.cache.ActionResult;
import com.P.K.P.cache.ConfigException;
import com.P.K.P.cache.DateQuery;
import com.P.K.P.cache.LicenseValidator;
import com.P.K.P.cache.ReflectCache;
import com.P.K.P.cache.RequestContext;
import com.P.K.P.eventlog.EventFields;
import com.plugin.api.model.Key2;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

public class LicenseDialogs implements ProgressSink {
  /**
   * Supplies the purchase and product-page URLs used by the dialogs and getPurchaseUrl, and is
   * handed back by getHost; set by the constructor but protected and non-final, so subclasses may
   * replace it.
   */
  protected TextProvider host;
  /**
   * Filled once by the static initializer; decodeString reads entries by index, and a null entry
   * leaves the cached slot null, so the lookup returns null.
   */
  private static final String[] strings;
  /**
   * Lazily filled alongside strings and sized to match it (40 slots); access is unsynchronized, so
   * two threads may decode the same entry, but both store the same interned text.
   */
  private static final String[] decodedCache = new String[39 + 1];

  public LicenseDialogs(TextProvider textProvider) {
    host = textProvider;
  }

  /**
   * Always false in this class, so with a non-null marker chooseLicenseAction never offers the
   * trial option and getLicenseText picks the non-free wording; a subclass overriding this changes
   * both.
   */
  @Override
  public boolean hasFreeOption() {
    return false;
  }

  /**
   * The binding is not read; invokeAndWaitIfNeeded runs the lambda at once on the event thread, or
   * blocks the caller until it has run there.
   */
  @Override
  public void showErrorDialog(final Binding binding) {
    EdtInvocationManager.invokeAndWaitIfNeeded(
            () -> {
              // Only the low 32 bits of the seed reach decodeString through the (int) cast; the
              // same pattern is used in every method below.
              long seed = 1260224728058L;
              Messages.showMessageDialog(
                  JOptionPane.getRootFrame(),
                  Messages2.message(
                      decodeString(1799328960 - 19551, 1799328960 - 24999, (int) seed)),
                  Messages2.message(
                      decodeString(1799328960 - 19552, -1799328960 - -5423, (int) seed)),
                  Messages.getErrorIcon());
            });
  }

  /**
   * Shows the exception's text inside a localized error message, blocking the caller until the
   * dialog is closed.
   */
  @Override
  public void showExceptionDialog(final Binding binding, ConfigException e) {
    EdtInvocationManager.invokeAndWaitIfNeeded(
            () -> {
              long seed = 36854742716160L;
              String guard = FlowGuard.marker();
              Throwable cause = e.getCause();
              // With a non-null marker, a wrapped cause's message wins over the exception's own
              // message; with a null marker the cause's message is taken.
              String message = guard == null || cause != null ? cause.getMessage() : e.getMessage();
              Messages.showMessageDialog(
                  JOptionPane.getRootFrame(),
                  Messages2.message(
                      decodeString(-371714520 - -(char) -2447, -371714520 - -(char) -411, (int) seed),
                      message),
                  Messages2.message(
                      decodeString(-371714520 - -(char) -2448, -371714520 - -(char) -44, (int) seed)),
                  Messages.getErrorIcon());
            });
  }

  /**
   * Two paths: with a non-null marker and a key that is not an ActionItem, all facts are folded
   * into one text buffer handed to a static reflective method; otherwise the key is treated as an
   * ActionItem and its validator supplies extra lines. Any Throwable, checked or not, leaves
   * through rethrowUnchecked.
   */
  @Override
  public List<String> buildDetailLines(Binding binding, Key2 key) {
    try {
      long seed = 54602892639703L;
      String guard = FlowGuard.marker();
      List<String> detailLines = new ArrayList<>();
      if (guard != null && !(key instanceof ActionItem)) {
        StringBuilder buffer = new StringBuilder();
        // A non-null expiration date produces a "valid until" string formatted in long English
        // style by formatDate, which is then wrapped by subscription or trial wording.
        Date expire = key.getExpirationDate();
        if (expire != null) {
          String dateValidString =
              Messages2.message(
                  decodeString(973456890 - (char) -14447, -973456890 - -(char) -12030, (int) seed),
                  formatDate(expire));
          // Subscription is tested before trial, so a key reporting both gets the subscription
          // wording.
          if (key.isSubscription()) {
            buffer.append(
                Messages2.message(
                    decodeString(973456890 - (char) -14452, 973325820 + (char) -5704, (int) seed),
                    dateValidString));
          } else if (key.isTrial()) {
            buffer.append(
                Messages2.message(
                    decodeString(973456890 - (char) -14453, 973325820 + (char) -11552, (int) seed),
                    dateValidString));
          } else if (!(key instanceof ActionResult)) {
            buffer.append(dateValidString);
          }
        } else if (key.isPerpetual()) {
          buffer.append(
              Messages2.message(
                  decodeString(973456890 - (char) -14450, 973456890 - (char) -7926, (int) seed)));
        }
        String text = key.getDescription();
        if (!StringUtil.isEmpty(text)) {
          // The separator is added only when text is already present, so a description alone never
          // starts with it.
          boolean hadContent = !buffer.isEmpty();
          if (hadContent) {
            buffer.append(decodeString(973456890 - (char) -14451, -973325820 + -(char) -8691, (int) seed));
          }
          buffer.append(text);
          if (hadContent && !text.endsWith("")) {
            buffer.append("");
          }
        }
        // The buffer text goes to a static method (null receiver); its List<String> result is
        // returned directly, skipping the ActionItem path below.
        Object[] lineArgs = ReflectCache.args(buffer.toString());
        Method lineMethod = ReflectCache.lookup(-179919513118729575L, seed);
        try {
          return (List<String>) lineMethod.invoke(null, lineArgs);
        } catch (InvocationTargetException e) {
          // Unwrapping the target exception lets callers see the real failure instead of the
          // reflective wrapper; the outer catch passes it on unchanged.
          throw e.getTargetException();
        }
      }
      // From here on the key must be an ActionItem, or the cast throws ClassCastException.
      ActionItem item = (ActionItem) key;
      LicenseValidator validator = item.getToken();
      // Comparing against Boolean.TRUE treats a null or non-Boolean result as not expired.
      boolean expired =
          Boolean.TRUE.equals(
              validator.validate(new RequestContext(binding.getProductCode(), item.getLicenseId())));
      if (guard != null && expired) {
        Object[] args =
            ReflectCache.args(
                Messages2.message(
                    decodeString(973456890 - (char) -14448, 973325820 + (char) -10409, (int) seed)));
        Method method = ReflectCache.lookup(-150048692471294995L, seed);
        try {
          ((Boolean) method.invoke(detailLines, args)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Date bound = key.getExpirationDate();
      // The validator's date for this product is only used when present; with a non-null marker
      // the key's own expiration date must also exist.
      Date idDate = (Date) validator.validate(new DateQuery(binding.getProductCode()));
      if (idDate != null && (guard == null || bound != null)) {
        Date now = new Date();
        Object[] compareArgs = ReflectCache.args(idDate);
        Method compareMethod = ReflectCache.lookup(-176329034631952136L, seed);
        boolean dateCheck;
        try {
          // The comparison method runs with the current time as receiver and idDate as argument;
          // true selects the message with the key's expiration date, false the message with
          // idDate.
          dateCheck = (Boolean) compareMethod.invoke(now, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String line =
            dateCheck
                ? Messages2.message(
                    decodeString(973456890 - (char) -14449, 973325820 + (char) -15824, (int) seed),
                    NlsMessages.formatDateLong(bound))
                : Messages2.message(
                    decodeString(973456890 - (char) -14446, -973456890 - -(char) -11588, (int) seed),
                    NlsMessages.formatDateLong(idDate));
        Object[] args = ReflectCache.args(line);
        Method method = ReflectCache.lookup(-150048692471294995L, seed);
        try {
          method.invoke(detailLines, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A non-empty description becomes the last detail line.
      String description = key.getDescription();
      if (!StringUtil.isEmpty(description)) {
        String line = guard != null && description.endsWith("") ? description : description + "";
        Object[] args = ReflectCache.args(line);
        Method method = ReflectCache.lookup(-150048692471294995L, seed);
        try {
          method.invoke(detailLines, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The collected lines are passed to a static reflective method, and its result is what
      // callers get.
      Object[] listArgs = ReflectCache.args(detailLines);
      Method listMethod = ReflectCache.lookup(-165157366443024770L, seed);
      try {
        return (List<String>) listMethod.invoke(null, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Declared to return a RuntimeException so this can be a throw statement, though the helper
      // itself throws the original Throwable.
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Shows a modal choice of license actions, then maps the button index to a LicenseAction and
   * logs the choice; it returns EnterPaidLicense except when a trial button at index 0 is chosen.
   */
  @Override
  public LicenseAction chooseLicenseAction(Binding binding, boolean riderPlugin, boolean canTrial) {
    String guard = FlowGuard.marker();
    // A one-element array lets the event-thread lambda pass the exit code back; -1 stays if
    // nothing is written.
    final int[] choice = {-1};
    // With a null marker the trial is offered whenever canTrial is set; otherwise it also needs a
    // non-Rider plugin and hasFreeOption(), which is false in this class.
    final boolean showTrial = guard == null ? canTrial : canTrial && !riderPlugin && hasFreeOption();
    // The URL is resolved on the calling thread before the dialog, matching getPurchaseUrl.
    final String purchaseUrl =
        riderPlugin ? host.getPurchaseUrl(binding.getProductCode()) : host.getDefaultPurchaseUrl();
    EdtInvocationManager.invokeAndWaitIfNeeded(
            () -> {
              long seed = 96283768330297L;
              String innerGuard = FlowGuard.marker();
              String productName = getProductName(binding, riderPlugin);
              String title;
              // With a non-null marker and a Rider plugin the title depends on canTrial; otherwise
              // the choice between the other two titles depends on canTrial (non-null marker) or
              // riderPlugin (null marker).
              if (innerGuard != null && riderPlugin) {
                title =
                    Messages2.message(
                        canTrial
                            ? decodeString(-808570830 - -(char) -5281, -808439760 + -(char) -9520, (int) seed)
                            : decodeString(-808570830 - -(char) -5280, -808439760 + -(char) -1991, (int) seed),
                        productName);
              } else {
                title =
                    Messages2.message(
                        (innerGuard != null ? canTrial : riderPlugin)
                            ? decodeString(-808570830 - -(char) -5279, -808439760 + -(char) -146, (int) seed)
                            : decodeString(-808570830 - -(char) -5270, -808439760 + -(char) -15269, (int) seed),
                        productName);
              }

              String message;
              // The trial-offer text also embeds the default purchase URL besides the product
              // name.
              if (innerGuard != null && showTrial) {
                message =
                    Messages2.message(
                        decodeString(-808570830 - -(char) -5272, -808439760 + -(char) -19859, (int) seed),
                        productName,
                        host.getDefaultPurchaseUrl());
              } else if (innerGuard != null ? canTrial : showTrial) {
                message =
                    Messages2.message(
                        decodeString(-808570830 - -(char) -5271, -808439760 + -(char) -17345, (int) seed),
                        productName);
                // With a null marker the message is replaced by the same text the final else
                // branch builds, so both branches show the same message in that case.
                if (innerGuard == null) {
                  message =
                      Messages2.message(
                          decodeString(-808570830 - -(char) -5262, -808570830 - -(char) -6847, (int) seed),
                          productName);
                }
              } else {
                message =
                    Messages2.message(
                        decodeString(-808570830 - -(char) -5262, -808570830 - -(char) -6847, (int) seed),
                        productName);
              }

              String[] optionsList;
              // With a non-null marker and the trial offered, the dialog has exactly two buttons.
              if (innerGuard != null && showTrial) {
                optionsList =
                    new String[] {
                      Messages2.message(
                          decodeString(-808570830 - -(char) -5261, -808570830 - -(char) -1169, (int) seed)),
                      Messages2.message(
                          decodeString(-808570830 - -(char) -5260, -808439760 + -(char) -5862, (int) seed))
                    };
              } else {
                optionsList = new String[innerGuard != null ? 2 : showTrial ? 1 : 0];
                optionsList[0] =
                    Messages2.message(
                        decodeString(-808570830 - -(char) -5259, -808439760 + -(char) -1040, (int) seed));
                optionsList[1] =
                    Messages2.message(
                        decodeString(-808570830 - -(char) -5274, -808439760 + -(char) -3598, (int) seed));
              }

              // Button 0 is preselected and the error icon is shown.
              ChoiceDialog selectDialog =
                  new ChoiceDialog(
                      JOptionPane.getRootFrame(),
                      message,
                      title,
                      optionsList,
                      0,
                      Messages.getErrorIcon());

              // The offer is logged before the dialog opens, so it is recorded even if the dialog
              // is dismissed.
              EventFields.LicenseLogger.log(riderPlugin, canTrial, showTrial);
              selectDialog.show();
              // The exit code is read once show() returns.
              choice[0] = selectDialog.getExitCode();
            });
    int exitCode = choice[0];
    // Trial mapping: 0 requests a free license; 1 and 2 are logged as purchase and session
    // choices; any other code, including -1, falls through to EnterPaidLicense without logging.
    if (guard != null && showTrial) {
      if (exitCode == 0) {
        EventFields.TrialLogger.log();
        return LicenseAction.RequestFreeLicense;
      }
      if (exitCode == 1) {
        EventFields.PurchaseLogger.log();
      } else if (exitCode == 2) {
        EventFields.SessionLogger.log();
      }
      return LicenseAction.EnterPaidLicense;
    }

    // Without the trial path, the purchase page opens when button 1 was pressed (non-null marker)
    // or when a trial could be offered (null marker); the result is still EnterPaidLicense.
    if (guard != null ? exitCode == 1 : showTrial) {
      BrowserUtil.browse(purchaseUrl);
    }
    return LicenseAction.EnterPaidLicense;
  }

  /**
   * Asks whether to purchase, may open a product page from inside the dialog callback, and turns
   * the button index into a boolean on the calling thread.
   */
  @Override
  public boolean confirmPurchase(final Binding binding, final boolean riderPlugin, final boolean canTrial) {
    // The Ref carries the dialog's button index out of the event-thread lambda; it is read after
    // invokeAndWaitIfNeeded returns.
    final Ref<Integer> ret = new Ref<>();
    String guard = FlowGuard.marker();
    EdtInvocationManager.invokeAndWaitIfNeeded(
            () -> {
              long seed = 139007176611910L;
              String innerGuard = FlowGuard.marker();
              String productName = getProductName(binding, riderPlugin);
              String title;
              if (innerGuard != null && riderPlugin) {
                title =
                    Messages2.message(
                        canTrial
                            ? decodeString(560062110 + 15696, 560062110 + 30337, (int) seed)
                            : decodeString(560062110 + 15695, 560062110 + 22762, (int) seed),
                        productName);
              } else {
                title =
                    Messages2.message(
                        (innerGuard != null ? canTrial : riderPlugin)
                            ? decodeString(560062110 + 15694, 560062110 + 21023, (int) seed)
                            : decodeString(560062110 + 15685, 560062110 + (char) -29428, (int) seed),
                        productName);
              }
              // The body text depends only on canTrial, unlike the title, which also depends on
              // riderPlugin and the marker.
              String message =
                  Messages2.message(
                      canTrial
                          ? decodeString(560062110 + 15684, 560062110 + (char) -27636, (int) seed)
                          : decodeString(560062110 + 15683, 560062110 + 29543, (int) seed),
                      productName);
              ret.set(Messages.showDialog(JOptionPane.getRootFrame(), message, title,
                  new String[] {
                    Messages2.message(decodeString(560062110 + 15682, -560062110 - 11128, (int) seed)),
                    Messages2.message(decodeString(560062110 + 15689, 560062110 + 24483, (int) seed)),
                    Messages2.message(decodeString(560062110 + 15688, 560062110 + 13970, (int) seed))
                  }, 0, Messages.getErrorIcon()));
              int choice = ret.get();
              boolean productPage;
              // With a non-null marker only button 1 opens a page, the plugin's own page for Rider
              // plugins and the default page otherwise; with a null marker every answer opens a
              // page, the plugin page for any index other than 0.
              if (innerGuard != null) {
                if (choice != 1) {
                  return;
                }
                productPage = riderPlugin;
              } else {
                productPage = choice != 0;
              }
              BrowserUtil.browse(
                  productPage
                      ? host.getProductPageUrl(binding.getProductCode())
                      : host.getDefaultProductPageUrl());
            });
    int answer = ret.get();
    // With a non-null marker the answer collapses to 1 for button 0 and 0 for anything else, so
    // only the first button returns true.
    if (guard != null) {
      answer = answer == 0 ? 1 : 0;
    }
    // With a null marker the low bit decides: 1 returns true, 2 returns false, and -1 returns true
    // because -1 & 1 is 1.
    return (answer & 1) != 0;
  }

  /**
   * Unlike the other dialogs this runs on the calling thread without invokeAndWaitIfNeeded, so
   * callers must already be on the event thread.
   */
  @Override
  public void showPurchaseDialog(Binding binding, boolean riderPlugin, boolean canTrial) {
    long seed = 83961297752987L;
    String guard = FlowGuard.marker();
    String productName = getProductName(binding, riderPlugin);
    String title;
    // Title and error text are chosen by the same rule: canTrial decides for a Rider plugin with a
    // non-null marker, else canTrial (non-null marker) or riderPlugin (null marker).
    if (guard != null && riderPlugin) {
      title =
          Messages2.message(
              canTrial
                  ? decodeString(-1017889620 - 27774, -1017889620 - 27371, (int) seed)
                  : decodeString(-1017889620 - 27773, -1017889620 - 29309, (int) seed),
              productName);
    } else {
      title =
          Messages2.message(
              (guard != null ? canTrial : riderPlugin)
                  ? decodeString(-1017889620 - 27776, -1017889620 - 24405, (int) seed)
                  : decodeString(-1017889620 - 27775, -1017889620 + -(char) -22383, (int) seed),
              productName);
    }
    String error;
    if (guard != null && riderPlugin) {
      error =
          Messages2.message(
              canTrial
                  ? decodeString(-1017889620 - 27778, 1017889620 + (char) -22861, (int) seed)
                  : decodeString(-1017889620 - 27777, -1017889620 + -(char) -28635, (int) seed),
              productName);
    } else {
      error =
          Messages2.message(
              (guard != null ? canTrial : riderPlugin)
                  ? decodeString(-1017889620 - 27780, 1017889620 + (char) -22222, (int) seed)
                  : decodeString(-1017889620 - 27779, 1017889620 + (char) -22445, (int) seed),
              productName);
    }
    int answer =
        Messages.showDialog(
            JOptionPane.getRootFrame(),
            error,
            title,
            new String[] {
              Messages2.message(decodeString(-1017889620 - 27766, 1017889620 + 18143, (int) seed)),
              Messages2.message(decodeString(-1017889620 - 27765, -1017889620 - 29801, (int) seed))
            },
            0,
            Messages.getErrorIcon());
    boolean pluginPage;
    // With a non-null marker only button 0 opens a browser, using the plugin URL for Rider
    // plugins; with a null marker every answer browses, the plugin URL for any non-zero answer.
    if (guard != null) {
      if (answer != 0) {
        return;
      }
      pluginPage = riderPlugin;
    } else {
      pluginPage = answer != 0;
    }
    BrowserUtil.browse(
        pluginPage ? host.getPurchaseUrl(binding.getProductCode()) : host.getDefaultPurchaseUrl());
  }

  /**
   * Returns one of three localized texts; the product name passed in is always the IDE's, because
   * false is given to getProductName.
   */
  @Override
  public String getLicenseText(Binding binding, boolean riderPlugin) {
    long seed = 6758457393687L;
    String guard = FlowGuard.marker();
    boolean freeOption = riderPlugin;
    // With a non-null marker a non-Rider plugin gets a fixed text, and a Rider plugin's wording
    // follows hasFreeOption() (false here); with a null marker riderPlugin alone picks the
    // wording.
    if (guard != null) {
      if (!riderPlugin) {
        return Messages2.message(
            decodeString(-1821086580 + -(char) -21810, -1821086580 - 31535, (int) seed));
      }
      freeOption = hasFreeOption();
    }
    return Messages2.message(
        freeOption
            ? decodeString(-1821086580 + -(char) -21804, -1821086580 + -(char) -17366, (int) seed)
            : decodeString(-1821086580 + -(char) -21805, -1821086580 - 30645, (int) seed),
        getProductName(binding, false));
  }

  /**
   * Style 1 is DateFormat.LONG, and the English locale keeps the text the same whatever the user's
   * locale, unlike NlsMessages.formatDateLong used in buildDetailLines.
   */
  private static String formatDate(Date date) {
    return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
  }

  @Override
  public String getPurchaseUrl(Binding binding, boolean riderPlugin) {
    // Rider plugins get their own purchase page keyed by product code; all others get the default
    // purchase URL.
    return riderPlugin ? host.getPurchaseUrl(binding.getProductCode()) : host.getDefaultPurchaseUrl();
  }

  @Override
  public TextProvider getHost() {
    return host;
  }

  /**
   * Rider plugins are named by their binding and others by the IDE's full product name; with a
   * non-null marker a null name falls back to the binding's display name.
   */
  private static String getProductName(Binding binding, boolean riderPlugin) {
    String guard = FlowGuard.marker();
    String productName =
        riderPlugin ? binding.getDisplayName() : ApplicationNamesInfo.getInstance().getFullProductName();
    if (guard == null) {
      return productName;
    }
    return productName != null ? productName : binding.getDisplayName();
  }

  /** Decodes an entry of the packed string table and caches the result. */
  private static String decodeString(int offset, int channel, int seed) {
    // offset, seed and the constant 957 are combined and cut to 16 bits; callers must pass values
    // that land in 0..39, or the array access throws ArrayIndexOutOfBoundsException.
    int index = (offset ^ seed ^ 957) & 65535;
    // Decoding runs only on the first request for a slot whose packed entry exists; later calls
    // return the cached string.
    if (decodedCache[index] == null && strings[index] != null) {
      char[] holder = strings[index].toCharArray();
      int value = 0;
      // The low byte of the entry's first char picks a starting value from this fixed lookup;
      // bytes not listed fall to the default.
      switch (holder[0] & 255) {
        case 0: value = 216; break;
        case 1: value = 238; break;
        case 2: value = 185; break;
        case 3: value = 144; break;
        case 4: value = 114; break;
        case 5: value = 197; break;
        case 6: value = 77; break;
        case 7: value = 14; break;
        case 8: value = 131; break;
        case 9: value = 200; break;
        case 10: value = 62; break;
        case 11: value = 139; break;
        case 12: value = 40; break;
        case 13: value = 37; break;
        case 14: value = 233; break;
        case 15: value = 120; break;
        case 16: value = 33; break;
        case 17: value = 162; break;
        case 18: value = 150; break;
        case 19: value = 44; break;
        case 20: value = 140; break;
        case 21: value = 61; break;
        case 22: value = 191; break;
        case 23: value = 34; break;
        case 24: value = 4; break;
        case 25: value = 60; break;
        case 26: value = 65; break;
        case 27: value = 105; break;
        case 28: value = 52; break;
        case 29: value = 137; break;
        case 30: value = 154; break;
        case 31: value = 85; break;
        case 32: value = 246; break;
        case 33: value = 100; break;
        case 34: value = 178; break;
        case 35: value = 16; break;
        case 36: value = 104; break;
        case 37: value = 221; break;
        case 38: value = 180; break;
        case 39: value = 126; break;
        case 40: value = 84; break;
        case 41: value = 117; break;
        case 42: value = 50; break;
        case 43: value = 196; break;
        case 44: value = 64; break;
        case 45: value = 193; break;
        case 46: value = 174; break;
        case 47: value = 121; break;
        case 48: value = 48; break;
        case 49: value = 141; break;
        case 50: value = 152; break;
        case 51: value = 203; break;
        case 52: value = 72; break;
        case 53: value = 189; break;
        case 54: value = 97; break;
        case 55: value = 235; break;
        case 56: value = 71; break;
        case 57: value = 254; break;
        case 58: value = 253; break;
        case 59: value = 11; break;
        case 60: value = 132; break;
        case 61: value = 224; break;
        case 62: value = 75; break;
        case 63: value = 124; break;
        case 64: value = 190; break;
        case 65: value = 102; break;
        case 66: value = 184; break;
        case 67: value = 9; break;
        case 68: value = 28; break;
        case 69: value = 183; break;
        case 70: value = 130; break;
        case 71: value = 36; break;
        case 72: value = 39; break;
        case 73: value = 240; break;
        case 74: value = 213; break;
        case 75: value = 220; break;
        case 76: value = 160; break;
        case 77: value = 195; break;
        case 78: value = 218; break;
        case 79: value = 38; break;
        case 80: value = 63; break;
        case 81: value = 181; break;
        case 82: value = 23; break;
        case 83: value = 30; break;
        case 84: value = 151; break;
        case 85: value = 90; break;
        case 86: value = 171; break;
        case 87: value = 169; break;
        case 88: value = 205; break;
        case 89: value = 0; break;
        case 90: value = 116; break;
        case 91: value = 98; break;
        case 92: value = 93; break;
        case 93: value = 115; break;
        case 94: value = 96; break;
        case 95: value = 101; break;
        case 96: value = 179; break;
        case 97: value = 83; break;
        case 98: value = 109; break;
        case 99: value = 21; break;
        case 100: value = 88; break;
        case 101: value = 211; break;
        case 102: value = 43; break;
        case 103: value = 165; break;
        case 104: value = 42; break;
        case 105: value = 157; break;
        case 106: value = 110; break;
        case 107: value = 244; break;
        case 108: value = 227; break;
        case 109: value = 49; break;
        case 110: value = 187; break;
        case 111: value = 226; break;
        case 112: value = 208; break;
        case 113: value = 123; break;
        case 114: value = 145; break;
        case 115: value = 173; break;
        case 116: value = 26; break;
        case 117: value = 129; break;
        case 118: value = 89; break;
        case 119: value = 125; break;
        case 120: value = 194; break;
        case 121: value = 46; break;
        case 122: value = 188; break;
        case 123: value = 242; break;
        case 124: value = 241; break;
        case 125: value = 2; break;
        case 126: value = 255; break;
        case 127: value = 32; break;
        case 128: value = 3; break;
        case 129: value = 76; break;
        case 130: value = 159; break;
        case 131: value = 231; break;
        case 132: value = 55; break;
        case 133: value = 69; break;
        case 134: value = 147; break;
        case 135: value = 6; break;
        case 136: value = 94; break;
        case 137: value = 81; break;
        case 138: value = 212; break;
        case 139: value = 252; break;
        case 140: value = 22; break;
        case 141: value = 133; break;
        case 142: value = 112; break;
        case 143: value = 127; break;
        case 144: value = 31; break;
        case 145: value = 210; break;
        case 146: value = 234; break;
        case 147: value = 170; break;
        case 148: value = 95; break;
        case 149: value = 107; break;
        case 150: value = 209; break;
        case 151: value = 229; break;
        case 152: value = 67; break;
        case 153: value = 122; break;
        case 154: value = 156; break;
        case 155: value = 74; break;
        case 156: value = 27; break;
        case 157: value = 8; break;
        case 158: value = 12; break;
        case 159: value = 176; break;
        case 160: value = 207; break;
        case 161: value = 20; break;
        case 162: value = 87; break;
        case 163: value = 198; break;
        case 164: value = 148; break;
        case 165: value = 70; break;
        case 166: value = 245; break;
        case 167: value = 217; break;
        case 168: value = 158; break;
        case 169: value = 134; break;
        case 170: value = 138; break;
        case 171: value = 79; break;
        case 172: value = 73; break;
        case 173: value = 161; break;
        case 174: value = 230; break;
        case 175: value = 103; break;
        case 176: value = 47; break;
        case 177: value = 163; break;
        case 178: value = 175; break;
        case 179: value = 214; break;
        case 180: value = 68; break;
        case 181: value = 54; break;
        case 182: value = 17; break;
        case 183: value = 250; break;
        case 184: value = 7; break;
        case 185: value = 29; break;
        case 186: value = 119; break;
        case 187: value = 35; break;
        case 188: value = 177; break;
        case 189: value = 237; break;
        case 190: value = 56; break;
        case 191: value = 15; break;
        case 192: value = 182; break;
        case 193: value = 113; break;
        case 194: value = 199; break;
        case 195: value = 57; break;
        case 196: value = 206; break;
        case 197: value = 236; break;
        case 198: value = 167; break;
        case 199: value = 25; break;
        case 200: value = 186; break;
        case 201: value = 82; break;
        case 202: value = 222; break;
        case 203: value = 5; break;
        case 204: value = 80; break;
        case 205: value = 225; break;
        case 206: value = 215; break;
        case 207: value = 13; break;
        case 208: value = 143; break;
        case 209: value = 192; break;
        case 210: value = 118; break;
        case 211: value = 18; break;
        case 212: value = 168; break;
        case 213: value = 136; break;
        case 214: value = 78; break;
        case 215: value = 108; break;
        case 216: value = 92; break;
        case 217: value = 41; break;
        case 218: value = 86; break;
        case 219: value = 149; break;
        case 220: value = 239; break;
        case 221: value = 153; break;
        case 222: value = 228; break;
        case 223: value = 202; break;
        case 224: value = 66; break;
        case 225: value = 155; break;
        case 226: value = 223; break;
        case 227: value = 248; break;
        case 228: value = 24; break;
        case 229: value = 91; break;
        case 230: value = 135; break;
        case 231: value = 164; break;
        case 232: value = 146; break;
        case 233: value = 51; break;
        case 234: value = 106; break;
        case 235: value = 201; break;
        case 236: value = 232; break;
        case 237: value = 10; break;
        case 238: value = 1; break;
        case 239: value = 204; break;
        case 240: value = 45; break;
        case 241: value = 19; break;
        case 242: value = 219; break;
        case 243: value = 59; break;
        case 244: value = 142; break;
        case 245: value = 249; break;
        case 246: value = 53; break;
        case 247: value = 99; break;
        case 248: value = 172; break;
        case 249: value = 128; break;
        case 250: value = 251; break;
        case 251: value = 166; break;
        case 252: value = 243; break;
        case 253: value = 247; break;
        case 254: value = 111; break;
        default: value = 58; break;
      }
      int val2 = value;
      int j = 0;
      // The channel is mixed with the seed, and its two low bytes, each reduced by the starting
      // value modulo 256, become two running keys; for example a byte of 10 with a starting value
      // of 20 gives -10, wrapped to 246.
      channel ^= seed;
      int b1 = channel & 255;
      int b2 = (channel & 65535) >>> 8;

      int d1 = b1 - val2;
      if (d1 < 0) d1 += 256;

      int d2 = b2 - val2;
      if (d2 < 0) d2 += 256;

      int i = 0;
      // Even positions use the first key and odd positions the second; after each char is XORed,
      // its key becomes the decoded char XORed with the key rotated right by 3 within 8 bits, so
      // every char depends on all earlier ones at the same parity.
      while (i < holder.length) {
        if (i % 2 == 0) {
          holder[i] = (char)(holder[i] ^ d1);
          j = (holder[i] ^ (d1 >>> 3 | d1 << 5)) & 255;
          d1 = j;
        } else {
          holder[i] = (char)(holder[i] ^ d2);
          j = (holder[i] ^ (d2 >>> 3 | d2 << 5)) & 255;
          d2 = j;
        }
        i += 1;
      }
      // Interning makes repeated lookups return the same String instance, which is stored for
      // later calls.
      decodedCache[index] = new String(holder).intern();
    }
    return decodedCache[index];
  }

  /**
   * The unchecked cast to T is erased, so the original Throwable propagates unchanged while the
   * compiler treats it as unchecked.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Unpacks the string table from two packed sources with different keys.
  static {
    // Sized to match decodedCache, so each index decodeString computes refers to the same slot in
    // both arrays.
    final String[] decoded = new String[39 + 1];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Length of the first chunk; each following chunk's length is read from the char just before
    // it.
    char chunkLength = '<';
    int offset = -1;
    int key = 87;
    boolean secondPart = false;

    while (packedLength > 0) {
      // The pre-increment skips the length char read at the end of the previous round, so each
      // substring starts at the chunk's first data char.
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The mask repeats every 7 positions, so position 8 uses the same mask as position 1, and
        // each mask is further XORed with the current source's key.
        switch (pos % 7) {
          case 0: mask = 0x18; break;
          case 1: mask = 0x0D; break;
          case 2: mask = 0x37; break;
          case 3: mask = 0x74; break;
          case 4: mask = 0x5F; break;
          case 5: mask = 0x75; break;
          default: mask = 0x3D; break;
        }
        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        pos++;
      } while (pos < chars.length);
      decoded[count++] = new String(chars).intern();

      // Advancing past the chunk either lands on the next length char or signals that this source
      // is used up.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // The second source is processed only once, and ends the loop when it runs out.
      if (secondPart) {
        break;
      }
      // Switches to the second source with its own key and first-chunk length, resetting offset so
      // the pre-increment points at its first char.
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u001c';
      offset = -1;
      key = 27;
      secondPart = true;
    }
    // Publishes the decoded table only after both sources are done, so decodeString never sees a
    // half-filled array.
    strings = decoded;
  }
}
