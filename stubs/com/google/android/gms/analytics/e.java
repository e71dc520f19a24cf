// Stand-in for the analytics hit builder (not rebuilt).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e<T extends e<T>> {
    private final Map<String, String> hit = new HashMap<>();

    @SuppressWarnings("unchecked")
    public T c(int index, String value) {
        hit.put("cd" + index, value);
        return (T) this;
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
