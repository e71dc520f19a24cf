// Stand-in for the component runtime (not rebuilt): holds components, answers set lookups from the values
// they add, and creates an instance through a component's factory.
package com.google.firebase.components;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ComponentRuntime implements ComponentContainer {
    private final List<Component<?>> components;

    public ComponentRuntime(Component<?>... components) {
        this.components = Arrays.asList(components);
    }

    @Override
    public <T> Set<T> setOf(Class<T> type) {
        Set<T> values = new LinkedHashSet<>();
        for (Component<?> component : components) {
            if (component.intoSet && component.type == type) {
                values.add(type.cast(component.factory.create(this)));
            }
        }
        return values;
    }

    public <T> T get(Class<T> type) {
        for (Component<?> component : components) {
            if (!component.intoSet && component.type == type) {
                return type.cast(component.factory.create(this));
            }
        }
        throw new IllegalArgumentException("No component for " + type.getName());
    }
}
