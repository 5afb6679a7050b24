package version;

/**
 * Reads dotted version strings such as a player's protocol version "4.1.0".
 */
public final class VersionParser {
    private VersionParser() {
    }

    /** Each dotted part as a number, null for a part that is not one; null for no version. */
    public static Integer[] parseVersion(String version) {
        if (version == null) {
            return null;
        }
        String[] parts = version.trim().split("\\.");
        Integer[] numbers = new Integer[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                numbers[i] = Integer.valueOf(parts[i].trim());
            } catch (NumberFormatException e) {
                numbers[i] = null;
            }
        }
        return numbers;
    }

    /** parseMajorVersion under the name the launcher calls. */
    public static int protocolVersion(String version) {
        return parseMajorVersion(version);
    }

    /** The major (first) number of the version, 0 for no version or one that does not start with a number. */
    public static int parseMajorVersion(String version) {
        Integer[] numbers = parseVersion(version);
        if (numbers == null || numbers.length == 0 || numbers[0] == null) {
            return 0;
        }
        return numbers[0];
    }
}
