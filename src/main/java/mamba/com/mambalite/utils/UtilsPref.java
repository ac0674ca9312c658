/*
 * Static helpers for logging, toasts, a tinted rounded background, a recursive font swap over a
 * view tree, and a server call that refreshes the stored log sequence. The string constants are
 * keys into the "mamba" preference store used through AppPrefes. LogSeqRegenerate reads CustomerID
 * and CBSURL from that store, and its result arrives later in a callback.
 */
package mamba.com.mambalite.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import mamba.com.mambalite.DetailLogNo;
import mamba.com.mambalite.GlobalFunctions;
import mamba.com.mambalite.R;

public class UtilsPref {


	/**
	 * Preference keys; each value matches its field name.
	 */
	public static String RC = "RC";
	public static String CBSURL ="CBSURL";
	public static String BankCode="BankCode";
	public static String BNAME="BNAME";
	public static String BankLogo="BankLogo";
	public static String CNAME="CNAME";
	public static String MOBILE="MOBILE";
	public static String Cname="Cname";
	public static String LogDt="LogDt";
	public static String Msgs="Msgs";
	public static String Lsno="Lsno";
	public static String CustomerID="CustomerID";
	public static  String FirstLogin="FirstLogin";
	public static String AcNo = "AcNo";
	private int Response;


	public static void toLog(String tag, String value) {
		Log.d(tag, value);
	}

	public static void  toToast(Context context,String toasetedString)
	{

		Toast.makeText(context, toasetedString, Toast.LENGTH_SHORT).show();

	}

	public static void setBg(View view, int color) {
		view.setBackgroundResource(R.drawable.tags_rounded_corners);
		// The cast expects the drawable resource to be a GradientDrawable; setColor changes its
		// fill and keeps the rounded shape.
		GradientDrawable drawable = (GradientDrawable) view.getBackground();
		drawable.setColor(color);
	}

	public static void changeFonts(ViewGroup root, Context context) {
		// The asset font is loaded again on each recursive call for a nested group.
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/helveticaneueltstd-bd.otf");
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			// Only TextView-based children get the typeface; other leaf views are left as they
			// are.
			if (v instanceof TextView) {
				((TextView) v).setTypeface(tf);
			} else if (v instanceof Button) {
				((Button) v).setTypeface(tf);
			} else if (v instanceof EditText) {
				((EditText) v).setTypeface(tf);
			} else if (v instanceof ViewGroup) {
				changeFonts((ViewGroup) v, context);
			}
		}
	}


	public static void  LogSeqRegenerate(final Context context){


		RequestParams params = new RequestParams();
		final AppPrefes appPrefes = new AppPrefes(context,"mamba");
		params.put("RequestID", "LogSeqRegenerate");
		String CustID = appPrefes.getData(CustomerID);
		params.put("CustomerID", CustID);



		String CBS = appPrefes.getData(CBSURL);
		GlobalFunctions
				.postApiCall(CBS, params , new GlobalFunctions.HttpResponseHandler() {


					@Override
					public void handle(String response, boolean success) {

						if(success){
							DetailLogNo session =  new Gson().fromJson(response, DetailLogNo.class);
							// Only a result code of "0" replaces the stored sequence; a failed
							// call or any other code leaves it unchanged.
							if(session.RC.equals("0")){

								// Log number: last five of the customer id, the new sequence, then the first five
								String LogNo = appPrefes.getData(CustomerID);
								// For id "ABCDE12345" and Lsno "7" this gives "12345" + "7" +
								// "ABCDE"; an id shorter than five characters makes substring
								// throw.
								LogNo = LogNo.substring(LogNo.length()-5)+session.Lsno+LogNo.substring(0,5);
								// The SHA1 of the log number is stored under Lsno, not the number
								// itself.
								appPrefes.SaveData(Lsno, GlobalFunctions.SHA1(LogNo));

							}


						}

					}
				});
	}



}
