/*
 * Stand-in host (not Minecraft's code): a world with a clock, weather, one biome for every column,
 * blocks by position (air elsewhere, height 256), its loaded entities and its save folder.
 */
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.storage.ISaveHandler;

public abstract class World {
    private static final Block AIR = new Block(0);

    public boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public final List<Entity> field_72996_f = new ArrayList<Entity>();
    private final ISaveHandler saveHandler;
    private final Map<String, Block> blocks = new HashMap<String, Block>();
    private long worldTime;
    private long totalWorldTime;
    public BiomeGenBase biome = new BiomeGenBase(1);
    public boolean raining;
    public boolean thundering;

    public World(ISaveHandler saveHandler, WorldProvider provider) {
        this.saveHandler = saveHandler;
        this.field_73011_w = provider;
        provider.field_76579_a = this;
    }

    public ISaveHandler func_72860_G() {
        return saveHandler;
    }

    public long func_72820_D() {
        return worldTime;
    }

    public void func_72877_b(long time) {
        worldTime = time;
    }

    public long func_82737_E() {
        return totalWorldTime;
    }

    public void tickTime() {
        worldTime++;
        totalWorldTime++;
    }

    public BiomeGenBase func_72807_a(int x, int z) {
        return biome;
    }

    public boolean func_72896_J() {
        return raining;
    }

    public boolean func_72911_I() {
        return thundering;
    }

    public int func_72940_L() {
        return 256;
    }

    private static String key(int x, int y, int z) {
        return x + "," + y + "," + z;
    }

    public Block func_147439_a(int x, int y, int z) {
        Block block = blocks.get(key(x, y, z));
        return block != null ? block : AIR;
    }

    public boolean func_147437_c(int x, int y, int z) {
        return !blocks.containsKey(key(x, y, z));
    }

    public void func_147449_b(int x, int y, int z, Block block) {
        blocks.put(key(x, y, z), block);
    }

    /** True where no block stands at or above this position. */
    public boolean func_72937_j(int x, int y, int z) {
        for (int above = y; above < func_72940_L(); above++) {
            if (!func_147437_c(x, above, z)) return false;
        }
        return true;
    }

    /**
     * Forge's spawnEntityInWorld also posts EntityJoinWorldEvent and can refuse the entity; this
     * stub adds every entity and posts nothing.
     */
    public boolean func_72838_d(Entity entity) {
        entity.field_70170_p = this;
        return field_72996_f.add(entity);
    }

    public <T extends Entity> List<T> func_72872_a(Class<T> type, AxisAlignedBB box) {
        List<T> out = new ArrayList<T>();
        for (Entity entity : field_72996_f) {
            if (type.isInstance(entity) && entity.field_70121_D.func_72326_a(box)) out.add(type.cast(entity));
        }
        return out;
    }
}
