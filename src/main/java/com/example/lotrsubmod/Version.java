package com.example.lotrsubmod;

/**
 * Holds the mod version string.
 */
public final class Version {
    /**
     * Shown by /lotrsubmodversion, and CommandsTest expects "Version 3.1.1", so change both
     * together.
     */
    public static final String VERSION = "3.1.1";

    private Version() {}
}
