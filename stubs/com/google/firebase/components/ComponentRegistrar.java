package com.google.firebase.components;

import java.util.List;

/** Stand-in: Firebase's ComponentRegistrar (Firebase is not served): a library's list of components (a.vt). */
public interface ComponentRegistrar {
    List getComponents();
}
