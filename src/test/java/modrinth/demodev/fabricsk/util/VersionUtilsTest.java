/*
 * Numeric parts compare as numbers, so 1.10 is newer than 1.9, and a missing part counts as zero.
 * A release is newer than its prerelease, and prerelease labels compare with each other, so alpha
 * is older than beta.
 */
package modrinth.demodev.fabricsk.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VersionUtilsTest {

    @Test
    void compareOrdersNumbersThenPrereleases() {
        assertTrue(VersionUtils.isNewer("1.10", "1.9"));
        assertTrue(VersionUtils.isEqual("1.2", "1.2.0"));
        assertTrue(VersionUtils.isNewer("1.0", "1.0-rc1"));
        assertTrue(VersionUtils.isOlder("2.0-alpha", "2.0-beta"));
    }
}
