/*
 * Looks up the platform AccessibilityManager from the given Context once, at construction, and
 * exposes it as a property.
 */
package app.core

import android.content.Context
import android.view.accessibility.AccessibilityManager

class AccessibilityStatusReader(context: Context) : AccessibilityProvider {
    val accessibilityManager: AccessibilityManager =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
}
