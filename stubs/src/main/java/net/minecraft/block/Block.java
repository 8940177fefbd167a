/* Stand-in host (not Minecraft's code): a block with a light opacity. */
package net.minecraft.block;

import net.minecraft.world.World;

public class Block {
    private final int lightOpacity;

    public Block(int lightOpacity) {
        this.lightOpacity = lightOpacity;
    }

    public int getLightOpacity(World world, int x, int y, int z) {
        return lightOpacity;
    }
}
