/*
 * Returns a blurred copy of a bitmap at a quarter of its width and height, made with
 * RenderScript's built-in blur script. It returns null when the input is null or when any step
 * throws. The RenderScript context is destroyed on every exit from the try block.
 */
package com.meishu.sdk.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * @param bitmap  需要模糊的图片
     * @param radius  模糊的程度 可设置 1~25
     */
    public static Bitmap rsBlur(Context context, Bitmap bitmap, int radius) {
        if(bitmap == null) {
            return null;
        }
        RenderScript rs = null;
        try {
            // The blur script works on U8_4 elements, which need the ARGB_8888 layout. Other
            // configs are converted to a copy, so the caller's bitmap is not changed.
            if(bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true); //设置RenderScript处理的位图风格
            }
            // 优化性能，先做缩小处理
            Bitmap outBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4, false);
            //创建一个RenderScript引用
            rs = RenderScript.create(context);
            Log.i(TAG, "scale size:" + outBitmap.getWidth() + "*" + outBitmap.getHeight());
            //分配内存
            Allocation input = Allocation.createFromBitmap(rs, outBitmap);
            // The output allocation uses the same type as the input, so copyTo can write back into
            // the scaled bitmap.
            Allocation output = Allocation.createTyped(rs, input.getType());
            //创建ScriptIntrinsicBlur实例，使用Element.U8_4()
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            //设置输入
            blurScript.setInput(input);
            //设置模糊半径
            blurScript.setRadius(radius);
            //处理数据并放置到分配中
            blurScript.forEach(output);
            //将数据复制到bitmap中
            output.copyTo(outBitmap);
            // For example, a 1000x600 input gives a 250x150 result. A side under 4 pixels divides
            // down to 0, which createScaledBitmap rejects, so the catch path returns null.
            return outBitmap;
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            //释放RenderScript，在不使用的时候一定要将其销毁
            if(rs != null) {
                rs.destroy();
            }
        }
        return null;
    }
}
