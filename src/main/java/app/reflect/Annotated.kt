/*
 * Gives any implementing element a list of the annotations it carries.
 */
package app.reflect

public interface Annotated {
    public val annotations: List<Annotation>
}
