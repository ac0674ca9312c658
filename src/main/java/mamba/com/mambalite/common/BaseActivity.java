/*
 * Base screen for the app's activities: it opens the "mamba" preferences store on creation and
 * offers logout, exit-to-login and go-home actions. ExitApp first fires the logout request, then
 * restarts the task at the login screen without waiting for the reply.
 */
package mamba.com.mambalite.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.loopj.android.http.RequestParams;

import mamba.com.mambalite.GlobalFunctions;
import mamba.com.mambalite.Home_Activity;
import mamba.com.mambalite.LoginActivity;
import mamba.com.mambalite.utils.AppPrefes;
import mamba.com.mambalite.utils.UtilsPref;

public class BaseActivity extends FragmentActivity {
    /**
     * Assigned in onCreate, so subclasses may use it only after calling super.onCreate.
     */
    public AppPrefes appPrefes;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPrefes=new AppPrefes(this,"mamba");
    }

    public void LogoutApp(){
        // The stored name is cleared before the request and again in the callback, whether or not
        // the call succeeded.
        appPrefes.SaveData(UtilsPref.Cname,"");
        RequestParams rp=new RequestParams();
        rp.put("RequestID","Logout");
        rp.put("LoginSeqNo",appPrefes.getData(UtilsPref.Lsno));
        rp.put("CustomerID",appPrefes.getData(UtilsPref.CustomerID));
        GlobalFunctions.postApiCall(appPrefes.getData(UtilsPref.CBSURL), rp, new GlobalFunctions.HttpResponseHandler() {
            @Override
            public void handle(String response, boolean success) {
                appPrefes.SaveData(UtilsPref.Cname,"");
            }
        });
    }
    public void ExitApp(View view) {
        // The logout call runs asynchronously; NEW_TASK with CLEAR_TASK then drops the whole back
        // stack.
        LogoutApp();
        Intent i = new Intent(getApplicationContext(),LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
    public void GoHome(View view) {
        Intent i = new Intent(getApplicationContext(),Home_Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
