/*
 * Wraps an image-editing canvas with crop, mosaic, undo, redo and save buttons, and returns the
 * result through ImageEditCallback. initEditor must run first: it stores the callback, loads the
 * bitmap into imageCanvas.b, installs the listener that enables and disables buttons, and wires
 * every button to a companion handler. All handlers share imageCanvas.mode, which updateModeUi
 * toggles among NONE, CLIP and MOSAIC while swapping the visible button groups. Saving happens
 * only in NONE and writes a JPEG into the customerEditPhoto folder that deleteCacheFile removes.
 */
package com.ypx.imagepicker.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.sina.mail.lib.filepicker.R
import com.sina.mail.lib.filepicker.databinding.LayoutCustomImgEditBinding
import me.minetsh.imaging.core.IMGImage
import me.minetsh.imaging.core.IMGMode
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * JvmOverloads lets the view be built from code with only a Context or inflated from XML with
 * attributes and styles.
 */
class CustomImageEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Set by initEditor; while null, cancel and save results are dropped because both call sites
     * use a safe call.
     */
    var callback: ImageEditCallback? = null

    private val binding: LayoutCustomImgEditBinding by lazy {
        // Inflates the layout into this view on first access, so the child views exist only once
        // some method first touches binding.
        LayoutCustomImgEditBinding.bind(inflate(context, R.layout.layout_custom_img_edit, this))
    }

    /**
     * 删除缓存
     */
    suspend fun deleteCacheFile() {
        // Runs on the IO dispatcher so callers can suspend from the main thread; it removes the
        // customerEditPhoto directory onSaveClicked writes into, every saved JPEG included, and
        // does nothing when it is absent.
        withContext(Dispatchers.IO) {
            val file = File(context.getExternalFilesDir(null), "customerEditPhoto")
            if (file.exists())
                file.deleteRecursively()
        }
    }

    /**
     * 更新模式UI
     *
     */
    fun updateModeUi(mode: IMGMode) {
        // Acts as a toggle: asking for the mode already active returns to NONE, so tapping crop
        // twice leaves CLIP. Asking for NONE always ends in NONE.
        if (binding.imageCanvas.mode === mode) {
            binding.imageCanvas.mode = IMGMode.NONE
        } else {
            binding.imageCanvas.mode = mode
        }
        // Branches on the mode after the toggle, not the argument; any mode other than the three
        // listed leaves visibilities as they were.
        when (binding.imageCanvas.mode) {
            IMGMode.NONE -> {
                // 不裁剪
                binding.groupFuncBtn.visibility = VISIBLE
                binding.groupMosaic.visibility = GONE
                binding.btnImageRotate.visibility = GONE
                binding.btnMosaicRestart.visibility = GONE
                binding.btnRotateRestart.visibility = GONE
                // btnCancel reads cancel here and goBack in the other modes, matching
                // onUndoClicked, which ends editing only in NONE.
                binding.btnCancel.text = context.getString(R.string.cancel)
            }
            IMGMode.CLIP -> {
                // 裁剪
                binding.groupFuncBtn.visibility = GONE
                binding.groupMosaic.visibility = GONE
                binding.btnImageRotate.visibility = VISIBLE
                binding.btnRotateRestart.visibility = VISIBLE
                binding.btnMosaicRestart.visibility = GONE
                binding.btnCancel.text = context.getString(R.string.goBack)
            }
            IMGMode.MOSAIC -> {
                //涂鸦
                binding.groupFuncBtn.visibility = GONE
                binding.groupMosaic.visibility = VISIBLE
                binding.btnImageRotate.visibility = GONE
                binding.btnMosaicRestart.visibility = VISIBLE
                binding.btnRotateRestart.visibility = GONE
                binding.btnCancel.text = context.getString(R.string.goBack)
            }
            else -> {

            }
        }
    }

    /**
     * 加载图片
     *
     * @param bitmap 要修改的bitmap
     * @param callback 编辑结果回调
     */
    fun initEditor(bitmap: Bitmap, callback: ImageEditCallback) {
        // 设置回调
        this.callback = callback
        // 设置图片与操作回调
        val listener = object : IMGImage.Listener {
            override fun a() {
            }

            // Reached through image.c, which is set to this listener below, and from
            // onRedoClicked. For example b(false, true) greys and disables mosaic-undo and
            // disables undo and mosaic-restart, while redo turns white and enabled.
            override fun b(canUndo: Boolean, canRedo: Boolean) {
                if (canUndo) {
                    binding.btnMosaicUndo.iconTint = ContextCompat.getColorStateList(context, R.color.white)
                    binding.btnMosaicUndo.isEnabled = true
                    binding.btnMosaicRestart.isEnabled = true
                    binding.btnUnDo.isEnabled = true
                } else {
                    binding.btnMosaicUndo.iconTint = ContextCompat.getColorStateList(context, R.color.edit_btn_icon)
                    binding.btnMosaicUndo.isEnabled = false
                    binding.btnMosaicRestart.isEnabled = false
                    binding.btnUnDo.isEnabled = false
                }

                if (canRedo) {
                    binding.btnRedo.iconTint = ContextCompat.getColorStateList(context, R.color.white)
                    binding.btnRedo.isEnabled = true
                } else {
                    binding.btnRedo.iconTint = ContextCompat.getColorStateList(context, R.color.edit_btn_icon)
                    binding.btnRedo.isEnabled = false
                }
            }
        }
        val image = binding.imageCanvas.b
        // A recycled bitmap is skipped and the canvas image is left unchanged, but the clip
        // listener and click handlers below are still set up.
        if (!bitmap.isRecycled) {
            image.a = bitmap
            image.c = listener
            image.b?.recycle()
            image.b = null
            image.c()
            image.g()
        }
        // Only clip changes made in CLIP mode enable rotate-restart and undo; changes in other
        // modes leave those buttons alone.
        binding.imageCanvas.setClipChangeListener {
            if (binding.imageCanvas.mode === IMGMode.CLIP) {
                // 裁剪允许旋转操作
                binding.btnRotateRestart.isEnabled = true
                binding.btnUnDo.isEnabled = true
            }
        }
        // Buttons map to handlers as written, not by matching names: btnCancel runs onUndoClicked,
        // btnUnDo runs onRestartAll, btnImageRotate runs onCropReset, btnRotateRestart runs
        // onMosaicStop and btnMosaicUndo runs onRotateClicked.
        binding.btnImageCropRotate.setOnClickListener { onClipClicked(this) }
        binding.btnImageMosaic.setOnClickListener { onMosaicClicked(this) }
        binding.btnUnDo.setOnClickListener { onRestartAll(this) }
        binding.btnCancel.setOnClickListener { onUndoClicked(this) }
        binding.btnSure.setOnClickListener { onSaveClicked(this) }

        // 旋转操作
        binding.btnImageRotate.setOnClickListener { onCropReset(this) }

        // 旋转重置
        binding.btnRotateRestart.setOnClickListener { onMosaicStop(this) }

        // 涂鸦重置
        binding.btnMosaicRestart.setOnClickListener { onMosaicRestart(this) }

        // 涂鸦撤销
        binding.btnMosaicUndo.setOnClickListener { onRotateClicked(this) }

        // 重做操作
        binding.btnRedo.setOnClickListener { onRedoClicked(this) }
    }

    /**
     * 图片编辑回调
     *
     */
    interface ImageEditCallback {
        /**
         * 取消
         */
        fun onCancel()

        /**
         * 图片保存结果
         *
         * @param path 文件路径
         */
        fun onSaved(path: String)
    }

    /**
     * Handlers take the view explicitly and read its private binding, which the companion object
     * may access.
     */
    companion object {
        // 取消/返回事件
        fun onUndoClicked(customImageEditView: CustomImageEditView) {
            // In NONE this ends editing through onCancel; in MOSAIC or CLIP it discards that
            // mode's work and returns to NONE.
            when (customImageEditView.binding.imageCanvas.mode) {
                IMGMode.NONE -> customImageEditView.callback?.onCancel()
                IMGMode.MOSAIC -> {
                    // 涂鸦Undo
                    customImageEditView.binding.imageCanvas.b.z.forEach {
                        if (customImageEditView.binding.imageCanvas.b.x.contains(it)) {
                            customImageEditView.binding.imageCanvas.b.x.remove(it)
                        }
                    }
                    customImageEditView.updateModeUi(IMGMode.NONE)
                    customImageEditView.binding.btnMosaicRestart.isEnabled = false
                    customImageEditView.binding.btnUnDo.isVisible = true
                }
                IMGMode.CLIP -> {
                    // imageCanvas.a() runs while the canvas is still in CLIP, before the mode
                    // changes.
                    customImageEditView.binding.imageCanvas.a()
                    customImageEditView.updateModeUi(IMGMode.NONE)
                    customImageEditView.binding.btnRotateRestart.isEnabled = false
                    customImageEditView.binding.btnUnDo.isVisible = true
                }
                else -> {}
            }
        }

        //编辑保存事件
        fun onSaveClicked(customImageEditView: CustomImageEditView) {
            val mode = customImageEditView.binding.imageCanvas.mode
            // In CLIP or MOSAIC the sure button only leaves the mode and re-shows undo; a further
            // tap in NONE saves.
            if (mode === IMGMode.NONE) {
                // 保存事件
                val b = customImageEditView.binding.imageCanvas.j()
                val fileName = "photo_" + System.currentTimeMillis()
                val format = Bitmap.CompressFormat.JPEG
                val dir = File(customImageEditView.context.getExternalFilesDir(null), "customerEditPhoto")
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                // JPEG prints as "JPEG", so a save at millisecond 12345 writes photo_12345.jpeg,
                // compressed below at quality 90.
                val file = File(dir, fileName + "." + format.toString().lowercase(Locale.getDefault()))
                val path = try {
                    val stream = FileOutputStream(file)
                    b.compress(format, 90, stream)
                    stream.flush()
                    stream.close()
                    file.absolutePath
                } catch (e: Exception) {
                    // On any exception the partial file is deleted and onSaved still gets a
                    // string: the message prefixed with "Exception:" in place of a path.
                    e.printStackTrace()
                    if (file.exists()) {
                        file.delete()
                    }
                    "Exception:" + e.message
                }
                customImageEditView.callback?.onSaved(
                    path
                )
            } else {
                // 退出编辑模式
                customImageEditView.updateModeUi(IMGMode.NONE)
                customImageEditView.binding.btnUnDo.isEnabled = true
                customImageEditView.binding.btnUnDo.isVisible = true
            }
        }

        //编辑涂鸦事件
        fun onMosaicClicked(customImageEditView: CustomImageEditView) {
            customImageEditView.updateModeUi(IMGMode.MOSAIC)
            // btnUnDo stays hidden until onUndoClicked or onSaveClicked makes it visible again.
            customImageEditView.binding.btnUnDo.isVisible = false
        }

        // 涂鸦撤销
        fun onRotateClicked(customImageEditView: CustomImageEditView) {
            customImageEditView.binding.imageCanvas.l()
        }

        //裁剪事件
        fun onClipClicked(customImageEditView: CustomImageEditView) {
            customImageEditView.updateModeUi(IMGMode.CLIP)
            // Same hiding of btnUnDo as entering MOSAIC, undone by the same two handlers.
            customImageEditView.binding.btnUnDo.isVisible = false
        }

        //重做事件
        fun onRedoClicked(customImageEditView: CustomImageEditView) {
            with(customImageEditView.binding.imageCanvas.b) {
                // Moves the last element of y onto the end of x; with y=[p1,p2] and x=[q] this
                // gives x=[q,p2] and y=[p1]. An empty y changes nothing.
                if (y.isNotEmpty()) {
                    val r = y[y.size - 1]
                    x.add(r)
                    y.remove(r)
                }
                // Reports to the listener initEditor stored in c, so the example above calls
                // b(true, true) and leaves undo and redo enabled; invalidate then redraws.
                c?.b(!x.isEmpty(), !y.isEmpty())
            }
            customImageEditView.binding.imageCanvas.invalidate()
        }

        // 旋转
        fun onCropReset(customImageEditView: CustomImageEditView) {
            // After imageCanvas.b() it enables rotate-restart and undo, as the clip change
            // listener does in CLIP.
            customImageEditView.binding.imageCanvas.b()
            customImageEditView.binding.btnRotateRestart.isEnabled = true
            customImageEditView.binding.btnUnDo.isEnabled = true
        }

        // 重置旋转
        fun onMosaicStop(customImageEditView: CustomImageEditView) {
            // Disables rotate-restart until the next rotate or clip change enables it again.
            customImageEditView.binding.imageCanvas.i()
            customImageEditView.binding.btnRotateRestart.isEnabled = false
        }

        // 重置涂鸦
        fun onMosaicRestart(customImageEditView: CustomImageEditView) {
            val imgView = customImageEditView.binding.imageCanvas
            // Empties x but keeps y, and sets the mosaic buttons by hand because the listener is
            // not called here.
            imgView.b.x.clear()
            imgView.invalidate()
            customImageEditView.binding.btnMosaicRestart.isEnabled = false
            customImageEditView.binding.btnMosaicUndo.iconTint = ContextCompat.getColorStateList(customImageEditView.context, R.color.edit_btn_icon)
            customImageEditView.binding.btnMosaicUndo.isEnabled = false
        }

        // 重新开始全部操作
        fun onRestartAll(customImageEditView: CustomImageEditView) {
            // Sets each undo, redo and restart button disabled, with grey tints, directly, then
            // calls imageCanvas.i() as onMosaicStop does and empties both x and y before
            // redrawing.
            customImageEditView.binding.btnMosaicRestart.isEnabled = false
            customImageEditView.binding.btnRotateRestart.isEnabled = false
            customImageEditView.binding.btnUnDo.isEnabled = false
            customImageEditView.binding.btnMosaicUndo.iconTint = ContextCompat.getColorStateList(customImageEditView.context, R.color.edit_btn_icon)
            customImageEditView.binding.btnMosaicUndo.isEnabled = false
            // 重做按钮恢复成初始状态
            customImageEditView.binding.btnRedo.iconTint = ContextCompat.getColorStateList(customImageEditView.context, R.color.edit_btn_icon)
            customImageEditView.binding.btnRedo.isEnabled = false
            customImageEditView.binding.imageCanvas.i()
            val imgView = customImageEditView.binding.imageCanvas
            imgView.b.x.clear()
            imgView.b.y.clear()
            imgView.invalidate()
        }
    }
}
