package com.ralbetec.android.browser.route;

import com.ralbetec.android.browser.route.routetable.IBrowserRouteInterface;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A host implementation of the route interface that answers given values and records the calls. */
public final class FakeRouteHost {
    public final Map<String, Object> answers = new HashMap<>();
    public final List<String> calls = new ArrayList<>();

    public IBrowserRouteInterface create() {
        return (IBrowserRouteInterface) Proxy.newProxyInstance(IBrowserRouteInterface.class.getClassLoader(),
                new Class<?>[]{IBrowserRouteInterface.class}, (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    if (args != null) {
                        for (Object arg : args) {
                            call.append(' ').append(arg);
                        }
                    }
                    calls.add(call.toString());
                    Object answer = answers.get(method.getName());
                    if (answer == null && method.getReturnType() == boolean.class) {
                        return false;
                    }
                    return answer;
                });
    }
}
