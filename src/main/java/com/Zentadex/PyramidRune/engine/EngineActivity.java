/*
 * Android activity that hosts the game. onCreate goes fullscreen, records the screen size and the
 * starting free memory, and starts the payment SDK, the sound player, the form manager, the
 * renderer and EngineMessageHandler. It also publishes itself in the static instance that the
 * static helpers read. The lifecycle callbacks save and restart music, register the orientation
 * sensor only while the activity is resumed, and replay a pending payment result in onResume. Key,
 * sensor and payment events write straight into CGame's static state, and UI changes are posted as
 * message codes to messageHandler.
 */
package com.Zentadex.PyramidRune.engine;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.Zentadex.PyramidRune.en.R;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.braratro.systemui.MyDialog;
import com.bellebex.gameEngine.FormManager;
import com.bellebex.gameEngine.Form.GameStoreForm;
import com.a.a.BannerAdManager;
import com.a.b.SoundPlayer;
import com.joymeng.PaymentSdkV2.PaymentCallback;
import com.joymeng.PaymentSdkV2.PaymentSdk;
import com.letang.adunion.JoyBannerAdPosition;
import com.letang.biz.PostBehavior;

import game.CGame;
import game.keys.InputState;
import game.save.SaveManager;

import java.util.ArrayList;
import java.util.List;

