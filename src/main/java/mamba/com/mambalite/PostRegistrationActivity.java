/*
 * Shows the confirmation screen after registration and fetches the bank's logo in the background
 * for later screens. onCreate binds the views, colours the two buttons, sets DownLoadFlag and
 * starts DownloadImageTask on a URL built from the logourl string, the stored bank code and
 * ".png". The task runs DownloadImage and HttpRequest on a worker thread, and its onPostExecute
 * stores any decoded bitmap under BankLogo and clears the flag. While the flag is set, back and
 * Cancel only show a wait toast, while Login moves on to LoginActivity regardless.
 */
package mamba.com.mambalite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import mamba.com.mambalite.utils.AppPrefes;
import mamba.com.mambalite.utils.UtilsPref;

public class PostRegistrationActivity extends FragmentActivity{

	private AppPrefes appPrefes;
	private String LogoUrl; 
	/**
	 * True from the start of the logo download until onPostExecute runs; Close reads it to decide
	 * whether the screen may close.
	 */
	private boolean DownLoadFlag=false;
	@Bind(R.id.bt_cancel)	Button bt_cancel;
	@Bind(R.id.bt_login)	Button bt_login; 
	@Bind(R.id.tv_customer_name)	TextView tv_customer_name;
	@Bind(R.id.tv_bank_name)	TextView tv_bank_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_registration);
		ButterKnife.bind(this);
		appPrefes= new AppPrefes(this, "mamba");
		
		UtilsPref.setBg(bt_cancel, Color.rgb(246, 63, 63));
		UtilsPref.setBg(bt_login, Color.rgb(2, 175, 59));
		
		// Set before the task is started, so a back press that arrives before the download
		// finishes is already held.
		DownLoadFlag=true; 
		LogoUrl=getString(R.string.logourl);
		// The bank code is appended unescaped. For example, code ABC requests the logourl string
		// followed by "ABC.png".
		new DownloadImageTask().execute(LogoUrl+appPrefes.getData(UtilsPref.BankCode)+".png");
		 
		init();

	}



	/**
	 * Returns the body stream only for a 200 answer. Any other status disconnects and returns
	 * null. Any exception while connecting or reading the status becomes IOException("Connection
	 * Error"). The caller must close a returned stream.
	 */
	private InputStream HttpRequest(String urlstring)
			throws IOException {

		URL url = new URL(urlstring);
		URLConnection conn = url.openConnection();
		InputStream inS = null;
		// A URL whose scheme does not yield an HttpURLConnection throws here, before any
		// connection is opened.
		if (!(conn instanceof HttpURLConnection)) {
			throw new IOException("Not an HTTP Connection");
		}

		try {
			HttpURLConnection httpConn = (HttpURLConnection) conn;	

			httpConn.setAllowUserInteraction(false);
			// Without these a stalled network holds the download, and so back and Cancel, for good.
			httpConn.setConnectTimeout(15000);
			httpConn.setReadTimeout(15000);
			// HttpURLConnection follows redirects only within the same protocol, so a redirect
			// from http to https ends as a non-200 answer and a null stream.
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			int response = httpConn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				inS = httpConn.getInputStream();
			} else {
				httpConn.disconnect();
			}
		}
		catch (Exception e) {
			
			// a timeout lands here too: release the connection as a non-200 answer does
			((HttpURLConnection) conn).disconnect();
			Log.d("Networking", "Connection Error");
			throw new IOException("Connection Error");
		}
		return inS;
	}


	/**
	 * Gives null in three cases: an IOException, a non-200 answer, or bytes that decodeStream
	 * cannot read as an image. The caller cannot tell these cases apart.
	 */
	private Bitmap DownloadImage (String URL) {

		Bitmap bitmap = null;
		try {

			InputStream inS = HttpRequest(URL);

			// no stream when the server did not answer with 200
			if (inS != null) {
				bitmap = BitmapFactory.decodeStream(inS);
				inS.close();
			}
		} catch (IOException e) {
			Log.d("Networking", "Network Error");

		}

		return bitmap;
	}

	/**
	 * doInBackground runs off the main thread, and onPostExecute runs on the main thread. The
	 * prefs write and the DownLoadFlag update therefore happen on the same thread as Close.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {


		@Override
		protected Bitmap doInBackground(String... urls) {

			return DownloadImage(urls[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			// null when the download failed: there is no logo to store
			if (result != null) {
				appPrefes.SaveImage(UtilsPref.BankLogo, result);
			}
			// Cleared on both success and failure, so a failed download never keeps the screen
			// from closing.
			DownLoadFlag=false;
			UtilsPref.toToast(getApplicationContext(), result != null ? "Logo Downloaded" : "Logo Download Failed");
		}
	}

	

	private void init(){
		// Changes fonts for the whole group two levels above the bank name view, not just that one
		// view.
		UtilsPref.changeFonts((ViewGroup)tv_bank_name.getParent().getParent(), this);
		tv_customer_name.setText(appPrefes.getData(UtilsPref.CNAME));
		
		// "Y" selects the message saying the PIN was sent by SMS. Any other value, including null,
		// selects the reuse-PIN message. Putting the constant first keeps a null value from
		// throwing.
		if("Y".equals(appPrefes.getData(UtilsPref.FirstLogin))){
			tv_bank_name.setText(Html.fromHtml("<font color=\"#696866\">You are successfully registered with </font><font color=\"#02AF3B\">"+appPrefes.getData(UtilsPref.BNAME)+"</font>"
					+"<font color=\"#696866\">.PIN is sent by SMS to your registered Mobile No.</font>"));
		}
		else{
			tv_bank_name.setText(Html.fromHtml("<font color=\"#696866\">You are successfully registered with </font><font color=\"#02AF3B\">"+appPrefes.getData(UtilsPref.BNAME)+"</font>"
					+"<font color=\"#696866\">. You can use the same PIN number of MAMBA.</font>"));
		}

	}

	// --------------------------- Login ----------------------------
	public void Login(View v){

		// Leaves for login without checking DownLoadFlag. A running download still completes and
		// stores the logo after this screen finishes.
		Intent intent=new Intent(getApplicationContext(), LoginActivity.class); 
		startActivity(intent);
		finish();
	}

	/**
	 * Routes back through the same download check that Cancel uses, instead of finishing at once.
	 */
	@Override
	public void onBackPressed() {
		Close();
	}

	// ----------------------- Close----------------------
	private void Close(){
		// For example, back pressed while the logo is still loading shows the toast and keeps the
		// screen; the same press after onPostExecute finishes it.
		if(DownLoadFlag){
			UtilsPref.toToast(getApplicationContext(), "Logo Download in Progress . .Please wait");
		}
		else{
			finish();
		}

	}
	// ----------------------- Cancel----------------------

	public void Cancel(View v){
		Close();
	}
}
