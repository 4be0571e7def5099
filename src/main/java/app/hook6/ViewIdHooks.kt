package app.hook6

/** The object HookLambda's view-id registration reads itself through; its other members are lost (none is called). */
object ViewIdHooks
