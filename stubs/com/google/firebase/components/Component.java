// Stand-in for the component runtime's component (not rebuilt): a type and its factory.
package com.google.firebase.components;

public final class Component<T> {
    final Class<T> type;
    final ComponentFactory factory;
    final boolean intoSet;

    private Component(Class<T> type, ComponentFactory factory, boolean intoSet) {
        this.type = type;
        this.factory = factory;
        this.intoSet = intoSet;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>(type);
    }

    // A component that adds value to the set of its type.
    public static <T> Component<T> intoSet(T value, Class<T> type) {
        return new Component<>(type, container -> value, true);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private ComponentFactory factory;

        Builder(Class<T> type) {
            this.type = type;
        }

        // Set dependencies always resolve: the runtime answers every set, empty or not.
        public void add(Dependency dependency) {
        }

        public void factory(ComponentFactory factory) {
            this.factory = factory;
        }

        public Component<T> build() {
            return new Component<>(type, factory, false);
        }
    }
}
