/* Stand-in host (not FML's code): the side code runs on. */
package cpw.mods.fml.relauncher;

public enum Side { CLIENT, SERVER }
