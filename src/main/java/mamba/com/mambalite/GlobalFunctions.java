package mamba.com.mambalite;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cz.msebera.android.httpclient.Header;

public class GlobalFunctions {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Called on the UI thread with the body of the answer; success is false when no answer came
     * or the server answered with an error status.
     */
    public interface HttpResponseHandler {
        void handle(String response, boolean success);
    }

    /** Posts the form to url; every bank call goes through here. */
    public static void postApiCall(String url, RequestParams params, final HttpResponseHandler handler) {
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                handler.handle(responseString, true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.handle(responseString, false);
            }
        });
    }

    /** SHA-1 of the text as lowercase hex; PINs and login sequence numbers are sent this way. */
    public static String SHA1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
