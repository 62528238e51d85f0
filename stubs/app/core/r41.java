/* Stand-in (stubs/): androidx lifecycle's ViewModelProvider.Factory under its shrunk name (r41). No part of the app. */
package app.core;

public interface r41 {
}
