/*
 * Holds the three values passed as context to do__5 and if__4.
 */
package bb

class for__2(koin: xa.if__2, scope: hb.do__2, parameters: eb.do__2? = null) {
    val do__5: xa.if__2 = koin
    val if__4: hb.do__2 = scope
    val for__4: eb.do__2? = parameters
}
