/*
 * Wraps an encoding name as a value object whose equality and hash depend only on that name, and
 * whose toString renders it as Encoding{name="..."}.
 */
package text.encoding;

public final class EncodingName {
    public final String name;

    public EncodingName(String str) {
        if (str != null) {
            this.name = str;
            return;
        }
        // Rejecting null at construction lets equals and hashCode dereference name without any
        // checks.
        throw new NullPointerException("name is null");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EncodingName)) {
            return false;
        }
        return this.name.equals(((EncodingName) obj).name);
    }

    @Override
    public final int hashCode() {
        // The hash comes only from the name, so equal names always give equal hashes, which keeps
        // it consistent with equals.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder t = new StringBuilder("Encoding{name=\"");
        t.append(this.name);
        t.append("\"}");
        return t.toString();
    }
}
