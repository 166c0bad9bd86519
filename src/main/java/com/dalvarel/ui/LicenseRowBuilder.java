package com.dalvarel.ui;

import com.intellij.ide.ui.laf.darcula.ui.DarculaRadioButtonUI;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.ColorUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.dsl.builder.components.DslLabel;
import com.intellij.ui.dsl.builder.components.DslLabelType;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.HTMLEditorKit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.plugin.api.model.Key2;
import com.plugin.startup.Binding;
import com.plugin.license.core.Environment;
import com.P.K.P.pluginlist.ValueFormatter;

class LicenseRowBuilder
{
    private final @NotNull ValueFormatter textProvider;

    private            @Nullable   Font    font;
    private            @Nullable Binding license;
    private                        int     gap        = 4;
    private                        boolean withRadio    = false;
    private                        boolean withSeparator;

    LicenseRowBuilder (final @NotNull ValueFormatter textProvider)
    {
        this.textProvider = textProvider;
    }

    LicenseRowBuilder setLicense (final @Nullable Binding license)
    {
        this.license = license;

        return this;
    }

    LicenseRowBuilder setFont (final @NotNull Font font)
    {
        this.font = font;

        return this;
    }

    LicenseRowBuilder setWideGap ()
    {
        this.gap = 16;

        return this;
    }

    @NotNull
    LicenseRowBuilder enableRadio ()
    {
        if ( FlowGuard.state() != 0 ) {
            throwError( 1 );
        }
        this.withRadio = true;
        return this;
    }


    @NotNull
    LicenseRowBuilder enableSeparator ()
    {
        if ( FlowGuard.altState() == 0 ) {
            throwError( 1 );
        }
        this.withSeparator = true;
        return this;
    }

