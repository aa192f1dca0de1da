/*
 * Robolectric tests for the account flows. They drive real activities against the Backend class,
 * whose static fields the tests set (newVersion) and read (users, checkCodes, session). Each test
 * launches a screen through TestSupport, acts on its views and waits with TestSupport.until for
 * asynchronous work. It then checks the started activity, dialog or toast, and what was written to
 * the accountInfo and account preferences. The @After method restores newVersion to 1.0.0 so a
 * raised version never carries into the next test.
 */
package com.pritalio.douteng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.login.FindPasswordActivity;
import com.pritalio.douteng.activity.login.LoginActivity;
import com.pritalio.douteng.activity.login.RegistActivity;
import com.pritalio.douteng.activity.login.UpdateDeviceActivity;
import com.pritalio.douteng.biz.service.MessageService;
import com.pritalio.douteng.util.Encrypt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

import static com.pritalio.douteng.TestSupport.alertMessage;
import static com.pritalio.douteng.TestSupport.assertStarted;
import static com.pritalio.douteng.TestSupport.click;
import static com.pritalio.douteng.TestSupport.dialogMessage;
import static com.pritalio.douteng.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: splash and upgrade, auto-login, login, register, find password, rebind, heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * This device's id as reported by getDeviceId_2. Users created with it are bound here, unlike
     * the another-device user, so they log in without rebinding.
     */
    private String deviceId;

    @Before
    public void setUp() {
        TestSupport.backend();
        deviceId = MyApplication.getInstance().getDeviceId_2();
    }

    @After
    public void sameVersion() {
        Backend.newVersion = "1.0.0";
    }

    // ---- jobs ----

    @Test
    public void newerMinorVersionForcesTheUpdate() {
        // Raising the minor number makes the offer's second button 退出应用 instead of a way into the
        // app, which is what makes the update forced.
        Backend.newVersion = "1.1.0";
        TestSupport.launch(TestSupport.launcherIntent());
        assertTrue(TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认升级", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("退出应用", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void downloadedUpdateWithOtherSignersIsNotInstalled() {
        // A patch-level update the user can accept. No signatures are registered for the app or
        // the archive, unlike the same-signer test. The app must report 下载失败, offer 重新下载 or 进入应用,
        // keep no Douteng.apk and start nothing.
        Backend.newVersion = "1.0.1";
        Activity splash = TestSupport.launch(TestSupport.launcherIntent());
        assertTrue(TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.until(() -> "下载失败".equals(alertMessage())));
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重新下载", failed.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("进入应用", failed.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Douteng.apk").exists());
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void enteringTheAppAfterAFailedDownloadOpensLogin() {
        Backend.newVersion = "1.0.1";
        Activity splash = TestSupport.launch(TestSupport.launcherIntent());
        assertTrue(TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.until(() -> "下载失败".equals(alertMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the tap alone
        // a closing splash is gone before its animation ends: it may close only once it opened the login screen
        assertFalse(splash.isFinishing());
        assertTrue(TestSupport.until(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertStarted(LoginActivity.class, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void downloadedUpdateFromTheSameSignerGoesToTheInstaller() {
        Backend.newVersion = "1.0.1";
        String pkg = context().getPackageName();
        // The installed package and the archive are given the same Signature object, so their
        // signer sets match.
        Signature signer = new Signature(new byte[] {1, 2, 3});
        ShadowPackageManager pm = shadowOf(context().getPackageManager());
        pm.getInternalMutablePackageInfo(pkg).signatures = new Signature[] {signer};
        File apk = new File(Environment.getExternalStorageDirectory(), "Douteng.apk");
        // Robolectric reads no signers from an archive: it is told what the platform would read from this one
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = new Signature[] {signer};
        pm.setPackageArchiveInfo(apk.getPath(), archive);
        Activity splash = TestSupport.launch(TestSupport.launcherIntent());
        assertTrue(TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the offer downloads the file and opens it with ACTION_VIEW on its file URI.
        // Meanwhile a platform android.app.ProgressDialog, not this app's class of the same name,
        // must have been shown, and the splash finishes.
        assertTrue(TestSupport.until(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertTrue(apk.length() > 0);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void autoLoginOpensTheMainScreen() {
        Backend.User user = TestSupport.newUser(deviceId);
        // typeLogin 0 goes with a mobile number here; the user-name login test expects 1 to be
        // stored.
        saveAccount(user.mobile, user.password, 0);
        Activity splash = TestSupport.launch(TestSupport.launcherIntent());
        assertTrue(TestSupport.until(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertStarted(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        // The session is looked up by the pkCode the app saved in the account preferences.
        assertNotNull(Backend.session(pkCode()));
    }

    @Test
    public void autoLoginWithAnOldPlainPasswordOpensLogin() {
        Backend.User user = TestSupport.newUser(deviceId);
        // Writes the password unencrypted, bypassing saveAccount. Decrypting it cannot succeed, so
        // the splash must open LoginActivity instead of logging in.
        account().edit().putBoolean("AutoLogin", true).putString("mobile", user.mobile)
                .putString("password", user.password).putInt("typeLogin", 0).commit();
        Activity splash = TestSupport.launch(TestSupport.launcherIntent());
        assertTrue(TestSupport.until(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertStarted(LoginActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loginByUserNameOpensTheMainScreenAndRemembers() {
        Backend.User user = TestSupport.newUser(deviceId);
        LoginActivity login = openLogin();
        type(login, R.id.username, user.userName);
        type(login, R.id.password, user.password);
        // login_remeber is clicked so the credentials are kept for the next visit.
        login.findViewById(R.id.login_remeber).performClick();
        login.findViewById(R.id.login_act).performClick();
        assertTrue(TestSupport.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertStarted(MainActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals(user, Backend.session(pkCode()));
        // The stored password must differ from the typed one, yet a reopened login screen shows
        // the plain password, so the app decrypts it to fill the form.
        assertFalse(user.password.equals(account().getString("password", null)));
        assertEquals(1, account().getInt("typeLogin", -1));
        LoginActivity again = openLogin();
        assertEquals(user.userName, text(again, R.id.username));
        assertEquals(user.password, text(again, R.id.password));
    }

    @Test
    public void registerSendsCodeThenLogsIn() {
        // The random parts keep the mobile and the user name clear of users from other tests.
        String mobile = "13" + Backend.random(9);
        String name = "user" + Backend.random(6);
        Activity regist = TestSupport.next(click(openLogin(), R.id.regist));
        assertTrue(regist instanceof RegistActivity);
        type(regist, R.id.register_phone, mobile);
        regist.findViewById(R.id.send_register_code).performClick();
        assertTrue(TestSupport.until(() -> "验证码已发送,请查收".equals(ShadowToast.getTextOfLatestToast())));
        // The send button turns into a countdown whose text starts with 获取中.
        assertTrue(text(regist, R.id.send_register_code).startsWith("获取中"));
        // The check code the backend issued for this mobile.
        type(regist, R.id.register_code, Backend.checkCodes.get(mobile));
        type(regist, R.id.register_username, name);
        type(regist, R.id.register_password, "pass1234");
        regist.findViewById(R.id.register_button).performClick();
        assertTrue(TestSupport.until(() -> shadowOf(regist).peekNextStartedActivity() != null));
        assertStarted(MainActivity.class, shadowOf(regist).getNextStartedActivity());
        assertEquals(mobile, Backend.users.get(name).mobile);
        assertEquals(mobile, account().getString("mobile", null));
        // The password is stored as Encrypt ciphertext that decrypts back to the typed value.
        assertEquals("pass1234", new Encrypt().decrypt(account().getString("password", null)));
        assertFalse("pass1234".equals(account().getString("password", null)));
    }

    @Test
    public void findPasswordResetsThroughACheckCode() {
        Backend.User user = TestSupport.newUser(deviceId);
        Activity find = TestSupport.next(click(openLogin(), R.id.repwd_act));
        assertTrue(find instanceof FindPasswordActivity);
        type(find, R.id.find_password_name, user.mobile);
        find.findViewById(R.id.find_password_code_button).performClick();
        assertTrue(TestSupport.until(() -> "验证码已发送,请查收".equals(ShadowToast.getTextOfLatestToast())));
        type(find, R.id.find_password_code, Backend.checkCodes.get(user.mobile));
        type(find, R.id.reset_pwd, "newpass99");
        type(find, R.id.reset_confirm_pwd, "newpass99");
        find.findViewById(R.id.find_password_next).performClick();
        assertTrue(TestSupport.until(() -> "密码重置成功,请重新登录".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(find.isFinishing());
        // The reset changes the backend's User object itself.
        assertEquals("newpass99", user.password);
    }

    @Test
    public void loginOnAnotherDeviceLeadsToRebinding() {
        // This user is bound to a different device id, so logging in here asks for verification.
        Backend.User user = TestSupport.newUser("another-device");
        LoginActivity login = openLogin();
        type(login, R.id.username, user.mobile);
        type(login, R.id.password, user.password);
        login.findViewById(R.id.login_act).performClick();
        assertTrue(TestSupport.until(() -> "账号在其他设备登录,需验证".equals(dialogMessage())));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The rebind screen is requested for a result; shadowOf only records the request, so the
        // test launches the intent itself.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertStarted(UpdateDeviceActivity.class, intent);
        Activity update = TestSupport.launch(intent);
        assertEquals(user.mobile, text(update, R.id.phone_edit));
        update.findViewById(R.id.find_password_code_button).performClick();
        assertTrue(TestSupport.until(() -> "验证码已发送,请查收".equals(ShadowToast.getTextOfLatestToast())));
        type(update, R.id.find_password_code, Backend.checkCodes.get(user.mobile));
        update.findViewById(R.id.right_title).performClick();
        assertTrue(TestSupport.until(() -> "更改绑定设备成功".equals(ShadowToast.getTextOfLatestToast())));
        // Result code 11 marks a successful rebind, after which the user is bound to this device's
        // id.
        assertEquals(11, shadowOf(update).getResultCode());
        assertTrue(update.isFinishing());
        assertEquals(deviceId, user.deviceId);
    }

    @Test
    public void deadSessionHeartbeatAsksToLogInAgain() {
        // A pkCode the backend does not know makes the session dead.
        context().getSharedPreferences("account", 0).edit().putString("pkCode", "no-such-session").commit();
        Activity main = TestSupport.launch(new Intent(context(), MainActivity.class));
        // MainActivity must start MessageService. The test builds the service from that intent and
        // runs one start command.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(MessageService.class.getName(), service.getComponent().getClassName());
        MessageService heart = Robolectric.buildService(MessageService.class, service).create().startCommand(0, 1).get();
        // The heartbeat's message uses an ASCII comma, while the screen-reply test below waits for
        // the full-width-comma text.
        assertTrue(TestSupport.until(() -> "登录异常,请重新登录".equals(dialogMessage())));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The login screen is started from the service, and the main screen finishes.
        assertStarted(LoginActivity.class, shadowOf(heart).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void expiredSessionReplyOnAScreenLeadsBackToLogin() {
        context().getSharedPreferences("account", 0).edit().putString("pkCode", "no-such-session").commit();
        Activity main = TestSupport.launch(new Intent(context(), MainActivity.class));
        // No MessageService is run in this test, so this dialog comes from MainActivity's own
        // handling of the dead session.
        assertTrue(TestSupport.until(() -> "登录异常，请重新登录".equals(dialogMessage())));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertStarted(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateOfferedBeforeGoesOnToLogin() {
        Backend.newVersion = "1.0.1";
        // Records 1.0.1 as already offered. Since the backend offers the same version, the splash
        // skips the offer and opens login.
        context().getSharedPreferences("isExistNewVersion", 0).edit().putString("version", "1.0.1").commit();
        Activity splash = TestSupport.launch(TestSupport.launcherIntent());
        assertTrue(TestSupport.until(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertStarted(LoginActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failedAutoLoginShowsItsDialogThenTheLoginScreen() {
        Backend.User user = TestSupport.newUser(deviceId);
        // The saved password is wrong, so auto-login shows the backend's refusal before login
        // opens.
        saveAccount(user.mobile, "wrong999", 0);
        Activity splash = TestSupport.launch(TestSupport.launcherIntent());
        assertTrue(TestSupport.until(() -> "用户名或密码不正确".equals(dialogMessage())));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertStarted(LoginActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordAndNoNetwork() {
        Backend.User user = TestSupport.newUser(deviceId);
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_act).performClick();
        // Checked without waiting: empty fields are refused on the spot, before any request.
        assertEquals("用户名和密码不能为空", dialogMessage());
        type(login, R.id.username, user.userName);
        type(login, R.id.password, "wrong999");
        login.findViewById(R.id.login_act).performClick();
        assertTrue(TestSupport.until(() -> "用户名或密码不正确".equals(dialogMessage())));
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next attempt stops with a toast and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        login.findViewById(R.id.login_act).performClick();
        assertTrue(TestSupport.until(() -> "网络异常,请检查您的网络设置".equals(ShadowToast.getTextOfLatestToast())));
        // None of the three attempts may have left the login screen.
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void registerChecksItsRulesAndTheServerRefusals() {
        Backend.User taken = TestSupport.newUser(deviceId);
        Activity regist = TestSupport.next(click(openLogin(), R.id.regist));
        type(regist, R.id.register_phone, taken.mobile);
        regist.findViewById(R.id.send_register_code).performClick();
        // A mobile that already has a user is refused as soon as the code is requested.
        assertTrue(TestSupport.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
        type(regist, R.id.register_phone, "13" + Backend.random(9));
        // No code was ever sent for this new mobile, so 000000 can only fail at the server.
        type(regist, R.id.register_code, "000000");
        // Each row is a user name, a password and the expected toast: a name that is too short, a
        // name that is a mobile number, and a password without digits. These are local checks, so
        // each toast is read at once with no wait.
        String[][] cases = {
                {"abc", "pass1234", "用户名长度5-16位"},
                {"13812345678", "pass1234", "用户名不能为手机号,只能使用字母，数字，下划线"},
                {"username", "password", "密码长度6-20位,不能包含空格,必须包含字母和数字"},
        };
        for (String[] c : cases) {
            type(regist, R.id.register_username, c[0]);
            type(regist, R.id.register_password, c[1]);
            regist.findViewById(R.id.register_button).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(regist, R.id.register_username, "user" + Backend.random(6));
        type(regist, R.id.register_password, "pass1234");
        regist.findViewById(R.id.register_button).performClick();
        // With valid fields the request reaches the server, which refuses the code.
        assertTrue(TestSupport.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
    }

    // ---- helpers ----

    private static Context context() {
        return TestSupport.context();
    }

    private static LoginActivity openLogin() {
        return TestSupport.launch(new Intent(context(), LoginActivity.class));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    private static android.content.SharedPreferences account() {
        // accountInfo holds the saved login (AutoLogin, mobile, encrypted password, typeLogin);
        // the session's pkCode is kept in the separate account file.
        return context().getSharedPreferences("accountInfo", 0);
    }

    private static String pkCode() {
        return context().getSharedPreferences("account", 0).getString("pkCode", null);
    }

    /** What Settings' auto-login switch and an earlier login leave behind. */
    private static void saveAccount(String mobile, String password, int typeLogin) {
        account().edit().putBoolean("AutoLogin", true).putString("mobile", mobile)
                .putString("password", new Encrypt().encrypt(password)).putInt("typeLogin", typeLogin).commit();
    }
}
