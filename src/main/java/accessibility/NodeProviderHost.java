/*
 * Bridges an AccessibilityNodeProvider to a host whose overridable methods supply the nodes. Each
 * provider method calls back into its host: createAccessibilityNodeInfo and findFocus unwrap the
 * compat node the host returns, and performAction is passed straight through. The no-argument
 * constructor builds an ExtraDataNodeProvider around the new host and keeps it as delegate, while
 * the other constructor stores whatever object it is given. The base hooks return null or false,
 * so a subclass must override them before the provider reports any node.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.List;
import java.util.Objects;

public class NodeProviderHost {
    public final Object delegate;

    /**
     * Adds focus lookup to the adapter: the id is handed to findNode unchanged, and a null node
     * becomes a null result.
     */
    public static class FocusNodeProvider extends NodeProviderAdapter {
        public FocusNodeProvider(NodeProviderHost host) {
            super(host);
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public final AccessibilityNodeInfo findFocus(int i) {
            AccessibilityNodeInfoCompat node = this.host.findNode(i);
            if (node == null) {
                return null;
            }
            return node.unwrap();
        }
    }

    /**
     * This is the provider the no-argument host constructor builds; its extra-data hook adds
     * nothing to the node info.
     */
    public static final class ExtraDataNodeProvider extends FocusNodeProvider {
        public ExtraDataNodeProvider(NodeProviderHost host) {
            super(host);
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public final void addExtraDataToAccessibilityNodeInfo(int i, AccessibilityNodeInfo accessibilityNodeInfo, String str, Bundle bundle) {
            Objects.requireNonNull(this.host);
        }
    }

    public static class NodeProviderAdapter extends AccessibilityNodeProvider {
        public final NodeProviderHost host;

        public NodeProviderAdapter(NodeProviderHost host) {
            this.host = host;
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public final AccessibilityNodeInfo createAccessibilityNodeInfo(int i) {
            AccessibilityNodeInfoCompat node = this.host.createNode(i);
            if (node == null) {
                return null;
            }
            return node.unwrap();
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String str, int i) {
            Objects.requireNonNull(this.host);
            return null;
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public final boolean performAction(int i, int i2, Bundle bundle) {
            return this.host.performAction(i, i2, bundle);
        }
    }

    public AccessibilityNodeInfoCompat createNode(int i) {
        return null;
    }

    public AccessibilityNodeInfoCompat findNode(int i) {
        return null;
    }

    public boolean performAction(int i, int i2, Bundle bundle) {
        return false;
    }

    public NodeProviderHost(Object obj) {
        this.delegate = obj;
    }

    public NodeProviderHost() {
        // The provider keeps a back-reference to this host, so each of the pair can reach the
        // other.
        this.delegate = new ExtraDataNodeProvider(this);
    }
}
