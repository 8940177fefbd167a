/* Stand-in host (not FML's code): the preInit lifecycle event. */
package cpw.mods.fml.common.event;

public class FMLPreInitializationEvent {
}
