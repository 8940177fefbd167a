/* Stand-in host (not FML's code): the init lifecycle event. */
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
