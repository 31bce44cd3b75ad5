package com.evnolio.slot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.evnolio.seastory103.R;

/**
 * Full-screen view that draws the title image as the loading splash.
 */
public class SlotSplash extends View{

	Bitmap loader;
	Bitmap loaderScaled;
	
	static int m_nProcess = 0;
	int width;
	int height;

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// 이미지 그리기
		canvas.drawBitmap(loaderScaled, 0, 0, null);
						
	}
	
	public SlotSplash(Context context, int w, int h) {
        super(context);
        
        width = w;
		height = h;
		// 이미지 불러오기
		loader = BitmapFactory.decodeResource(getResources(), R.drawable.seastory1_title);
		// Scaled once to the given size, so onDraw only blits. The source is recycled right after
		// to free its memory, unless scaling handed back the source itself.
		loaderScaled = Bitmap.createScaledBitmap(loader, width, height, true);
		
		if (loaderScaled != loader) loader.recycle();
    }
}