    @NotNull
    JComponent createPanel (
            final char keyHigh,
            final short keyMiddle,
            final int keyLow,
            final @NotNull Key2 key
    )
    {
        // The row key is derived from the three key parts.
        final long seed = ((long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x121831692467L;
        final int rowHigh = (int) (seed >>> 48);
        final int rowMiddle = (int) (seed << 16 >>> 48);
        final int rowLow = (int) (seed << 32 >>> 32);

        final JBPanel panel = ComponentFactory.createFlowPanel();
        final GroupLayout layout = new GroupLayout( panel );
        panel.setLayout( layout );

        final GroupLayout.ParallelGroup horizontal = layout.createParallelGroup( GroupLayout.Alignment.LEADING );
        final GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();

        layout.setHorizontalGroup( horizontal );
        layout.setVerticalGroup( vertical );

        addRow( (char) rowHigh, key, layout, (short) rowMiddle, horizontal, vertical, rowLow );

        return panel;
    }

    private static final String[] stringTable;

    private static final String[] decodedCache;

    @Nullable
    JRadioButton addRow (
            final char keyHigh,
            final @NotNull Key2 key,
            final @NotNull GroupLayout layout,
            final short keyMiddle,
            final @NotNull GroupLayout.ParallelGroup horizontal,
            final @NotNull GroupLayout.SequentialGroup vertical,
            final int keyLow
    )
    {
        final long seed = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        final long iconSeed = seed ^ 0x61539cb53d70L;
        final long titleSeed = seed ^ 0x469e4562c414L;
        final long subtitleSeed = seed ^ 0x41178ef1a5b0L;
        final long licenseIdSeed = seed ^ 0x364a2d05d459L;
        final long statusSeed = seed ^ 0x65fa3317fe29L;
        final long paneSeed = seed ^ 0x196f1bbb3f27L;
        final int paneHigh = (int) (paneSeed >>> 48);
        final int paneMiddle = (int) (paneSeed << 16 >>> 48);
        final int paneLow = (int) (paneSeed << 32 >>> 32);
        int guard = FlowGuard.altState();

        final String licenseName = (guard != 0 && license == null) ? "" : textProvider.getLicenseName( license );

        JRadioButton radio = null;
        if ( withRadio ) {
            radio = ComponentFactory.createRadioButton( licenseName );
        }

        JComponent selector = radio;
        if ( guard != 0 && selector == null ) {
            selector = new JLabel( licenseName );
        }
        if ( font != null ) {
            selector.setFont( font );
        }

        final JLabel icon = new JLabel();
        final String iconPath = textProvider.getIconPath( iconSeed, key );
        String title = iconPath;
        if ( guard != 0 ) {
            if ( iconPath != null ) {
                icon.setIcon( ComponentFactory.loadIcon( iconPath ) );
            }
            title = textProvider.getTitle( key, titleSeed );
        }
        final JComponent titleLabel = createLabel( title );

        final String subtitle = textProvider.getSubtitle( subtitleSeed, key );
        JComponent subtitleLabel = null;
        if ( guard == 0 || subtitle != null ) {
            subtitleLabel = createLabel( subtitle );
        }

        final String licenseId = textProvider.getLicenseId( key, licenseIdSeed );
        JComponent licenseIdLabel = null;
        if ( guard == 0 || licenseId != null ) {
            licenseIdLabel = createLabel( licenseId );
            licenseIdLabel.setForeground( JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseIdColor() );
        }

        final String details = textProvider.getDetails( key );
        JComponent detailsLabel = null;
        if ( guard == 0 || details != null ) {
            detailsLabel = createLabel( details );
        }

        final String statusHtml = (guard == 0 || (withSeparator && license != null))
                ? textProvider.getStatusHtml( statusSeed, key, license )
                : null;

        JSeparator separator = null;
        JComponent statusPane = null;
        if ( statusHtml != null ) {
            separator = LicenseListPanel.createSeparator( true );
            statusPane = createHtmlPane( statusHtml, (char) paneHigh, (short) paneMiddle, paneLow );
        }

        final int inset = (guard != 0 && radio == null) ? 0 : getIconInsets( radio );

        final GroupLayout.ParallelGroup horizontalDetails = layout.createParallelGroup( GroupLayout.Alignment.LEADING );
        horizontalDetails.addComponent( titleLabel );
        final GroupLayout.SequentialGroup horizontalInfo = layout.createSequentialGroup();
        if ( guard != 0 ) {
            if ( subtitleLabel != null ) {
                horizontalInfo.addComponent( subtitleLabel ).addGap( JBUI.scale( 12 ) );
            }
            if ( licenseIdLabel != null ) {
                horizontalInfo.addComponent( licenseIdLabel );
            }
            horizontalDetails.addGroup( horizontalInfo );
            if ( detailsLabel != null ) {
                horizontalDetails.addComponent( detailsLabel );
            }
        }
        else if ( subtitleLabel != null ) {
            horizontalDetails.addComponent( detailsLabel );
        }
        if ( statusHtml != null ) {
            horizontalDetails.addGap( JBUI.scale( 16 ) );
            horizontalDetails.addComponent( separator, 0, 0, Integer.MAX_VALUE );
            horizontalDetails.addGap( JBUI.scale( 16 ) );
            horizontalDetails.addComponent( statusPane );
        }

        final GroupLayout.SequentialGroup header = layout.createSequentialGroup()
                .addComponent( selector )
                .addGap( JBUI.scale( 8 ) )
                .addComponent( icon );
        if ( guard == 0 ) {
            horizontal.addGroup( header.addGroup( horizontalDetails ) );
        }
        else {
            horizontal.addGroup( header );
            // Details are indented to line up with the radio button's text.
            if ( inset != 0 ) {
                horizontal.addGroup( layout.createSequentialGroup().addGap( JBUI.scale( inset ) ).addGroup( horizontalDetails ) );
            }
            else {
                horizontal.addGroup( horizontalDetails );
            }
        }

        final GroupLayout.SequentialGroup verticalDetails = layout.createSequentialGroup();
        verticalDetails.addComponent( titleLabel );
        final GroupLayout.ParallelGroup verticalInfo = layout.createParallelGroup( GroupLayout.Alignment.BASELINE );
        if ( guard != 0 ) {
            if ( subtitleLabel != null ) {
                verticalInfo.addComponent( subtitleLabel );
            }
            if ( licenseIdLabel != null ) {
                verticalInfo.addComponent( licenseIdLabel );
            }
            verticalDetails.addGroup( verticalInfo );
            if ( detailsLabel != null ) {
                verticalDetails.addComponent( detailsLabel );
            }
        }
        else if ( subtitleLabel != null ) {
            verticalDetails.addComponent( detailsLabel );
        }
        if ( statusHtml != null ) {
            verticalDetails.addGap( JBUI.scale( 16 ) );
            verticalDetails.addComponent( separator, 0, 0, JBUI.scale( 1 ) );
            verticalDetails.addGap( JBUI.scale( 16 ) );
            verticalDetails.addComponent( statusPane );
        }

        vertical.addGroup( layout.createParallelGroup( GroupLayout.Alignment.CENTER ).addComponent( selector ).addComponent( icon ) )
                .addGap( JBUI.scale( gap ) )
                .addGroup( verticalDetails );

        if ( Environment.current() != null ) {
            guard++;
            FlowGuard.setState( guard );
        }

        return radio;
    }

    private static int getIconInsets (final @NotNull JRadioButton radio)
    {
        final int guard = FlowGuard.state();
        final ButtonUI ui = radio.getUI();
        final boolean darcula = ui instanceof DarculaRadioButtonUI;
        if ( guard != 0 ) {
            return darcula ? 1 : 0;
        }
        if ( !darcula ) {
            return 28;
        }
        return ((DarculaRadioButtonUI) ui).getTextRect( radio ).x;
    }



    @NotNull
    private static JComponent createLabel (final @NlsSafe @NotNull String text)
    {
        final JLabel label = new JLabel( text );
        label.setFont( JBFont.medium() );
        label.setForeground( JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseDetailsColor() );

        return label;
    }

    static {
        final String[] table = new String[26];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        int segmentLength = '\u0015';
        int offset = -1;
        int key = 17;
        boolean firstPart = true;
        while (sourceLength > 0) {
            ++offset;
            final char[] charArray = source.substring(offset, offset + segmentLength).toCharArray();
            int pos = 0;
            // Each character is masked with the part key and a position-dependent value.
            do {
                char mix;
                switch (pos % 7) {
                    case 0: {
                        mix = '\n';
                        break;
                    }
                    case 1: {
                        mix = '.';
                        break;
                    }
                    case 2: {
                        mix = '\u001c';
                        break;
                    }
                    case 3: {
                        mix = 'x';
                        break;
                    }
                    case 4: {
                        mix = '\"';
                        break;
                    }
                    case 5: {
                        mix = 'n';
                        break;
                    }
                    default: {
                        mix = 'h';
                        break;
                    }
                }
                charArray[pos] = (char) (charArray[pos] ^ (key ^ mix));
                ++pos;
            } while (pos < charArray.length);
            table[count++] = new String(charArray).intern();
            offset += segmentLength;
            if (offset < sourceLength) {
                // The next segment's length is stored before it.
                segmentLength = source.charAt(offset);
                continue;
            }
            if (!firstPart) {
                break;
            }
            firstPart = false;
            source = "";
            sourceLength = "".length();
            segmentLength = '\u0013';
            offset = -1;
            key = 2;
        }
        stringTable = table;
        decodedCache = new String[26];
    }

    @NotNull
    private static JComponent createHtmlPane (final @NlsSafe String html, final char keyHigh, final short keyMiddle, final int keyLow)
    {
        final long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;

        final HTMLEditorKit kit = new HTMLEditorKitBuilder().build();
        kit.getStyleSheet().addRule( decodeString( -1164032670 - -30047, 1164032670 - 19950, (int) key ) );
        kit.getStyleSheet().addRule( decodeString( -1164032670 - -30046, 1164032670 - 18437, (int) key ) );

        final JEditorPane pane = new DslLabel( DslLabelType.LABEL );
        pane.setFont( JBFont.medium() );
        pane.setEditorKit( kit );
        pane.addHyperlinkListener( BrowserHyperlinkListener.INSTANCE );

        final HtmlChunk.Element element = HtmlChunk.raw( html )
                .wrapWith( HtmlChunk.div() )
                .attr( decodeString( -1164032670 - -30049, -1164032670 - -24415, (int) key ),
                        "" + ColorUtil.toHex( JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseDetailsColor() ) );

        final HtmlBuilder builder = new HtmlBuilder();
        builder.append( element );
        pane.setText( builder.toString() );
        pane.putClientProperty(
                decodeString( -1164032670 - -30048, -1164032670 - -(char) -25405, (int) key ),
                StringUtil.stripHtml( pane.getText(), " " )
        );

        return pane;
    }

    private static void throwError(int index) {
        long seed = 73337293655289L;
        int guard = FlowGuard.state();
        String message;
        switch (index) {
            case 2:
            case 3:
            case 5:
            case 12:
            case 13:
                message = decodeString(-727045290 - 30301, -727045290 + -(char) -22780, (int) seed);
                break;
            default:
                message = decodeString(-727045290 - 30302, -727045290 - 29714, (int) seed);
                break;
        }

        int length;
        if (guard != 0) {
            length = index;
        } else {
            switch (index) {
                case 2:
                case 3:
                case 5:
                case 12:
                case 13:
                    length = 2;
                    break;
                default:
                    length = 3;
                    break;
            }
        }

        Object[] strArray = new Object[length];

        if (guard == 0) {
            switch (index) {
                case 1:
                    strArray[0] = decodeString(-727045290 - 30299, 727045290 + (char) -21733, (int) seed);
                    break;
                case 2:
                case 3:
                case 5:
                case 12:
                case 13:
                    strArray[0] = decodeString(-727045290 - 30306, 727045290 + 27959, (int) seed);
                    break;
                case 4:
                case 6:
                    strArray[0] = decodeString(-727045290 - 30305, -727045290 - 17096, (int) seed);
                    break;
                case 7:
                    strArray[0] = decodeString(-727045290 - 30304, -727045290 + -(char) -26886, (int) seed);
                    break;
                case 8:
                    strArray[0] = decodeString(-727045290 - 30303, -727045290 - 32366, (int) seed);
                    break;
                case 9:
                    strArray[0] = decodeString(-727045290 - 30310, 727045290 + (char) -30271, (int) seed);
                    break;
                case 10:
                    strArray[0] = decodeString(-727045290 - 30309, -727045290 + -(char) -23507, (int) seed);
                    break;
                case 11:
                    strArray[0] = decodeString(-727045290 - 30308, 727045290 + 22517, (int) seed);
                    break;
                default:
                    strArray[0] = decodeString(-727045290 - 30300, -727045290 - 24140, (int) seed);
                    break;
            }
        }

        // With the guard set, each case falls through into the following ones.
        switch (index) {
            default:
                strArray[1] = decodeString(-727045290 - 30307, 727045290 + (char) -30491, (int) seed);
                if (guard == 0) {
                    break;
                }
            case 2:
                strArray[1] = decodeString(-727045290 - 30314, 727045290 + (char) -29983, (int) seed);
                if (guard == 0) {
                    break;
                }
            case 3:
                strArray[1] = decodeString(-727045290 - 30313, 727045290 + 25285, (int) seed);
                if (guard == 0) {
                    break;
                }
            case 5:
                strArray[1] = decodeString(-727045290 - 30312, -727045290 - 24371, (int) seed);
                if (guard == 0) {
                    break;
                }
            case 12:
                strArray[1] = decodeString(-727045290 - 30311, -727045290 + -(char) -30449, (int) seed);
                if (guard == 0) {
                    break;
                }
            case 13:
                strArray[1] = decodeString(-727045290 - 30318, 727045290 + (char) -24353, (int) seed);
                break;
        }

        switch (index) {
            default:
                strArray[2] = decodeString(-727045290 - 30317, -727045290 - 16990, (int) seed);
                if (guard == 0) {
                    break;
                }
            case 1:
                strArray[2] = decodeString(-727045290 - 30316, 727045290 + 27256, (int) seed);
                if (guard == 0) {
                    break;
                }
            case 2:
            case 3:
            case 5:
            case 12:
            case 13:
                if (guard == 0) {
                    break;
                }
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
                strArray[2] = decodeString(-727045290 - 30315, 727045290 + (char) -28407, (int) seed);
                if (guard == 0) {
                    break;
                }
            case 10:
                strArray[2] = decodeString(-727045290 - 30322, -727045290 - 26730, (int) seed);
                if (guard == 0) {
                    break;
                }
            case 11:
                strArray[2] = decodeString(-727045290 - 30321, 727045290 + (char) -24998, (int) seed);
                break;
        }

        String formatted = String.format( message, strArray);

        RuntimeException error;
        switch (index) {
            case 2:
            case 3:
            case 5:
            case 12:
            case 13:
                error = new IllegalStateException(formatted);
                break;
            default:
                error = new IllegalArgumentException(formatted);
                break;
        }
        throw error;
    }

    // Decodes the table entry selected by id and key, caching the result.
    private static String decodeString(int id, int salt, int key) {
        id = (id ^ key ^ -2043) & '\uffff';
        if (decodedCache[id] == null && stringTable[id] != null) {
            final char[] charArray = stringTable[id].toCharArray();
            char shift;
            switch (charArray[0] & 0xFF) {
                default: {
                    shift = 'ñ';
                    break;
                }
                case 0: {
                    shift = 'ç';
                    break;
                }
                case 1: {
                    shift = 'T';
                    break;
                }
                case 2: {
                    shift = 'b';
                    break;
                }
                case 3: {
                    shift = 'Ù';
                    break;
                }
                case 4: {
                    shift = '\r';
                    break;
                }
                case 5: {
                    shift = '7';
                    break;
                }
                case 6: {
                    shift = 'Ü';
                    break;
                }
                case 7: {
                    shift = ':';
                    break;
                }
                case 8: {
                    shift = '\u009d';
                    break;
                }
                case 9: {
                    shift = 'z';
                    break;
                }
                case 10: {
                    shift = 'q';
                    break;
                }
                case 11: {
                    shift = '.';
                    break;
                }
                case 12: {
                    shift = 'e';
                    break;
                }
                case 13: {
                    shift = '\u0085';
                    break;
                }
                case 14: {
                    shift = 'U';
                    break;
                }
                case 15: {
                    shift = 'j';
                    break;
                }
                case 16: {
                    shift = 'm';
                    break;
                }
                case 17: {
                    shift = 'i';
                    break;
                }
                case 18: {
                    shift = '@';
                    break;
                }
                case 19: {
                    shift = 'S';
                    break;
                }
                case 20: {
                    shift = '(';
                    break;
                }
                case 21: {
                    shift = 'Ð';
                    break;
                }
                case 22: {
                    shift = '¬';
                    break;
                }
                case 23: {
                    shift = '\u009c';
                    break;
                }
                case 24: {
                    shift = '\u0017';
                    break;
                }
                case 25: {
                    shift = 'ô';
                    break;
                }
                case 26: {
                    shift = 'I';
                    break;
                }
                case 27: {
                    shift = 'n';
                    break;
                }
                case 28: {
                    shift = '+';
                    break;
                }
                case 29: {
                    shift = 'H';
                    break;
                }
                case 30: {
                    shift = '´';
                    break;
                }
                case 31: {
                    shift = '¯';
                    break;
                }
                case 32: {
                    shift = '6';
                    break;
                }
                case 33: {
                    shift = '\u0081';
                    break;
                }
                case 34: {
                    shift = ')';
                    break;
                }
                case 35: {
                    shift = '¼';
                    break;
                }
                case 36: {
                    shift = 'µ';
                    break;
                }
                case 37: {
                    shift = ';';
                    break;
                }
                case 38: {
                    shift = '\u0007';
                    break;
                }
                case 39: {
                    shift = 's';
                    break;
                }
                case 40: {
                    shift = '½';
                    break;
                }
                case 41: {
                    shift = '\u0082';
                    break;
                }
                case 42: {
                    shift = 'Õ';
                    break;
                }
                case 43: {
                    shift = 'ÿ';
                    break;
                }
                case 44: {
                    shift = '\'';
                    break;
                }
                case 45: {
                    shift = 'Ê';
                    break;
                }
                case 46: {
                    shift = '\u0086';
                    break;
                }
                case 47: {
                    shift = '¢';
                    break;
                }
                case 48: {
                    shift = '\u0001';
                    break;
                }
                case 49: {
                    shift = '¦';
                    break;
                }
                case 50: {
                    shift = '8';
                    break;
                }
                case 51: {
                    shift = '\u0013';
                    break;
                }
                case 52: {
                    shift = '|';
                    break;
                }
                case 53: {
                    shift = '\u007f';
                    break;
                }
                case 54: {
                    shift = '\u008b';
                    break;
                }
                case 55: {
                    shift = 'ä';
                    break;
                }
                case 56: {
                    shift = '\u0097';
                    break;
                }
                case 57: {
                    shift = '2';
                    break;
                }
                case 58: {
                    shift = '\u001a';
                    break;
                }
                case 59: {
                    shift = '&';
                    break;
                }
                case 60: {
                    shift = '\u0096';
                    break;
                }
                case 61: {
                    shift = 'p';
                    break;
                }
                case 62: {
                    shift = '\u0092';
                    break;
                }
                case 63: {
                    shift = 'r';
                    break;
                }
                case 64: {
                    shift = '\u000e';
                    break;
                }
                case 65: {
                    shift = '«';
                    break;
                }
                case 66: {
                    shift = '\u001c';
                    break;
                }
                case 67: {
                    shift = 'O';
                    break;
                }
                case 68: {
                    shift = '\u00a0';
                    break;
                }
                case 69: {
                    shift = 'É';
                    break;
                }
                case 70: {
                    shift = 'L';
                    break;
                }
                case 71: {
                    shift = '_';
                    break;
                }
                case 72: {
                    shift = '¹';
                    break;
                }
                case 73: {
                    shift = 'ø';
                    break;
                }
                case 74: {
                    shift = '~';
                    break;
                }
                case 75: {
                    shift = 'Þ';
                    break;
                }
                case 76: {
                    shift = 'í';
                    break;
                }
                case 77: {
                    shift = 'Û';
                    break;
                }
                case 78: {
                    shift = '?';
                    break;
                }
                case 79: {
                    shift = 'â';
                    break;
                }
                case 80: {
                    shift = 'W';
                    break;
                }
                case 81: {
                    shift = 'x';
                    break;
                }
                case 82: {
                    shift = '\u0014';
                    break;
                }
                case 83: {
                    shift = 'J';
                    break;
                }
                case 84: {
                    shift = 'Æ';
                    break;
                }
                case 85: {
                    shift = 'å';
                    break;
                }
                case 86: {
                    shift = 'R';
                    break;
                }
                case 87: {
                    shift = '\"';
                    break;
                }
                case 88: {
                    shift = '\u0004';
                    break;
                }
                case 89: {
                    shift = '\u0010';
                    break;
                }
                case 90: {
                    shift = ' ';
                    break;
                }
                case 91: {
                    shift = 'F';
                    break;
                }
                case 92: {
                    shift = '\u0098';
                    break;
                }
                case 93: {
                    shift = '¾';
                    break;
                }
                case 94: {
                    shift = '®';
                    break;
                }
                case 95: {
                    shift = 'ð';
                    break;
                }
                case 96: {
                    shift = '°';
                    break;
                }
                case 97: {
                    shift = '5';
                    break;
                }
                case 98: {
                    shift = '\u008e';
                    break;
                }
                case 99: {
                    shift = '#';
                    break;
                }
                case 100: {
                    shift = '÷';
                    break;
                }
                case 101: {
                    shift = '-';
                    break;
                }
                case 102: {
                    shift = 'ü';
                    break;
                }
                case 103: {
                    shift = '§';
                    break;
                }
                case 104: {
                    shift = 'Î';
                    break;
                }
                case 105: {
                    shift = 'Ô';
                    break;
                }
                case 106: {
                    shift = 'y';
                    break;
                }
                case 107: {
                    shift = 'Ñ';
                    break;
                }
                case 108: {
                    shift = 'X';
                    break;
                }
                case 109: {
                    shift = '£';
                    break;
                }
                case 110: {
                    shift = 'g';
                    break;
                }
                case 111: {
                    shift = 'ë';
                    break;
                }
                case 112: {
                    shift = 't';
                    break;
                }
                case 113: {
                    shift = '\u0095';
                    break;
                }
                case 114: {
                    shift = '\u0003';
                    break;
                }
                case 115: {
                    shift = 'ù';
                    break;
                }
                case 116: {
                    shift = 'Ø';
                    break;
                }
                case 117: {
                    shift = '\u0089';
                    break;
                }
                case 118: {
                    shift = 'Y';
                    break;
                }
                case 119: {
                    shift = '\t';
                    break;
                }
                case 120: {
                    shift = 'ó';
                    break;
                }
                case 121: {
                    shift = 'Ï';
                    break;
                }
                case 122: {
                    shift = '\u0018';
                    break;
                }
                case 123: {
                    shift = 'ý';
                    break;
                }
                case 124: {
                    shift = '\u0015';
                    break;
                }
                case 125: {
                    shift = '¿';
                    break;
                }
                case 126: {
                    shift = '\u0002';
                    break;
                }
                case 127: {
                    shift = '\u0093';
                    break;
                }
                case 128: {
                    shift = '\u0094';
                    break;
                }
                case 129: {
                    shift = 'P';
                    break;
                }
                case 130: {
                    shift = '\u0016';
                    break;
                }
                case 131: {
                    shift = 'Í';
                    break;
                }
                case 132: {
                    shift = '\u00ba';
                    break;
                }
                case 133: {
                    shift = 'ã';
                    break;
                }
                case 134: {
                    shift = 'v';
                    break;
                }
                case 135: {
                    shift = '\u0005';
                    break;
                }
                case 136: {
                    shift = 'K';
                    break;
                }
                case 137: {
                    shift = '±';
                    break;
                }
                case 138: {
                    shift = '^';
                    break;
                }
                case 139: {
                    shift = '\u0080';
                    break;
                }
                case 140: {
                    shift = 'È';
                    break;
                }
                case 141: {
                    shift = 'þ';
                    break;
                }
                case 142: {
                    shift = 'æ';
                    break;
                }
                case 143: {
                    shift = 'N';
                    break;
                }
                case 144: {
                    shift = '\u008d';
                    break;
                }
                case 145: {
                    shift = '\u0090';
                    break;
                }
                case 146: {
                    shift = '¨';
                    break;
                }
                case 147: {
                    shift = 'è';
                    break;
                }
                case 148: {
                    shift = 'ï';
                    break;
                }
                case 149: {
                    shift = ',';
                    break;
                }
                case 150: {
                    shift = '}';
                    break;
                }
                case 151: {
                    shift = 'E';
                    break;
                }
                case 152: {
                    shift = '\u000b';
                    break;
                }
                case 153: {
                    shift = '\\';
                    break;
                }
                case 154: {
                    shift = 'G';
                    break;
                }
                case 155: {
                    shift = '!';
                    break;
                }
                case 156: {
                    shift = 'B';
                    break;
                }
                case 157: {
                    shift = '¤';
                    break;
                }
                case 158: {
                    shift = '\u0087';
                    break;
                }
                case 159: {
                    shift = '\u001d';
                    break;
                }
                case 160: {
                    shift = '0';
                    break;
                }
                case 161: {
                    shift = '³';
                    break;
                }
                case 162: {
                    shift = 'd';
                    break;
                }
                case 163: {
                    shift = '\u008a';
                    break;
                }
                case 164: {
                    shift = '\u0091';
                    break;
                }
                case 165: {
                    shift = 'A';
                    break;
                }
                case 166: {
                    shift = 'ß';
                    break;
                }
                case 167: {
                    shift = '\u0012';
                    break;
                }
                case 168: {
                    shift = 'ª';
                    break;
                }
                case 169: {
                    shift = '\u000f';
                    break;
                }
                case 170: {
                    shift = '\u009a';
                    break;
                }
                case 171: {
                    shift = '=';
                    break;
                }
                case 172: {
                    shift = 'o';
                    break;
                }
                case 173: {
                    shift = '\u0019';
                    break;
                }
                case 174: {
                    shift = 'ì';
                    break;
                }
                case 175: {
                    shift = 'ö';
                    break;
                }
                case 176: {
                    shift = 'u';
                    break;
                }
                case 177: {
                    shift = '\u009e';
                    break;
                }
                case 178: {
                    shift = 'Á';
                    break;
                }
                case 179: {
                    shift = '4';
                    break;
                }
                case 180: {
                    shift = '¶';
                    break;
                }
                case 181: {
                    shift = '1';
                    break;
                }
                case 182: {
                    shift = 'ê';
                    break;
                }
                case 183: {
                    shift = 'é';
                    break;
                }
                case 184: {
                    shift = 'Ä';
                    break;
                }
                case 185: {
                    shift = 'l';
                    break;
                }
                case 186: {
                    shift = '\u0006';
                    break;
                }
                case 187: {
                    shift = '$';
                    break;
                }
                case 188: {
                    shift = 'a';
                    break;
                }
                case 189: {
                    shift = 'Ó';
                    break;
                }
                case 190: {
                    shift = '*';
                    break;
                }
                case 191: {
                    shift = 'Ì';
                    break;
                }
                case 192: {
                    shift = '\b';
                    break;
                }
                case 193: {
                    shift = 'ú';
                    break;
                }
                case 194: {
                    shift = '\u0084';
                    break;
                }
                case 195: {
                    shift = 'à';
                    break;
                }
                case 196: {
                    shift = 'c';
                    break;
                }
                case 197: {
                    shift = 'V';
                    break;
                }
                case 198: {
                    shift = '`';
                    break;
                }
                case 199: {
                    shift = '·';
                    break;
                }
                case 200: {
                    shift = '\u008c';
                    break;
                }
                case 201: {
                    shift = '¸';
                    break;
                }
                case 202: {
                    shift = 'Â';
                    break;
                }
                case 203: {
                    shift = '<';
                    break;
                }
                case 204: {
                    shift = '¡';
                    break;
                }
                case 205: {
                    shift = 'õ';
                    break;
                }
                case 206: {
                    shift = 'k';
                    break;
                }
                case 207: {
                    shift = 'C';
                    break;
                }
                case 208: {
                    shift = 'Ö';
                    break;
                }
                case 209: {
                    shift = 'á';
                    break;
                }
                case 210: {
                    shift = '\u001e';
                    break;
                }
                case 211: {
                    shift = 'M';
                    break;
                }
                case 212: {
                    shift = '\f';
                    break;
                }
                case 213: {
                    shift = '\n';
                    break;
                }
                case 214: {
                    shift = 'Ã';
                    break;
                }
                case 215: {
                    shift = '>';
                    break;
                }
                case 216: {
                    shift = 'ò';
                    break;
                }
                case 217: {
                    shift = '[';
                    break;
                }
                case 218: {
                    shift = '%';
                    break;
                }
                case 219: {
                    shift = 'î';
                    break;
                }
                case 220: {
                    shift = 'Ú';
                    break;
                }
                case 221: {
                    shift = 'Ç';
                    break;
                }
                case 222: {
                    shift = '\u001f';
                    break;
                }
                case 223: {
                    shift = 'Q';
                    break;
                }
                case 224: {
                    shift = '3';
                    break;
                }
                case 225: {
                    shift = 'f';
                    break;
                }
                case 226: {
                    shift = '¥';
                    break;
                }
                case 227: {
                    shift = 'À';
                    break;
                }
                case 228: {
                    shift = 'Å';
                    break;
                }
                case 229: {
                    shift = '\u009b';
                    break;
                }
                case 230: {
                    shift = ']';
                    break;
                }
                case 231: {
                    shift = '\u008f';
                    break;
                }
                case 232: {
                    shift = 'û';
                    break;
                }
                case 233: {
                    shift = '\u001b';
                    break;
                }
                case 234: {
                    shift = '\u00ad';
                    break;
                }
                case 235: {
                    shift = 'Ë';
                    break;
                }
                case 236: {
                    shift = '©';
                    break;
                }
                case 237: {
                    shift = '\u0083';
                    break;
                }
                case 238: {
                    shift = '{';
                    break;
                }
                case 239: {
                    shift = '\0';
                    break;
                }
                case 240: {
                    shift = '\u0088';
                    break;
                }
                case 241: {
                    shift = '9';
                    break;
                }
                case 242: {
                    shift = 'w';
                    break;
                }
                case 243: {
                    shift = '\u0099';
                    break;
                }
                case 244: {
                    shift = '²';
                    break;
                }
                case 245: {
                    shift = '\u009f';
                    break;
                }
                case 246: {
                    shift = '\u0011';
                    break;
                }
                case 247: {
                    shift = 'Z';
                    break;
                }
                case 248: {
                    shift = '/';
                    break;
                }
                case 249: {
                    shift = '×';
                    break;
                }
                case 250: {
                    shift = 'h';
                    break;
                }
                case 251: {
                    shift = '»';
                    break;
                }
                case 252: {
                    shift = 'D';
                    break;
                }
                case 253: {
                    shift = 'Ý';
                    break;
                }
                case 254: {
                    shift = 'Ò';
                    break;
                }
            }
            int offset = shift;
            int evenKey = (((salt ^ key) & 0xFF) - offset);
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = (((salt ^ key) & 0xFFFF) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            int pos = 0;
            while (pos < charArray.length) {
                if (pos % 2 == 0) {
                    charArray[pos] ^= (char)evenKey;
                    evenKey = ((evenKey >>> 3) | (evenKey << 5)) ^ charArray[pos];
                    evenKey &= 0xFF;
                }
                else {
                    charArray[pos] ^= (char)oddKey;
                    oddKey = ((oddKey >>> 3) | (oddKey << 5)) ^ charArray[pos];
                    oddKey &= 0xFF;
                }
                ++pos;
            }
            decodedCache[id] = new String(charArray).intern();
        }
        return decodedCache[id];
    }
}
