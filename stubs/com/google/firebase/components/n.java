// Stand-in for the component runtime's dependency (not rebuilt).
package com.google.firebase.components;

public final class n {
    // A dependency on the set of all values of a type.
    public static n g(Class<?> type) {
        return new n();
    }
}
