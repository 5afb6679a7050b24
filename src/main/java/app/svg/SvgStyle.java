/*
 * Parses SVG style and presentation attribute values into typed fields, and records in a 64-bit
 * mask which properties were given. createDefault builds a style holding the initial values.
 * setProperty parses one name/value pair into an existing instance: it dispatches on the ordinal
 * of Property.fromName(name) and ORs that property's bit into specifiedFlags when the value is
 * accepted. clone copies a style so the copy can be changed on its own. The is_presentation
 * argument gates some properties: the font-variant, kerning, font-style and font shorthand cases
 * are skipped when it is true, and the solid-color and solid-opacity cases are skipped when it is
 * false.
 */
package app.svg;

import app.reflect.BackendFactoryLookup;
import com.caverock.myandroidsvg.SVGParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the presentation and style properties of an SVG element, together
 * with a bitmask of the properties that have been specified.
 */
public final class SvgStyle implements Cloneable
{
    /**
     * One bit per property, for example 1 for fill, 2 for fill-rule and 0x800 for opacity.
     * setProperty only ever ORs bits in, so once a bit is set here it stays set on this instance;
     * the shorthands set several bits at once.
     */
    public long specifiedFlags = 0L;

    public SvgPaint fill; // Fill paint
    /**
     * setProperty also stores 0 here when the keyword is not recognised, and in that case it
     * leaves the fill-rule bit clear.
     */
    public int fillRule; //Fill-rule; 1=NonZero, 2=EvenOdd
    public Float fillOpacity;
    public SvgPaint stroke; //Stroke paint; null means none
    public Float strokeOpacity;
    public Length strokeWidth;
    public int strokeLineCap; // stroke-linecap; 1=butt, 2=round, 3=square
    public int strokeLineJoin; // stroke-linejoin; 1=miter, 2=round, 3=bevel
    public Float strokeMiterLimit; // stroke-miterlimit
    public Length[] strokeDashArray; // stroke-dasharray; null means none
    public Length strokeDashOffset; // stroke-dashoffset
    public Float opacity; // overall opacity
    public PaintDefaults color; // the current color
    public List fontFamilies; // font family list
    public Length fontSize;
    public Float fontWeight;
    public FontStyle2 fontStyle;
    public Float fontStretch; // stretch as a percentage
    public int direction; // 1=ltr, 2=rtl
    public int unicodeBidi; // 1=auto, 2=isolate
    public int textAnchor; // 1=start, 2=middle, 3=end
    public int textDecoration;
    /**
     * These fields often point at shared static FontState instances such as LIGATURES_NORMAL.
     * setProperty builds a new FontState whenever it adds features, except for the single
     * FontState.smallCaps object, which it fills once and then shares.
     */
    public FontState fontVariantLigatures;
    public FontState fontVariantPosition;
    public FontState fontVariantCaps;
    public FontState fontVariantNumeric;
    public FontState fontVariantEastAsian;
    public int textRendering;
    public Boolean overflow;
    public i.ClipRect clip;
    public String markerStart;
    public String markerMid;
    public String markerEnd;
    public Boolean display;
    public Boolean visibility;
    public int clipRule;

    public SvgPaint stopColor; // stop-color
    public Float stopOpacity; // stop-opacity
    public String fontFamily;
    public TextPosition fontVariationSettings;
    public FontState fontVariantAlternates;
    public int fontKerning;
    public Length letterSpacing;
    public Length wordSpacing;
    public String fontSizeAdjust;
    public SvgPaint solidColor;
    public Float solidOpacity;
    public SvgPaint floodColor;
    public Float floodOpacity;
    public int vectorEffect;
    public int fontStretchKeyword;

    /**
     * Returns a fresh style holding initial values; the int codes follow the field comments, so
     * the 1s select nonzero, butt, miter, start, ltr and auto. Unlike setProperty, it takes
     * specifiedFlags from one fixed literal instead of ORing per-property bits.
     */
    public static SvgStyle createDefault()
    {
        SvgStyle bo = new SvgStyle();
        bo.fill = PaintDefaults.DEFAULT;
        bo.fillRule = 1;
        bo.fillOpacity = 1f;
        bo.stroke = null;
        bo.strokeOpacity = 1f;
        bo.strokeWidth = new Length(1f);
        bo.strokeLineCap = 1;
        bo.strokeLineJoin = 1;
        bo.strokeMiterLimit = 4f; // miter limit
        bo.strokeDashArray = null;
        bo.strokeDashOffset = Length.ZERO;
        bo.opacity = 1f;
        bo.color = PaintDefaults.DEFAULT;
        bo.fontFamilies = null;
        bo.fontSize = new Length(12f, 7);
        bo.fontWeight = 400f;
        bo.fontStretchKeyword = 1;
        bo.textAnchor = 1;
        bo.fontStretch = 100f;
        bo.textDecoration = 1;
        bo.direction = 1;
        bo.unicodeBidi = 1;
        bo.overflow = Boolean.TRUE;
        bo.clip = null;
        bo.markerStart = null;
        bo.markerMid = null;
        bo.markerEnd = null;
        bo.display = Boolean.TRUE;
        bo.visibility = Boolean.TRUE;
        bo.stopColor = PaintDefaults.DEFAULT;
        bo.stopOpacity = 1f;
        bo.fontFamily = null;
        bo.clipRule = 1;
        bo.fontSizeAdjust = null;
        bo.solidColor = null;
        bo.solidOpacity = Float.valueOf(1f);
        bo.floodColor = null;
        bo.floodOpacity = Float.valueOf(1f);
        bo.vectorEffect = 1;
        bo.textRendering = 1;
        bo.fontKerning = 1;
        bo.fontStyle = FontStyle2.normal;
        bo.fontVariantLigatures = FontState.LIGATURES_NORMAL;
        bo.fontVariantPosition = FontState.POSITION_NORMAL;
        bo.fontVariantCaps = FontState.CAPS_NORMAL;
        bo.fontVariantNumeric = FontState.NUMERIC_NORMAL;
        bo.fontVariantEastAsian = FontState.EAST_ASIAN_NORMAL;
        bo.fontVariantAlternates = FontState.DEFAULT_FEATURE_SETTINGS;
        bo.fontVariationSettings = null;
        bo.letterSpacing = Length.ZERO;
        bo.wordSpacing = Length.ZERO;
        // A property's bit is marked here only if it is part of this literal, so a newly added bit
        // must be checked against it.
        bo.specifiedFlags = -1159984767303681L;
        return bo;
    }

