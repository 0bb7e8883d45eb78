package widget

import creation.InstanceCreator

/** The creator of type 0, also taken for unknown types. */
class DefaultCreator : InstanceCreator
