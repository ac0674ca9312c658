/*
 * Registers the user with the bank: it collects bank code, customer id and mobile number, posts
 * them to the registration URL and, on a success code, stores the returned details in preferences
 * before moving on to PostRegistrationActivity. onCreate binds the views, styles them and then
 * calls checkRegister, which skips straight to LoginActivity once a registration code has been
 * stored. Register saves RC only when the server answers "0", and that stored value is what makes
 * later launches bypass this screen.
 */
package mamba.com.mambalite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import mamba.com.mambalite.utils.AppPrefes;
import mamba.com.mambalite.utils.UtilsPref;

public class MainActivity extends FragmentActivity {

	@Bind(R.id.bt_cancel) Button bt_cancel;
	@Bind(R.id.bt_register) Button bt_register;
	@Bind(R.id.li_bottom) LinearLayout li_bottom;
	@Bind(R.id.pb_loading) ProgressBar pb_loading;
	@Bind(R.id.ed_bankcode) EditText ed_bankcode;
	@Bind(R.id.ed_custid) EditText ed_custid;
	@Bind(R.id.ed_mobile) EditText ed_mobile;
	@Bind(R.id.textView) TextView textView;
	/**
	 * Created under the same "mamba" name that PaymentSubmit uses, which is where it reads back
	 * the CustomerID and CBSURL saved by Register.
	 */
	private AppPrefes appPrefes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Must run after setContentView, since the binder looks the fields up in the layout just
		// set; the styling lines below depend on those fields.
		ButterKnife.bind(this);
		appPrefes = new AppPrefes(this, "mamba");

		UtilsPref.setBg(bt_cancel, Color.rgb(246, 63, 63));
		UtilsPref.setBg(bt_register, Color.rgb(2, 175, 59));
		UtilsPref.setBg(li_bottom, Color.rgb(246, 146, 64));

		// Applies the font change to the whole view group two levels above the mobile field, not
		// just to that field.
		UtilsPref.changeFonts((ViewGroup) ed_mobile.getParent().getParent(), this);
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));

		checkRegister();
	}

	private void checkRegister()
	{
		if(!appPrefes.getData(UtilsPref.RC).equals("")) {
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Checks the three fields in order and stops at the first empty one, giving it focus; only
	 * when all three are filled does it post the request. The View parameter matches the signature
	 * Android requires of a layout onClick method.
	 */
	public void Register(View view) {
		final String bankcode=ed_bankcode.getText().toString();
		final String custid  = ed_custid.getText().toString();
		final String mobile =ed_mobile.getText().toString();
		if (TextUtils.isEmpty(bankcode)) {

			UtilsPref.toToast(getApplicationContext(),"Please enter Bank Code");
			ed_bankcode.requestFocus();
		}
		else
		   if (TextUtils.isEmpty(custid)) {

			UtilsPref.toToast(getApplicationContext(),"Please enter Customer Id");
			ed_custid.requestFocus();

		}
		else
			if (TextUtils.isEmpty(mobile)) {

				UtilsPref.toToast(getApplicationContext(),"Please enter Mobile Number");
				ed_mobile.requestFocus();

			}
		else
		{
			String RegUrl = getString(R.string.regurl);
			pb_loading.setVisibility(View.VISIBLE);
			RequestParams params = new RequestParams();
			params.put("RequestID","LiteRegister");
			params.put("BankCode", bankcode);
			params.put("CustomerID", custid);
			params.put("MobileNo", mobile);
			params.put("OSType","A");
			GlobalFunctions.postApiCall(RegUrl, params, new GlobalFunctions.HttpResponseHandler() {

				@Override
				public void handle(String response, boolean Success) {

					// Runs before the success check, so the spinner is hidden whichever way the
					// call ends.
					pb_loading.setVisibility(View.GONE);
					if(!Success)
					{

						UtilsPref.toToast(getApplicationContext(), "No Response.Please Check your internet connection");
						return;
					}
					else {

						Gson gson = new Gson();
						DetailRegister session = gson.fromJson(response,DetailRegister.class);

						// Codes other than 0 to 3 fall through with no message to the user.
						if (session.RC.equals("0")) {

                            appPrefes.SaveData(UtilsPref.MOBILE,mobile);
							appPrefes.SaveData(UtilsPref.BankCode,bankcode);
							appPrefes.SaveData(UtilsPref.BNAME,session.BNAME);
							appPrefes.SaveData(UtilsPref.CBSURL,session.CBSURL);
							appPrefes.SaveData(UtilsPref.CNAME,session.CNAME);
							appPrefes.SaveData(UtilsPref.RC,session.RC);
							appPrefes.SaveData(UtilsPref.CustomerID,custid);
							// Any STATUS other than exactly Y, including a lowercase y, stores N.
							if(session.STATUS.equals("Y"))
								appPrefes.SaveData(UtilsPref.FirstLogin,"Y");
							else
								appPrefes.SaveData(UtilsPref.FirstLogin,"N");

							UtilsPref.toToast(getApplicationContext(),"Registration Success");
							Intent intent = new Intent(getApplicationContext(), PostRegistrationActivity.class);
							startActivity(intent);
							finish();
						} else if (session.RC.equals("1")) {

							UtilsPref.toToast(getApplicationContext(),"Invalid Bank Code");
						} else if (session.RC.equals("2")) {

							UtilsPref.toToast(getApplicationContext(),"Invalid Customer ID");
						} else  if (session.RC.equals("3")) {

							UtilsPref.toToast(getApplicationContext(),"Mobile No. Not registered with Bank");
						}
					}
				}
			});

		}

	}

	public void Cancel(View view) {
		finish();
	}
}
