package widget

import creation.InstanceCreator

/** The creator of type 1. */
class AlternateCreator : InstanceCreator
