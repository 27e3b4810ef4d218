/*
 * Contract for a view that shows a bitmap and returns a clipped bitmap from it.
 */
package com.renrevex.base_module.clipimage.view;

import android.graphics.Bitmap;

public interface IClipImageView {
    
    Bitmap clipImage();
    void setImageBitmap(Bitmap bp);

}
