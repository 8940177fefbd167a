package com.example.lotrsubmod.race;

/**
 * Maps LOTR faction ids to race ids used by this submod.
 *
 * Adjust mappings here if you rename factions or add new ones.
 */
public final class FactionRaceMapper {

    private FactionRaceMapper() {}

    /**
     * Returns null only for null or empty input; every other value yields a race. Spaces and
     * dashes become underscores and apostrophes are dropped, so "Dol-Guldur" and "dol guldur" both
     * become "DOL_GULDUR". Whitespace-only input trims to "" and falls through to human.
     */
    public static String mapFactionToRace(String factionId) {
        if (factionId == null || factionId.isEmpty()) return null;

        // Normalize faction codes: uppercase, strip apostrophes, turn dashes/spaces into underscores
        String id = factionId.trim().toUpperCase()
                .replace("’", "")
                .replace("'", "")
                .replace("-", "_")
                .replace(" ", "_");

        // Common known IDs from the LOTR mod mapped to our races
        // Elves
        if ("HIGH_ELF".equals(id) || "HIGH_ELVES".equals(id) || "LOTHLORIEN".equals(id) || "LOTH_LORIEN".equals(id) || "GALADHRIM".equals(id)) return "elf";
        if ("WOOD_ELF".equals(id) || "WOOD_ELVES".equals(id) || "WOODLAND_REALM".equals(id)) return "elf";

        // Orcs
        if ("ANGMAR".equals(id) || "DOL_GULDUR".equals(id) || "DOL_GOLDUR".equals(id) || "GUNDABAD".equals(id) || "MORDOR".equals(id) || "UTUMNO".equals(id)) return "orc";

        // Half-Trolls
        if ("HALF_TROLL".equals(id) || "HALF_TROLLS".equals(id) || "HALFTROLL".equals(id) || "HALFTROLLS".equals(id) || "ISENGARD".equals(id)) return "uruk";

        // Dwarves
        if ("BLUE_MOUNTAINS".equals(id) || "BLUE_MOUNTAIN".equals(id) || "DURINS_FOLK".equals(id) || "DURIN_FOLK".equals(id)) return "dwarf";

        // Humans (untracked -> human)
        if ("BREE".equals(id) || "BREE_LAND".equals(id) || "DALE".equals(id) || "DORWINION".equals(id) || "DUNLAND".equals(id) ||
            "FANGORN".equals(id) || "GONDOR".equals(id) || "HOBBIT".equals(id) || "HOBBITS".equals(id) || "LOSSOTH".equals(id) ||
            "MORWAITH".equals(id) || "NEAR_HARAD".equals(id) || "RHUDEL".equals(id) || "RHUDAUR".equals(id) || "ROHAN".equals(id) ||
            "TAURETHRIM".equals(id)) return "human";

        // Rangers (factions like Rangers of the North -> dedicated race)
        if ("RANGER_NORTH".equals(id) || "RANDER_NORTH".equals(id) || "DUNEDAIN".equals(id) || "DUNEDAIN_OF_THE_NORTH".equals(id)) return "humanranger";

        // Heuristic fallbacks by keywords
        if (id.contains("ELF") || id.contains("LOTH") || id.contains("GALADHRIM") || id.contains("WOODLAND")) return "elf";
        // The fallbacks are ordered, and the first keyword group that matches wins. For example,
        // "MORDOR_ELF" is elf because elf is tested first.
        if (id.contains("DWARF") || id.contains("DURIN") || id.contains("BLUE_MOUNTAINS")) return "dwarf";
        // Uruk is tested before orc, so "ISENGARD_ORC" maps to uruk.
        if (id.contains("URUK") || id.contains("ISENGARD") || id.contains("HALF_TROLL")) return "uruk";
        if (id.contains("ORC") || id.contains("MORDOR") || id.contains("GUNDABAD") || id.contains("ANGMAR") || id.contains("UTUMNO")) return "orc";

        // Default to human if unknown
        return "human";
    }
}
