/*
 * Builds a Swing form for entering a server address and keeps it in step with a Scheduler. The
 * form has a label and a text field, a top row holding the accept and retry buttons, a separator,
 * and a bottom row holding the check, connect and help buttons, all wrapped in a LoadingDecorator.
 * Values the Scheduler publishes under VALUE_KEY are validated, written into the field and used to
 * enable buttons. A paired observation, together with the checking flag set by checkServer,
 * decides when the loading overlay shows. The requesting and settingText flags keep validateUrl
 * and setFieldText from echoing each other's changes back and forth.
 */
package com.dalvarel.ui;

import com.plugin.startup.AppSettings;
import com.plugin.startup.Messages2;
import com.P.K.P.cache.ReflectUtil;
import com.P.K.P.pluginlist.BaseTips;
import com.P.K.P.pluginlist.ComponentContext;
import com.app.scheduling.BoolListener;
import com.app.scheduling.Mapper;
import com.plugin.license.core.ui.state.Scheduler;
import com.plugin.license.core.ui.state.StateKeys;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.BiConsumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LicensePanel extends CardBase<Scheduler> {
  /**
   * Decides whether the current text counts as valid; each value received from the scheduler is
   * checked here and the result stored in valid.
   */
  private final @NotNull BaseTips validator;
  private final @NotNull JButton acceptButton;
  /**
   * May be null, so updateButtons checks it before enabling or disabling it.
   */
  private final @Nullable JButton retryButton;
  private final @NotNull JButton connectButton;
  private final @NotNull JButton checkButton;
  /**
   * Package-visible rather than private, unlike the other components.
   */
  final @NotNull JBTextField serverField;
  private final @NotNull JButton helpButton;
  /**
   * Wraps the content panel and is the only child added to this panel; refreshLoading starts and
   * stops it.
   */
  private final @NotNull LoadingDecorator loadingDecorator;
  /**
   * True only while validateUrl is pushing text to the binder; setFieldText, when flagB is zero,
   * skips writing the field during that time.
   */
  private boolean requesting;
  /**
   * True only while setFieldText writes the field; it blocks a nested setFieldText, and, when
   * flagA is nonzero, also makes validateUrl ignore document events caused by that write.
   */
  private boolean settingText;
  /**
   * Set from the first state of the paired observation and read by refreshLoading.
   */
  private boolean loadingActive;
  /**
   * Set from the second state of the paired observation; with flagA nonzero it also makes the
   * panel count as busy.
   */
  private boolean secondaryActive;
  /**
   * True from the start of checkServer until its asynchronous stage completes, whether it succeeds
   * or fails.
   */
  private boolean checking;
  /**
   * The busy state last applied by refreshLoading; it is compared with the new state so that an
   * unchanged state does no work.
   */
  private boolean inProgress;
  /**
   * The last result from the validator; it gates the accept and check buttons.
   */
  private boolean valid;

  /**
   * The key is XORed with fixed constants to give one subkey per helper, so each helper gets its
   * own value derived from the same input key.
   */
  LicensePanel(@NotNull ComponentContext context, long key, @NotNull Scheduler scheduler, @NotNull Disposable disposable) {
    super(scheduler);
    this.validator = new BaseTips();

    // A 64-bit subkey is split into three parts: its top 16 bits become a char, the next 16 bits a
    // short, and the low 32 bits an int. For example, 0x0001_0002_0000_0003L gives 1, 2 and 3.
    long acceptKey = key ^ 0xf9f071158dL;
    int acceptChar = (int) (acceptKey >>> 48);
    int acceptShort = (int) (acceptKey << 16 >>> 48);
    int acceptInt = (int) (acceptKey << 32 >>> 32);
    long retryKey = key ^ 0x259a391b294dL;
    int retryChar = (int) (retryKey >>> 48);
    int retryShort = (int) (retryKey << 16 >>> 48);
    int retryInt = (int) (retryKey << 32 >>> 32);
    long helpKey = key ^ 0x4bf6565eb72fL;
    long rowKey = key ^ 0x7985365e8642L;
    long valueObserveKey = key ^ 0x3c9ee60d62cbL;
    long pairObserveKey = key ^ 0x1ff107ecf7aaL;
    // Read once here and checked again at the end of the constructor.
    int flag = CardBase.flagA();

    try {
      // The GridBagLayout set here is replaced by the GroupLayout a few lines below.
      JBPanel content = ComponentFactory.createPanel(new GridBagLayout());
      // A one-by-one grid makes the decorator's component fill the whole panel.
      this.setLayout(new GridLayout(1, 1));
      // The last argument is the delay in milliseconds before the loading overlay appears; the
      // decorator is tied to the given Disposable.
      this.loadingDecorator = new LoadingDecorator(content, disposable, 300);
      // Each visible text is a message-bundle lookup whose key comes from the string table, with
      // the low 32 bits of key passed as the salt.
      this.loadingDecorator.setLoadingText(Messages2.message(decodeString(-1581097410 - 30119, -1581097410 + -(char) -27257, (int) key)));
      this.add(this.loadingDecorator.getComponent());
      GroupLayout layout = new GroupLayout(content);
      content.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      JLabel label = new JLabel(Messages2.message(decodeString(-1581097410 - 30120, -1581097410 - 32423, (int) key)));
      this.serverField = new JBTextField(30);
      ComponentFactory.makeTransparent(this.serverField);
      this.serverField.getEmptyText().setText(Messages2.message(decodeString(-1581097410 - 30121, 1581097410 + (char) -23821, (int) key)));
      label.setLabelFor(this.serverField);
      String acceptText = Messages2.message(decodeString(-1581097410 - 30122, 1581097410 + (char) -9291, (int) key));
      // Resolves a method by a numeric id and the key, then calls it statically (null receiver)
      // with the scheduler as its only argument.
      Object[] args = ReflectUtil.packArgs(scheduler);
      Method method = ReflectUtil.resolveMethod(-4440357372314752643L, key);

      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // The real exception is rethrown instead of its reflective wrapper, so the outer catch
        // sees the original type.
        throw e.getTargetException();
      }

      // Pressing accept calls scheduler.run(); the button starts disabled and is enabled only once
      // updateButtons finds the text valid and, with flagB zero, nothing in progress.
      this.acceptButton = this.createAsyncButton((char) acceptChar, acceptText, () -> scheduler.run(), (short) acceptShort, acceptInt);
      this.acceptButton.setEnabled(false);
      // Built from the retry subkey's three parts, taken the same way as the accept subkey's.
      this.retryButton = this.createRetryButton((char) retryChar, (short) retryShort, retryInt);
      this.connectButton = ComponentFactory.createButton(Messages2.message(decodeString(-1581097410 - 30123, 1581097410 + (char) -15664, (int) key)));
      this.checkButton = ComponentFactory.createButton(Messages2.message(decodeString(-1581097410 - 30124, -1581097410 + -(char) -29640, (int) key)));
      // Starts disabled for the same reason as accept: both use the ready value in updateButtons.
      this.checkButton.setEnabled(false);
      this.helpButton = ComponentFactory.createSecondaryLinkButton(helpKey);
      // Both rows are built with the same rowKey.
      JComponent topRow = ComponentFactory.createHorizontalRow(rowKey, this.acceptButton, this.retryButton);
      JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
      separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
      JComponent bottomRow = ComponentFactory.createHorizontalRow(rowKey, this.checkButton, this.connectButton, this.helpButton);
      // Horizontally, the label comes first, then a 4-pixel gap scaled for the screen, then one
      // column whose items are aligned on their leading edge.
      horizontalGroup.addComponent(label).addGap(JBUI.scale(4)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.serverField).addComponent(topRow).addComponent(separator).addComponent(bottomRow));
      // The label and field share a baseline. The sizes -1, -1, -2 are GroupLayout's DEFAULT_SIZE
      // for minimum and preferred and PREFERRED_SIZE for maximum, so no row stretches vertically.
      // Scaled 8-pixel gaps separate the rows.
      verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(label, -1, -1, -2).addComponent(this.serverField, -1, -1, -2)).addGap(JBUI.scale(8)).addComponent(topRow, -1, -1, -2).addGap(JBUI.scale(8)).addComponent(separator, -1, -1, -2).addGap(JBUI.scale(8)).addComponent(bottomRow, -1, -1, -2);
      // Axis 0 is the horizontal axis, so both rows and the separator get one shared width.
      layout.linkSize(0, topRow, separator, bottomRow);
      this.styleField(this.serverField);
      // Edits to the field's document reach this panel through a listener that holds a reference
      // to it.
      this.serverField.getDocument().addDocumentListener(new ServerFieldListener(this));
      // Connect fires a scheduler event whose id is the XOR of two constants, worked out on every
      // press.
      this.connectButton.addActionListener(event -> scheduler.fire(0x72d162c771c7L ^ 0x408c378bb628L));
      // The check button passes its own XORed key to checkServer, which derives a further key from
      // it.
      this.checkButton.addActionListener(event -> this.checkServer(0x6f26a97d583bL ^ 0x785e8bb4c7ccL));
      // Runs whenever the scheduler publishes under VALUE_KEY, with the subkey derived from
      // valueObserveKey.
      scheduler.observe(Scheduler.VALUE_KEY, value -> {
        int valueFlag = CardBase.flagA();
        String text = "";

        try {
          // With flagA zero, the update is dropped entirely: valid, the buttons and the field all
          // stay as they were.
          if (valueFlag == 0) {
            return;
          }

          // A null value, or a value whose text is null, is treated as an empty string and
          // validated as such.
          if (value != null) {
            String current = value.getText();
            if (current != null) {
              text = current;
            }
          }
        } catch (IllegalArgumentException e) {
          // wrapError returns its argument, so the same exception is rethrown unchanged.
          throw wrapError(e);
        }

        // The order matters: validity is stored first, then the buttons are refreshed, and only
        // then is the field written through the guarded setter.
        this.valid = this.validator.validate(text);
        this.updateButtons();
        this.setFieldText(text);
      }, valueObserveKey);
      // Watches StateKeys.KEY and VALUE_KEY together and receives both states as one pair on each
      // change.
      scheduler.observePair(StateKeys.KEY, Scheduler.VALUE_KEY, pairObserveKey, pair -> {
        int pairFlag = CardBase.flagB();
        BoolListener first = (BoolListener) pair.first;
        BoolListener second = (BoolListener) pair.second;

        // with the flag clear a missing state counts as inactive
        this.loadingActive = pairFlag != 0 ? first.check() : first != null && first.check();
        this.secondaryActive = pairFlag != 0 ? second.check() : second != null && second.check();
        // Applies the new flags at once, so the overlay and the buttons follow the latest pair.
        this.refreshLoading();
      });

      if (flag == 0) {
        // Runs only when the flagA value read at the start was zero.
        AppSettings.initialize(new AppSettings[1]);
      }
    } catch (IllegalArgumentException e) {
      // IllegalArgumentException passes through as itself, while any other Throwable, including
      // checked exceptions from the reflective call, is rethrown without a throws clause.
      throw wrapError(e);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

   /**
    * Shows the loading state while an asynchronous bind runs and clears it when the bind ends.
    */
   private void checkServer(long key) {
      long bindKey = key ^ 0x538757a1c0cbL;

      try {
         this.checking = true;
         // Refreshing right after setting checking makes the overlay and disabled buttons appear
         // before the bind starts.
         this.refreshLoading();
         // Starts the asynchronous bind using a key derived from the one passed in.
         CompletionStage stage = this.binder.bindAsync(bindKey);
         // The callback ignores both the result and the error, so checking is cleared and the
         // overlay refreshed whether the bind succeeds or fails.
         Object[] args = ReflectUtil.packArgs((BiConsumer<Void, Throwable>) (result, error) -> {
            this.checking = false;
            this.refreshLoading();
         });
         // the completion callback is attached through a resolved method
         Method method = ReflectUtil.resolveMethod(-6952312357019703681L, key);

         try {
            method.invoke(stage, args);
         } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so that the outer catch rethrows the callee's own
            // exception.
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Works out whether the panel is busy and shows or hides the loading overlay to match.
    */
   private void refreshLoading() {
      int flag = CardBase.flagA();
      boolean busy;
      // With flagA zero, only loadingActive counts, and inProgress is not changed here.
      if (flag == 0) {
         busy = this.loadingActive;
      } else {
         // With flagA nonzero, any of the three sources makes the panel busy. For example,
         // loadingActive false, secondaryActive false and checking true gives busy true.
         busy = this.loadingActive || this.secondaryActive || this.checking;
      }

      boolean loading = this.inProgress;
      if (flag != 0) {
         // No change means nothing to do, so repeated refreshes with the same state neither
         // flicker the overlay nor touch the buttons.
         if (loading == busy) {
            return;
         }

         this.inProgress = busy;
         // The buttons are refreshed before the overlay changes, so controls are disabled as
         // loading begins. Continuing the example, inProgress goes from false to true and idle
         // becomes false.
         this.updateButtons();
         loading = busy;
      }

      if (loading) {
         // The false argument starts loading without taking a snapshot of the content.
         this.loadingDecorator.startLoading(false);
         if (flag != 0) {
            return;
         }
      }

      this.loadingDecorator.stopLoading();
   }

   /**
    * Sets each control's enabled state from valid and inProgress.
    */
   private void updateButtons() {
      int flag = CardBase.flagB();
      // the flag selects between the normal and the inverted enabling rules
      boolean idle = flag == 0 ? !this.inProgress : this.inProgress;
      // With flagB zero, valid true and inProgress true, ready is false and idle is false, so
      // every control is disabled. With valid true and inProgress false, all are enabled.
      boolean ready = flag == 0 ? this.valid && !this.inProgress : this.valid;

      this.acceptButton.setEnabled(ready);
      this.connectButton.setEnabled(idle);
      // Only with flagB zero is retry touched, and only when it exists.
      if (flag == 0 && this.retryButton != null) {
         this.retryButton.setEnabled(idle);
      }

      this.serverField.setEnabled(idle);
      this.checkButton.setEnabled(ready);
      this.helpButton.setEnabled(idle);
      // Help is made visible on every call, whatever the other states are.
      this.helpButton.setVisible(true);
   }

   /**
    * Pushes edited text to the binder under VALUE_KEY, unless a push is already running or, with
    * flagA nonzero, the edit came from setFieldText.
    */
   void validateUrl(@NotNull String text, long key) {
      long bindKey = key ^ 0x3f291f2a26e7L;
      int flag = CardBase.flagA();

      // Stops a nested call while one bind is still running; a bind can publish back, and that
      // publish could cause another edit.
      if (this.requesting) {
         return;
      }

      if (flag != 0 && this.settingText) {
         return;
      }

      this.requesting = true;

      try {
         // The text is wrapped with Mapper.of before binding; the finally block clears requesting
         // even if bind throws.
         this.binder.bind(bindKey, Scheduler.VALUE_KEY, Mapper.of(text));
      } finally {
         this.requesting = false;
      }
   }

    /**
     * Returns the given exception unchanged; callers write throw wrapError(e).
     */
    private static IllegalArgumentException wrapError(IllegalArgumentException error) {
        return error;
    }

    /**
     * Writes text into the field without letting the write re-enter itself or overwrite a push
     * that is still running.
     */
    private void setFieldText(@NotNull String text) {
      int flag = CardBase.flagB();

      if (this.settingText) {
         return;
      }

      // With flagB zero, text is not written back while validateUrl is pushing, so the field keeps
      // what the user typed.
      if (flag == 0 && this.requesting) {
         return;
      }

      this.settingText = true;

      try {
         // Setting the text fires the document listener, and settingText is still true while it
         // runs; the finally block resets the flag even if setText throws.
         this.serverField.setText(text);
      } finally {
         this.settingText = false;
      }
   }

   @Override
   void onUpdate(char mnemonic, short shortKey, int intKey) {
   }

   /**
    * Forwards a key, XORed with a constant, to the binder's notifyChange.
    */
   void notifyServerState(long key) {
      this.binder.notifyChange(key ^ 0x5c215976e055L);
   }

    // Decodes an entry of the string table once and caches the result
    private static String decodeString(int indexKey, int mixKey, int salt) {
        // The index must land inside the 16-entry tables or the array access throws. Only the low
        // 16 bits of the combined value are kept.
        int index = (indexKey ^ salt ^ 0x2AAA) & 0xFFFF;
        // Each entry is decoded at most once; if the encoded entry is null, nothing is decoded and
        // the cached null is returned.
        if (decodedStrings[index] == null && encodedStrings[index] != null) {
            char[] chars = encodedStrings[index].toCharArray();
            int keyBase;
            // The low byte of the first encoded character selects the starting key value from a
            // fixed table; 255 falls through to the default branch.
            switch (chars[0] & 0xFF) {
                case 0:
                    keyBase = 89;
                    break;
                case 1:
                    keyBase = 5;
                    break;
                case 2:
                    keyBase = 219;
                    break;
                case 3:
                    keyBase = 29;
                    break;
                case 4:
                    keyBase = 168;
                    break;
                case 5:
                    keyBase = 214;
                    break;
                case 6:
                    keyBase = 190;
                    break;
                case 7:
                    keyBase = 113;
                    break;
                case 8:
                    keyBase = 106;
                    break;
                case 9:
                    keyBase = 53;
                    break;
                case 10:
                    keyBase = 117;
                    break;
                case 11:
                    keyBase = 66;
                    break;
                case 12:
                    keyBase = 225;
                    break;
                case 13:
                    keyBase = 187;
                    break;
                case 14:
                    keyBase = 222;
                    break;
                case 15:
                    keyBase = 27;
                    break;
                case 16:
                    keyBase = 128;
                    break;
                case 17:
                    keyBase = 182;
                    break;
                case 18:
                    keyBase = 133;
                    break;
                case 19:
                    keyBase = 2;
                    break;
                case 20:
                    keyBase = 201;
                    break;
                case 21:
                    keyBase = 221;
                    break;
                case 22:
                    keyBase = 249;
                    break;
                case 23:
                    keyBase = 18;
                    break;
                case 24:
                    keyBase = 254;
                    break;
                case 25:
                    keyBase = 142;
                    break;
                case 26:
                    keyBase = 220;
                    break;
                case 27:
                    keyBase = 247;
                    break;
                case 28:
                    keyBase = 58;
                    break;
                case 29:
                    keyBase = 54;
                    break;
                case 30:
                    keyBase = 51;
                    break;
                case 31:
                    keyBase = 62;
                    break;
                case 32:
                    keyBase = 207;
                    break;
                case 33:
                    keyBase = 47;
                    break;
                case 34:
                    keyBase = 90;
                    break;
                case 35:
                    keyBase = 36;
                    break;
                case 36:
                    keyBase = 184;
                    break;
                case 37:
                    keyBase = 216;
                    break;
                case 38:
                    keyBase = 218;
                    break;
                case 39:
                    keyBase = 235;
                    break;
                case 40:
                    keyBase = 233;
                    break;
                case 41:
                    keyBase = 26;
                    break;
                case 42:
                    keyBase = 14;
                    break;
                case 43:
                    keyBase = 115;
                    break;
                case 44:
                    keyBase = 30;
                    break;
                case 45:
                    keyBase = 92;
                    break;
                case 46:
                    keyBase = 59;
                    break;
                case 47:
                    keyBase = 185;
                    break;
                case 48:
                    keyBase = 37;
                    break;
                case 49:
                    keyBase = 79;
                    break;
                case 50:
                    keyBase = 223;
                    break;
                case 51:
                    keyBase = 173;
                    break;
                case 52:
                    keyBase = 50;
                    break;
                case 53:
                    keyBase = 129;
                    break;
                case 54:
                    keyBase = 163;
                    break;
                case 55:
                    keyBase = 105;
                    break;
                case 56:
                    keyBase = 76;
                    break;
                case 57:
                    keyBase = 91;
                    break;
                case 58:
                    keyBase = 157;
                    break;
                case 59:
                    keyBase = 159;
                    break;
                case 60:
                    keyBase = 73;
                    break;
                case 61:
                    keyBase = 203;
                    break;
                case 62:
                    keyBase = 132;
                    break;
                case 63:
                    keyBase = 162;
                    break;
                case 64:
                    keyBase = 94;
                    break;
                case 65:
                    keyBase = 130;
                    break;
                case 66:
                    keyBase = 136;
                    break;
                case 67:
                    keyBase = 199;
                    break;
                case 68:
                    keyBase = 202;
                    break;
                case 69:
                    keyBase = 35;
                    break;
                case 70:
                    keyBase = 101;
                    break;
                case 71:
                    keyBase = 251;
                    break;
                case 72:
                    keyBase = 49;
                    break;
                case 73:
                    keyBase = 48;
                    break;
                case 74:
                    keyBase = 177;
                    break;
                case 75:
                    keyBase = 32;
                    break;
                case 76:
                    keyBase = 87;
                    break;
                case 77:
                    keyBase = 40;
                    break;
                case 78:
                    keyBase = 178;
                    break;
                case 79:
                    keyBase = 154;
                    break;
                case 80:
                    keyBase = 236;
                    break;
                case 81:
                    keyBase = 11;
                    break;
                case 82:
                    keyBase = 75;
                    break;
                case 83:
                    keyBase = 20;
                    break;
                case 84:
                    keyBase = 21;
                    break;
                case 85:
                    keyBase = 123;
                    break;
                case 86:
                    keyBase = 68;
                    break;
                case 87:
                    keyBase = 238;
                    break;
                case 88:
                    keyBase = 77;
                    break;
                case 89:
                    keyBase = 171;
                    break;
                case 90:
                    keyBase = 60;
                    break;
                case 91:
                    keyBase = 252;
                    break;
                case 92:
                    keyBase = 88;
                    break;
                case 93:
                    keyBase = 140;
                    break;
                case 94:
                    keyBase = 0;
                    break;
                case 95:
                    keyBase = 245;
                    break;
                case 96:
                    keyBase = 200;
                    break;
                case 97:
                    keyBase = 19;
                    break;
                case 98:
                    keyBase = 155;
                    break;
                case 99:
                    keyBase = 250;
                    break;
                case 100:
                    keyBase = 166;
                    break;
                case 101:
                    keyBase = 109;
                    break;
                case 102:
                    keyBase = 208;
                    break;
                case 103:
                    keyBase = 242;
                    break;
                case 104:
                    keyBase = 234;
                    break;
                case 105:
                    keyBase = 67;
                    break;
                case 106:
                    keyBase = 98;
                    break;
                case 107:
                    keyBase = 108;
                    break;
                case 108:
                    keyBase = 152;
                    break;
                case 109:
                    keyBase = 121;
                    break;
                case 110:
                    keyBase = 179;
                    break;
                case 111:
                    keyBase = 84;
                    break;
                case 112:
                    keyBase = 6;
                    break;
                case 113:
                    keyBase = 22;
                    break;
                case 114:
                    keyBase = 160;
                    break;
                case 115:
                    keyBase = 197;
                    break;
                case 116:
                    keyBase = 189;
                    break;
                case 117:
                    keyBase = 33;
                    break;
                case 118:
                    keyBase = 150;
                    break;
                case 119:
                    keyBase = 38;
                    break;
                case 120:
                    keyBase = 175;
                    break;
                case 121:
                    keyBase = 78;
                    break;
                case 122:
                    keyBase = 28;
                    break;
                case 123:
                    keyBase = 96;
                    break;
                case 124:
                    keyBase = 141;
                    break;
                case 125:
                    keyBase = 205;
                    break;
                case 126:
                    keyBase = 127;
                    break;
                case 127:
                    keyBase = 186;
                    break;
                case 128:
                    keyBase = 215;
                    break;
                case 129:
                    keyBase = 239;
                    break;
                case 130:
                    keyBase = 198;
                    break;
                case 131:
                    keyBase = 241;
                    break;
                case 132:
                    keyBase = 229;
                    break;
                case 133:
                    keyBase = 102;
                    break;
                case 134:
                    keyBase = 107;
                    break;
                case 135:
                    keyBase = 158;
                    break;
                case 136:
                    keyBase = 104;
                    break;
                case 137:
                    keyBase = 120;
                    break;
                case 138:
                    keyBase = 52;
                    break;
                case 139:
                    keyBase = 56;
                    break;
                case 140:
                    keyBase = 176;
                    break;
                case 141:
                    keyBase = 209;
                    break;
                case 142:
                    keyBase = 248;
                    break;
                case 143:
                    keyBase = 126;
                    break;
                case 144:
                    keyBase = 1;
                    break;
                case 145:
                    keyBase = 97;
                    break;
                case 146:
                    keyBase = 12;
                    break;
                case 147:
                    keyBase = 8;
                    break;
                case 148:
                    keyBase = 110;
                    break;
                case 149:
                    keyBase = 156;
                    break;
                case 150:
                    keyBase = 81;
                    break;
                case 151:
                    keyBase = 232;
                    break;
                case 152:
                    keyBase = 192;
                    break;
                case 153:
                    keyBase = 124;
                    break;
                case 154:
                    keyBase = 228;
                    break;
                case 155:
                    keyBase = 134;
                    break;
                case 156:
                    keyBase = 72;
                    break;
                case 157:
                    keyBase = 240;
                    break;
                case 158:
                    keyBase = 139;
                    break;
                case 159:
                    keyBase = 65;
                    break;
                case 160:
                    keyBase = 144;
                    break;
                case 161:
                    keyBase = 100;
                    break;
                case 162:
                    keyBase = 31;
                    break;
                case 163:
                    keyBase = 82;
                    break;
                case 164:
                    keyBase = 122;
                    break;
                case 165:
                    keyBase = 135;
                    break;
                case 166:
                    keyBase = 253;
                    break;
                case 167:
                    keyBase = 206;
                    break;
                case 168:
                    keyBase = 43;
                    break;
                case 169:
                    keyBase = 95;
                    break;
                case 170:
                    keyBase = 165;
                    break;
                case 171:
                    keyBase = 188;
                    break;
                case 172:
                    keyBase = 69;
                    break;
                case 173:
                    keyBase = 227;
                    break;
                case 174:
                    keyBase = 167;
                    break;
                case 175:
                    keyBase = 57;
                    break;
                case 176:
                    keyBase = 93;
                    break;
                case 177:
                    keyBase = 45;
                    break;
                case 178:
                    keyBase = 15;
                    break;
                case 179:
                    keyBase = 161;
                    break;
                case 180:
                    keyBase = 194;
                    break;
                case 181:
                    keyBase = 164;
                    break;
                case 182:
                    keyBase = 169;
                    break;
                case 183:
                    keyBase = 112;
                    break;
                case 184:
                    keyBase = 143;
                    break;
                case 185:
                    keyBase = 195;
                    break;
                case 186:
                    keyBase = 118;
                    break;
                case 187:
                    keyBase = 147;
                    break;
                case 188:
                    keyBase = 212;
                    break;
                case 189:
                    keyBase = 23;
                    break;
                case 190:
                    keyBase = 237;
                    break;
                case 191:
                    keyBase = 16;
                    break;
                case 192:
                    keyBase = 74;
                    break;
                case 193:
                    keyBase = 246;
                    break;
                case 194:
                    keyBase = 191;
                    break;
                case 195:
                    keyBase = 70;
                    break;
                case 196:
                    keyBase = 9;
                    break;
                case 197:
                    keyBase = 85;
                    break;
                case 198:
                    keyBase = 44;
                    break;
                case 199:
                    keyBase = 24;
                    break;
                case 200:
                    keyBase = 39;
                    break;
                case 201:
                    keyBase = 80;
                    break;
                case 202:
                    keyBase = 7;
                    break;
                case 203:
                    keyBase = 146;
                    break;
                case 204:
                    keyBase = 224;
                    break;
                case 205:
                    keyBase = 119;
                    break;
                case 206:
                    keyBase = 151;
                    break;
                case 207:
                    keyBase = 64;
                    break;
                case 208:
                    keyBase = 131;
                    break;
                case 209:
                    keyBase = 83;
                    break;
                case 210:
                    keyBase = 148;
                    break;
                case 211:
                    keyBase = 103;
                    break;
                case 212:
                    keyBase = 183;
                    break;
                case 213:
                    keyBase = 174;
                    break;
                case 214:
                    keyBase = 244;
                    break;
                case 215:
                    keyBase = 17;
                    break;
                case 216:
                    keyBase = 145;
                    break;
                case 217:
                    keyBase = 46;
                    break;
                case 218:
                    keyBase = 55;
                    break;
                case 219:
                    keyBase = 34;
                    break;
                case 220:
                    keyBase = 149;
                    break;
                case 221:
                    keyBase = 217;
                    break;
                case 222:
                    keyBase = 125;
                    break;
                case 223:
                    keyBase = 193;
                    break;
                case 224:
                    keyBase = 180;
                    break;
                case 225:
                    keyBase = 41;
                    break;
                case 226:
                    keyBase = 138;
                    break;
                case 227:
                    keyBase = 153;
                    break;
                case 228:
                    keyBase = 211;
                    break;
                case 229:
                    keyBase = 3;
                    break;
                case 230:
                    keyBase = 226;
                    break;
                case 231:
                    keyBase = 86;
                    break;
                case 232:
                    keyBase = 61;
                    break;
                case 233:
                    keyBase = 172;
                    break;
                case 234:
                    keyBase = 255;
                    break;
                case 235:
                    keyBase = 204;
                    break;
                case 236:
                    keyBase = 116;
                    break;
                case 237:
                    keyBase = 25;
                    break;
                case 238:
                    keyBase = 13;
                    break;
                case 239:
                    keyBase = 111;
                    break;
                case 240:
                    keyBase = 231;
                    break;
                case 241:
                    keyBase = 42;
                    break;
                case 242:
                    keyBase = 213;
                    break;
                case 243:
                    keyBase = 99;
                    break;
                case 244:
                    keyBase = 114;
                    break;
                case 245:
                    keyBase = 137;
                    break;
                case 246:
                    keyBase = 243;
                    break;
                case 247:
                    keyBase = 230;
                    break;
                case 248:
                    keyBase = 71;
                    break;
                case 249:
                    keyBase = 170;
                    break;
                case 250:
                    keyBase = 196;
                    break;
                case 251:
                    keyBase = 181;
                    break;
                case 252:
                    keyBase = 4;
                    break;
                case 253:
                    keyBase = 10;
                    break;
                case 254:
                    keyBase = 63;
                    break;
                default:
                    keyBase = 210;
                    break;
            }

            int k1 = keyBase;
            // The salt is XORed into mixKey, and the low two bytes of the result seed the two
            // running keys.
            int mix = mixKey ^ salt;
            // Each seed is a byte of mix minus k1, wrapped into 0 to 255. For example, a low byte
            // of 16 with k1 of 100 gives -84, which wraps to 172.
            int k2 = (mix & 0xFF) - k1;
            if (k2 < 0) {
                k2 += 256;
            }

            int k3 = ((mix & 0xFFFF) >>> 8) - k1;
            if (k3 < 0) {
                k3 += 256;
            }

            // Even positions use k2 and odd positions use k3. The first character is decoded as
            // well, even though it also chose the key table entry.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ k2);
                    // Rotates the byte right by three; the bits pushed above bit 7 are cut off by
                    // the mask on the next line.
                    k2 = k2 >>> 3 | k2 << 5;
                    // Each key mixes in the character just decoded, so a character can be decoded
                    // only after all earlier ones in its lane.
                    k2 = (k2 ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ k3);
                    k3 = k3 >>> 3 | k3 << 5;
                    k3 = (k3 ^ chars[i]) & 0xFF;
                }
            }

            // Interning makes a repeated decode of equal text yield the same String instance.
            decodedStrings[index] = new String(chars).intern();
        }

        return decodedStrings[index];
    }
    /**
     * Filled once by the static initializer and never changed afterwards.
     */
    private static final String[] encodedStrings;
    /**
     * Holds the decoded strings at the same indexes as the encoded ones; entries stay null until
     * first requested.
     */
    private static final String[] decodedStrings;

    /**
     * The cast to T is erased at runtime, so any Throwable escapes without a throws clause. The
     * RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler sees
     * that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Splits the two packed blobs into length-prefixed segments and unmasks each one
    static {
        // Sixteen slots, matching the cache created at the end; count advances by one for each
        // segment.
        String[] table = new String[16];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        // The first segment has a fixed length of 24; each later length is read from the single
        // character just before that segment.
        int segmentLength = 24;
        // Starting at -1 lets the increment at the top of the loop step over each length
        // character. The first segment covers 0 to 24, the length is read at 24, and the next
        // segment starts at 25.
        int position = -1;
        int key = 127;
        boolean secondBlob = false;

        while (blobLength > 0) {
            position++;
            char[] chars = blob.substring(position, position + segmentLength).toCharArray();
            int index = 0;

            do {
                int mask;
                // The mask cycles through seven values by position within the segment and is XORed
                // with the blob's key before each character is unmasked.
                switch (index % 7) {
                    case 0:
                        mask = 51;
                        break;
                    case 1:
                        mask = 82;
                        break;
                    case 2:
                        mask = 9;
                        break;
                    case 3:
                        mask = 4;
                        break;
                    case 4:
                        mask = 78;
                        break;
                    case 5:
                        mask = 95;
                        break;
                    default:
                        mask = 121;
                        break;
                }

                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            table[count++] = new String(chars).intern();
            // Moves to the end of the segment just read; if the blob continues, the character
            // there is the next segment's length.
            if ((position += segmentLength) < blobLength) {
                segmentLength = blob.charAt(position);
                continue;
            }

            // Stops once the second blob is used up; after the first blob, the loop switches to
            // the second blob with key 78.
            if (secondBlob) {
                break;
            }

            blob = "";
            blobLength = "".length();
            segmentLength = 24;
            position = -1;
            key = 78;
            secondBlob = true;
        }

        // The tables are assigned only after every segment has been unmasked, so decodeString
        // always sees the finished table.
        encodedStrings = table;
        decodedStrings = new String[16];
    }
}
