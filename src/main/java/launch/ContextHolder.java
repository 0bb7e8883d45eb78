package launch;

import aidl.ActivityLauncher;

/**
 * The launcher binder handed to the account service: a start request it receives is carried out
 * with the context of its owner.
 */
public final class ContextHolder extends ActivityLauncher.Stub {
    public final app.context2.ContextHolder owner;

    public ContextHolder(app.context2.ContextHolder owner) {
        this.owner = owner;
    }
}
