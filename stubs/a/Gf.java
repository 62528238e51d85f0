package a;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/** Stand-in: Firebase's ComponentRegistrarProcessor under its shrunk name: the components a registrar gives. */
public interface Gf {
    List wrapComponents(ComponentRegistrar registrar);
}
