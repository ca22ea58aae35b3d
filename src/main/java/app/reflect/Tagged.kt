/*
 * Declares no members, so implementing it only marks a type as tagged.
 */
package app.reflect

public interface Tagged {
}
