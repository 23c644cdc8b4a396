package net.priralia.android.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.CountDownTimer;

import java.util.Vector;

/**
 * Shows the images one after another, one per timer tick, and notifies listeners when the
 * countdown finishes.
 */
public class FlipBook extends Component {
	private Bitmap[] mImages;
	private FlipBookTimer mTimer;
	private long mInterval;
	private int mLoops;
	private int mImageIndex;
	public Vector<FlipBookListener> mListeners = new Vector<FlipBookListener>();
		
	public FlipBook(Bitmap[] images, long interval, int loops) {
		mImages = images;
		mInterval = interval;
		mLoops = loops;
		
		// Size comes from the first image, so images must be non-empty and every frame is drawn at
		// the same origin.
		setSize(images[0].getWidth(), images[0].getHeight());
	}
	
	public void addFlipBookListener(FlipBookListener listener) {
		// Duplicate registration is ignored, so each listener is notified once per completion.
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}
	
	public void start() {
		// One tick per image; onFinish is called after all images have been shown
		mImageIndex = 0;
		mTimer = new FlipBookTimer(mImages.length * mInterval, mInterval);
		mTimer.start();		
	}
	
	public void notifyFlipBookListeners() {
		for (int i = 0; i < mListeners.size(); i++) {
			mListeners.get(i).flipBookCompleted();
		}		
	}
	
	private void stopTimer() {
		new Thread() {
			public void run() {
				mTimer.cancel();				
			}
		};
	}
	
	public void onDraw(Canvas canvas) {		
		Bitmap img = mImages[mImageIndex];				
		// A null slot logs the image count and draws nothing for that frame.
		if (img == null) {
			System.out.println("image count"+mImages.length);
			return;
		}
		canvas.drawBitmap(img, 0, 0, null);
	}
	
	private class FlipBookTimer extends CountDownTimer {
		
		private int mTicks = 0;
		
		public FlipBookTimer(long countdownInterval, long interval) {
			super(countdownInterval, interval);
		}

		public void onFinish() {
			notifyFlipBookListeners();
		}

		public void onTick(long arg0) {
			// The first tick comes at once and keeps frame 0; each later tick shows the next
			// image. The index stops at the last image, and start resets it.
			if (mTicks++ > 0 && mImageIndex < mImages.length-1) {
				mImageIndex += 1;
				invalidate();
			}
		}		
	}
}
