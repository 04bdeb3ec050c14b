/*
 * Starts whichever activity the package's launcher intent names, prints every visible text on its
 * window and saves a PNG picture of that window under target. The screen comes from the package
 * manager, so the manifest decides it rather than this class. printTexts walks the decor view
 * depth first, and that same decor view is drawn into a bitmap of its own size.
 */
package com.belnotro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of README.md (not part of the test run): starts the app from the manifest's
 * launcher against the stand-in backend, prints the texts its screen shows and saves a picture of
 * the screen as target/launcher-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTest {

	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belnotro");
		Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		// visible() attaches and lays out the window, which gives the decor view a real width and
		// height; Bitmap.createBitmap rejects a zero size.
		Activity activity = Robolectric.buildActivity(screen, launcher).setup().visible().get();
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getSimpleName());
		printTexts(root);
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/launcher-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect here.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: " + file.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// A hidden view is skipped together with all its children, so texts inside a gone group
		// are never printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// An empty text falls back to the hint in parentheses: an empty field with hint Email
			// prints (Email), and one with no hint prints (null).
			String text = textView.getText().length() > 0 ? textView.getText().toString() : "(" + textView.getHint() + ")";
			System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
