/*
 * Counts from start to end inclusive on the calling thread, writing each value into the main
 * activity's unusedIndex, sleeping 2500 ms, then posting a print through the handler.
 */
package app.callerid.tasks;

import android.os.Handler;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;

public class CounterRunnable implements Runnable{
	public final Video_Caller_MainActivity activity;
	public final Handler handler;
	public int start;
	public int end;

	public CounterRunnable(Video_Caller_MainActivity activity, int start, int end, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		this.start = start;
		this.end = end;
	}

	@Override
	public void run() {
		for (int i = start; i <= end; i++) {
			activity.unusedIndex = i;
			try {
				Thread.sleep(2500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The field is read when the post runs, so it can already hold the next step's
					// value.
					System.out.println("===========nmdkfgu pppppp :> " + activity.unusedIndex);
				}
			});
		}
	}
}
