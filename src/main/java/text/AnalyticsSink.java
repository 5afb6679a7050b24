package text;

/**
 * The type a DelimitedString is handed on as; a DelimitedString is a value (equals, hashCode and
 * toString over its string), so nothing more is asked of it.
 */
public interface AnalyticsSink {
}
