/* Stand-in host (not FML's code): the base of all events posted on an EventBus. */
package cpw.mods.fml.common.eventhandler;

public class Event {
}
