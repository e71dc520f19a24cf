// Stand-in for the component runtime's component (not rebuilt): a type and its factory.
package com.google.firebase.components;

public final class d_2<T> {
    final Class<T> type;
    final g factory;
    final boolean intoSet;

    private d_2(Class<T> type, g factory, boolean intoSet) {
        this.type = type;
        this.factory = factory;
        this.intoSet = intoSet;
    }

    public static <T> b_2<T> a(Class<T> type) {
        return new b_2<>(type);
    }

    // A component that adds value to the set of its type.
    public static <T> d_2<T> g(T value, Class<T> type) {
        return new d_2<>(type, container -> value, true);
    }

    public static final class b_2<T> {
        private final Class<T> type;
        private g factory;

        b_2(Class<T> type) {
            this.type = type;
        }

        // Set dependencies always resolve: the runtime answers every set, empty or not.
        public void b(n dependency) {
        }

        public void e(g factory) {
            this.factory = factory;
        }

        public d_2<T> d() {
            return new d_2<>(type, factory, false);
        }
    }
}
