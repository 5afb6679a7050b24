/*
 * Fully justifies a TextView by rewriting its text. On layout it splits the text on spaces and
 * packs the words into lines by measured paint width. Each full line is padded with hair-space
 * characters up to the content width, and the padded string is set back as the text. Styled spans
 * are recorded against word positions before the rewrite and shifted to their new offsets
 * afterwards. onLayout resets the shared fields and drives addWord, which needs paint, lineWidth
 * and the measured widths set first.
 */
package com.welvovan.utils.ui.textviewjustified;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Random;

import spans.SpanRange;

import unnamed.StringUtils;

import logging.Logger2;

/**
 * A TextView that enables full justification (like full justify a text in Microsoft Word)
 */
public class JustifyCustomTextView extends AppCompatTextView {

    /**
     * Content width in pixels for one line: the measured width minus left and right padding.
     */
    public int lineWidth;
    public TextPaint paint;
    /**
     * Widths of one padding character and of one regular space, measured again each time
     * justification runs.
     */
    public float thinSpaceWidth;
    public float spaceWidth;

    /**
     * State of the line being built: its width so far, with each word counted plus a space, the
     * padding characters still fitting, and its word count. All three are zeroed whenever a line
     * is flushed.
     */
    public float currentLineWidth;
    public int extraGaps;
    public int wordCount;

    public final String thinSpace = "\u200A";

    /**
     * Holds the current line as alternating entries: words at even indices and, at odd indices,
     * the separator after each word (" ", or "" after a word ending in a newline). A line of n
     * words has 2n entries.
     */
    public final ArrayList lineParts = new ArrayList<>();
    public final StringBuilder lineBuffer = new StringBuilder();

    public final ArrayList spanRanges = new ArrayList<>();

    public final StringBuilder joinBuffer = new StringBuilder();

    /**
     * Reuses one builder, clearing it first, so each call returns a fresh String of just these
     * entries.
     */
    public final String joinSegments(ArrayList parts) {
        joinBuffer.setLength(0);
        for (Object part : parts) {
            joinBuffer.append((String) part);
        }
        return joinBuffer.toString();
    }

    /**
     * Output of the last justification; onLayout compares it with the shown text to skip repeat
     * work.
     */
    public String justifiedText = "";

