package app.reflection

/** An argument handed to MethodSignature.invokeAction beside its producer. */
interface Argument
