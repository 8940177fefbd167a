/* Stand-in host (not Minecraft's code): a biome by id. */
package net.minecraft.world.biome;

public class BiomeGenBase {
    public final int field_76756_M;

    public BiomeGenBase(int id) {
        this.field_76756_M = id;
    }
}
