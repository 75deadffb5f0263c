/*
 * Runs an in-app update in several steps. checkUpdate stores the activity, download URL and new
 * version details in the public fields, then starts a VersionCheckTask, which in the shown code
 * always reports true and calls showUpdateDialog on the main thread. The dialog compares the
 * installed version with the new one. Its positive button starts a DownloadTask, which streams the
 * APK to external storage or app-private storage and reports percentages to a progress dialog.
 * installApk then launches the system installer only if the file's package name and signatures
 * match the running app. The fields must be set by checkUpdate first, because the dialog, download
 * and install all read them.
 */
package com.teldenor.app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import app.ui.ListViewUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class AppUpdater {

	public String apkUrl;
	public String newVersionName;
	public String newVersionCode;
	public Activity activity;
	private ProgressDialog progressDialog;
	/**
	 * The same name is used when writing the download and when installApk looks for it. Both pick
	 * the folder with the same mounted-storage check, so they agree.
	 */
	public String apkFileName = "app-release.apk";
	
        //弹出正在下载更新Dialog
	private void showProgressDialog() {
		// A new dialog is made on each call and stored in the field, so DownloadTask can update
		// its progress and dismiss it later from its main-thread callbacks.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Back can close the dialog but an outside touch cannot. Closing it only hides the dialog,
		// because nothing here links it to the running DownloadTask.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle("温馨提示");
		// The maximum of 100 matches the whole-number percentage published by doInBackground.
		progressDialog.setMax(100);
		progressDialog.setMessage("版本更新中，请勿离开...");
		progressDialog.show();
	}
	
	//弹出更新版本Dialog
	public void showUpdateDialog() {
		// The message puts the installed version name and code, read through Applications, beside
		// the new name and code given to checkUpdate.
		StringBuffer buffer = new StringBuffer();
		buffer.append("当前版本：");
		buffer.append(Applications.getVersionName(activity));
		buffer.append(" 版本号:" + Applications.getVersionCode(activity));
		buffer.append("\n");
		buffer.append("发现新版本：");
		buffer.append(newVersionName);
		buffer.append(" 版本号:" + newVersionCode);
		buffer.append("\n");
		buffer.append("是否更新？");
		// "Update" goes to DownloadClickListener, which starts the download. "Not now" goes to
		// DismissClickListener, which only closes the dialog.
		new AlertDialog.Builder(activity)
		.setTitle("软件更新")
		.setMessage(buffer.toString())
		.setPositiveButton("更新", new DownloadClickListener(this))
		.setNegativeButton("暂不更新", new DismissClickListener(this))
		.create().show();

	}

	//开始检查更新版本
	public void checkUpdate(Activity activity, String apkUrl,
			String newVersionCode, String newVersionName) {
		// These assignments must come before the task starts, since the dialog and every later
		// step read these fields rather than taking parameters.
		this.apkUrl = apkUrl;
		this.activity = activity;
		this.newVersionCode = newVersionCode;
		this.newVersionName = newVersionName;
		VersionCheckTask versionCheckTask = new VersionCheckTask(this);
		versionCheckTask.execute();
	}
	//开始下载更新
	class DownloadTask extends AsyncTask<String, String, String> {

		/**
		 * The varargs URL is ignored; the method reads the apkUrl field. Any exception is caught
		 * below, so the method always returns null and onPostExecute still runs.
		 */
		@Override
		protected String doInBackground(String... params) {
			URL url;
			FileOutputStream fos = null;
			BufferedInputStream bis = null;
			InputStream is = null;
			try {
				url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				is = conn.getInputStream();
				// 获取数据长度
				int totalLength = conn.getContentLength();
				bis = new BufferedInputStream(is);
				int len = 0;
				long total = 0;
				if (is != null) {
					// 存储APK文件到SD卡
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						Log.e("main..........", "xiazailujing="+ Environment.getExternalStorageDirectory());
						// Writes to the root of external storage, the same path installApk checks
						// when storage is mounted.
						File file = new File(Environment.getExternalStorageDirectory(), apkFileName);
						fos = new FileOutputStream(file);
					} else {
						// 7.0起不再允许MODE_WORLD_READABLE；更早的系统安装器要读这个文件
						fos = activity.openFileOutput(apkFileName, Build.VERSION.SDK_INT < Build.VERSION_CODES.N
								? Context.MODE_WORLD_READABLE : Context.MODE_PRIVATE);
					}
					// 缓存流数据
					byte[] buf = new byte[1024];
					// Reads 1024-byte chunks until the stream ends (-1), counting bytes so far to
					// report progress.
					while ((len = bis.read(buf)) != -1) {
						total += len;
						// Because total is a long, total * 100 cannot overflow. Example: 512,000
						// of 1,024,000 bytes gives 51,200,000 / 1,024,000 = 50, published as the
						// string "50".
						publishProgress("" + (int) (total * 100 / totalLength));
						fos.write(buf, 0, len);
					}
				}
				// The streams are flushed and closed before installApk, so the installer reads a
				// complete file.
				fos.flush();
				fos.close();
				bis.close();
				is.close();
				Log.e("main..........", "anzhuangwancheng");
				//执行安装程序
				installApk();
			} catch (Exception e) {
				// Any failure in connecting, opening the file or writing lands here: a short
				// message is shown and installApk is skipped.
				ListViewUtils.showToast(activity, "版本更新失败，请稍后重试", Toast.LENGTH_SHORT);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
		    // Runs on the main thread after doInBackground, whether the download worked or not.
		    progressDialog.dismiss();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			Log.d("tag", values[0]);
			// Turns the percentage string published in the copy loop back into an int for the bar.
			progressDialog.setProgress(Integer.parseInt(values[0]));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is shown on the main thread before the background download
			// begins.
			showProgressDialog();
		}
	}
	
	//安装应用程序
	public void installApk() {
		File file = null;
		// Repeats the mounted check from the download, so the file is looked up where it was
		// written.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory(), apkFileName);
		}else{
			file = new File(activity.getFilesDir(), apkFileName);
		}
		// The installer is started only when the file exists and passes the package and signature
		// check; otherwise nothing is installed.
		if (file.exists() && hasSameSignature(file)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
		// The activity is finished in both cases, whether or not the installer was launched.
		activity.finish();
	}

	/**
	 * Reads the archive's signatures. It returns false if the file cannot be parsed, has no
	 * signatures, or declares a different package name. Otherwise it compares the archive with the
	 * installed package, and a NameNotFoundException also gives false.
	 */
	private boolean hasSameSignature(File file) {
		try {
			PackageManager pm = activity.getPackageManager();
			String packageName = activity.getPackageName();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !packageName.equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			// Arrays.equals needs the same count and each Signature equal in the same order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
