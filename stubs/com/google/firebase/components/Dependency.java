// Stand-in for the component runtime's dependency (not rebuilt).
package com.google.firebase.components;

public final class Dependency {
    // A dependency on the set of all values of a type.
    public static Dependency setOf(Class<?> type) {
        // The type is ignored, unlike the real class, which records it.
        return new Dependency();
    }
}
