/*
 * Deprecated final subclass that adds nothing to BaseTransformationBehavior.
 */
package ui.behavior;

import transform.BaseTransformationBehavior;

@Deprecated
public final class LegacyTransformationBehavior extends BaseTransformationBehavior {}
