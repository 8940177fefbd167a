/* Stand-in host (not Minecraft's code): an item stack, here only as armor worn. */
package net.minecraft.item;

public class ItemStack {
}
