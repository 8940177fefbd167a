/* Stand-in host (not FML's code): calls the @SubscribeEvent methods whose parameter accepts the posted event. */
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private final List<Object> targets = new ArrayList<Object>();

    public void register(Object target) {
        targets.add(target);
    }

    /**
     * FML orders listeners by priority and returns whether the event was canceled; this stub
     * returns nothing and follows registration order.
     */
    public void post(Event event) {
        for (Object target : new ArrayList<Object>(targets)) {
            for (Method m : target.getClass().getMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class) || m.getParameterTypes().length != 1) continue;
                if (!m.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    m.invoke(target, event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public List<Object> registered() {
        return new ArrayList<Object>(targets);
    }

    public void clear() {
        targets.clear();
    }
}
