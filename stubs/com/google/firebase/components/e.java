// Stand-in for the component runtime's container (not rebuilt).
package com.google.firebase.components;

import java.util.Set;

public interface e {
    <T> Set<T> d(Class<T> type);
}
