/*
 * Exercises the "我的" tab of MainActivity and the screens its rows open, against Backend. The tests
 * change Backend's users, cars, sessions, check codes and version directly and read them back.
 * Before each test a new user logs in by storing its session code and account data in shared
 * preferences, with the password encrypted by Encrypt; after each test the offered version is
 * reset. Screens started for a result are launched by hand from the recorded intent, and their
 * result is fed back with receiveResult, which is how edits reach the calling screen. Lists are
 * read through populateItems, and replies are awaited with TestSupport.until.
 */
package com.pritalio.douteng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.info.AboutActivity;
import com.pritalio.douteng.activity.info.AddCarActivity;
import com.pritalio.douteng.activity.info.CarConfigActivity;
import com.pritalio.douteng.activity.info.EditCarNameActivity;
import com.pritalio.douteng.activity.info.GuideActivity;
import com.pritalio.douteng.activity.info.NickNameActivity;
import com.pritalio.douteng.activity.info.PasswordActivity;
import com.pritalio.douteng.activity.info.PersonalInfoActivity;
import com.pritalio.douteng.activity.info.PhoneActivity;
import com.pritalio.douteng.activity.info.PlateNoActivity;
import com.pritalio.douteng.activity.info.SaoActivity;
import com.pritalio.douteng.activity.info.SettingActivity;
import com.pritalio.douteng.activity.info.ShareDtActivity;
import com.pritalio.douteng.activity.info.ZDStoryActivity;
import com.pritalio.douteng.activity.login.LoginActivity;
import com.pritalio.douteng.util.Encrypt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Scanner;

import backend.Backend;

