/* Stand-in host (not Minecraft's code): a world's provider; Forge's getWorldTime is the world's time. */
package net.minecraft.world;

public class WorldProvider {
    public World field_76579_a;

    public long getWorldTime() {
        return field_76579_a.func_72820_D();
    }
}
