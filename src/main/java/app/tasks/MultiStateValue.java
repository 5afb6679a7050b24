/*
 * Packs four unrelated values into one type: the constructor sets kind, and the fields primary,
 * secondary and code are read differently for each kind. Kind 0 holds a shader or color state list
 * with its current color, 1 a chain of stack trace filters with a length limit, 2 a parsed HTTP
 * status line, and 3 a pending section insertion. inflateComplexColor builds kind 0 from an XML
 * resource, and updateColor then tracks its color across view states. parseStatusLine builds kind
 * 2 and toString prints it back. trimStackTrace works only on kind 1 and addSection only on kind
 * 3, because each casts the fields to its own types.
 */
package app.tasks;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.LinkedList;

import about.AboutFragment;

import controller.ControllerViewHolder;

import http.HttpVersion;

import org.xmlpull.v1.XmlPullParserException;

import section.SectionHolder;
import section.SectionLayoutComponent;
import section.SectionViewHolder;

import stacktrace.StackTraceFilter;

import styleable.GradientAttrs;

import support.ActionBarHelper;

import filter.ImageTraceFilter;

public final class MultiStateValue implements StackTraceFilter {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    /**
     * Not final because updateColor rewrites it; it holds the length limit for kind 1, the status
     * code for kind 2, the current color for kind 0 and the insertion position for kind 3.
     */
    public int code;

    /**
     * The limit is fixed at 1024 elements, and the same 1024 is passed to the ImageTraceFilter
     * used for the final repeat trimming.
     */
    public MultiStateValue(StackTraceFilter[] filters) {
        this.kind = 1;
        this.code = 1024;
        this.primary = filters;
        this.secondary = new ImageTraceFilter(1024, 1);
    }

    public MultiStateValue(HttpVersion httpVersion, int code, String message) {
        this.kind = 2;
        this.primary = httpVersion;
        this.code = code;
        this.secondary = message;
    }

    public MultiStateValue(Shader shader, ColorStateList colorStateList, int color) {
        this.kind = 0;
        this.primary = shader;
        this.secondary = colorStateList;
        this.code = color;
    }

    public MultiStateValue(SectionLayoutComponent sectionLayoutComponent, int position, Object item) {
        this.kind = 3;
        this.secondary = sectionLayoutComponent;
        this.code = position;
        this.primary = item;
    }

    // Each filter works on the original trace; repeats are trimmed last if it is still too long.
    @Override
    public final StackTraceElement[] trimStackTrace(StackTraceElement[] elements) {
        // A trace at or under the limit is returned as is, without calling any filter.
        if (elements.length <= this.code) {
            return elements;
        }
        StackTraceElement[] trimmed = elements;
        // Every filter receives the untrimmed input, so only the latest output is kept: with a
        // 3000-element trace, a first filter returning 2000 is discarded, and a second returning
        // 900 ends the loop and is returned.
        for (StackTraceFilter filter : (StackTraceFilter[]) this.primary) {
            if (trimmed.length <= this.code) {
                break;
            }
            trimmed = filter.trimStackTrace(elements);
        }
        return trimmed.length > this.code ? ((ImageTraceFilter) this.secondary).trimRepeats(trimmed) : trimmed;
    }

    public final boolean isStateful2() {
        ColorStateList colorStateList;
        // A present shader makes this false, and so does a missing list, so only a shaderless
        // value with a stateful list reports true.
        return ((Shader) this.primary) == null && (colorStateList = (ColorStateList) this.secondary) != null && colorStateList.isStateful();
    }

    public final void addSection(ControllerViewHolder controllerViewHolder) {
        SectionViewHolder sectionViewHolder = (SectionViewHolder) controllerViewHolder;
        SectionLayoutComponent sectionLayoutComponent = (SectionLayoutComponent) this.secondary;
        // A null adapter is rejected with a RuntimeException before any position check.
        if (sectionLayoutComponent.sectionAdapter != null) {
            // The position may equal the current size, which appends: with three sections, 3
            // appends, while 4 or -1 throws IndexOutOfBoundsException naming the position and the
            // size.
            boolean inBounds = this.code <= sectionLayoutComponent.sections.size() && this.code >= 0;
            StringBuilder sb = new StringBuilder();
            int position = this.code;
            LinkedList sections = ((SectionLayoutComponent) this.secondary).sections;
            if (inBounds) {
                ActionBarHelper sectionAdapter = ((SectionLayoutComponent) this.secondary).sectionAdapter;
                ControllerViewHolder ownerHolder = ((SectionLayoutComponent) this.secondary).viewHolder;
                LayoutInflater layoutInflaterFrom = LayoutInflater.from(ownerHolder != null ? ownerHolder.view.getContext() : null);
                ViewGroup viewGroup = ((SectionViewHolder) ((SectionLayoutComponent) this.secondary).viewHolder).container;
                ((SectionLayoutComponent) this.secondary).sectionAdapter.getClass();
                SectionHolder sectionHolder = sectionAdapter.createSectionHolder(layoutInflaterFrom, viewGroup);
                sectionHolder.getClass();
                ((SectionLayoutComponent) this.secondary).sectionAdapter.getClass();
                Object item = this.primary;
                sectionHolder.data = item;
                sectionHolder.bind(item);
                // The holder goes into the sections list, and its view into the container, at the
                // same index, so list order and child view order stay aligned.
                sections.add(this.code, sectionHolder);
                sectionViewHolder.container.addView(sectionHolder.itemView, this.code);
                for (int i = this.code + 1; i < sections.size(); i++) {
                    ((SectionHolder) sections.get(i)).getClass();
                }
                ((SectionLayoutComponent) this.secondary).sectionListeners.notifyInserted(this.code, item);
                return;
            }
            sb.append("SectionManager#insertSectionAtPosition() -> Out of bounds, invalid sectionPosition value, sectionPosition = ");
            sb.append(position);
            sb.append(", size() = ");
            sb.append(sections.size());
            throw new IndexOutOfBoundsException(sb.toString());
        }
        throw new RuntimeException("Section can't be added with null adapter, at first call SectionManager::withAdapter method, and pass non null adapter");
    }

