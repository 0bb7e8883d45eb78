/*
 * Turns a click on a span of text into an accessibility action on a node. The span records an
 * action code and an id. A click calls performAction on the owning node with a Bundle that holds
 * that id.
 */
package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ActionClickableSpan extends ClickableSpan {
    public final int actionId;
    public final int action;
    public final AccessibilityNodeInfoCompat owner;

    public ActionClickableSpan(int actionId, AccessibilityNodeInfoCompat owner, int action) {
        this.actionId = actionId;
        this.owner = owner;
        this.action = action;
    }

    // Forwards the click to the owning node as an action that carries this span's id.
    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.actionId);
        AccessibilityNodeInfoCompat node = this.owner;
        // The clicked View is not used, and the boolean that performAction returns is dropped.
        node.performAction(action, arguments);
    }
}
