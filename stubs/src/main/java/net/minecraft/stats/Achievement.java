/* Stand-in host (not Minecraft's code): an achievement and its statistic id. */
package net.minecraft.stats;

public class Achievement {
    public final String field_75975_e;

    public Achievement(String statId) {
        this.field_75975_e = statId;
    }
}