    /**
     * Returns true only when the stored color changed; shader values and non-stateful lists always
     * return false. For a list giving red when pressed and grey by default, with grey stored, a
     * pressed state set stores red and returns true, and an identical second call returns false.
     */
    public final boolean updateColor(int[] stateSet) {
        if (isStateful2()) {
            ColorStateList colorStateList = (ColorStateList) this.secondary;
            int colorForState = colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor());
            if (colorForState != this.code) {
                this.code = colorForState;
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the root element of the XML resource, which must be gradient or selector; the finally
     * block closes the parser on every path, including exceptions.
     */
    public static MultiStateValue inflateComplexColor(Resources resources, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        int type;
        XmlResourceParser xml = resources.getXml(resId);
        try {
        AttributeSet attrs = Xml.asAttributeSet(xml);
        // Skips to the first START_TAG (2), and reaching END_DOCUMENT (1) first means the file has
        // no root element.
        do {
            type = xml.next();
            if (type == 2) break;
        } while (type != 1);
        if (type != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = xml.getName();
        switch (name) {
            case "gradient":
                String name2 = xml.getName();
                if (name2.equals("gradient")) {
                    TypedArray attributes = AboutFragment.obtainAttributes(resources, theme, attrs, GradientAttrs.GRADIENT);
                    // Each attribute is taken from the typed array only if it appears in the XML,
                    // so an absent one reads as 0.
                    float startX = !AboutFragment.hasAttribute(xml, "startX") ? 0.0f : attributes.getFloat(8, 0.0f);
                    float startY = !AboutFragment.hasAttribute(xml, "startY") ? 0.0f : attributes.getFloat(9, 0.0f);
                    float endX = !AboutFragment.hasAttribute(xml, "endX") ? 0.0f : attributes.getFloat(10, 0.0f);
                    float endY = !AboutFragment.hasAttribute(xml, "endY") ? 0.0f : attributes.getFloat(11, 0.0f);
                    float centerX = !AboutFragment.hasAttribute(xml, "centerX") ? 0.0f : attributes.getFloat(3, 0.0f);
                    float centerY = !AboutFragment.hasAttribute(xml, "centerY") ? 0.0f : attributes.getFloat(4, 0.0f);
                    int gradientType = !AboutFragment.hasAttribute(xml, "type") ? 0 : attributes.getInt(2, 0);
                    int startColor = !AboutFragment.hasAttribute(xml, "startColor") ? 0 : attributes.getColor(0, 0);
                    boolean hasCenterColor = AboutFragment.hasAttribute(xml, "centerColor");
                    int centerColor = !AboutFragment.hasAttribute(xml, "centerColor") ? 0 : attributes.getColor(7, 0);
                    int endColor = !AboutFragment.hasAttribute(xml, "endColor") ? 0 : attributes.getColor(1, 0);
                    int tileMode = !AboutFragment.hasAttribute(xml, "tileMode") ? 0 : attributes.getInt(6, 0);
                    float gradientRadius = AboutFragment.hasAttribute(xml, "gradientRadius") ? attributes.getFloat(5, 0.0f) : 0.0f;
                    attributes.recycle();
                    int depth = xml.getDepth();
                    int innerDepth = depth + 1;
                    ArrayList offsets = new ArrayList(20);
                    ArrayList colors = new ArrayList(20);
                    // Reads children until END_DOCUMENT or an END_TAG above the item depth, which
                    // is the gradient's own closing tag; only item tags at most one level below
                    // the gradient are collected.
                    while (true) {
                        int next = xml.next();
                        if (next == 1) {
                            break;
                        }
                        int currentDepth = xml.getDepth();
                        if (currentDepth < innerDepth && next == 3) {
                            break;
                        }
                        if (next == 2 && currentDepth <= innerDepth && xml.getName().equals("item")) {
                            TypedArray itemAttributes = AboutFragment.obtainAttributes(resources, theme, attrs, GradientAttrs.GRADIENT_ITEM);
                            boolean hasColor = itemAttributes.hasValue(0);
                            boolean hasOffset = itemAttributes.hasValue(1);
                            if (!hasColor || !hasOffset) {
                                throw new XmlPullParserException(xml.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                            }
                            int itemColor = itemAttributes.getColor(0, 0);
                            float offset = itemAttributes.getFloat(1, 0.0f);
                            itemAttributes.recycle();
                            colors.add(Integer.valueOf(itemColor));
                            offsets.add(Float.valueOf(offset));
                        }
                    }
                    // Item stops, when any exist, override startColor, centerColor and endColor;
                    // otherwise a centerColor present in the XML gives three stops, and its
                    // absence gives two.
                    app.reflect.BackendFactoryLookup colorStops = colors.size() > 0 ? new app.reflect.BackendFactoryLookup(colors, offsets) : null;
                    if (colorStops == null) {
                        if (hasCenterColor) {
                            colorStops = new app.reflect.BackendFactoryLookup(startColor, centerColor, endColor);
                        } else {
                            colorStops = new app.reflect.BackendFactoryLookup(startColor, endColor);
                        }
                    }
                    Shader shader;
                    // Type 1 is radial, 2 is sweep, and any other value is linear; tileMode 1 maps
                    // to REPEAT, 2 to MIRROR and anything else to CLAMP, while the sweep gradient
                    // takes no tile mode.
                    switch (gradientType) {
                        case 1:
                            // Since an absent radius reads as 0, a radial gradient with a missing,
                            // zero or negative radius is rejected.
                            if (gradientRadius <= 0.0f) {
                                throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                            }
                            shader = new RadialGradient(centerX, centerY, gradientRadius, (int[]) colorStops.colors, (float[]) colorStops.offsets,  tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                            break;
                        case 2:
                            shader = new SweepGradient(centerX, centerY, (int[]) colorStops.colors, (float[]) colorStops.offsets);
                            break;
                        default:
                            shader = new LinearGradient(startX, startY, endX, endY, (int[]) colorStops.colors, (float[]) colorStops.offsets,  tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                            break;
                    }
                    // Gradient results carry no color state list and a color of 0, so isStateful2
                    // is false for them.
                    return new MultiStateValue(shader,null, 0);
                }
                throw new XmlPullParserException(xml.getPositionDescription() + ": invalid gradient color tag " + name2);
            case "selector":
                ColorStateList colorStateList = ModelSelectedListener.inflateColorStateList(resources, xml, attrs, theme);
                return new MultiStateValue(null, colorStateList, colorStateList.getDefaultColor());
            default:
                throw new XmlPullParserException(xml.getPositionDescription() + ": unsupported complex color tag " + name);
        }
        } finally {
            xml.close();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                StringBuilder sb = new StringBuilder();
                // Any version other than HTTP_1_0 prints as HTTP/1.1, and a null message is left
                // out; code 404 with message Not Found prints HTTP/1.1 404 Not Found.
                sb.append(this.primary == HttpVersion.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
                sb.append(' ');
                sb.append(this.code);
                String str = (String) this.secondary;
                if (str != null) {
                    sb.append(' ');
                    sb.append(str);
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Accepts HTTP/1.0, HTTP/1.1 and ICY status lines, rejects anything else with
     * ProtocolException, and returns a kind 2 value.
     */
    public static MultiStateValue parseStatusLine(String statusLine) throws ProtocolException {
        HttpVersion httpVersion;
        int codeStart;
        if (statusLine.startsWith("HTTP/1.")) {
            // Character 7 is the minor version digit and character 8 must be the space before the
            // code, so the code starts at index 9.
            if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
            int versionDigit = statusLine.charAt(7) - '0';
            if (versionDigit == 0) {
                httpVersion = HttpVersion.HTTP_1_0;
            } else if (versionDigit == 1) {
                httpVersion = HttpVersion.HTTP_1_1;
            } else {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
            codeStart = 9;
        } else {
            if (!statusLine.startsWith("ICY ")) {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
            httpVersion = HttpVersion.HTTP_1_0;
            codeStart = 4;
        }
        // The three code characters must exist, so HTTP/1.1 20 is rejected here.
        if (statusLine.length() < codeStart + 3) {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }
        try {
            int statusCode = Integer.parseInt(statusLine.substring(codeStart, codeStart + 3));
            String message = "";
            // After the code, either the line ends, which gives an empty message, or a space must
            // follow and the rest becomes the message. HTTP/1.1 404 Not Found yields 404 and Not
            // Found, ICY 200 OK yields HTTP/1.0, 200 and OK, and HTTP/1.1 2000 is rejected.
            if (statusLine.length() > codeStart + 3) {
                if (statusLine.charAt(codeStart + 3) != ' ') {
                    throw new ProtocolException("Unexpected status line: " + statusLine);
                }
                message = statusLine.substring(codeStart + 4);
            }
            return new MultiStateValue(httpVersion, statusCode, message);
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }
    }
}