public class EngineActivity
        extends AndroidApplication
        implements SensorEventListener, PaymentCallback {

    /**
     * Set in onCreate; showBannerAt dereferences it, so that method must not run before onCreate.
     */
    public static EngineActivity instance;

    public SensorManager sensorManager;

    /**
     * True only while the orientation listener is registered, so onPause unregisters at most once.
     */
    public boolean sensorRegistered;

    public GameRenderer renderer;

    /**
     * Created in onCreate on the UI thread; EngineActivity, PauseDelayThread and others post
     * message codes here, and they are handled on that thread.
     */
    public static Handler messageHandler;

    private static ActivityManager activityManager = null;

    /**
     * Free memory in bytes when onCreate ran; getUsedMemory measures against it.
     */
    public static long startMemory;

    public static boolean initialized = false;

    public static FormManager formManager;

    ArrayList eventQueue = new ArrayList();

    public static boolean savedSoundOn = true;

    public static boolean savedMusicOn = true;

    public static boolean resumed = true;

    public static boolean sdkEnabled = true;

    /**
     * -1 when nothing is pending. 0 is set by message 24 when the pause ad is shown and is cleared
     * by PauseDelayThread. 1 is cleared by the next onResume.
     */
    public static int pendingDialogType = -1;

    public static int screenWidth, screenHeight;

    /**
     * When false, Back in state 4 is consumed without posting the exit dialog.
     */
    public static boolean exitConfirmEnabled = true;

    public static int[] scratchInts = new int[6];

    /**
     * A value from 1 to 7 selects the result that onResume replays through onPaymentEvent when
     * paymentPending is also set.
     */
    public static int pendingPayCode = 0;

    public static SoundPlayer soundPlayer;

    public PackageInfo packageInfo;

    /**
     * Decides what a successful payment grants in onPaymentEvent: 1 calls unlockPurchase, 2 or 3
     * adds the pay code to the hero, and any other value grants nothing.
     */
    public int purchaseMode;

    public boolean paymentPending = false;

    /**
     * When true, showBannerAt and message 24 show no ads.
     */
    public boolean adsSuppressed;

    public boolean connectivityFlag;


    public EngineActivity() {
        sensorRegistered = false;
        purchaseMode = 0;
        adsSuppressed = false;

        connectivityFlag = false;
    }

    /**
     * Kilobytes of free memory lost since onCreate; for example, 200 MB free at start and 150 MB
     * now gives 52428800 / 1024 = 51200. The result is negative if more memory is free now. Needs
     * activityManager, which onCreate sets.
     */
    public static long getUsedMemory() {
        return (startMemory - getAvailableMemory()) / 1024L;
    }

    private static long getAvailableMemory() {
        ActivityManager.MemoryInfo memoryinfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryinfo);
        return memoryinfo.availMem;
    }

    public static void onIdle() {

    }

    // 横竖屏切换调用
    @Override
    public void onConfigurationChanged(Configuration config) {
        // Only prints the new orientation; nothing else reacts to the change here.
        super.onConfigurationChanged(config);

        // 检测横竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            System.out.print("横屏");
        }
        // 竖屏
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            System.out.print("竖屏");
        }
    }

    // Enter fullscreen and set up sensors, SDKs and the game engine.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);


        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        screenWidth = getWindowManager().getDefaultDisplay().getWidth(); //屏幕宽度
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();


        // activityManager must be set before getAvailableMemory runs, because startMemory becomes
        // the baseline for getUsedMemory.
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        startMemory = getAvailableMemory();
        EngineActivity.instance = this;


        PaymentSdk.init(this);

        soundPlayer = new SoundPlayer(this);
        // Cleared here so that GameRenderer.create switches to screen 0 once for this activity.
        CGame.started = false;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        formManager = new FormManager(this);


        renderer = new GameRenderer();
        formManager.switchForm(0);

        // Built on the UI thread, so messages posted from game or worker threads run here on the
        // UI thread.
        messageHandler = new EngineMessageHandler(this);

        getUsedMemory();

        initialized = true;
        // Sound and music start off; onPause copies these flags, and onResume restarts music only
        // when musicOn is set.
        CGame.ready = false;
        CGame.musicOn = false;
        CGame.soundOn = false;
        PostBehavior.postData(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BannerAdManager.getInstance(this).release();
        PaymentSdk.destroy();
        CGame.release();
        formManager.releaseAllForms();
        formManager = null;
        // Disposes the batch created in GameRenderer.create and nulls it.
        GameRenderer.batch.dispose();
        GameRenderer.batch = null;
    }


    @Override
    public void onPause() {
        // Unregistered first so that no tilt update reaches CGame.hero while the activity is
        // paused.
        if (sensorRegistered) {
            sensorManager.unregisterListener(this);
            sensorRegistered = false;
        }
        super.onPause();

        resumed = false;
        CGame.paused = true;
        savedMusicOn = CGame.musicOn;
        savedSoundOn = CGame.soundOn;

        // Only pauses the player; onResume restarts it.
        if (CGame.musicOn) {
            soundPlayer.pausePlayer(CGame.musicId);
        }
    }

    @Override
    public void onResume() {
        // Type 0 means the pause ad was shown. Setting isshowPauseCircle makes the next render
        // start PauseDelayThread, and message 23 shows dialog 7 with obj 1. PauseDelayThread later
        // closes that dialog and clears the type. Type 1 is cleared here instead.
        if (pendingDialogType == 0) {
            MyDialog.isshowPauseCircle = true;
            Message m = Message.obtain();
            m.what = 23;
            m.obj = 1;
            messageHandler.sendMessage(m);
        }
        else if (pendingDialogType == 1) {
            MyDialog.isshowPauseCircle = true;
            pendingDialogType = -1;
            Message m = Message.obtain();
            m.what = 23;
            m.obj = 1;
            messageHandler.sendMessage(m);
        }
        else {
            // With nothing pending, returning to state 4 on form 0 shows the same dialog 7 and
            // restarts music.
            if (CGame.state == 4 && formManager.getCurrentIndex() == 0) {
                MyDialog.isshowPauseCircle = true;
                pendingDialogType = -1;
                Message m = Message.obtain();
                m.what = 23;
                m.obj = 1;
                EngineActivity.messageHandler.sendMessage(m);

                if (CGame.musicOn) {
                    soundPlayer.startPlayer(CGame.musicId);
                }
            }
        }

        // Registers the first orientation sensor if the device has one; with an empty list,
        // sensorRegistered keeps its false value from onPause, so the next onPause skips
        // unregistering.
        List sensors = this.sensorManager
                .getSensorList(Sensor.TYPE_ORIENTATION);
        if (sensors.size() > 0) {
            Sensor sensor = (Sensor) sensors.get(0);
            this.sensorRegistered = this.sensorManager
                    .registerListener(this, sensor,
                            SensorManager.SENSOR_DELAY_NORMAL);
        }
        super.onResume();

        BannerAdManager.getInstance(this).onResume();

        // A payment result stored while paused is replayed as event type 1 with a pay mode string
        // and a code string. onPaymentEvent acts only when the first string is "1", and here only
        // code 7 sends that.
        if (pendingPayCode != 0 && paymentPending) {
            switch (pendingPayCode) {
                case 1:
                    onPaymentEvent(1, new String[]{"3", "00202", ""});
                    break;
                case 2:
                    onPaymentEvent(1, new String[]{"3", "00203", ""});
                    break;
                case 3:
                    onPaymentEvent(1, new String[]{"3", "00204", ""});
                    break;
                case 4:
                    onPaymentEvent(1, new String[]{"3", "00205", ""});
                    break;
                case 5:
                    onPaymentEvent(1, new String[]{"3", "00206", ""});
                    break;
                case 6:
                    onPaymentEvent(1, new String[]{"3", "00207", ""});
                    break;
                case 7:
                    onPaymentEvent(1, new String[]{"1", "2000", ""});
            }

            // Cleared after any code, matched or not, so each stored code is replayed once.
            pendingPayCode = 0;
        }

        if (CGame.exitRequested) {
            android.os.Process.killProcess(android.os.Process.myPid());
            CGame.running = false;
        }

        resumed = true;
        // 界面解锁
        if (!isKeyguardLocked(this) && CGame.musicOn) {
            // Music restarts only when the screen is not locked; isKeyguardLocked reads the
            // keyguard's restricted-input state.
            soundPlayer.startPlayer(CGame.musicId);
        }

        // Refreshes the store's coin text, which a replayed payment above may have changed.
        if (GameStoreForm.jingbei != null) {
            GameStoreForm.jingbei.setText(CGame.coins + "");
        }


    }

    /**
     * Hides the current banner and sets one of nine positions, 0 to 8; any other value only hides
     * it. Returns early when ads are suppressed.
     */
    public static void showBannerAt(int pos) {
        if (instance.adsSuppressed) return;

        BannerAdManager.getInstance(instance).hideBanner();
        switch (pos) {
            case 0:
                BannerAdManager.getInstance(instance).setPosition(JoyBannerAdPosition.POS_LEFT_TOP);
                break;
            case 1:
                BannerAdManager.getInstance(instance).setPosition(JoyBannerAdPosition.POS_LEFT_MID);
                break;
            case 2:
                BannerAdManager.getInstance(instance).setPosition(JoyBannerAdPosition.POS_LEFT_BOTTOM);
                break;
            case 3:
                BannerAdManager.getInstance(instance).setPosition(JoyBannerAdPosition.POS_MID_TOP);
                break;
            case 4:
                BannerAdManager.getInstance(instance).setPosition(JoyBannerAdPosition.POS_MID_RIGHT);
                break;
            case 5:
                BannerAdManager.getInstance(instance).setPosition(JoyBannerAdPosition.POS_MID_MID);
                break;
            case 6:
                BannerAdManager.getInstance(instance).setPosition(JoyBannerAdPosition.POS_MID_BOTTOM);
                break;
            case 7:
                BannerAdManager.getInstance(instance).setPosition(JoyBannerAdPosition.POS_RIGHT_TOP);
                break;
            case 8:
                BannerAdManager.getInstance(instance).setPosition(JoyBannerAdPosition.POS_RIGHT_BOTTOM);
                break;
        }
    }

    @Override
    public void onAccuracyChanged(
            Sensor sensor,
            int accuracy) {
    }

    @Override
    public void onSensorChanged(
            SensorEvent event) {
        // For the orientation sensor, values[1] is the pitch in degrees.
        float tilt = event.values[1];

        // 倾斜控制
        if (CGame.state == 4) {
            // Outside a dead zone of ±5 degrees, the speed is -(((int)(tilt * 128)) << 8) / 90.
            // For example, a tilt of 10 gives -(1280 << 8) / 90 = -327680 / 90 = -3640, and a tilt
            // of -10 gives 3640. This only happens in state 4.
            if (tilt < -5.0F) {
                CGame.hero.tiltSpeed = -((int) (tilt * 128.0F) << 8) / 90;
            }
            else if (tilt > 5.0F) {
                CGame.hero.tiltSpeed = -((int) (tilt * 128.0F) << 8) / 90;
            }
            else {
                CGame.hero.tiltSpeed = 0;
            }
        }
    }

    @Override
    public final void onPaymentEvent(int mode, final String[] data) {
        switch (mode) {
            case 1: {
                // data[0] and data[1] must parse as ints; a bad value throws here, before the try
                // below.
                final int payMode = Integer.parseInt(data[0]);
                Integer.parseInt(data[1]);

                // 计费结果
                switch (payMode) {
                    case 1: {
                        try {
                            final int payCode = Integer.parseInt(data[1]);
                            // Each grant is followed by saveGame and sets purchaseApplied;
                            // exceptions from the grant or the save are only printed.
                            if (purchaseMode == 1) {
                                CGame.unlockPurchase();
                                EngineActivity.instance.saveGame();
                                CGame.purchaseApplied = true;
                            }
                            else if (purchaseMode == 2 || purchaseMode == 3) {
                                CGame.hero.addPurchase(payCode);
                                EngineActivity.instance.saveGame();
                                CGame.purchaseApplied = true;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
        }


    }

    /**
     * Starts whichever activity handles VIEW for the URI, launched from CGame.activity; failures,
     * such as no matching activity, are printed and ignored.
     */
    public static void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            CGame.activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveGame() {

        // Always writes under the same fixed save name.
        SaveManager.saveGame("CLGAME_SAVE_DAT_AIJI");
    }


    public static final boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    @Override
    public void onStart() {
        super.onStart();
        PaymentSdk.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();

        PaymentSdk.onStop();
    }

    @Override
    public boolean onTouchEvent(
            MotionEvent event) {
        return super.onTouchEvent(event);
    }

    // 处理退出事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Volume keys are also given to the system so the volume still changes. When keys are
        // unlocked, they then fall through to the game mapping below as well.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            super.onKeyDown(keyCode, event);
        }

        // While keysLocked is set, the game sees no key and false is returned.
        if (!CGame.keysLocked) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0 && CGame.state == 28) {
                CGame.postMessage(12);
                handled = true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0 && CGame.state == 4
                    && CGame.menuPage != 6 && CGame.touchMode == 1) {

                // Back with no repeat in state 4 is reported handled even when no dialog is
                // posted.
                if (exitConfirmEnabled) {
                    // inDialog becomes true again when message 1 is handled and dialog 0 is
                    // shown.
                    CGame.inDialog = false;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = "true";
                    messageHandler.sendMessage(msg);
                }


                handled = true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0
                    && (CGame.state == 20 || CGame.state == 2)) {

                // Back in state 20 or 2 steps back one menu page. Pages 1 and 4 go to page 0 and
                // screen 2, page 2 goes to page 1 and form 2, page 5 goes to page 4, and page 0
                // calls back(). Other pages are consumed with no change.
                switch (CGame.menuPage)
                {
                    case 0:
                        CGame.instance.back();
                        break;
                    case 1:
                        CGame.menuPage = 0;
                        CGame.switchScreen(2);
                        break;
                    case 2:
                        CGame.menuPage = 1;
                        formManager.switchForm(2);
                        break;
                    case 4:
                        CGame.menuPage = 0;
                        CGame.switchScreen(2);
                        break;
                    case 5:
                        CGame.menuPage = 4;
                        break;
                }
                handled = true;
            }
            else {
                // Every other key, including a repeated Back or Back in another state, is mapped
                // to a game key and reported unhandled.
                int gameKey = InputState.mapKey(keyCode);
                CGame.lastKeyCode = keyCode;
                CGame.keyDown(gameKey);
            }
        }
        return handled;

    }

    // 处理按键事件
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (!CGame.keysLocked) {
            // While keys are unlocked, every key-up is reported handled, including volume and
            // Back, and lastKeyCode is cleared.
            int gameKey = InputState.mapKey(keyCode);
            CGame.lastKeyCode = 0;
            CGame.keyUp(gameKey);
            handled = true;
        }
        return handled;

    }

}
