/*
 * Adapts the platform accessibility node provider to a ResidentialHandle by forwarding every
 * callback to it. Nodes are unwrapped from NodeInfoWrapper on the way out and wrapped on the way
 * in, and a null node from the handle becomes a null result. Text search is never delegated.
 */
package app.core;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public final class AccessibilityNodeAdapter extends AccessibilityNodeProvider {
    public final ResidentialHandle provider;

    public AccessibilityNodeAdapter(ResidentialHandle provider) {
        this.provider = provider;
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo accessibilityNodeInfo, String extraDataKey, Bundle bundle) {
        // The platform node is wrapped so the handle fills extra data through the same wrapper
        // type it hands back from createNodeInfo and findFocus.
        this.provider.addExtraData(virtualViewId, new NodeInfoWrapper(accessibilityNodeInfo), extraDataKey, bundle);
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoWrapper node = this.provider.createNodeInfo(virtualViewId);
        if (node == null) {
            return null;
        }
        return node.info;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // Returning null here means a text search never reaches the handle and finds nothing.
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focusType) {
        NodeInfoWrapper node = this.provider.findFocus(focusType);
        if (node == null) {
            return null;
        }
        return node.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle bundle) {
        return this.provider.performAction(virtualViewId, action, bundle);
    }
}
