// Stand-in for Forge: delivers each posted event to the static @SubscribeEvent methods that accept it.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    private final List<Method> handlers = new ArrayList<>();

    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1) {
                handlers.add(method);
            }
        }
    }

    public boolean post(Event event) {
        // Calls each matching handler even after cancellation; Forge skips handlers that don't
        // receive canceled events.
        for (Method handler : handlers) {
            if (handler.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event.isCanceled();
    }

}
