// Stand-in for the component runtime's factory (not rebuilt).
package com.google.firebase.components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
