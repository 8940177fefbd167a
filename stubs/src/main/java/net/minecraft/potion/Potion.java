/* Stand-in host (not Minecraft's code): the potions the mod names, with their vanilla ids. */
package net.minecraft.potion;

public class Potion {
    public static final Potion[] field_76425_a = new Potion[32];

    public static final Potion field_76424_c = new Potion(1, "Speed");
    public static final Potion field_76422_e = new Potion(3, "Haste");
    public static final Potion field_76420_g = new Potion(5, "Strength");
    public static final Potion field_76430_j = new Potion(8, "Jump Boost");
    public static final Potion field_76428_l = new Potion(10, "Regeneration");
    public static final Potion field_76429_m = new Potion(11, "Resistance");
    public static final Potion field_76441_p = new Potion(14, "Invisibility");
    public static final Potion field_76439_r = new Potion(16, "Night Vision");
    public static final Potion field_76437_t = new Potion(18, "Weakness");

    public final int field_76415_H;
    /**
     * This holds a plain English name here, while vanilla's potion name is a translation key such
     * as potion.moveSpeed.
     */
    public final String name;

    private Potion(int id, String name) {
        this.field_76415_H = id;
        this.name = name;
        field_76425_a[id] = this;
    }
}
