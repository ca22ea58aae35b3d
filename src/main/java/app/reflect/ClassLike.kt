/*
 * Marks a class-like reference that is both tagged and annotated.
 */
package app.reflect

public interface ClassLike<out T : Any> : Tagged, Annotated {
}
