package mamba.com.mambalite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mamba.com.mambalite.utils.AppPrefes;
import mamba.com.mambalite.utils.UtilsPref;

/**
 * Starts the stub bank server as the README does (java stubs/BankServer.java 8089), fresh for each
 * test, and drives the app's screens against it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BankServerTestBase {
    private static final File LOG = new File("target/bank-server.log");
    private Process server;
    private long logStart;
    protected AppPrefes prefs;

    @Before
    public void startBankServer() throws Exception {
        logStart = LOG.length();
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/BankServer.java", "8089")
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(LOG))
                .start();
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket ignored = new Socket("localhost", 8089)) {
                break;
            } catch (Exception notYet) {
                assertTrue("bank server did not start", server.isAlive() && System.currentTimeMillis() < deadline);
                Thread.sleep(100);
            }
        }
        prefs = new AppPrefes(RuntimeEnvironment.getApplication(), "mamba");
    }

    @After
    public void stopBankServer() throws Exception {
        server.destroyForcibly().waitFor();
    }

    /** How many requests of this RequestID the bank server has answered in this test. */
    protected int requests(String requestId) throws Exception {
        String log = new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8).substring((int) logStart);
        return log.split("\n" + requestId + " -> ", -1).length - 1;
    }

    /** Holds the bank server still (or lets it go on), so that the app's request stays pending. */
    protected void holdBankServer(boolean hold) throws Exception {
        new ProcessBuilder("kill", hold ? "-STOP" : "-CONT", String.valueOf(server.pid())).start().waitFor();
    }

    /** Runs the main looper until done holds, so that the answers of the bank server arrive. */
    protected static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for from to start an activity of the given type, and starts that one. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Clicks the button that shows this word. */
    protected static void click(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertTrue(found.get(0).performClick());
    }

    /** The registration screen with its three fields filled in. */
    protected static MainActivity registration(String bankCode, String customerId, String mobile) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        type(main, R.id.ed_bankcode, bankCode);
        type(main, R.id.ed_custid, customerId);
        type(main, R.id.ed_mobile, mobile);
        return main;
    }

    /** Registers this phone for the customer, downloads the logo, and opens the login screen. */
    protected LoginActivity register(String bankCode, String customerId, String mobile) {
        MainActivity main = registration(bankCode, customerId, mobile);
        click(main, R.id.bt_register);
        PostRegistrationActivity post = next(main, PostRegistrationActivity.class);
        waitForToast("Logo Downloaded");
        assertNotNull(prefs.GetImage(UtilsPref.BankLogo));
        click(post, R.id.bt_login);
        return next(post, LoginActivity.class);
    }

    /** Waits for the answer to the Logout request that was just sent (its handler clears Cname). */
    protected void waitForLogoutAnswer() {
        assertEquals("", prefs.getData(UtilsPref.Cname));
        prefs.SaveData(UtilsPref.Cname, "unanswered");
        waitFor(() -> prefs.getData(UtilsPref.Cname).isEmpty());
    }

    /** Ravi Kumar, whose PIN is not new, registered and logged in: his home screen. */
    protected Home_Activity loggedIn() {
        return loggedIn("012", "MCB0010002", "9847000002", "1357");
    }

    /** A customer whose PIN is not new, registered and logged in: the home screen. */
    protected Home_Activity loggedIn(String bankCode, String customerId, String mobile, String pin) {
        LoginActivity login = register(bankCode, customerId, mobile);
        type(login, R.id.ed_pin, pin);
        click(login, R.id.bt_login);
        return next(login, Home_Activity.class);
    }
}
