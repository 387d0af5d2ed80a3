/*
 * Compares dotted version strings number by number and breaks ties with the suffix after the first
 * dash. Missing parts count as zero and non-numeric parts parse to zero, so "1.2" equals "1.2.0"
 * and "1.x" equals "1.0". isNewer, isOlder and isEqual each test only the sign of compare.
 */
package modrinth.demodev.fabricsk.util;

public final class VersionUtils {

    private VersionUtils() {
    }

    public static int compare(String first, String second) {
        if (first == null || second == null) {
            throw new IllegalArgumentException("Versions cannot be null.");
        }

        // split takes a regex, so the dot is escaped; normalize has already cut off any dash
        // suffix.
        String[] firstParts = normalize(first).split("\\.");
        String[] secondParts = normalize(second).split("\\.");

        // For example, "1.10" against "1.9" compares 1 with 1, then 10 with 9, and returns a
        // positive result, whereas plain string order would put "1.10" first.
        int length = Math.max(firstParts.length, secondParts.length);

        for (int i = 0; i < length; i++) {
            int firstNumber = i < firstParts.length ? parseNumber(firstParts[i]) : 0;
            int secondNumber = i < secondParts.length ? parseNumber(secondParts[i]) : 0;

            int result = Integer.compare(firstNumber, secondNumber);

            if (result != 0) {
                return result;
            }
        }

        // Reached only when every numeric part matches; the original strings are passed so their
        // suffixes are still present.
        return comparePrerelease(first, second);
    }

    public static boolean isNewer(String first, String second) {
        return compare(first, second) > 0;
    }

    public static boolean isOlder(String first, String second) {
        return compare(first, second) < 0;
    }

    public static boolean isEqual(String first, String second) {
        return compare(first, second) == 0;
    }

    private static String normalize(String version) {
        String value = version.trim();

        int dash = value.indexOf('-');
        if (dash >= 0) {
            value = value.substring(0, dash);
        }

        return value;
    }

    /**
     * Any part that is not a plain integer, such as "3a", or one beyond int range, counts as 0.
     */
    private static int parseNumber(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    /**
     * A version without a suffix ranks above one with a suffix, so "1.0" is newer than "1.0-rc1".
     */
    private static int comparePrerelease(String first, String second) {
        String firstPre = getPrerelease(first);
        String secondPre = getPrerelease(second);

        if (firstPre.equals(secondPre)) {
            return 0;
        }

        // The suffixes differ here, so if the first has none the second must have one.
        if (firstPre.isEmpty()) {
            return 1;
        }

        if (secondPre.isEmpty()) {
            return -1;
        }

        // Ranks run snapshot 0, alpha 1, beta 2, rc 3 and anything else 4. Equal ranks give 0, so
        // "1.0-beta1" and "1.0-beta2" count as equal.
        return Integer.compare(
                prereleaseRank(firstPre),
                prereleaseRank(secondPre)
        );
    }

    private static String getPrerelease(String version) {
        int dash = version.indexOf('-');

        if (dash < 0) {
            return "";
        }

        // Everything after the first dash is kept, including any further dashes. It is lowercased
        // so "RC1" and "rc1" rank the same.
        return version.substring(dash + 1).toLowerCase();
    }

    private static int prereleaseRank(String version) {
        if (version.contains("snapshot")) {
            return 0;
        }

        if (version.contains("alpha")) {
            return 1;
        }

        if (version.contains("beta")) {
            return 2;
        }

        if (version.contains("rc")) {
            return 3;
        }

        return 4;
    }
}
