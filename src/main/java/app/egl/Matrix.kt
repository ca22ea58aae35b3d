/*
 * Returns a new array holding the same floats, so writes don't reach the source.
 */
package app.egl

fun copyMatrix(matrix: FloatArray): FloatArray {
    return matrix.clone()
}
