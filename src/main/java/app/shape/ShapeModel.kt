/*
 * Bundles a shape appearance with fill, stroke and elevation settings for the shape helpers.
 */
package app.shape

import com.google.android.material.shape.ShapeAppearanceModel

class ShapeModel(
    var shapeAppearanceModel: ShapeAppearanceModel,
    var fillColorRes: Int = 0,
    var strokeWidth: Float = 0F,
    var strokeColorRes: Int = 0,
    var elevation: Float? = null
) {
    companion object {
        /**
         * Default-built appearance, zero colors and stroke, no elevation; a single shared
         * instance.
         */
        @JvmField
        val DEFAULT = ShapeModel(ShapeAppearanceModel())
    }
}
