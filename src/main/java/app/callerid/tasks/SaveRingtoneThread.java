/*
 * Background save for the ringtone editor: it writes the chosen span of the activity's soundFile
 * to a path, reopens the written file, and reports back through the activity's handler with
 * onSaved on success or handleFatalError on failure. The progress dialog is dismissed on both
 * paths.
 */
package app.callerid.tasks;

import java.io.File;

import app.callerid.audio.SoundFile;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_RingtoneEditActivity;

public class SaveRingtoneThread extends Thread {
	public final Video_Caller_RingtoneEditActivity activity;
	public final String path;
	public final int startMs;
	public final int endMs;
	public final int durationMs;

	public SaveRingtoneThread(Video_Caller_RingtoneEditActivity activity, String path, int startMs, int endMs, int durationMs) {
		this.activity = activity;
		this.path = path;
		this.startMs = startMs;
		this.endMs = endMs;
		this.durationMs = durationMs;
	}

	@Override
	public void run() {
		File outPath = new File(path);

		try {
			// The third argument is a span, not an end: startMs 2000 and endMs 7000 pass 2000 and
			// 5000.
			activity.soundFile.writeFile(outPath, startMs, endMs - startMs);

			// Listener that never cancels the operation.
			SoundFile.ProgressListener progressListener = new SoundFile.ProgressListener() {
				@Override
				public boolean reportProgress(double elapsedSeconds){
					return true;
				}
			};
			// Reopening the new file sends a read failure into the same catch as a write failure.
			SoundFile.open(path,
					progressListener);
		} catch (final Exception e) {
			activity.progressDialog.dismiss();

			CharSequence message;
			Exception exception=e;
			// Only this exact message maps to the no-space text, and its exception is dropped so
			// none is passed on; any other failure keeps it with the write-error text.
			if ("No space left on device".equals(e.getMessage())) {
				message = activity.getResources().getText(R.string.no_space_error);
				exception = null;
			} else {
				message = activity.getResources().getText(R.string.write_error);
			}

			final CharSequence finalMessage = message;
			final Exception finalException = exception;
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					Video_Caller_RingtoneEditActivity.handleFatalError(activity,"WriteError", finalMessage, finalException);
				}
			};
			activity.handler.post(runnable);
			// Returning skips the success path, so onSaved never runs after an error.
			return;
		}
		activity.progressDialog.dismiss();
		activity.handler.post(() -> activity.onSaved(path));
		System.out.println("==== duratio "+durationMs);
	}
}