import static com.pritalio.douteng.TestSupport.alertMessage;
import static com.pritalio.douteng.TestSupport.assertStarted;
import static com.pritalio.douteng.TestSupport.click;
import static com.pritalio.douteng.TestSupport.dialogMessage;
import static com.pritalio.douteng.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "我的" tab: profile, avatar, personal edits, cars, car configuration, settings, upgrade, guide, pages. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /** VINs are unique across the stand-in, which outlives each test. */
    private final String VIN1 = "LZDAB1234C" + Backend.random(7), VIN2 = "LZDAB1234C" + Backend.random(7);
    /**
     * Recreated before each test, so the Backend fields set on it (nick name, head image,
     * password, mobile) start fresh.
     */
    private Backend.User user;

    @Before
    public void logIn() {
        // The user is tied to MyApplication's own device id.
        user = TestSupport.newUser(MyApplication.getInstance().getDeviceId_2());
        prefs("account").edit().putString("pkCode", Backend.openSession(user)).commit();
        // typeLogin 1 and the encrypted password are what the app uses when it logs in again by
        // itself, as the plate-list refresh does.
        prefs("accountInfo").edit().putString("userName", user.userName).putString("mobile", user.mobile)
                .putString("password", new Encrypt().encrypt(user.password)).putInt("typeLogin", 1).commit();
    }

    @After
    public void sameVersion() {
        // Backend.newVersion is static, and putOffUpgradeIsOfferedFromTheVersionRow raises it, so
        // it is restored for the tests that expect 1.0.0.
        Backend.newVersion = "1.0.0";
    }

    // ---- jobs ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void meTabShowsNameAccountAndRoundAvatar() {
        user.nickName = "小豆";
        user.headImg = jpeg(40, 20);
        MainActivity main = openMeTab();
        assertTrue(TestSupport.until(() -> "小豆".equals(text(main, R.id.me_name))));
        assertEquals("账号：" + user.userName, text(main, R.id.me_account));
        ImageView head = (ImageView) main.findViewById(R.id.me_picture);
        assertTrue(TestSupport.until(() -> head.getDrawable() instanceof BitmapDrawable));
        // The head is 40x20, and the round crop is expected to use the shorter side. That gives a
        // bitmap 20 pixels wide whose corner pixel (0,0) lies outside the circle, so its alpha is
        // 0.
        Bitmap round = ((BitmapDrawable) head.getDrawable()).getBitmap();
        assertEquals(20, round.getWidth());
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        // The downloaded head is also kept in the external-storage file that avatar() names.
        assertTrue(avatar().exists());
        assertEquals("(当前已是最新版本 1.0.0)", text(main, R.id.me_version));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void meTabShowsTheNameWhenTheHeadIsNoImage() {
        user.nickName = "小豆";
        // These bytes are not an image, which exercises the path where decoding the head fails.
        user.headImg = "no image".getBytes();
        MainActivity main = openMeTab();
        assertTrue(TestSupport.until(() -> "小豆".equals(text(main, R.id.me_name))));
        TestSupport.run(500); // the head download's reply is handled without a crash
    }

    @Test
    public void personalInfoSavesSexAndUploadsTheCroppedPhoto() {
        PersonalInfoActivity info = fromMeTab(R.id.me_info_relativelayout);
        // The sex picker reuses the photo chooser's button ids. The album slot reads 男, and the
        // camera slot, clicked here, picks 女, which Backend stores as "2".
        info.findViewById(R.id.me_feedback_relativelayout).performClick();
        assertEquals("男", text(ShadowDialog.getLatestDialog(), R.id.ll_album_button));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_camera_button).performClick();
        assertTrue(TestSupport.until(() -> "女".equals(text(info, R.id.sex))));
        assertEquals("2", user.sex);

        info.findViewById(R.id.me_recharge_relativelayout).performClick();
        assertEquals("从相册选择", text(ShadowDialog.getLatestDialog(), R.id.ll_camera_button));
        // In the photo chooser, the button with the camera id is the album choice; it starts an
        // ACTION_PICK for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_camera_button).performClick();
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The picked image's uri is passed on unchanged as the data of the crop request.
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        // The crop returns a 100x100 bitmap in the "data" extra. The upload is confirmed when
        // Backend holds an image that decodes to width 100.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertTrue(TestSupport.until(() -> "头像上传成功!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(100, BitmapFactory.decodeByteArray(user.headImg, 0, user.headImg.length).getWidth());
    }

    @Test
    public void nickNameComesBackToPersonalInfoAndKeepsTheAvatar() {
        // The avatar file exists before the edit, so the last check shows that returning from the
        // nickname screen leaves it in place.
        write(avatar(), jpeg(10, 10));
        PersonalInfoActivity info = fromMeTab(R.id.me_info_relativelayout);
        info.findViewById(R.id.me_record_relativelayout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        // Screens started for a result are launched here from the recorded intent. Their result is
        // handed back to PersonalInfoActivity with receiveResult below.
        NickNameActivity nick = TestSupport.launch(request.intent);
        type(nick, R.id.nickName_edit, "豆豆_1");
        nick.findViewById(R.id.right_title).performClick();
        assertTrue(TestSupport.until(nick::isFinishing));
        assertEquals("豆豆_1", user.nickName);
        shadowOf(info).receiveResult(request.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("豆豆_1", text(info, R.id.nickname));
        assertTrue(avatar().exists());
    }

    @Test
    public void passwordChangeClearsTheSavedPasswordAndGoesToLogin() {
        PasswordActivity password = TestSupport.next(click(fromMeTab(R.id.me_info_relativelayout),
                R.id.me_password_relativelayout));
        type(password, R.id.oldPass, user.password);
        // newpass88 has eight characters with both letters and digits, within the 6-20 rule.
        type(password, R.id.newPass, "newpass88");
        type(password, R.id.newPre, "newpass88");
        password.findViewById(R.id.right_title).performClick();
        assertTrue(TestSupport.until(() -> shadowOf(password).peekNextStartedActivity() != null));
        assertStarted(LoginActivity.class, shadowOf(password).getNextStartedActivity());
        assertEquals("newpass88", user.password);
        // The stored password is set to the empty string, not removed, so the null default is not
        // what comes back.
        assertEquals("", prefs("accountInfo").getString("password", null));
    }

    @Test
    public void phoneChangeSendsACodeThenSavesTheNewMobile() {
        // An 11-digit mobile starting with 15, random so that no earlier test has used it.
        String mobile = "15" + Backend.random(9);
        PersonalInfoActivity info = fromMeTab(R.id.me_info_relativelayout);
        info.findViewById(R.id.me_userguide_relativelayout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        PhoneActivity phone = TestSupport.launch(request.intent);
        type(phone, R.id.phone_edit, mobile);
        phone.findViewById(R.id.find_password_code_button).performClick();
        assertTrue(TestSupport.until(() -> "验证码已发送,请查收".equals(ShadowToast.getTextOfLatestToast())));
        // While the code is on its way, the button text changes to one beginning with 获取中.
        assertTrue(text(phone, R.id.find_password_code_button).startsWith("获取中"));
        // Backend.checkCodes holds the code Backend issued for this mobile.
        type(phone, R.id.find_password_code, Backend.checkCodes.get(mobile));
        phone.findViewById(R.id.right_title).performClick();
        assertTrue(TestSupport.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(mobile, user.mobile);
        shadowOf(info).receiveResult(request.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals(mobile, text(info, R.id.phone));
    }

    @Test
    public void addedCarShowsInTheRefreshedList() {
        // The session code before the add is kept, so the end of the test can show that the list
        // refresh replaced it.
        String pkCode = prefs("account").getString("pkCode", null);
        PlateNoActivity plates = fromMeTab(R.id.me_bindCar_relativelayout);
        assertEquals(0, rows(plates));
        plates.findViewById(R.id.relative_addCar).performClick();
        ShadowActivity.IntentForResult request = shadowOf(plates).getNextStartedActivityForResult();
        AddCarActivity add = TestSupport.launch(request.intent);
        type(add, R.id.carName, "小蓝");
        // The VIN is typed in lower case, yet the car is found under VIN1 afterwards, so the case
        // is changed before it is stored.
        type(add, R.id.carVin, VIN1.toLowerCase());
        add.findViewById(R.id.right_title).performClick();
        assertTrue(TestSupport.until(add::isFinishing));
        assertEquals("小蓝", Backend.findCar(user, VIN1).carName);
        shadowOf(plates).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The refresh is asynchronous, so the row count is polled.
        assertTrue(TestSupport.until(() -> rows(plates) == 1));
        assertEquals("小蓝", row(plates, 0, R.id.carName));
        assertEquals(VIN1, row(plates, 0, R.id.vin));
        // the refresh logs in again with the saved password
        assertFalse(pkCode.equals(prefs("account").getString("pkCode", null)));
    }

    @Test
    public void renamedCarIsSavedAndTheListReopens() {
        // Row 0 is VIN1, which is current, and row 1 is VIN2.
        bindCars();
        PlateNoActivity plates = fromMeTab(R.id.me_bindCar_relativelayout);
        assertEquals(2, rows(plates));
        // Row 1's edit button opens EditCarNameActivity for VIN2.
        child(plates, 1).findViewById(R.id.edit_button).performClick();
        EditCarNameActivity edit = TestSupport.next(plates);
        assertEquals(VIN2, text(edit, R.id.carVin));
        type(edit, R.id.carName_edit, "新名字");
        edit.findViewById(R.id.right_title).performClick();
        assertTrue(TestSupport.until(edit::isFinishing));
        assertEquals("新名字", Backend.findCar(user, VIN2).carName);
        // Saving finishes both the edit screen and the old list. A new PlateNoActivity is then
        // started from the edit screen, and it shows the new name.
        assertTrue(plates.isFinishing());
        PlateNoActivity reopened = TestSupport.next(edit);
        assertEquals("新名字", row(reopened, 1, R.id.carName));
    }

    @Test
    public void unbindingTheCurrentCarMovesToTheOtherOne() {
        bindCars();
        PlateNoActivity plates = fromMeTab(R.id.me_bindCar_relativelayout);
        // Deleting row 0 unbinds VIN1, the current car. The list, Backend and the currentCar
        // preferences must all move to VIN2 and its name.
        child(plates, 0).findViewById(R.id.delete_button).performClick();
        assertTrue(TestSupport.until(() -> rows(plates) == 1));
        assertEquals(VIN2, row(plates, 0, R.id.vin));
        assertEquals(null, Backend.findCar(user, VIN1));
        assertEquals(VIN2, prefs("currentCar").getString("currentVin", null));
        assertEquals("二号", prefs("currentCar").getString("currentCarName", null));
    }

    @Test
    public void unbindingRefreshesTheListEvenWhenTheLoginReplyIsUnreadable() {
        bindCars();
        PlateNoActivity plates = fromMeTab(R.id.me_bindCar_relativelayout);
        // A 200 reply with an HTML body replaces the login that follows an unbind, and the list
        // must still drop to one row. The old handler is restored in finally.
        Backend.Handler login = Backend.route("user/login",
                request -> new Backend.Reply(200, "text/html", "<html>稍后再试</html>".getBytes()));
        try {
            child(plates, 0).findViewById(R.id.delete_button).performClick();
            assertTrue(TestSupport.until(() -> rows(plates) == 1));
        } finally {
            Backend.route("user/login", login);
        }
    }

    @Test
    public void carConfigurationListsThreeKinds() {
        // One car is bound so the configuration request has a car. With no nickname set, the name
        // row shows the prompt to add one, and waiting for it shows that the profile has loaded.
        Backend.addCar(user, VIN1, "小蓝");
        MainActivity main = openMeTab();
        assertTrue(TestSupport.until(() -> "建议完善昵称".equals(text(main, R.id.me_name))));
        main.findViewById(R.id.me_config_relativelayout).performClick();
        assertTrue(TestSupport.until(() -> shadowOf(main).peekNextStartedActivity() != null));
        CarConfigActivity config = TestSupport.next(main);
        // Each page's first row names its kind: page 0 body size, page 1 remote control, page 2
        // air conditioning. The buttons switch the pager, with a run after each to let the page
        // settle.
        TestSupport.run(100);
        assertEquals("车身尺寸(mm)", configRow(config, 0));
        config.findViewById(R.id.car_config_button2).performClick();
        TestSupport.run(500);
        assertEquals(1, ((ViewPager) config.findViewById(R.id.car_config_viewPager)).getCurrentItem());
        assertEquals("远程控制", configRow(config, 1));
        config.findViewById(R.id.car_config_button3).performClick();
        TestSupport.run(500);
        assertEquals("冷暖空调", configRow(config, 2));
    }

    @Test
    public void settingsSavesAutoLoginAndLogsOut() {
        String pkCode = prefs("account").getString("pkCode", null);
        SettingActivity setting = fromMeTab(R.id.me_setting_relativelayout);
        assertEquals("当前版本1.0.0 (点击检查新版本)", text(setting, R.id.me_version));
        // A single click on switch1 turns auto-login on and stores AutoLogin true at once.
        setting.findViewById(R.id.switch1).performClick();
        assertTrue(prefs("accountInfo").getBoolean("AutoLogin", false));
        setting.findViewById(R.id.exit_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定退出当前账号", text(confirm, R.id.tvMsg));
        confirm.findViewById(R.id.confirm).performClick();
        assertStarted(LoginActivity.class, shadowOf(setting).getNextStartedActivity());
        // The logout reaches Backend asynchronously, so the test polls until the old session code
        // no longer resolves.
        assertTrue(TestSupport.until(() -> Backend.session(pkCode) == null));
    }

    @Test
    public void autoLoginSwitchSavesThePasswordEncryptedAndKeepsASavedOne() {
        LoginActivity.loginPwd = user.password; // as a login without "remember" leaves it
        prefs("accountInfo").edit().putString("password", "").commit();
        SettingActivity setting = fromMeTab(R.id.me_setting_relativelayout);
        setting.findViewById(R.id.switch1).performClick();
        String saved = prefs("accountInfo").getString("password", null);
        // What is saved is the encrypted form: it differs from the plain password and decrypts
        // back to it.
        assertFalse(user.password.equals(saved));
        assertEquals(user.password, new Encrypt().decrypt(saved));
        LoginActivity.loginPwd = ""; // as a start by auto-login leaves it
        // With loginPwd empty, turning the switch off and on again leaves the encrypted password
        // already saved unchanged.
        setting.findViewById(R.id.switch1).performClick();
        setting.findViewById(R.id.switch1).performClick();
        assertEquals(saved, prefs("accountInfo").getString("password", null));
    }

    @Test
    public void putOffUpgradeIsOfferedFromTheVersionRow() {
        Backend.newVersion = "1.0.1";
        // fileSize is in bytes: 2621440 / 1048576 = 2.5, shown as 2.5MB in the offer.
        prefs("isExistNewVersion").edit().putBoolean("isExistNewVersion", true).putString("fileSize", "2621440")
                .putString("updateUrl", "http://down.app.example:5141/app/Douteng.apk").commit();
        MainActivity main = openMeTab();
        assertEquals("(点击升级新版本)", text(main, R.id.me_version));
        assertEquals(View.VISIBLE, main.findViewById(R.id.update_arrow).getVisibility());
        main.findViewById(R.id.me_checkVersion_relativelayout).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本( 大小2.5MB)", String.valueOf(shadowOf(offer).getMessage()));
        // Accepting starts the download from updateUrl. The download is expected to fail, report
        // 下载失败, leave no APK in external storage and keep the main screen open.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.until(() -> "下载失败".equals(alertMessage())));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Douteng.apk").exists());
        assertFalse(main.isFinishing());
    }

    @Test
    public void guideShowsTheBundledPageAndLinksCloseIt() throws Exception {
        MainActivity main = openMeTab();
        main.findViewById(R.id.me_userguide_relativelayout).performClick();
        GuideActivity guide = TestSupport.next(main);
        WebView web = (WebView) guide.findViewById(R.id.webview);
        // The guide loads the bundled app.html asset; its heading is checked by reading the asset
        // directly.
        assertEquals("file:///android_asset/app.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = guide.getAssets().open("app.html")) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<h1>斗腾用户手册</h1>"));
        }
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://close");
        assertTrue(guide.isFinishing());
    }

    @Test
    public void rowsOpenAboutStoryShareAndScanPages() {
        MainActivity main = openMeTab();
        AboutActivity about = TestSupport.next(click(main, R.id.me_about_relativelayout));
        assertEquals("版本 1.0.0", text(about, R.id.about_version));
        assertEquals("版本号 1", text(about, R.id.about_version_code));
        ZDStoryActivity story = TestSupport.next(click(main, R.id.me_zd_relativelayout));
        assertEquals("关于斗腾", text(story, R.id.center_title));
        assertTrue(text(story, R.id.story).contains("城市纯电动代步车"));
        SaoActivity sao = TestSupport.next(click(main, R.id.me_richScan_relativelayout));
        assertEquals(View.VISIBLE, sao.findViewById(R.id.preview_view).getVisibility());
        ShareDtActivity share = TestSupport.next(click(main, R.id.me_share_relativelayout));
        // The share is an ACTION_SEND text intent nested as EXTRA_INTENT inside a chooser, not a
        // direct start.
        share.findViewById(R.id.wechat).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到微信", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("斗腾App"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void personalEditsCheckTheirInputAndTheServerRefusals() {
        // Each case types into the same screen and clicks save. These refusals are read without
        // polling, so they are shown synchronously, before any request.
        NickNameActivity nick = TestSupport.launch(new Intent(context(), NickNameActivity.class).putExtra("nickName", ""));
        // Eleven characters break the 10-character limit, and a space breaks the character rule.
        String[][] nickCases = {{"", "昵称不能为空"}, {"12345678901", "昵称长度最多10位"},
                {"豆 豆", "昵称只能使用汉字/字母/数字/下划线"}};
        for (String[] c : nickCases) {
            type(nick, R.id.nickName_edit, c[0]);
            nick.findViewById(R.id.right_title).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        PasswordActivity password = TestSupport.launch(new Intent(context(), PasswordActivity.class));
        String rule = "密码长度6-20位,不能包含空格,必须包含字母和数字";
        // ab1 is too short (3 < 6) and abcdefg has no digit, so both break the rule. abc1234
        // against abc12345 fails the repeat check.
        String[][] passwordCases = {{"", "abc123", "abc123", "密码不能为空"}, {"x", "ab1", "ab1", rule},
                {"x", "abcdefg", "abcdefg", rule}, {"x", "abc1234", "abc12345", "两次密码不相同"}};
        for (String[] c : passwordCases) {
            type(password, R.id.oldPass, c[0]);
            type(password, R.id.newPass, c[1]);
            type(password, R.id.newPre, c[2]);
            password.findViewById(R.id.right_title).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The new password field still holds abc1234 from the last case. Matching the repeat
        // therefore passes every local check, only Backend can refuse the wrong old password, and
        // so the message is awaited.
        type(password, R.id.oldPass, "wrong999");
        type(password, R.id.newPre, "abc1234");
        password.findViewById(R.id.right_title).performClick();
        assertTrue(TestSupport.until(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast())));
        PhoneActivity phone = TestSupport.launch(new Intent(context(), PhoneActivity.class));
        phone.findViewById(R.id.find_password_code_button).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Five digits fail the format check before any request.
        type(phone, R.id.phone_edit, "12345");
        type(phone, R.id.find_password_code, "123456");
        phone.findViewById(R.id.right_title).performClick();
        assertEquals("输入的手机号格式错误", ShadowToast.getTextOfLatestToast());
        // A valid number with the leftover code 123456, which was never issued, passes locally and
        // is refused by Backend.
        type(phone, R.id.phone_edit, "15" + Backend.random(9));
        phone.findViewById(R.id.right_title).performClick();
        assertTrue(TestSupport.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void addCarChecksNameAndVinAndRefusesABoundCar() {
        // VIN2 is bound to another user first, so adding it here is refused.
        Backend.addCar(TestSupport.newUser("other-device"), VIN2, "别人的车");
        AddCarActivity add = TestSupport.launch(new Intent(context(), AddCarActivity.class));
        // An empty field names what is missing, nine characters exceed the 8-character name limit,
        // and a space breaks the character rule.
        String[][] cases = {{"", "", "请填写爱车名称和VIN号"}, {"小蓝", "", "请填写VIN号"}, {"", VIN1, "请填写爱车名称"},
                {"123456789", VIN1, "爱车名称长度最多8位"}, {"小 蓝", VIN1, "爱车名称只能使用汉字/字母/数字/下划线"}};
        for (String[] c : cases) {
            type(add, R.id.carName, c[0]);
            type(add, R.id.carVin, c[1]);
            add.findViewById(R.id.right_title).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(add, R.id.carName, "小蓝");
        // Six characters instead of 17. Unlike the cases above, this message is awaited, so it is
        // not shown synchronously on the click.
        type(add, R.id.carVin, "LZD123");
        add.findViewById(R.id.right_title).performClick();
        assertTrue(TestSupport.until(() -> "VIN号应为17位字母或数字".equals(ShadowToast.getTextOfLatestToast())));
        type(add, R.id.carVin, VIN2);
        add.findViewById(R.id.right_title).performClick();
        assertTrue(TestSupport.until(() -> "该车辆已被绑定".equals(ShadowToast.getTextOfLatestToast())));
        // A refused add keeps the screen open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void meTabReportsExpiredSessionNoCarAndNoNetwork() {
        // A session code that Backend never issued.
        prefs("account").edit().putString("pkCode", "no-such-session").commit();
        MainActivity main = openMeTab();
        assertTrue(TestSupport.until(() -> "登录异常，请重新登录".equals(dialogMessage())));
        ShadowDialog.getLatestDialog().dismiss();
        // The session is valid again, but this user has no car, so the configuration request
        // fails.
        prefs("account").edit().putString("pkCode", Backend.openSession(user)).commit();
        main.findViewById(R.id.me_config_relativelayout).performClick();
        assertTrue(TestSupport.until(() -> "车辆配置信息获取失败".equals(ShadowToast.getTextOfLatestToast())));
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app refuses before sending. In none of the three cases does
        // a configuration screen start.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.me_config_relativelayout).performClick();
        assertTrue(TestSupport.until(() -> "网络异常,请检查您的网络设置".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    // ---- helpers ----

    private static Context context() {
        return TestSupport.context();
    }

    private static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, 0);
    }

    /**
     * Opens the main screen, taps the info tab and gives it TestSupport.run(100) before returning.
     */
    private static MainActivity openMeTab() {
        MainActivity main = TestSupport.mainScreen();
        main.findViewById(R.id.infoTab).performClick();
        TestSupport.run(100);
        return main;
    }

    /** The screen that the me tab's row opens. */
    private static <T extends Activity> T fromMeTab(int row) {
        // Clicks the row on a fresh main screen and returns the activity it started.
        return TestSupport.next(click(openMeTab(), row));
    }

    /** Two cars on the server and in the list the home tab stores, the first one current. */
    private void bindCars() {
        // The same two cars are also stored in carInfo under the numbered vinN and carNameN keys
        // with their counts, so Backend, the list and the current-car preferences agree.
        Backend.addCar(user, VIN1, "一号");
        Backend.addCar(user, VIN2, "二号");
        prefs("carInfo").edit().putString("vin0", VIN1).putString("carName0", "一号").putString("vin1", VIN2)
                .putString("carName1", "二号").putInt("vinCount", 2).putInt("carNameCount", 2).commit();
        prefs("currentCar").edit().putString("currentVin", VIN1).putString("currentCarName", "一号").commit();
    }

    private static File avatar() {
        // The file in external storage that holds the avatar.
        return new File(Environment.getExternalStorageDirectory(), "douteng_temp_photo.jpg");
    }

    /**
     * Encodes a solid red bitmap of the given size as a JPEG at quality 100.
     */
    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private static void write(File file, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (Exception e) {
            // An IO failure becomes an AssertionError, so the test fails at the write.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static ListView list(PlateNoActivity plates) {
        ListView list = (ListView) plates.findViewById(R.id.listView);
        // populateItems makes the ListView create child views from its adapter, so that
        // getChildCount and getChildAt reflect its rows.
        shadowOf(list).populateItems();
        return list;
    }

    private static int rows(PlateNoActivity plates) {
        return list(plates).getChildCount();
    }

    private static View child(PlateNoActivity plates, int position) {
        return list(plates).getChildAt(position);
    }

    private static String row(PlateNoActivity plates, int position, int id) {
        return ((TextView) child(plates, position).findViewById(id)).getText().toString();
    }

    /** The first row's name on the configuration page the pager shows at the given position. */
    private static String configRow(CarConfigActivity config, int page) {
        // CarConfigActivity.fragments is static. The page's view must already exist, which the run
        // after each button click allows for.
        View pageView = CarConfigActivity.fragments[page].getView();
        ListView list = (ListView) pageView.findViewById(R.id.car_configfragment_listview);
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(0).findViewById(R.id.car_configtable_param)).getText().toString();
    }
}
