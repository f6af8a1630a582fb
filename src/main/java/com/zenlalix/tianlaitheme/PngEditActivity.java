/*
 * Loads the image whose path arrives as "newpic", shows it with its pixel size, and wires the
 * crop/fx tool icons, rotate/flip/reset/save buttons and the size and transparency seek bars to
 * listener objects that each get this activity. Those listeners share state through the package
 * fields: image size, targets, rotation, crop offsets, effectLevel and savePath. scaleBitmap and
 * applyEffect make new bitmaps from the loaded image. imagePath is kept across recreation through
 * onSaveInstanceState.
 */
package com.zenlalix.tianlaitheme;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlalix.tianlaitheme2.R;

import java.io.FileInputStream;
import java.io.IOException;

public class PngEditActivity extends Activity {
	
	Handler handler = new Handler();
	String imagePath; //源图片地址
	String savePath; //临时文件地址
	Drawable drawable;
	
	int currentMode;
	
	int imageWidth;  //图片宽度
	int imageHeight; //图片高度
	int targetWidth, targetHeight, rotation;
	
	int cropLeft;
	int cropTop;
	int defaultSize;
	/**
	 * Alpha from 0 to 255; onCreate starts it at 255, fully opaque.
	 */
	int effectLevel;  //透明度
	
	TextView infoText;
	private LinearLayout cropPanel;
	private LinearLayout fxPanel;
	
	private View.OnClickListener cropClickListener = new PngEditClickListener(this);
	private View.OnClickListener saveClickListener = new SaveClickListener(this);
	private View.OnClickListener toolClickListener = new EditToolClickListener(this);
	private SeekBar.OnSeekBarChangeListener sizeChangeListener = new SizeSeekBarListener(this);
	private SeekBar.OnSeekBarChangeListener alphaChangeListener = new ProgressSeekBarListener(this);
    
	/**
	 * Scale factors are target over source: 200x100 to 100x100 gives 0.5 and 1.0, and createBitmap
	 * filters while scaling. Any failure, such as a null or non-bitmap drawable, returns null.
	 */
	private Bitmap scaleBitmap(int newWidth, int newHeight){
		Bitmap newbmp = null;
		try{
			int w = imageWidth;
			int h = imageHeight;
			
			int w2 = newWidth;
			int h2 = newHeight;
			float scaleWidth=((float)w2)/w;  
			float scaleHeight=((float)h2)/h;  
			Matrix matrix = new Matrix();     
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
			newbmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
		}
		catch(Exception e)
		{
		}
		return newbmp;
	}

	/**
	 * A static route through which the listener classes can call the private method.
	 */
	static Bitmap scaleBitmap(PngEditActivity a, int newWidth, int newHeight){ return a.scaleBitmap(newWidth, newHeight); }
	
    /**
     * 1 shows the crop panel and 2 the fx panel; any other value hides both. The active icon gets
     * the line colour, and the other gets 0, transparent.
     */
    final void openTool(int i){
    	cropPanel.setVisibility(i==1?ImageView.VISIBLE:ImageView.GONE);
    	fxPanel.setVisibility(i==2?ImageView.VISIBLE:ImageView.GONE);
    	ImageView imageCrop = ((ImageView) findViewById(R.id.imageCrop));
		imageCrop.setBackgroundColor(i==1?getResources().getColor(R.color.line):0); 
		ImageView imageFx = ((ImageView) findViewById(R.id.imageFx));
		imageFx.setBackgroundColor(i==2?getResources().getColor(R.color.line):0); 
    }
    
	/**
	 * Draws the source onto a new transparent ARGB_8888 bitmap of the same size with paint alpha
	 * a: 255 copies it opaque, 128 about half. The input bitmap is left unchanged.
	 */
	public Bitmap applyEffect(Bitmap bit, int a) {
		
		Bitmap mBitmap = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mBitmap);
		canvas.drawColor(0);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAlpha(a);

		canvas.drawBitmap(bit, 0, 0, paint);

		return mBitmap;
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.activity_pngedit);
		
		if (savedInstanceState == null) {
			// A fresh start reads the path from the intent; recreation reads the copy saved in
			// onSaveInstanceState.
			imagePath = getIntent().getStringExtra("newpic");
		} else {
			imagePath = savedInstanceState.getString("newpic");
		}
		
		effectLevel = 255;
		
		cropPanel = (LinearLayout)findViewById(R.id.layoutCrop);
		fxPanel = (LinearLayout)findViewById(R.id.layoutFx);
		
		ImageView imageCrop = ((ImageView) findViewById(R.id.imageCrop)); 
        imageCrop.setOnClickListener(cropClickListener); 
        ImageView imageFx = ((ImageView) findViewById(R.id.imageFx)); 
        imageFx.setOnClickListener(cropClickListener); 
        
        Button rotate = ((Button) findViewById(R.id.btnRotate)); 
        rotate.setOnClickListener(toolClickListener); 
        Button flip = ((Button) findViewById(R.id.btnFlip)); 
        flip.setOnClickListener(toolClickListener); 
        Button reset = ((Button) findViewById(R.id.btnReset)); 
        reset.setOnClickListener(toolClickListener); 
        
        Button save = ((Button) findViewById(R.id.btnSave)); 
        save.setOnClickListener(saveClickListener); 
        
        SeekBar size=(SeekBar) findViewById(R.id.sbSize);   
        size.setOnSeekBarChangeListener(sizeChangeListener);
        
        SeekBar trans=(SeekBar) findViewById(R.id.sbTransparency);   
        trans.setOnSeekBarChangeListener(alphaChangeListener);
        
		infoText = (TextView)findViewById(R.id.txtMsg);
        
		try {
			
			// Edits are written to tmp.png in the external cache.
			savePath = getExternalCacheDir().getAbsolutePath().concat("/tmp.png");
			
			FileInputStream in = new FileInputStream(imagePath);
			drawable = Drawable.createFromStream(in,null);
			in.close();
			imageWidth = ((BitmapDrawable)drawable).getBitmap().getWidth();
			imageHeight = ((BitmapDrawable)drawable).getBitmap().getHeight();
			
			// For a 400-pixel-wide image the size bar runs 0 to 400 and starts at 200.
			defaultSize = imageWidth/2;
			((SeekBar) findViewById(R.id.sbSize)).setMax(imageWidth);
			((SeekBar) findViewById(R.id.sbSize)).setProgress(defaultSize);
			((ImageView) findViewById(R.id.imageView)).setImageDrawable(drawable);
			infoText.setText(String.format("w:%s h:%s", imageWidth, imageHeight));
			
	    } catch (IOException e) {
	    	// Only a file that can't be read is caught. drawable then stays null and the sizes stay 0,
	    	// while other errors such as a null path end onCreate.
	    	Log.e("picpath", e.getMessage());
	    }
		
		// The fx panel is the default open tool.
		openTool(2);
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("newpic", imagePath);
    }

	@Override
	protected void onStart() {
	    super.onStart();
	}
	
}
