// Stand-in for the component runtime's factory (not rebuilt).
package com.google.firebase.components;

public interface g {
    Object a(e container);
}
