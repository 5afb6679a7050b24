package spans;

import android.text.style.CharacterStyle;

/**
 * One span of a justified text (JustifyCustomTextView): the spans found at a character, their
 * range in the text, the index of the word that holds the character, the separators counted before
 * it (offset) and whether that word has more than one character. The range is shifted once the
 * justified text is built, then the spans are set again over it.
 */
public final class SpanRange {
    public CharacterStyle[] spans;
    public int start;
    public int end;
    public int offset;
    public int index;
    public boolean multiChar;
}
