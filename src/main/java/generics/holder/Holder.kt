/*
 * Declares a generic interface with two type parameters and no members.
 */
package generics.holder

interface Holder<T, V>
