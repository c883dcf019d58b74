/*
 * Shows an exit screen with two grids of promoted apps fetched from server URLs supplied by
 * SplashActivity, plus buttons to quit, return home or rate this app. On each resume while online,
 * it clears the four app lists and starts NewReleaseLoadTask and TopPopularLoadTask. Each task
 * posts this app's package name to its URL on a background thread, parses the JSON "data" array
 * into AppItems and picks a random sample. It then sends message 0 or 1 to the main-thread
 * handler, which binds that sample to its GridView through AppAdapter. The lists and response
 * strings are fields shared by the background tasks and the handler.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.AppItem;
import app.callerid.tasks.DialogDismissClickListener;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.SplashActivity;

@SuppressLint("NewApi")
public class Video_Caller_Back_Activity extends Activity {

	/**
	 * newReleaseApps holds every parsed row except this app's own, and newReleaseSample holds the
	 * up to three rows shown in the grid.
	 */
	ArrayList<AppItem> newReleaseApps = new ArrayList<AppItem>();
	ArrayList<AppItem> newReleaseSample = new ArrayList<AppItem>();

	/**
	 * topPopularApps holds every parsed row except this app's own, and topPopularSample holds all
	 * of them in shuffled order.
	 */
	ArrayList<AppItem> topPopularApps = new ArrayList<AppItem>();
	ArrayList<AppItem> topPopularSample = new ArrayList<AppItem>();

	private String ownPackage;

	Context context;

	private String newReleasedUrl;
	private String newReleaseResponse;

	private String topPopularUrl;
	private String topPopularResponse;
	private String ownPackageTop;

	/**
	 * Indices already drawn into the matching sample, used to reject repeats while sampling.
	 */
	ArrayList<Integer> newReleaseIndices;
	ArrayList<Integer> topPopularIndices;

	private GridView topPopularGrid;
	private GridView newReleaseGrid;

	/**
	 * The ViewHolder of the row most recently bound by AppAdapter.getView, reassigned for each
	 * row.
	 */
	ViewHolder holder;

	TextView yesButton, noButton, rateButton;

	/**
	 * The activity is constructed on the main thread, so handleMessage runs where views may be
	 * changed. The load tasks post 0 or 1 here after filling a sample, and 99 when they throw,
	 * which falls to the default case and shows nothing.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:

				// An empty sample, from a failed fetch or a reply holding only this app's row,
				// leaves the grid without an adapter.
				if (newReleaseSample.size() > 0) {

					showNewRelease(newReleaseSample);
				}

				break;

			case 1:

				if (topPopularSample.size() > 0) {

					showTopPopular(topPopularSample);
				}

				break;
			default:

				break;
			}

		}

	};

	/**
	 * Looks up the new-release grid and binds the passed list through AppAdapter with the shared
	 * item layout; it is called only from the handler.
	 */
	private void showNewRelease(
			ArrayList<AppItem> newReleaseSample2) {

		if (newReleaseSample.size() >= 0) {
			newReleaseGrid = findViewById(R.id.new_release_gridlist);

			AppAdapter newReleaseAdapter = new AppAdapter(this,
					R.layout.music_caller_exit_list_item, newReleaseSample2);

			newReleaseGrid.setAdapter(newReleaseAdapter);
		}
	}

	/**
	 * Same as showNewRelease for the top-chart grid, skipped when the list is empty.
	 */
	private void showTopPopular(ArrayList<AppItem> topSample) {

		if (topSample.size() > 0) {
			topPopularGrid = findViewById(R.id.top_chart_gridlist);

			AppAdapter popularAdapter = new AppAdapter(this,
					R.layout.music_caller_exit_list_item, topSample);

			topPopularGrid.setAdapter(popularAdapter);
		}
	}

	/**
	 * Runs on every resume, so the lists are fetched again each time the screen returns to the
	 * foreground.
	 */
	protected void onResume() {

		super.onResume();

		// The URLs are read at each resume, before the tasks that use them start.
		newReleasedUrl = SplashActivity.PhotoCallerNewReleased();
		topPopularUrl = SplashActivity.PhotoCallerTopPopular();

		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);

		// Counts as online only when an active network exists and reports connected-or-connecting,
		// available and connected.
		boolean isConnected = cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting()
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();

		if (isConnected == true) {

			// The lists are cleared whenever any of them holds rows, so each fetch starts from empty
			// lists.
			if (newReleaseApps.size() != 0 || newReleaseSample.size() != 0 || topPopularApps.size() != 0 || topPopularSample.size() != 0) {
				newReleaseApps.clear();
				newReleaseSample.clear();
				topPopularApps.clear();
				topPopularSample.clear();
			}

			// Both tasks start only after the lists are cleared, since they append to them from
			// background threads.
			new NewReleaseLoadTask().execute();
			new TopPopularLoadTask().execute();

		} else {

			// When offline, no fetch is made; a non-cancelable alert is shown whose OK button gets
			// a DialogDismissClickListener built from this activity and the dialog.
			AlertDialog dialog  = new AlertDialog.Builder(this).create();
			dialog.setTitle("Alert !");
			dialog.setMessage("Please Connect Internet !!!!");
			dialog.setCancelable(false);
			dialog .setButton("OK",new DialogDismissClickListener(this,dialog));
			dialog.show();

		}

	}

	@Override
	public void onBackPressed() {
		// After the default back handling, the task is moved to the background and this process is
		// killed, so back ends the app instead of returning home.
		super.onBackPressed();
		moveTaskToBack(true);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature has to be requested before setContentView, which follows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.music_caller_activity_exit);

		context = this;

		yesButton = findViewById(R.id.btnYes);
		noButton = findViewById(R.id.btnNo);
		rateButton = findViewById(R.id.btnRate);
		
		// Yes ends the app the same way back does.
		yesButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moveTaskToBack(true);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				finish();
			}
		});

		// No reopens the home screen and finishes this one.
		noButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),
						Video_Caller_HomeActivity.class);
				startActivity(i);
				finish();

			}
		});

		rateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id="
									+ getApplicationContext().getPackageName())));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ getApplicationContext().getPackageName())));
				}
				
			}
		});

	}

	/**
	 * Holds a row's views in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView icon;
		TextView name;
		CardView card;

	}

	/**
	 * Runs on NewReleaseLoadTask's background thread. It posts this app's package name as the form
	 * field "packagename" and appends the parsed rows to newReleaseApps.
	 */
	public void fetchNewRelease() {

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(newReleasedUrl);

		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
			pairs.add(new BasicNameValuePair("packagename", context
					.getPackageName()));

			// UrlEncodedFormEntity can throw UnsupportedEncodingException, an IOException, and
			// then nothing is fetched.
			post.setEntity(new UrlEncodedFormEntity(pairs));
		} catch (IOException ex) {
			return;
		}

		HttpResponse response = null;

		// Any request or read failure is swallowed, leaving newReleaseResponse as it was before
		// this call.
		try {
			response = client.execute(post);
			newReleaseResponse = EntityUtils.toString(response.getEntity());

		} catch (Exception e2) {

			e2.toString();

		}

		try {

			Log.i("Response : ", newReleaseResponse);

			JSONObject json = new JSONObject(newReleaseResponse);

			JSONArray results = json.getJSONArray("data");

			// Each row needs AppName, PkgName and AppIcon. A missing key throws JSONException,
			// which ends parsing but keeps the rows added before it.
			for (int i = 0; i < results.length(); i++) {
				JSONObject row = results.getJSONObject(i);

				String lable = row.getString("AppName");
				String value = row.getString("PkgName");
				String imgurl = row.getString("AppIcon");

				ownPackage = getApplicationContext().getPackageName().trim();

				// Skips this app's own package, so it never lists itself.
				if (!(value.equals(ownPackage))) {
					AppItem app = new AppItem();

					app.title = lable;
					app.packageName = value;
					app.imageUrl = imgurl;

					newReleaseApps.add(app);
				}

			}

		} catch (JSONException e) {
			return;
		}

	}


	/**
	 * Runs fetchNewRelease and the sampling in doInBackground; its pre and post hooks only call
	 * super.
	 */
	public class NewReleaseLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				fetchNewRelease();

				if (newReleaseApps.size() > 0) {

					Random engine = new Random();
					// The sample field is given a new list object here instead of having the old
					// one cleared.
					newReleaseSample = new ArrayList<AppItem>(3);
					newReleaseIndices = new ArrayList<Integer>(3);

					// pick up to three distinct random apps
					int sampleCount = Math.min(3, newReleaseApps.size());

					// A repeated index undoes the step with i--, so the loop ends only after
					// sampleCount distinct indices are drawn. For example, with 5 apps the draws
					// 2, 2, 4, 0 give apps 2, 4, 0. Math.min keeps the loop finite when fewer than
					// three apps exist.
					for (int i = 0; i < sampleCount; i++) {

						int index = engine.nextInt(newReleaseApps.size());

						if (newReleaseIndices.contains(index)) {

							newReleaseIndices.contains(index);

							i--;

						} else {
							newReleaseIndices.add(index);
							newReleaseSample.add(newReleaseApps.get(index));

						}
					}

				}

				// Sent even when no apps were fetched, in which case the handler sees an empty
				// sample.
				handler.sendMessage(handler.obtainMessage(0));

			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(99));

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Like NewReleaseLoadTask, but it shuffles every fetched app instead of sampling three.
	 */
	public class TopPopularLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				fetchTopPopular();

				if (topPopularApps.size() > 0) {

					Random engine = new Random();
					topPopularSample = new ArrayList<AppItem>(
							topPopularApps.size());
					topPopularIndices = new ArrayList<Integer>(
							topPopularApps.size());

					// all apps in random order
					for (int i = 0; i < topPopularApps.size(); i++) {

						// Draws until every index from 0 to n-1 has appeared once. For example,
						// with n = 3 the draws 1, 1, 0, 2 give the order 1, 0, 2. Later picks are
						// mostly repeats, so the draw count grows faster than n.
						int index = engine.nextInt(topPopularApps.size());

						if (topPopularIndices.contains(index)) {

							topPopularIndices.contains(index);

							i--;

						} else {
							topPopularIndices.add(index);
							topPopularSample.add(topPopularApps.get(index));

						}

					}
				}

				handler.sendMessage(handler.obtainMessage(1));

			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(99));

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Mirror of fetchNewRelease for topPopularUrl, filling topPopularResponse and topPopularApps
	 * with the same rules on failure and missing keys.
	 */
	public void fetchTopPopular() {

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(topPopularUrl);

		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
			pairs.add(new BasicNameValuePair("packagename", context
					.getPackageName()));

			post.setEntity(new UrlEncodedFormEntity(pairs));
		} catch (IOException ex) {
			return;
		}

		HttpResponse response = null;

		try {
			response = client.execute(post);
			topPopularResponse = EntityUtils.toString(response.getEntity());

		} catch (Exception e2) {

			e2.toString();

		}

		try {

			Log.i("Response : ", topPopularResponse);

			JSONObject json = new JSONObject(topPopularResponse);

			JSONArray results = json.getJSONArray("data");

			for (int i = 0; i < results.length(); i++) {
				JSONObject row = results.getJSONObject(i);

				String lable = row.getString("AppName");
				String value = row.getString("PkgName");
				String imgurl = row.getString("AppIcon");

				ownPackageTop = getApplicationContext().getPackageName().trim();

				if (!(value.equals(ownPackageTop))) {
					AppItem app = new AppItem();

					app.title = lable;
					app.packageName = value;
					app.imageUrl = imgurl;

					topPopularApps.add(app);
				}

			}

		} catch (JSONException e) {
			return;
		}

	}

	/**
	 * Binds AppItems into grid cells: Glide loads the icon from imageUrl, the title is set as
	 * text, and a card tap offers to open the item's Play Store page.
	 */
	private class AppAdapter extends ArrayAdapter<AppItem> {

		ArrayList<AppItem> items = new ArrayList<AppItem>();

		Context context;
		int layoutResId;

		public AppAdapter(Context context, int layoutResourceId,
				ArrayList<AppItem> data) {
			super(context, layoutResourceId, data);
			layoutResId = layoutResourceId;
			this.context = context;
			// items is the same list passed to super, so the positions given to getView index into
			// it.
			items = data;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;

			// Inflates only when no recycled view is offered; otherwise the holder stored in its
			// tag is reused.
			if (row == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(layoutResId, parent, false);
				holder = new ViewHolder();
				holder.icon = row.findViewById(R.id.ivApp);
				holder.name = row.findViewById(R.id.txtName);
				holder.card = row.findViewById(R.id.card_view);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}

			AppItem object = items.get(position);

			// Loading into the recycled icon view makes a reused row show the current item's icon.
			Glide.with(context)
					.load(object.imageUrl).into(holder.icon);

			holder.name.setText(object.title);

			// A new listener is set on each bind and captures this position, so a recycled card
			// acts on the item it now shows.
			holder.card.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					new AlertDialog.Builder(Video_Caller_Back_Activity.this, R.style.CustomDialogTheme)
						.setTitle(items.get(position).title)
						.setMessage("Do you want to open "+ items.get(position).title +" in Google Play Store?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										try {
											context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
													.parse("market://details?id="
															+ items.get(position).packageName)));
										} catch (android.content.ActivityNotFoundException anfe) {
											Video_Caller_Back_Activity.this.context.startActivity(new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("http://play.google.com/store/apps/details?id="
															+ items.get(position).packageName)));
											arg0.dismiss();
										}
									}
								})
						.setNegativeButton("No",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();

							}
						}).show(); 

				}
			});

			return row;
		}

	}
}
