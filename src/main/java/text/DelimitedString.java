package text;

import java.util.regex.Pattern;

/**
 * Wraps a non-null string value.
 */
public final class DelimitedString implements AnalyticsSink {

    /** Used to match to a single space. */
    public static final Pattern SPACE_PATTERN = Pattern.compile(" ");

    /** Used to match to a single comma. */
    public static final Pattern COMMA_PATTERN = Pattern.compile(",");

    /**
     * The value of this delimited string.
     */
    public final String value;

    /**
     * Constructs a delimited string with the specified {@code value}.
     * @param value Value of the new {@link DelimitedString}.
     */
    public DelimitedString(String value) {
        // Rejecting null here means equals, hashCode and toString can use value without checks,
        // and toString never returns null.
        if (value == null) {
            throw new IllegalArgumentException();
        }
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another DelimitedString holding the same characters. The comparison is
        // case-sensitive.
        return this == o || !(o == null || getClass() != o.getClass()) && value.equals(((DelimitedString) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