    public JustifyCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the word to the current line if it fits; otherwise pads and flushes that line first.
     * lineBreak means the word ends with a newline and closes its line.
     */
    public final void addWord(String word, boolean lineBreak) {
        // Strict comparison: a word that would end exactly at lineWidth moves to the next line.
        if (paint.measureText(word) + currentLineWidth < lineWidth) {
            boolean wordJoined;

            lineParts.add(word);
            wordCount++;

            wordJoined = lineBreak;

            lineParts.add(wordJoined ? "" : " ");

            currentLineWidth += paint.measureText(word) + spaceWidth;

            // A line closed by a newline is written without padding.
            if (lineBreak) {
                justifiedText += joinSegments(lineParts);
                lineParts.clear();
                currentLineWidth = 0;

                extraGaps = 0;
                wordCount = 0;
            }
        } else {
            // Count how many hair spaces are needed to fill the rest of the line
            while (currentLineWidth < lineWidth) {
                // E.g. lineWidth 100, width 94, padding width 2: steps reach 96 and 98 (counted)
                // and 100 (not counted), so extraGaps is 2.
                currentLineWidth += thinSpaceWidth;

                if (currentLineWidth < lineWidth) {
                    extraGaps++;
                }
            }

            // A line with one word, or none when the first word alone is wider than the line, is
            // flushed unpadded.
            if (wordCount > 1 && extraGaps != 0) {
                if (extraGaps == wordCount) {
                    // Stepping by two from index 1 visits only separators, including the one after
                    // the last word, so each of the wordCount separators gets one padding
                    // character.
                    for (int i = 1; i < lineParts.size(); i++) {
                        lineParts.set(i, (String) lineParts.get(i) + thinSpace);
                        i += 1;
                    }
                } else if (extraGaps < wordCount) {
                    int i = 0;
                    while (i < extraGaps) {
                        // nextInt(size - 1) gives 0 to 2n-2, and clearing the low bit makes it
                        // even, so padding goes after a random word, before its separator. A word
                        // can be picked more than once.
                        int j = new Random().nextInt(lineParts.size() - 1) & ~1;
                        lineParts.set(j, (String) lineParts.get(j) + thinSpace);
                        i++;
                    }
                } else if (extraGaps > wordCount) {
                    // Each pass pads the wordCount - 1 separators between words, since size - 1
                    // excludes the trailing one. E.g. 3 words and 7 extras: 7 to 5 to 3, then the
                    // equal case pads all three, for 2 + 2 + 3 = 7.
                    while (extraGaps > wordCount) {
                        for (int i = 1; i < lineParts.size() - 1; i++) {
                            lineParts.set(i, (String) lineParts.get(i) + thinSpace);
                            i += 1;
                        }

                        extraGaps -= wordCount - 1;
                    }

                    if (extraGaps != 0) {
                        if (extraGaps == wordCount) {
                            for (int i = 1; i < lineParts.size(); i++) {
                                lineParts.set(i, (String) lineParts.get(i) + thinSpace);
                                i += 1;
                            }
                        } else if (extraGaps < wordCount) {
                            int i = 0;
                            while (i < extraGaps) {
                                int j = new Random().nextInt(lineParts.size() - 1) & ~1;
                                lineParts.set(j, (String) lineParts.get(j) + thinSpace);
                                i++;
                            }
                        }
                    }
                }
            }

            justifiedText += joinSegments(lineParts);
            lineParts.clear();
            currentLineWidth = 0;

            extraGaps = 0;
            wordCount = 0;

            // A newline word is not put in lineParts but passed with the flushed text to
            // StringUtils.join, so it stays unpadded.
            if (lineBreak) {
                justifiedText = StringUtils.join(new StringBuilder(), justifiedText, word);
                wordCount = 0;
            } else {
                lineParts.add(word);
                wordCount = 1;

                lineParts.add(" ");
                currentLineWidth += paint.measureText(word) + spaceWidth;
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // replace with an empty target puts the padding character between every character and at
        // both ends. Once regular spaces are dropped, equal strings mean the shown text is this
        // view's own output, or both are empty, so nothing is rewritten.
        if (justifiedText.replace(" ", "").replace("", thinSpace).
                equals(getText().toString().replace(" ", "").replace("", thinSpace))) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        CharSequence text = getText();

        spanRanges.clear();
        justifiedText = "";
        lineParts.clear();
        currentLineWidth = 0;
        extraGaps = 0;
        wordCount = 0;

        // Splitting only on regular spaces leaves newlines inside words; the justification loop
        // handles them.
        String[] words = getText().toString().split(" ");

        SpannableString spannableString = SpannableString.valueOf(text);

        if (text instanceof SpannedString || text instanceof SpannableString) {
            // A span covering several characters yields one SpanRange per character, each holding
            // the span's full start and end.
            for (int i = 0; i < getText().length(); i++) {
                CharacterStyle[] spans = text instanceof SpannedString
                        ? ((SpannedString) text).getSpans(i, i + 1, CharacterStyle.class)
                        : ((SpannableString) text).getSpans(i, i + 1, CharacterStyle.class);

                if (spans != null && spans.length > 0) {
                    for (CharacterStyle span : spans) {
                        // Pieces of the text before i, split on spaces plus split on padding. E.g.
                        // prefix "ab " gives 1 + 1 = 2, and an empty prefix also gives 2.
                        int offset = text.toString().substring(0, i)
                                .split(" ").length + text.toString().substring(0, i)
                                .split(thinSpace).length;

                        int start = spannableString.getSpanStart(span);
                        int end = spannableString.getSpanEnd(span);

                        SpanRange range = new SpanRange();
                        range.multiChar = false;
                        range.spans = spans;
                        range.start = start;
                        range.end = end;
                        range.offset = offset;

                        lineBuffer.setLength(0);
                        // index becomes the first word whose running "word + space" text passes i.
                        // multiChar marks words longer than one character once trimmed and
                        // stripped of padding.
                        for (int j = 0; j <= words.length - 1; j++) {
                            lineBuffer.append(words[j]).append(" ");

                            if (lineBuffer.length() <= i) {
                                continue;
                            }

                            if (words[j].trim().replace(thinSpace, "").length() == 1) {
                                range.index = j;
                            } else {
                                range.index = j;
                                range.multiChar = true;
                            }

                            break;
                        }

                        spanRanges.add(range);
                    }
                }
            }
        }

        paint = getPaint();
        lineWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());

        // Justification needs a fixed width and runs only while justifiedText is empty, so it
        // happens once per text.
        if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT
                && lineWidth > 0 && words.length > 0
                && justifiedText.isEmpty()) {
            thinSpaceWidth = paint.measureText(thinSpace);
            spaceWidth = paint.measureText(" ");

            for (int i = 0; i <= words.length - 1; i++) {
                if (words[i].contains("\n") || words[i].contains("\r")) {
                    // This local array shadows the field that addWord uses. The lookbehind keeps
                    // each newline on its piece, so "a\nb" gives "a\n" and "b".
                    String[] lineParts = words[i].split("(?<=\\n)");

                    for (String line : lineParts) {
                        addWord(line, line.contains("\n"));
                    }
                } else {
                    addWord(words[i], false);
                }
            }

            // The last line is flushed unpadded.
            justifiedText += joinSegments(lineParts);
        }

        spannableString = SpannableString.valueOf(justifiedText);

        try {
            for (Object rangeObject : spanRanges) {
                SpanRange range = (SpanRange) rangeObject;

                // Shift the span bounds by the spaces inserted before its word
                int gaps = 0;
                int currentIndex = 0;
                boolean isWord = false;
                // Counts each space, padding character or end of text as a gap, and a word each
                // time a gap follows text, stopping after the gap that ends word index. Testing i
                // == length first keeps charAt off the end.
                for (int i = 0; currentIndex < range.index + 1; i++) {
                    if (i == justifiedText.length() || justifiedText.charAt(i) == ' '
                            || justifiedText.charAt(i) == '\u200a') {
                        gaps++;

                        if (isWord) {
                            currentIndex++;
                        }

                        isWord = false;
                    } else {
                        isWord = true;
                    }
                }

                // E.g. "ab c" with a span on "c" at 3: index 1, two gaps, offset 2, not multiChar,
                // so start stays 3.
                range.start += gaps - range.offset + (range.multiChar ? 1 : 0);
                range.end += gaps - range.offset + (range.multiChar ? 1 : 0);
            }

            for (Object rangeObject : spanRanges) {
                SpanRange range = (SpanRange) rangeObject;

                // setSpan on a span already attached moves it, so when several ranges hold one
                // span, the last applied decides its place.
                for (CharacterStyle span : range.spans) {
                    spannableString.setSpan(span, range.start, range.end, 0);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            Logger2.error("Justify", "Error IndexOutOfBoundsException");
        }

        // Justification is skipped with wrap-content width or no width yet; justifiedText then
        // stays empty and the original text is kept.
        if (!justifiedText.isEmpty()) {
            setText(spannableString);
        }
    }
}
