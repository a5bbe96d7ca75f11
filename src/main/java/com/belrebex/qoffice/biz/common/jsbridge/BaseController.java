package com.belrebex.qoffice.biz.common.jsbridge;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The actions of a controller are its public methods marked with ActionAnnotation, each taking
 * the callback id and the parameters, called by their names.
 */
public abstract class BaseController implements IControllerInvoker {

    protected final Map<String, Method> actions = new HashMap<String, Method>();

    protected BaseController() {
        // getMethods gives public methods only, inherited ones included. An annotated private or
        // protected method is never found.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(ActionAnnotation.class)) {
                // Keyed by name alone, so overloads collide. The last one listed wins, and
                // getMethods gives no fixed order.
                actions.put(method.getName(), method);
            }
        }
    }

    @Override
    public boolean contains(String action) {
        return actions.containsKey(action);
    }

    @Override
    public boolean isAsync(String action) {
        Method method = actions.get(action);
        return method != null && method.getAnnotation(ActionAnnotation.class).isAsyn();
    }

    /**
     * An unknown action, or one that fails, answers null.
     */
    @Override
    public Object onSchemaCall(String callbackId, String action, String params) {
        Method method = actions.get(action);
        if (method == null) {
            return null;
        }
        try {
            // Every action must take exactly (String callbackId, String params). Any other
            // signature, or an exception inside the action, answers null.
            return method.invoke(this, callbackId, params);
        } catch (Exception e) {
            return null;
        }
    }
}
