/*
 * Displays one image full screen from the "ImagePath" extra, loading web addresses through Picasso
 * and local paths by decoding the file, with a back button that closes the screen.
 */
package com.belnotro.uiscreens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.belnotro.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowImageEnlarged extends Activity {

	private ImageView showImage,backImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showenlarged);
		
		showImage=(ImageView) findViewById(R.id.showImage);
		backImage=(ImageView) findViewById(R.id.back_button_imageview);
		
		Intent receiveIntent=getIntent();
		String imagePath=receiveIntent.getStringExtra("ImagePath");
		System.out.println("imagepath : "+imagePath);
		
		// Any path beginning with "http", including https, goes through Picasso; anything else is
		// treated as a file path.
		if(imagePath.startsWith("http")){
			Picasso.with(this).load(imagePath).into(showImage);
		}
		else {
			 showImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
		}
		backImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
				
			}
		});
		
		showImage.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Each touch attaches a new zoom handler to the view, and returning true consumes
				// the event.
				new PhotoViewAttacher(showImage);
				return true;
				}
		});
	}

}
