/*
 * A type reference that adds nothing beyond its annotations.
 */
package app.reflect

interface TypeRef : Annotated
