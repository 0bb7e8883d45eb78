/*
 * Deprecated final subclass that adds nothing to BaseExpandableBehavior.
 */
package ui.behavior;

import animation.BaseExpandableBehavior;

@Deprecated
public final class LegacyExpandableBehavior extends BaseExpandableBehavior {}
