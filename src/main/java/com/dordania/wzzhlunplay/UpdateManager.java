/*
 * Downloads an APK behind a progress dialog and opens it in the package installer. The dialog is
 * built and shown on the caller's thread and the download runs on a new thread. Each progress
 * update and the final dismissal are posted through a Handler on the main looper, since views may
 * only be touched there.
 */
package com.dordania.wzzhlunplay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {
	private Context mContext;
	private AlertDialog mDownloadDialog;
	private ProgressBar mProgress;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * Shows the progress dialog, downloads url into the external cache dir under its file name,
	 * then dismisses the dialog and hands the file to the package installer.
	 */
	public void downloadApkAndinstallApk(final String url) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		mDownloadDialog = new AlertDialog.Builder(mContext).setView(v).create();
		mDownloadDialog.show();
		new Thread() {
			@Override
			public void run() {
				// Named after the url's last path segment, so ".../files/game.apk" gives game.apk;
				// with no '/', lastIndexOf returns -1 and the whole url is used.
				File apkFile = new File(mContext.getExternalCacheDir(), url.substring(url.lastIndexOf('/') + 1));
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(apkFile);
					byte[] buf = new byte[4096];
					int count = 0;
					int n;
					while ((n = is.read(buf)) > 0) {
						fos.write(buf, 0, n);
						count += n;
						// Computed in long so count*100 can't overflow int; for example, 1048576
						// of 4194304 bytes gives 25.
						final int progress = (int) (count * 100L / length);
						mHandler.post(new Runnable() {
							public void run() {
								mProgress.setProgress(progress);
							}
						});
					}
					fos.close();
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
					// A failed download clears the file, so the posted step only dismisses the
					// dialog.
					apkFile = null;
				}
				// apkFile is reassigned above, so the runnable needs this final copy to capture
				// it.
				final File file = apkFile;
				mHandler.post(new Runnable() {
					public void run() {
						mDownloadDialog.dismiss();
						if (file != null) {
							installApk(file);
						}
					}
				});
			}
		}.start();
	}

	private void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets startActivity work even when mContext isn't an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
