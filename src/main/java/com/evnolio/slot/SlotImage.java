/*
 * Loads each drawable in resImage, decodes it to a Bitmap and hands its pixels to native code
 * under a texture number equal to its position in the array. The GL10 passed in is only carried
 * along, since the upload itself happens in native code; SlotRenderer builds a new SlotImage on
 * every surface creation.
 */
package com.evnolio.slot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evnolio.seastory103.R;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class SlotImage {
	
	public final static int _IMG_COUNT_ = 1;
	public final static int[] resImage = 
		{
			R.drawable.seastory1_title,
		};
	
    public SlotImage(GL10 gl10, Context thisContext)
    {
    	for( int idx = 0 ; idx < _IMG_COUNT_; ++idx )
        {
    		loadTexture(gl10, resImage[idx], thisContext, idx);
        }   
    }
    
    public void loadTexture(GL10 gl, int nResTexture, Context thisContext, int texId)
	{
        InputStream imageStream = thisContext.getResources().openRawResource(nResTexture);
		Bitmap bmpText = null;
		try {
			bmpText = BitmapFactory.decodeStream(imageStream);
		}catch( Exception e) {			
		}finally{
			// The stream is closed whether decoding succeeded or not.
			try{
				imageStream.close();
			}catch(Exception e) {}
		}	
		
        // Pixels are copied row by row, using the bitmap width as the stride, into one packed ARGB
        // int each, so a 480 by 800 image gives 384000 ints.
        int[] src = new int[bmpText.getWidth()*bmpText.getHeight()];
        bmpText.getPixels(src, 0, bmpText.getWidth(), 0, 0, bmpText.getWidth(), bmpText.getHeight());
        
		nativeSetTextureData(src, bmpText.getWidth(), bmpText.getHeight(), texId);
				
		// The pixels already live in src, so the bitmap is freed right after the hand-off.
		bmpText.recycle();
	}
    
    private static native void nativeSetTextureData(int[] src, int width, int height, int texId);
  

}
