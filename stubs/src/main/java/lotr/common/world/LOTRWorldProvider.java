/* Stand-in host (not LOTR's code): the provider of a LOTR world; its getWorldTime is the world's time. */
package lotr.common.world;

import net.minecraft.world.WorldProvider;

public class LOTRWorldProvider extends WorldProvider {
}