    /**
     * Parses val for the property called name and writes the result into bo. A rejected value
     * either keeps the old field or overwrites it with 0/null with the bit clear, depending on the
     * case. Nothing is thrown for bad input: SVGParseException is caught inside each case that can
     * raise it.
     */
    public static void setProperty(SvgStyle bo, String name, String val, boolean is_presentation)
    {
        // Empty values and "inherit" return before the switch, so both the field and its bit keep
        // whatever they held before.
        if (val.length() == 0) {
            return;
        }
        if (val.equals("inherit")) {
            return;
        }

        // Switch based on attribute
        attrs:
        switch (Property.fromName(name).ordinal()) {
            // Case labels are ordinals of the Property enum, so inserting or reordering constants
            // there changes which case a name reaches; the trailing comments give the intended
            // property.
            case 54: // opacity
                bo.opacity = ValueParser.parseOpacity(val);
                // The bit is set whatever parseOpacity returns, unlike fill-opacity below, which
                // checks for null first.
                bo.specifiedFlags |= 0x800L;
                break;
            case 14: // display
                // A '|' in the value is rejected before the list lookup, because the list uses '|'
                // as its separator; without this check "run-in|compact" would match two adjacent
                // entries.
                if (val.indexOf('|') >= 0)
                    break;
                if ("|inline|block|list-item|run-in|compact|marker|table|inline-table|table-row-group|table-header-group|table-footer-group|table-row|table-column-group|table-column|table-cell|table-caption|none|".contains("|" + val + "|")) {
                    // Every listed keyword except "none" counts as displayed.
                    bo.display = !val.equals("none");
                    bo.specifiedFlags |= 0x1000000L;
                }
                break;
            case 107: // visibility
                if (val.indexOf('|') >= 0)
                    break;
                if ("|visible|hidden|collapse|".contains("|" + val + "|")) {
                    // Only "visible" maps to TRUE; "hidden" and "collapse" both map to FALSE.
                    bo.visibility = val.equals("visible");
                    bo.specifiedFlags |= 0x2000000L;
                }
                break;
            case 15: // fill
                // The fill bit is set unconditionally, whatever parsePaint returns.
                bo.fill = ValueParser.parsePaint(val);
                bo.specifiedFlags |= 1L;
                break;
            case 16: // fillRule
                // For example, "evenodd" gives 2, while "even-odd" gives 0 and leaves the bit
                // clear.
                bo.fillRule = "nonzero".equals(val) ? 1 : "evenodd".equals(val) ? 2 : 0;
                if (bo.fillRule != 0)
                    bo.specifiedFlags |= 2L;
                break;
            case 17: // fillOpacity
                bo.fillOpacity = ValueParser.parseOpacity(val);
                if (bo.fillOpacity != null)
                    bo.specifiedFlags |= 4L;
                break;
            case 78: // stroke
                bo.stroke = ValueParser.parsePaint(val);
                bo.specifiedFlags |= 8L;
                break;
            case 84: // strokeOpacity
                bo.strokeOpacity = ValueParser.parseOpacity(val);
                if (bo.strokeOpacity != null)
                    bo.specifiedFlags |= 0x10L;
                break;
            case 85: // strokeWidth
                try {
                    // If parseLength throws, the assignment and the flag are both skipped, so the
                    // previous width and its bit survive.
                    bo.strokeWidth = ValueParser.parseLength(val);
                    bo.specifiedFlags |= 0x20L;
                } catch (SVGParseException e) {
                    // invalid value: keep the previous one
                }
                break;
            case 81: // strokeLineCap
                bo.strokeLineCap = "butt".equals(val) ? 1 : "round".equals(val) ? 2 : "square".equals(val) ? 3 : 0;
                if (bo.strokeLineCap != 0)
                    bo.specifiedFlags |= 0x40L;
                break;
            case 82: // strokeLineJoin
                bo.strokeLineJoin = "miter".equals(val) ? 1 : "round".equals(val) ? 2 : "bevel".equals(val) ? 3 : 0;
                if (bo.strokeLineJoin != 0)
                    bo.specifiedFlags |= 0x80L;
                break;
            case 83: // strokeMiterLimit
                try {
                    // Same pattern as stroke-width: a value that fails to parse keeps the earlier
                    // limit.
                    bo.strokeMiterLimit = ValueParser.parseFloat(val);
                    bo.specifiedFlags |= 0x100L;
                } catch (SVGParseException e) {
                    // invalid value: keep the previous one
                }
                break;
            case 79: // strokeDashArray
            {
                // An explicit "none" stores null and marks the property as specified, whereas
                // invalid input below also stores null but leaves the bit clear.
                if ("none".equals(val)) {
                    bo.strokeDashArray = null;
                    bo.specifiedFlags |= 0x200L;
                    break;
                }
                androidx.activity.result.i_2 scan = new androidx.activity.result.i_2(val);
                scan.z();
                Length[] dashArray = null;
                if (!scan.n()) {
                    Length dash = scan.s();
                    // The first entry must be present and non-negative; otherwise dashArray stays
                    // null.
                    if (dash != null && !dash.isNegative()) {
                        List<Length> dashes = new ArrayList<>();
                        dashes.add(dash);
                        // The running sum detects a pattern of all zeros, which draws no dashes.
                        float sum = dash.value;
                        boolean valid = true;
                        while (!scan.n()) {
                            scan.y();
                            dash = scan.s();
                            if (dash == null || dash.isNegative()) {
                                valid = false;
                                break;
                            }
                            dashes.add(dash);
                            sum += dash.value;
                        }
                        // an invalid entry or an all-zero pattern means no dashing
                        if (valid && sum != 0) {
                            // For example, entries 4, 0, 2 sum to 6 and give a three-element
                            // array, while 0, 0 sums to 0 and gives null.
                            dashArray = dashes.toArray(new Length[0]);
                        }
                    }
                }
                // Invalid or all-zero input overwrites any earlier dash array with null and leaves
                // the bit clear.
                bo.strokeDashArray = dashArray;
                if (bo.strokeDashArray != null)
                    bo.specifiedFlags |= 0x200L;
                break;
            }
            case 80: // strokeDashOffset
                try {
                    bo.strokeDashOffset = ValueParser.parseLength(val);
                    bo.specifiedFlags |= 0x400L;
                } catch (SVGParseException e) {
                    // invalid value: keep the previous one
                }
                break;
            case 5: // color
                // The color bit is set unconditionally, whatever parseColor returns.
                bo.color = ValueParser.parseColor(val);
                bo.specifiedFlags |= 0x1000L;
                break;
            case 19: // fontFamilies
                bo.fontFamilies = ValueParser.parseFontFamilies(val);
                // parseFontFamilies returning null stores null and leaves the bit clear.
                if (bo.fontFamilies != null)
                    bo.specifiedFlags |= 0x2000L;
                break;
            case 21: // fontSize
            {
                Length len = null;
                try {
                    // The keyword table is tried first; a hit skips parseLength entirely.
                    len = (Length) LengthKeywords.map.get(val);
                    if (len == null)
                        len = ValueParser.parseLength(val);
                } catch (SVGParseException e) {
                    // Unlike stroke-width, a failed parse overwrites fontSize with null instead of
                    // keeping the old size.
                    len = null;
                }
                bo.fontSize = len;
                if (bo.fontSize != null)
                    bo.specifiedFlags |= 0x4000L;
                break;
            }
            case 24: // fontWeight
            {
                // Keywords found in HostWeights are used as they are, without the 1–1000 range
                // check that numeric input goes through.
                Float wgt = (Float) HostWeights.map.get(val);
                if (wgt == null) {
                    FloatParser fp = new FloatParser();
                    String txt = val.trim();
                    int length = txt.length();
                    int pos = 0;
                    float num = fp.parseNumber(txt, pos, length);
                    // When parseNumber reports NaN, pos stays at 0, so any nonblank text fails the
                    // all-consumed test below.
                    if (!Float.isNaN(num))
                        pos = fp.position;
                    wgt = num;
                    // Make sure we consumed all input
                    while (pos < length) {
                        char ch = txt.charAt(pos);
                        if (' ' != ch && '\n' != ch && '\r' != ch && '\t' != ch)
                            break;
                        pos++;
                    }
                    // For example, "550" gives 550, "550px" stops at 'p' and gives null, and
                    // "1001" or "0" fall out of range and give null.
                    if (pos != length || num < 1f || num > 1000f) {
                        wgt = null;
                    }
                }
                bo.fontWeight = wgt;
                if (bo.fontWeight != null)
                    bo.specifiedFlags |= 0x8000L;
                break;
            }
            case 88: // textAnchor
                bo.textAnchor = "start".equals(val) ? 1 : "middle".equals(val) ? 2 : "end".equals(val) ? 3 : 0;
                if (bo.textAnchor != 0)
                    bo.specifiedFlags |= 0x40000L;
                break;
            case 22: // fontStretch
            {
                // Named values are looked up in FontSizeNames first; only a miss falls through to
                // numeric parsing.
                Float str = (Float) FontSizeNames.map.get(val);
                if (str == null) {
                    FloatParser fp = new FloatParser();
                    String txt = val.trim();
                    int length = txt.length();
                    int pos = 0;
                    float num = fp.parseNumber(txt, pos, length);
                    if (!Float.isNaN(num))
                        pos = fp.position;
                    str = num;
                    // Should have a percentage
                    boolean is_pct = false;
                    // A '%' must directly follow the number. For example, "75%" gives 75, "75"
                    // gives null, and "-10%" parses but is rejected by the num < 0 test.
                    if (pos < length && txt.charAt(pos) == '%') {
                        is_pct = true;
                        pos++;
                    }
                    // Make sure we consumed all input
                    if (is_pct) {
                        // After the '%', characters accepted by i_2.p are skipped; any other
                        // character left over rejects the value.
                        while (pos < length && androidx.activity.result.i_2.p(txt.charAt(pos)))
                            pos++;
                        boolean all_consumed = (pos == length);
                        if (!all_consumed || num < 0f) {
                            str = null;
                        }
                    } else {
                        str = null;
                    }
                }
                bo.fontStretch = str;
                if (bo.fontStretch != null)
                    bo.specifiedFlags |= 0x8000000000000L;
                break;
            }
            case 23: // fontStretchKeyword
            {
                // A result of 0 is stored as is and leaves the bit clear.
                int fStretch = ValueParser.parseFontStretchKeyword(val);
                bo.fontStretchKeyword = fStretch;
                if (bo.fontStretchKeyword != 0)
                    bo.specifiedFlags |= 0x10000L;
                break;
            }
            case 89: // textDecoration
                // Only single keywords are recognised; anything else stores 0 with the bit clear.
                bo.textDecoration = "none".equals(val) ? 1 : "underline".equals(val) ? 2 : "overline".equals(val) ? 3 : "line-through".equals(val) ? 4 : "blink".equals(val) ? 5 : 0;
                if (bo.textDecoration != 0)
                    bo.specifiedFlags |= 0x20000L;
                break;
            case 39: // unicodeBidi
                bo.unicodeBidi = val.equals("auto") ? 1 : val.equals("isolate") ? 2 : 0;
                if (bo.unicodeBidi != 0)
                    bo.specifiedFlags |= 0x4000000000L;
                break;
            case 56: // overflow
                // "auto" and "visible" give TRUE, "hidden" and "scroll" give FALSE, and any other
                // value gives null with the bit clear.
                bo.overflow = val.equals("auto") || val.equals("visible") ? Boolean.TRUE : val.equals("hidden") || val.equals("scroll") ? Boolean.FALSE : null;
                if (bo.overflow != null)
                    bo.specifiedFlags |= 0x80000L;
                break;
            case 1: // clip
                // "auto" and any value not starting with "rect(" clear the clip and leave the bit
                // unset.
                if (!"auto".equals(val) && val.startsWith("rect(")) {
                    androidx.activity.result.i_2 cs = new androidx.activity.result.i_2(val.substring(5)); // Skip over the rect(
                    Length top, left, bottom, clipright;
                    cs.z();
                    // The four lengths are read in top, right, bottom, left order and passed to
                    // ClipRect in that same order.
                    top = ValueParser.parseClipLength(cs);
                    cs.y();
                    clipright = ValueParser.parseClipLength(cs);
                    cs.y();
                    bottom = ValueParser.parseClipLength(cs);
                    cs.y();
                    left = ValueParser.parseClipLength(cs);
                    cs.z();
                    // The rectangle is discarded, leaving clip null with the bit clear, when
                    // cs.k(')') and cs.n() both return false.
                    bo.clip = !cs.k(')') && !cs.n() ? null : new i.ClipRect(top, clipright, bottom, left);
                } else {
                    bo.clip = null;
                }
                if (bo.clip != null)
                    bo.specifiedFlags |= 0x100000L;
                break;
            case 41: // marker
            {
                // The shorthand parses once and stores the same result in all three marker fields.
                String marker = ValueParser.parseUrl(val);
                bo.markerStart = marker;
                bo.markerMid = marker;
                bo.markerEnd = marker;
                // 0xe00000 is 0x200000 | 0x400000 | 0x800000, the same bits the three longhand
                // cases below set.
                bo.specifiedFlags |= 0xe00000L;
                break;
            }
            case 42: // markerStart
                bo.markerStart = ValueParser.parseUrl(val);
                bo.specifiedFlags |= 0x200000L;
                break;
            case 43: // markerMid
                bo.markerMid = ValueParser.parseUrl(val);
                bo.specifiedFlags |= 0x400000L;
                break;
            case 44: // markerEnd
                bo.markerEnd = ValueParser.parseUrl(val);
                bo.specifiedFlags |= 0x800000L;
                break;
            case 76: // stopColor
                // "currentColor" maps to the shared CurrentColor.INSTANCE rather than to a parsed
                // color.
                if (val.equals("currentColor"))
                    bo.stopColor = CurrentColor.INSTANCE;
                else
                    bo.stopColor = ValueParser.parseColor(val);
                // The bit is set unconditionally, as it is for the other color cases.
                bo.specifiedFlags |= 0x4000000L;
                break;
            case 77: // stopOpacity
                bo.stopOpacity = ValueParser.parseOpacity(val);
                bo.specifiedFlags |= 0x8000000L;
                break;
            case 72: // solidColor
                // Unlike the font cases, this property is applied only when is_presentation is
                // true.
                if (!is_presentation)
                    break;
                if (val.equals("currentColor"))
                    bo.solidColor = CurrentColor.INSTANCE;
                else
                    bo.solidColor = ValueParser.parseColor(val);
                bo.specifiedFlags |= 0x80000000L;
                break;
            case 73: // solidOpacity
                if (!is_presentation)
                    break;
                bo.solidOpacity = ValueParser.parseOpacity(val);
                bo.specifiedFlags |= 0x100000000L;
                break;
            case 105: // floodColor
                // Same currentColor handling as stop-color.
                if (val.equals("currentColor"))
                    bo.floodColor = CurrentColor.INSTANCE;
                else
                    bo.floodColor = ValueParser.parseColor(val);
                bo.specifiedFlags |= 0x200000000L;
                break;
            case 106: // floodOpacity
                bo.floodOpacity = ValueParser.parseOpacity(val);
                bo.specifiedFlags |= 0x400000000L;
                break;
            case 38: // textRendering
                // Note the codes are not in keyword order: optimizeQuality is 2 and optimizeSpeed
                // is 3.
                bo.textRendering = val.equals("auto") ? 1 : val.equals("optimizeSpeed") ? 3 : val.equals("optimizeQuality") ? 2 : 0;
                if (bo.textRendering != 0)
                    bo.specifiedFlags |= 0x2000000000L;
                break;
            case 25: // fontKerning
                // Codes are auto 1, normal 2, none 3, so the default of 1 in createDefault means
                // auto.
                if (is_presentation)
                    break;
                bo.fontKerning = val.equals("normal") ? 2 : val.equals("auto") ? 1 : val.equals("none") ? 3 : 0;
                if (bo.fontKerning != 0)
                    bo.specifiedFlags |= 0x2000000000000L;
                break;
            case 20: // fontVariantAlternates
            {
                if (is_presentation)
                    break;
                // Builds a fresh FontState from a list of four-character tags, each optionally
                // followed by a setting.
                FontState fa = new FontState();
                androidx.activity.result.i_2 vscan = new androidx.activity.result.i_2(val);
                vscan.z();
                while (!vscan.n()) {
                    vscan.z();
                    String tag = vscan.t();
                    NamedValue feature;
                    // A tag that is missing or not exactly four characters long makes feature
                    // null, which discards the whole list below.
                    if (tag != null && tag.length() == 4) {
                        vscan.z();
                        int setting;
                        if (!vscan.n()) {
                            // Reads an integer from the scanner's current text; on success the
                            // parser's end position is written back into the scanner.
                            IntegerParser ip = IntegerParser.parse(vscan.a, vscan.f, (String) vscan.j);
                            Integer num;
                            if (ip == null) {
                                num = null;
                            } else {
                                vscan.a = ip.position;
                                num = (int) ip.value;
                            }
                            // An integer is used as given, "off" gives 0, and anything else gives
                            // 1 after an attempt to consume "on".
                            if (num != null) {
                                setting = num;
                            } else if (vscan.l("off")) {
                                setting = 0;
                            } else {
                                vscan.l("on");
                                setting = 1;
                            }
                        } else {
                            // A tag at the very end of the value with no setting after it is
                            // switched on with 1.
                            setting = 1;
                        }
                        feature = new NamedValue();
                        feature.name = tag;
                        feature.value = setting;
                    } else {
                        feature = null;
                    }
                    if (feature == null) {
                        // One bad entry discards everything parsed so far, so the field becomes
                        // null and the bit stays clear.
                        fa = null;
                        break;
                    }
                    fa.features.put(feature.name, feature.value);
                    vscan.y();
                }
                bo.fontVariantAlternates = fa;
                if (bo.fontVariantAlternates != null)
                    bo.specifiedFlags |= 0x200000000000L;
                break;
            }
            case 26: // font-variant shorthand
            {
                if (is_presentation)
                    break;
                // "normal" resets all five font-variant longhands and sets their five bits
                // (0x1f0000000000).
                if (val.equals("normal")) {
                    bo.fontVariantLigatures = FontState.LIGATURES_NORMAL;
                    bo.fontVariantPosition = FontState.POSITION_NORMAL;
                    bo.fontVariantCaps = FontState.CAPS_NORMAL;
                    bo.fontVariantNumeric = FontState.NUMERIC_NORMAL;
                    bo.fontVariantEastAsian = FontState.EAST_ASIAN_NORMAL;
                    bo.specifiedFlags |= 0x1f0000000000L;
                    break;
                }
                if (val.equals("none")) {
                    // initLigaturesNone runs before LIGATURES_NONE is read; the single-property
                    // ligature case follows the same order.
                    FontState.initLigaturesNone();
                    bo.fontVariantLigatures = FontState.LIGATURES_NONE;
                    bo.fontVariantPosition = FontState.POSITION_NORMAL;
                    bo.fontVariantCaps = FontState.CAPS_NORMAL;
                    bo.fontVariantNumeric = FontState.NUMERIC_NORMAL;
                    bo.fontVariantEastAsian = FontState.EAST_ASIAN_NORMAL;
                    bo.specifiedFlags |= 0x1f0000000000L;
                    break;
                }
                ArrayList fvl = FontState.splitTokens(val);
                // If the value cannot be split into tokens, the case exits without touching bo.
                if (fvl == null)
                    break;
                FontState ligatures = FontState.parseLigatures(fvl);
                // Every group is checked for ERROR before anything is written, so an error in any
                // group leaves all five fields and their bits unchanged.
                if (ligatures == FontState.ERROR)
                    break;
                FontState position = null;
                // Each later group is tried only while tokens remain in fvl.
                if (fvl.size() > 0) {
                    position = new FontState(FontState.POSITION_NORMAL);
                    // indexOfKeyword result 1 selects "subs", 2 selects "sups", 3 is an error, and
                    // any other result means neither keyword was present.
                    int match = FontState.indexOfKeyword(fvl, "sub", "super");
                    if (match == 1) {
                        position.features.put("subs", 1);
                    } else if (match == 2) {
                        position.features.put("sups", 1);
                    } else if (match == 3) {
                        position = FontState.ERROR;
                    } else {
                        position = null;
                    }
                    if (position == FontState.ERROR)
                        break;
                }
                FontState caps = null;
                if (fvl.size() > 0) {
                    caps = new FontState(FontState.CAPS_NORMAL);
                    String capsKeyword = FontState.findKeyword(fvl, "small-caps",
                            "all-small-caps", "petite-caps",
                            "all-petite-caps", "unicase",
                            "titling-caps");
                    // "ERR" is returned as a sentinel for conflicting keywords
                    if (capsKeyword == "ERR") {
                        caps = FontState.ERROR;
                    } else if (capsKeyword == null) {
                        caps = null;
                    } else {
                        FontState.applyCaps(caps, capsKeyword);
                    }
                    if (caps == FontState.ERROR)
                        break;
                }
                FontState numeric = null;
                if (fvl.size() > 0) {
                    numeric = FontState.parseNumeric(fvl);
                    if (numeric == FontState.ERROR)
                        break;
                }
                FontState eastAsian = null;
                if (fvl.size() > 0) {
                    eastAsian = FontState.parseEastAsian(fvl);
                    if (eastAsian == FontState.ERROR)
                        break;
                }
                // Only groups that produced a value are stored; the others keep their previous
                // fields and bits.
                if (ligatures != null) {
                    bo.fontVariantLigatures = ligatures;
                    bo.specifiedFlags |= 0x10000000000L;
                }
                if (position != null) {
                    bo.fontVariantPosition = position;
                    bo.specifiedFlags |= 0x20000000000L;
                }
                if (caps != null) {
                    bo.fontVariantCaps = caps;
                    bo.specifiedFlags |= 0x40000000000L;
                }
                if (numeric != null) {
                    bo.fontVariantNumeric = numeric;
                    bo.specifiedFlags |= 0x80000000000L;
                }
                if (eastAsian != null) {
                    bo.fontVariantEastAsian = eastAsian;
                    bo.specifiedFlags |= 0x100000000000L;
                }
                break;
            }
            case 27: // fontVariantLigatures
            {
                if (is_presentation)
                    break;
                FontState fa;
                if (val.equals("normal")) {
                    fa = FontState.LIGATURES_NORMAL;
                } else if (val.equals("none")) {
                    FontState.initLigaturesNone();
                    fa = FontState.LIGATURES_NONE;
                } else {
                    ArrayList fvl = FontState.splitTokens(val);
                    if (fvl != null) {
                        FontState.initLigaturesNone();
                        fa = FontState.parseLigatures(fvl);
                        // Tokens left over after parseLigatures, an ERROR, or a null result reject
                        // the whole value.
                        if (fa == null || fa == FontState.ERROR || fvl.size() > 0) {
                            fa = null;
                        }
                    } else {
                        fa = null;
                    }
                }
                bo.fontVariantLigatures = fa;
                if (bo.fontVariantLigatures != null)
                    bo.specifiedFlags |= 0x10000000000L;
                break;
            }
            case 28: // fontVariantPosition
            {
                if (is_presentation)
                    break;
                // "normal" reuses the shared instance; "sub" and "super" get a new copy with one
                // feature set; any other value gives null.
                FontState fa = FontState.POSITION_NORMAL;
                if (!val.equals("normal")) {
                    fa = new FontState(FontState.POSITION_NORMAL);
                    if (val.equals("sub")) {
                        fa.features.put("subs", 1);
                    } else if (val.equals("super")) {
                        fa.features.put("sups", 1);
                    } else {
                        fa = null;
                    }
                }
                bo.fontVariantPosition = fa;
                if (bo.fontVariantPosition != null)
                    bo.specifiedFlags |= 0x20000000000L;
                break;
            }
            case 29: // fontVariantCaps
            {
                if (is_presentation)
                    break;
                FontState fa = val.equals("normal") ? FontState.CAPS_NORMAL : null;
                if (fa == null) {
                    fa = new FontState(FontState.CAPS_NORMAL);
                    // A false return from applyCaps means the keyword was not accepted, so the
                    // field becomes null and the bit stays clear.
                    fa = FontState.applyCaps(fa, val) ? fa : null;
                }
                bo.fontVariantCaps = fa;
                if (bo.fontVariantCaps != null)
                    bo.specifiedFlags |= 0x40000000000L;
                break;
            }
            case 30: // fontVariantNumeric
            {
                if (is_presentation)
                    break;
                FontState fa = val.equals("normal") ? FontState.NUMERIC_NORMAL : null;
                if (fa == null) {
                    ArrayList fvn = FontState.splitTokens(val);
                    fa = (fvn != null) ? FontState.parseNumeric(fvn) : null;
                    // As with ligatures, leftover tokens or an ERROR reject the whole value.
                    if (fa == FontState.ERROR || (fvn != null && fvn.size() > 0)) {
                        fa = null;
                    }
                }
                bo.fontVariantNumeric = fa;
                if (bo.fontVariantNumeric != null)
                    bo.specifiedFlags |= 0x80000000000L;
                break;
            }
            case 31: // fontVariantEastAsian
            {
                if (is_presentation)
                    break;
                FontState fa = val.equals("normal") ? FontState.EAST_ASIAN_NORMAL : null;
                if (fa == null) {
                    ArrayList fve = FontState.splitTokens(val);
                    fa = (fve != null) ? FontState.parseEastAsian(fve) : null;
                    // Same shape as the numeric case: ERROR or leftover tokens give null.
                    if (fa == FontState.ERROR || (fve != null && fve.size() > 0)) {
                        fa = null;
                    }
                }
                bo.fontVariantEastAsian = fa;
                if (bo.fontVariantEastAsian != null)
                    bo.specifiedFlags |= 0x100000000000L;
                break;
            }
            case 32: // fontVariationSettings
            {
                if (is_presentation)
                    break;
                TextPosition vs = new TextPosition();
                androidx.activity.result.i_2 vscan = new androidx.activity.result.i_2(val);
                vscan.z();
                boolean complete = false;
                // Entries are parsed only when the value does not start with "normal".
                if (!vscan.l("normal")) {
                    while (true) {
                        if (vscan.n()) {
                            complete = true;
                            break;
                        }
                        vscan.z();
                        String tag = vscan.t();
                        BackendFactoryLookup axis = null;
                        if (tag != null && tag.length() == 4) {
                            vscan.z();
                            if (!vscan.n()) {
                                Float axisValue = vscan.r();
                                if (axisValue != null) {
                                    // BackendFactoryLookup serves here only as a pair: first holds
                                    // the tag and second holds the axis value.
                                    axis = new BackendFactoryLookup(17, tag, axisValue);
                                }
                            }
                        }
                        if (axis == null)
                            break;
                        vs.settings.put((String) axis.first, (Float) axis.second);
                        vscan.y();
                    }
                }
                // complete becomes true only when the loop reaches the end of the input. Both
                // "normal" and a bad entry therefore store null, the same null that createDefault
                // uses, and leave the bit clear.
                bo.fontVariationSettings = complete ? vs : null;
                if (bo.fontVariationSettings != null)
                    bo.specifiedFlags |= 0x4000000000000L;
                break;
            }
            case 18: // font shorthand
            {
                // The system-font keywords are ignored entirely, with no field or bit changed.
                if (is_presentation || "|caption|icon|menu|message-box|small-caption|status-bar|".contains("|" + val + "|"))
                    break;
                androidx.activity.result.i_2 fnt_vs = new androidx.activity.result.i_2(val);
                int fStretchKeyword = 0;
                Float font_weight = null;
                Boolean SmallCaps = null;
                Float stretch = null;
                String tmp;
                // Collect the optional keywords in front of the font size
                while (true) {
                    // Reads tokens up to the font size, picking up at most one weight keyword, one
                    // stretch keyword, small-caps and one FontSizeNames entry, in any order.
                    tmp = fnt_vs.v('/', false);
                    fnt_vs.z();
                    if (tmp == null) {
                        // If the tokens run out before a size is found, the labelled break leaves
                        // the switch with the style untouched.
                        break attrs;
                    }
                    // Once both a weight and a stretch keyword are known, the current token goes
                    // straight to the size parse.
                    if (font_weight != null && fStretchKeyword != 0) {
                        break;
                    }
                    if (tmp.equals("normal")) {
                        continue;
                    }
                    if (font_weight == null && HostWeights.map.containsKey(tmp)) {
                        font_weight = (Float) HostWeights.map.get(tmp);
                        continue;
                    }
                    if (fStretchKeyword == 0) {
                        fStretchKeyword = ValueParser.parseFontStretchKeyword(tmp);
                        if (fStretchKeyword != 0) {
                            continue;
                        }
                    }
                    if (SmallCaps == null && tmp.equals("small-caps")) {
                        SmallCaps = Boolean.TRUE;
                        continue;
                    }
                    // A second FontSizeNames token, or a token found in none of the tables, ends
                    // the loop; that token is then parsed as the font size.
                    if (stretch != null) {
                        break;
                    }
                    if (!FontSizeNames.map.containsKey(tmp)) {
                        break;
                    }
                    stretch = (Float) FontSizeNames.map.get(tmp);
                }
                Length len_font_size;
                try {
                    len_font_size = (Length) LengthKeywords.map.get(tmp);
                    if (len_font_size == null)
                        len_font_size = ValueParser.parseLength(tmp);
                } catch (SVGParseException e) {
                    // An unparsable size is not rejected here; fontSize is later stored as null
                    // while its bit is still set.
                    len_font_size = null;
                }
                // The line-height after '/' is only validated, never stored. If it fails to parse,
                // the break leaves the switch before any field is written.
                if (fnt_vs.k('/')) //eat the forward slash
                {
                    fnt_vs.z();
                    String line_height = fnt_vs.u();
                    if (line_height != null) {
                        try {
                            ValueParser.parseLength(line_height);
                        } catch (SVGParseException e) {
                            break;
                        }
                    }
                    fnt_vs.z();
                }
                String font_face;
                if (fnt_vs.n()) {
                    font_face = null;
                } else {
                    // the rest of the value is the font family list
                    int start = fnt_vs.a;
                    fnt_vs.a = fnt_vs.f;
                    font_face = ((String) fnt_vs.j).substring(start);
                }

                // From here on, every font longhand is written, so parts the shorthand did not
                // mention are reset rather than kept.
                bo.fontFamilies = ValueParser.parseFontFamilies(font_face);
                bo.fontSize = len_font_size;
                // Missing parts fall back to 400 weight, stretch keyword 1 and 100 stretch, the
                // same values createDefault uses.
                bo.fontWeight = font_weight == null ? 400f : font_weight;
                bo.fontStretchKeyword = fStretchKeyword == 0 ? 1 : fStretchKeyword;
                bo.fontStretch = stretch == null ? 100f : stretch;
                //Set all the available properties for this style.
                bo.fontKerning = 1;
                bo.fontVariantLigatures = FontState.LIGATURES_NORMAL;
                bo.fontVariantPosition = FontState.POSITION_NORMAL;
                bo.fontVariantCaps = FontState.CAPS_NORMAL;
                if (SmallCaps == Boolean.TRUE) {
                    // The small-caps state is built once and shared: smcp is on and the other caps
                    // features are off.
                    if (FontState.smallCaps == null) {
                        FontState.smallCaps = new FontState();
                        FontState.smallCaps.features.put("smcp", 1);
                        FontState.smallCaps.features.put("c2sc", 0);
                        FontState.smallCaps.features.put("pcap", 0);
                        FontState.smallCaps.features.put("c2pc", 0);
                        FontState.smallCaps.features.put("unic", 0);
                        FontState.smallCaps.features.put("titl", 0);
                    }
                    bo.fontVariantCaps = FontState.smallCaps;
                }

                bo.fontVariantNumeric = FontState.NUMERIC_NORMAL;
                bo.fontVariantEastAsian = FontState.EAST_ASIAN_NORMAL;
                bo.fontVariantAlternates = FontState.DEFAULT_FEATURE_SETTINGS;
                bo.fontVariationSettings = null;
                // This mask is the fontFamilies, fontSize, fontWeight and fontStretchKeyword bits
                // (0x1e000), the five variant bits plus alternates (0x3f0000000000), and the
                // kerning, variation-settings and fontStretch bits (0xe000000000000).
                bo.specifiedFlags |= 0xe3f000001e000L;
                break;
            }
            case 52: // fontStyle
                if (is_presentation)
                    break;
                // An unknown style name becomes FontStyle2.UNSUPPORTED, and the bit is still set.
                bo.fontStyle = (FontStyle2) FontStyle2.byName.get(val);
                if (bo.fontStyle == null) {
                    bo.fontStyle = FontStyle2.UNSUPPORTED;
                }
                bo.specifiedFlags |= 0x8000000000L;
                break;
            case 2: // fontFamily
                // The result of parseUrl is stored and the bit is set unconditionally.
                bo.fontFamily = ValueParser.parseUrl(val);
                bo.specifiedFlags |= 0x10000000L;
                break;
            case 4: // clipRule
                // Same keyword codes as fill-rule: nonzero 1, evenodd 2, anything else 0 with the
                // bit clear.
                bo.clipRule = "nonzero".equals(val) ? 1 : "evenodd".equals(val) ? 2 : 0;
                if (bo.clipRule != 0)
                    bo.specifiedFlags |= 0x20000000L;
                break;
            case 8: // direction
                // Any value other than "ltr" or "rtl" stores 0 and leaves the bit clear.
                bo.direction = val.equals("ltr") ? 1 : val.equals("rtl") ? 2 : 0;
                if (bo.direction != 0)
                    bo.specifiedFlags |= 0x1000000000L;
                break;
            case 48: // fontSizeAdjust
                bo.fontSizeAdjust = ValueParser.parseUrl(val);
                bo.specifiedFlags |= 0x40000000L;
                break;
            case 93: // vectorEffect
                // "none" is 1 and "non-scaling-stroke" is 2; other values give 0 with the bit
                // clear.
                bo.vectorEffect = val.equals("none") ? 1 : val.equals("non-scaling-stroke") ? 2 : 0;
                if (bo.vectorEffect != 0)
                    bo.specifiedFlags |= 0x800000000L;
                break;
            case 40: // letterSpacing
                // parseSpacing returning null stores null and leaves the bit clear; word-spacing
                // below follows the same rule.
                bo.letterSpacing = ValueParser.parseSpacing(val);
                if (bo.letterSpacing != null)
                    bo.specifiedFlags |= 0x10000000000000L;
                break;
            case 97: // wordSpacing
                bo.wordSpacing = ValueParser.parseSpacing(val);
                if (bo.wordSpacing != null)
                    bo.specifiedFlags |= 0x20000000000000L;
                break;
            default:
                break;
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone gives a shallow copy, so the dash array is copied separately to let its
        // entries be replaced on either style independently. Other reference fields, such as
        // fontFamilies and the FontState objects, remain shared.
        SvgStyle bo = (SvgStyle) super.clone();
        if (strokeDashArray != null)
            bo.strokeDashArray = strokeDashArray.clone();
        return bo;
    }
}
