/*
 * Gives an annotated element a type reference through its type property.
 */
package app.reflect

interface Typed : Annotated {
    val type: TypeRef
}
