/*
 * Builds the game's menus as AndEngine scenes and shows the one for the current mode over an
 * otherwise empty main scene. onCreate reads stored state and the screen size and may start a
 * rewarded ad load. onCreateEngineOptions sets up the camera and the starting mode, and
 * onCreateScene builds one menu per MenuMode. Item clicks change mMode and call resume to close
 * the menu; back, the menu key and pause call showMenu to bring it back, and the ad callbacks
 * reopen it after an ad. Game steps such as setInitialState, resetGameState and onShowMenuDone are
 * empty protected methods here, so game behaviour comes from overrides.
 */
package com.quavero.poppop;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

public class MenuActivity extends SimpleBaseGameActivity implements MenuScene.IOnMenuItemClickListener {
    protected static final int MINUTES_WAIT = 2;
    private static final String TAG = "MenuActivity";
    /**
     * Item ids for the main menu entries. createMenuScene keys its TreeMap by these ids, so they
     * also fix the order of the tiles.
     */
    protected static final int MENU_RESET = 0;
    protected static final int MENU_PLAY = 1;
    protected static final int MENU_RESUME = 2;
    protected static final int MENU_SCARE = 3;
    protected static final int MENU_NORMAL = 4;
    protected static final int MENU_SHARE = 5;
    protected static final int MENU_RATE = 6;
    protected static final int MENU_ABOUT = 7;
    /**
     * Ids of debug tiles, added only when isAddingTestMenu is set. At 1000 and up they sort after
     * every other tile and take their colors from the fallback palette.
     */
    protected static final int MENU_TEST0 = 1000;
    protected static final int MENU_TEST1 = 1001;
    protected static final int MENU_TEST2 = 1002;
    protected static final int MENU_TEST3 = 1003;
    protected static final int MENU_TEST4 = 1004;
    protected static final int MENU_TEST5 = 1005;
    protected static final int MENU_TEST6 = 1006;
    protected static final int MENU_TEST7 = 1007;
    protected static final int MENU_TEST8 = 1008;
    protected static final int MENU_TEST9 = 1009;
    protected static final int MENU_TEST10 = 1010;
    protected static final int MENU_TEST11 = 1011;
    protected static final int MENU_TEST12 = 1012;
    protected static final int MENU_TEST13 = 1013;
    protected static final int MENU_TEST14 = 1014;
    protected static final int MENU_TEST15 = 1015;
    protected static final int MENU_TEST16 = 1016;
    protected static final int MENU_TEST17 = 1017;
    protected static final int MENU_TEST18 = 1018;
    protected static final int MENU_TEST19 = 1019;
    protected static final int MENU_TEST20 = 1020;
    /**
     * At 100, Quit sorts after About (7) and before the test tiles (1000 and up) in the TreeMap.
     */
    protected static final int MENU_QUIT = 100;
    private static final Color lightPurple = new Color(0.268F, 0.1699F, 0.5621F);
    private static final Color lightBlue = new Color(0.1191F, 0.3483F, 0.5326F);
    private static final Color beanShell = new Color(0.6523F, 0.2277F, 0.12F);
    private static final Color truePurple = new Color(0.4864F, 0.0F, 0.5136F);
    private static final Color darkYellow = new Color(0.6648F, 0.3268F, 0.0085F);
    private static final Color lightGreen = new Color(0.0F, 0.4217F, 0.5783F);
    private static final Color redPink = new Color(0.5752F, 0.1044F, 0.3204F);
    private static final Color truePink = new Color(0.956863F, 0.447059F, 0.815686F);
    private static final Color darkRed = new Color(0.505882F, 0.0F, 0.235294F);
    /**
     * Fallback palette for item ids that getItemColor does not map to a fixed color. Its order
     * decides which id gets which color.
     */
    private static final Color[] colors;
    /**
     * Preference key for whether the app has been launched before; it reads as true when absent.
     */
    private static final String FIRST_LAUNCH = "FIRST_LAUNCH";
    /**
     * Normal plays granted when no wait is pending; loadDataFromSharedPreferences and
     * restoreNormalState set the count to this.
     */
    private static final int NORMAL_PLAY_COUNT = 1;
    /**
     * Preference key of a millisecond timestamp; until that time passes, getRemainTime is positive
     * and the normal play count starts at 0.
     */
    protected static final String LAST_NORMAL = "LAST_NORMAL";

    static {
        colors = new Color[]{lightPurple, beanShell, lightBlue, truePurple, darkYellow, lightGreen, redPink};
    }

    /**
     * Set to PORTRAIT_FIXED in the constructor, so onCreateEngineOptions always swaps the camera
     * size and the grid counts.
     */
    protected final ScreenOrientation mScreenOrientationMode;
    protected int CAMERA_WIDTH;
    protected int CAMERA_HEIGHT;
    protected int WIDTH_COUNT;
    protected int HEIGHT_COUNT;
    protected PopPopZoomCamera mZoomSmoothCamera;
    protected MenuScene mMenuScene;
    protected Scene mMainScene;
    /**
     * Selects which prebuilt menu showMenu attaches; click handlers and showMenu change it.
     */
    protected MenuMode mMode;
    protected Sound mPopSound;
    protected Sound mShoutNoise;
    /**
     * Set by genShowGirlFaceMoment to a value between 40% and 80% of the grid cells.
     */
    protected int mShowGirlFaceCount;
    protected boolean mIsFirstLaunch;
    protected TiledTextureRegion mAnimatedGirlFaceTextureRegion;
    protected AnimatedSprite animatedGirl;
    /**
     * One menu scene per MenuMode, filled by onCreateScene; it is null until then, which showMenu
     * checks.
     */
    private Map<MenuMode, MenuScene> mMenus;
    private BitmapTextureAtlas mPauseBitmapTextureAtlas;
    private Font mIconFont;
    private Font mTextFont;
    /**
     * Amount of the last earned reward; while it is above zero, showAdIfNeed shows no ad.
     */
    protected int rewardAmount = 0;
    private String rewardType = null;
    private RewardedAd mRewardedAd;
    /**
     * When false, onCreate starts no ad load and showAdIfNeed shows no ad.
     */
    private boolean mEnableAdmob = true;
    private boolean isAddingTestMenu = false;
    /**
     * Timestamp in milliseconds read from LAST_NORMAL, or -1 when absent.
     */
    protected long mLongTime2Play;
    private Toast mWaitingText;
    /**
     * While false, Normal is allowed whatever mRemainNormalPlayCount holds.
     */
    private boolean mNormalPlayLimited = false;
    protected int mRemainNormalPlayCount;
    /**
     * The countdown tile; none is created while normal play is not limited.
     */
    protected PopColorMenuItemDecorator timerItem;
    public MenuActivity() {
        // Placeholders. onCreate replaces the camera size with the display size, and
        // onCreateEngineOptions swaps the grid counts for portrait.
        CAMERA_WIDTH = 100;
        CAMERA_HEIGHT = 100;
        WIDTH_COUNT = 8;
        HEIGHT_COUNT = 5;
        mScreenOrientationMode = ScreenOrientation.PORTRAIT_FIXED;
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Read before super.onCreate so the stored state is ready for the engine callbacks that
        // follow.
        loadDataFromSharedPreferences();

        // Width and height are stored crossed here and swapped back in onCreateEngineOptions. On
        // API 28 and lower the status bar height is subtracted. For example, a 1080x2340 screen
        // with a 63 px bar gives 2340 - 63 = 2277 and a 1080x2277 camera after the swap.
        CAMERA_HEIGHT = getResources().getDisplayMetrics().widthPixels;
        CAMERA_WIDTH = getResources().getDisplayMetrics().heightPixels - (Build.VERSION.SDK_INT>28 ? 0 : getStatusBarHeight(this));
        Log.i(TAG, "getDisplayMetrics " + getResources().getDisplayMetrics().toString());

        if(mEnableAdmob) {
            loadAd();
        }


        super.onCreate(pSavedInstanceState);

    }

    public void loadAd() {
        // Returns early while an ad is already loaded, so repeated calls do not replace it.
        if(mRewardedAd != null) {
            return;
        }

        // The load is posted to the UI thread and finishes later through the callback, so
        // mRewardedAd stays null until onAdLoaded runs.
        runOnUiThread(() -> {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(MenuActivity.this,
                    getString(R.string.ad_unit_id), adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Handle the error.
                            Log.d(TAG, adError.toString());
                            // Leaves the slot empty; the next showAdIfNeed sees null and starts a
                            // new load.
                            mRewardedAd = null;

                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            mRewardedAd = rewardedAd;
                            Log.d(TAG, "Ad was loaded.");


                            // The callback is attached before any show, so both dismissal and a
                            // failed show return to the menu.
                            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    // Called when a click is recorded for an ad.
                                    Log.d(TAG, "Ad was clicked.");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    // Set the ad reference to null so you don't show the ad a second time.
                                    Log.d(TAG, "Ad dismissed fullscreen content.");
                                    // The ad is cleared and a new one requested, so the next
                                    // showAdIfNeed has a fresh ad. The menu comes back even
                                    // when the ad was closed before its reward.
                                    mRewardedAd = null;

                                    loadAd();
                                    showMenu();

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when ad fails to show.
                                    Log.e(TAG, "Ad failed to show fullscreen content.");
                                    // No reload here. The next showAdIfNeed sees null and starts
                                    // one. The menu comes back without the ad.
                                    mRewardedAd = null;
                                    showMenu();
                                }

                                @Override
                                public void onAdImpression() {
                                    // Called when an impression is recorded for an ad.
                                    Log.d(TAG, "Ad recorded an impression.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    Log.d(TAG, "Ad showed fullscreen content.");
                                }
                            });
                        }
                    });
        });
    }

    /**
     * Reads the platform status_bar_height dimension. When that id is missing, it estimates 24 dp
     * from API 23 on, or 25 dp before that, rounded up: at density 2.75, 24 * 2.75 = 66 px.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        if (resId > 0) {
            int res =  resources.getDimensionPixelSize(resId);
            Log.i(TAG, "getStatusBarHeight " + res);
            return res;
        } else {
            return (int) Math.ceil((Build.VERSION.SDK_INT >= 23 ? 24 : 25) *
                    resources.getDisplayMetrics().density);
        }

    }


    @Override
    public EngineOptions onCreateEngineOptions() {

        // Puts the background image on the window's content view before the engine options are
        // returned.
        View view = getWindow().findViewById(android.R.id.content);
        view.setBackgroundResource(R.drawable.bg_poppop);

        // Always true here because the orientation is portrait. The screen width becomes the
        // camera width, and the 8x5 counts become 5 across by 8 down.
        if(mScreenOrientationMode != ScreenOrientation.LANDSCAPE_FIXED) {
            final int temp = CAMERA_WIDTH;
            CAMERA_WIDTH = CAMERA_HEIGHT ;
            CAMERA_HEIGHT = temp ;

            int temp1 = WIDTH_COUNT;
            WIDTH_COUNT = HEIGHT_COUNT;
            HEIGHT_COUNT = temp1;
        }


        this.mZoomSmoothCamera = new PopPopZoomCamera(0, 0, CAMERA_WIDTH ,CAMERA_HEIGHT, 0, 0, 0.1f);
        this.mZoomSmoothCamera.setZClippingPlanes(-100, 100);

        // First launch starts on the menu with only Play; later launches start on Normal and
        // Scare.
        mMode = mIsFirstLaunch ? MenuMode.FIRST_TIME_START : MenuMode.SECOND_TIME_START;

        // Built once and reused by the Normal click when no play is left.
        mWaitingText = Toast.makeText(this, getText(R.string.noti_wait_2_next_time), Toast.LENGTH_SHORT);

        return new EngineOptions(false, this.mScreenOrientationMode,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
                this.mZoomSmoothCamera);
    }

    /**
     * Clears only the first-launch flag, in the activity's own preferences file; apply writes it
     * in the background.
     */
    protected void saveDataFromSharedPreferences() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(FIRST_LAUNCH, false);
        editor.apply();
    }

    private void loadDataFromSharedPreferences() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        mIsFirstLaunch = preferences.getBoolean(FIRST_LAUNCH, true);
        mLongTime2Play = preferences.getLong(LAST_NORMAL, -1);
        // A pending wait gives 0 plays, and otherwise 1. With no stored time, -1 minus now is far
        // below zero, so the count is 1.
        mRemainNormalPlayCount = getRemainTime() > 0 ? 0 : NORMAL_PLAY_COUNT;
    }

    @Override
    public void onCreateResources() {
        FontFactory.setAssetBasePath("font/");
        // Separate 256x256 atlases hold a 24-point text font and a 72-point icon font, both loaded
        // from assets under font/; each PopPopMenuItem gets both fonts.
        final ITexture fontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        this.mTextFont = FontFactory.createFromAsset(this.getFontManager(), fontTexture, this.getAssets(), "opensans_extrabold.ttf", 24f, true, Color.WHITE_ABGR_PACKED_INT);
        this.mTextFont.load();

        final ITexture fontTexture2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        this.mIconFont = FontFactory.createFromAsset(this.getFontManager(), fontTexture2, this.getAssets(), "metro_adding.ttf", 72f, true, Color.WHITE_ABGR_PACKED_INT);
        this.mIconFont.load();

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // The 256x128 atlas is created and loaded here; this method takes no regions from it.
        this.mPauseBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 256, 128, TextureOptions.BILINEAR);
        this.mPauseBitmapTextureAtlas.load();
    }

    @Override
    public Scene onCreateScene() {
        // Logs the frame rate through the engine's update loop.
        this.mEngine.registerUpdateHandler(new FPSLogger());
        // The map must exist before createMenuScene runs, because each call stores its scene in
        // it. All six modes are built up front, so showMenu only looks them up.
        mMenus = new HashMap<MenuMode, MenuScene>();
        createMenuScene(MenuMode.FIRST_TIME_START);
        createMenuScene(MenuMode.FIRST_TIME_PAUSE);
        createMenuScene(MenuMode.SECOND_TIME_START);
        createMenuScene(MenuMode.SCARE_PAUSE);
        createMenuScene(MenuMode.NORMAL_PAUSE);
        createMenuScene(MenuMode.SCARE_SHOW);
        // The main scene starts empty; showMenu attaches menus to it as child scenes.
        mMainScene = new Scene();
        return mMainScene;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            showMenu();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onMenuItemClicked(MenuScene pMenuScene, final IMenuItem pMenuItem,
                                     float pMenuItemLocalX, float pMenuItemLocalY) {

        // Every click silences the shout sound and, when loaded, plays the pop sound before the
        // item's action.
        if(mShoutNoise != null) {
            mShoutNoise.stop();
        }
        if (mPopSound != null) {
            mPopSound.play();
        }
        switch(pMenuItem.getID()) {
            // Each case that starts play calls resume, which closes the menu. Where mMode is set
            // first, the next showMenu opens the pause menu for that mode.
            case MENU_RESET:
                resetGameState();
                resume();
                return true;
            case MENU_PLAY:
                mMode = MenuMode.SCARE_PAUSE;
                resume();
                return true;
            case MENU_RESUME:
                resume();
                return true;
            case MENU_SCARE:
                // Scare picks a new reveal count, resets the game, closes the menu and then tries
                // an ad. The return value is ignored, so when no ad shows, play simply continues.
                mMode = MenuMode.SCARE_PAUSE;
                genShowGirlFaceMoment();
                setInitialState();
                resume();
                showAdIfNeed();
                return true;
            case MENU_NORMAL:
                // Allowed when limiting is off or a play remains. Otherwise the wait toast shows
                // and the menu stays open.
                if(!mNormalPlayLimited || mRemainNormalPlayCount > 0) {
                    mMode = MenuMode.NORMAL_PAUSE;
                    setInitialState();
                    resume();
                } else {
                    mWaitingText.show();
                    return true;
                }
                return true;
            case MENU_SHARE:
                shareGame();
                return true;
            case MENU_ABOUT: {

                Intent mainActIntent = new Intent(this, AboutActivity.class);
                startActivity(mainActIntent);
                return true;
            }
            case MENU_QUIT:
                finish();
                return true;
            case MENU_RATE:
                openGameOnStore();
                return true;
        }
        // Ids without a case, such as the test tiles, return false.
        return false;
    }

    /**
     * Returns true when no ad was shown: ads are off, none is loaded (a load is started), or a
     * reward was already earned. The caller must then show the menu itself. Returns false when an
     * ad is shown; the ad's callbacks show the menu in that case.
     */
    private boolean showAdIfNeed() {
        // When an ad is loaded but ads are off or a reward exists, only a log line is written and
        // no load starts.
        if (!mEnableAdmob || mRewardedAd == null || rewardAmount > 0) {
            if (mRewardedAd == null) {
                loadAd();
            } else {
                Log.d(TAG, "The rewarded ad wasn't ready yet.");
            }
            return true;
        } else {
            runOnUiThread(() -> {
                // The reward handler clears the used ad, starts the next load and reopens the
                // menu. Dismissal does the same; whichever showMenu call comes second finds the
                // menu attached and changes nothing outside SCARE_SHOW.
                mRewardedAd.show(MenuActivity.this, rewardItem -> {
                    // Handle the reward.
                    rewardAmount = rewardItem.getAmount();
                    rewardType = rewardItem.getType();
                    Log.d(TAG, "The user earned the reward. rewardAmount: " + rewardAmount
                            + " rewardType: " + rewardType);
                    mRewardedAd = null;
                    loadAd();

                    showMenu();

                });
            });
            return false;
        }

    }

    private void openGameOnStore() {
        // With isDebug returning false, the package name is used unchanged.
        final String appPackageName = isDebug(this) ? getPackageName().replace(".debug","") : getPackageName(); // getPackageName() from Context or Activity object
        final Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, marketUri);

        // The flags open the store as a separate task and keep it out of this activity's history.
        // Without a store app, the web store page is opened instead.
        rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" +
                            appPackageName)));
        }
    }


    protected void resume() {
        // The SCARE_SHOW scene is a plain MenuScene, and for it the child scene is removed from
        // the main scene. For quilt menus only the menu's own reset below runs.
        if(!(mMenuScene instanceof  QuiltViewBase)) {
            mMainScene.reset();
            mMainScene.clearChildScene();
        }
        mMenuScene.reset();

    }

    protected void showMenu() {
        // Guards against calls from onPause or back before onCreateScene has built the menus.
        if (mMenus == null || mMainScene == null) {
            return;
        }
        // mMenuScene follows mMode even when nothing is attached, so resume acts on this scene.
        mMenuScene = mMenus.get(mMode);
        // With a menu already showing, only the SCARE_SHOW overlay reacts: it is closed, the mode
        // becomes SECOND_TIME_START and showAd runs. When no ad shows, showAd calls showMenu
        // again, which now finds no child and attaches the second-start menu.
        if (mMainScene.hasChildScene()) {
            if(mMode==MenuMode.SCARE_SHOW) {
                resume();
                mMode = MenuMode.SECOND_TIME_START;
                showAd();
                if(mShoutNoise != null) {
                    mShoutNoise.stop();
                }
            }
        } else {
            // The menu is attached with modal update and touch but not modal draw, so the game
            // below stays drawn but stops updating and getting touches.
            this.mMainScene.setChildScene(this.mMenuScene, false, true, true);
            onShowMenuDone();
        }
    }

    protected void shareGame() {
        // Plain-text share through the system chooser, with the subject and link taken from string
        // resources.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
        // Add data to the intent, the receiving app will decide
        // what to do with it.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_link));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_action)));
    }

    protected MenuScene createMenuScene(final MenuMode pMode) {
        
        MenuScene menu = null;
        // A TreeMap keyed by item id orders the tiles by id: the second-start menu lists Scare
        // (3), Normal (4), Share, Rate, About and Quit (100).
        Map<Integer, Pair<Integer, String>> map = new TreeMap<>();

        if(pMode == MenuMode.SCARE_SHOW) {
            // The overlay sprite covers the full camera and the scene draws no background, so this
            // menu is a single image with no items.
            animatedGirl = new AnimatedSprite(0, 0, CAMERA_WIDTH , CAMERA_HEIGHT, mAnimatedGirlFaceTextureRegion, getVertexBufferObjectManager());
            menu = new MenuScene(this.mZoomSmoothCamera );
            menu.attachChild(animatedGirl);
            menu.setBackgroundEnabled(false);
        } else {
            final QuiltViewBase theQuiltView = new QuiltViewBase(this.mZoomSmoothCamera, this.getVertexBufferObjectManager());
            // Mode-specific items go in first: FIRST_TIME_START adds Play, SECOND_TIME_START adds
            // Normal and Scare, and each pause mode adds Resume.
            switch (pMode) { 
                case FIRST_TIME_START:
                    map.put(MENU_PLAY, new Pair<Integer, String>(R.string.play, "\ue65e"));
                    break;
    
                case SECOND_TIME_START:
                    map.put(MENU_NORMAL, new Pair<Integer, String>(R.string.normal, "\uEAdc"));
                    map.put(MENU_SCARE, new Pair<Integer, String>(R.string.scare, "\uEAdb"));
    
                    break;
                case FIRST_TIME_PAUSE:
                case SCARE_PAUSE:
                case NORMAL_PAUSE:
                    map.put(MENU_RESUME, new Pair<Integer, String>(R.string.resume, "\ue966"));
                    break;
            }
            // Share, Rate, About and Quit go into every quilt menu.
            map.put(MENU_SHARE, new Pair<Integer, String>(R.string.share, "\uea82"));
            map.put(MENU_RATE, new Pair<Integer, String>(R.string.rate, "\ue6a9"));
            map.put(MENU_ABOUT, new Pair<Integer, String>(R.string.about, "\uea0c"));
            map.put(MENU_QUIT, new Pair<Integer, String>(R.string.quit, "\uea14"));

            if(isAddingTestMenu) {
                map.put(MENU_TEST0, new Pair<Integer, String>(R.string.test0, "\ue670"));
                map.put(MENU_TEST1, new Pair<Integer, String>(R.string.test1, "\ue670"));
                map.put(MENU_TEST2, new Pair<Integer, String>(R.string.test2, "\ue670"));
                map.put(MENU_TEST3, new Pair<Integer, String>(R.string.test3, "\ue670"));
                map.put(MENU_TEST4, new Pair<Integer, String>(R.string.test4, "\ue670"));
                map.put(MENU_TEST5, new Pair<Integer, String>(R.string.test5, "\ue670"));
                map.put(MENU_TEST6, new Pair<Integer, String>(R.string.test6, "\ue670"));
                map.put(MENU_TEST7, new Pair<Integer, String>(R.string.test7, "\ue670"));
                map.put(MENU_TEST8, new Pair<Integer, String>(R.string.test8, "\ue670"));
                map.put(MENU_TEST9, new Pair<Integer, String>(R.string.test9, "\ue670"));
                map.put(MENU_TEST10, new Pair<Integer, String>(R.string.test10, "\ue670"));
                map.put(MENU_TEST11, new Pair<Integer, String>(R.string.test11, "\ue670"));
                map.put(MENU_TEST12, new Pair<Integer, String>(R.string.test12, "\ue670"));
                map.put(MENU_TEST13, new Pair<Integer, String>(R.string.test13, "\ue670"));
                map.put(MENU_TEST14, new Pair<Integer, String>(R.string.test14, "\ue670"));
                map.put(MENU_TEST15, new Pair<Integer, String>(R.string.test15, "\ue670"));
                map.put(MENU_TEST16, new Pair<Integer, String>(R.string.test16, "\ue670"));
                map.put(MENU_TEST17, new Pair<Integer, String>(R.string.test17, "\ue670"));
                map.put(MENU_TEST18, new Pair<Integer, String>(R.string.test18, "\ue670"));
                map.put(MENU_TEST19, new Pair<Integer, String>(R.string.test19, "\ue670"));
                map.put(MENU_TEST20, new Pair<Integer, String>(R.string.test20, "\ue670"));
            }



            for(final int i : map.keySet()) {
                Pair<Integer, String> val = map.get(i);
                final PopPopMenuItem result = new PopPopMenuItem(i, getString(val.first), getVertexBufferObjectManager(), getItemColor(i), mIconFont, mTextFont, val.second);
                // Each patch is passed the total tile count, for example 6 for the second-start
                // menu.
                theQuiltView.addPatch(result, map.size());
            }
            menu = theQuiltView;
        }

        // Animations are built after all items are in; then the activity becomes the click
        // listener and the scene is stored under its mode.
        menu.buildAnimations();
        menu.setOnMenuItemClickListener(this);
        mMenus.put(pMode, menu);
        return menu;
    }

    private Color getItemColor(int id) {
        switch (id) {
            case MENU_QUIT:
                return redPink;
            case MENU_PLAY:
            case MENU_RESUME:
            case MENU_SCARE:
                return beanShell;
            case MENU_NORMAL:
                return darkYellow;
            case MENU_SHARE:
                return truePurple;
            case MENU_RATE:
                return lightPurple;
            case MENU_ABOUT:
                return truePink;

        }
        // Ids without a fixed color index the fallback palette by remainder: test id 1000 gives
        // 1000 % 7 = 6, redPink, and 1001 gives 0, lightPurple.
        return colors[id % colors.length];
    }


    protected void addCharacter() {

    }


    @Override
    public void onBackPressed() {
        // Back opens the menu instead of finishing the activity; Quit is the way out.
        showMenu();
    }

    /**
     * Called right after a menu is attached; empty here.
     */
    protected void onShowMenuDone() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Opening the menu on pause means the game returns paused behind a menu.
        showMenu();
    }



    /**
     * Called when Scare or Normal starts a new round; empty here.
     */
    protected void setInitialState() {

    }


    /**
     * Called by Reset before the menu closes; empty here.
     */
    protected void resetGameState() {

    }

    private void restoreNormalState() {
        mRemainNormalPlayCount = NORMAL_PLAY_COUNT;
    }

    private long getRemainTime() {
        final Date currentDate = new Date();
        // Gives the time left in whole seconds, truncated toward zero: 150500 ms ahead gives 150,
        // and a past time gives a negative value.
        long remainTime = mLongTime2Play - currentDate.getTime();
        return TimeUnit.MILLISECONDS.toSeconds(remainTime);

    }


    /**
     * Decorates a text menu item: while a normal-play wait is pending it appends an mm:ss
     * countdown to the text, and it restores the plain label when the wait ends.
     */
    public class PopColorMenuItemDecorator extends ColorMenuItemDecorator {

        private final String originText;
        private TextMenuItem textMenuItem;
        /**
         * Last fetched remaining wait in seconds; it is refreshed every 60 updates rather than
         * every frame.
         */
        private long remainSeconds;
        private boolean mUpdating;
        /**
         * Counts onUpdate calls; a value of 0 makes the next update refresh.
         */
        private int mCounter;


        public PopColorMenuItemDecorator(final TextMenuItem pMenuItem, final Color pColor, final Color pHighlightColor, final String originText) {
            super(pMenuItem, pColor, pHighlightColor);
            textMenuItem = pMenuItem;
            this.originText = originText;
            mUpdating = false;
            mCounter = 0;
            // Fetched once here, so the first update already knows whether a wait is pending.
            updateRemainTime();
        }

        public void updateRemainTime() {
            remainSeconds = getRemainTime();
        }

        public void setUpdating(boolean updating) {
            mUpdating = updating;
        }

        @Override
        public void onUpdate(float pSecondsElapsed) {
            // Counting runs only while updating is enabled and a wait remains; otherwise the plain
            // text is set on every update.
            if(mUpdating  && remainSeconds > 0 ){
                if(mCounter % 60 == 0) {
                    remainSeconds = getRemainTime();
                    // Ends the countdown when the wait has passed or a play was granted: the count
                    // goes back to one and the text to the plain label.
                    if (remainSeconds <= 0 || mRemainNormalPlayCount > 0) {
                        restoreNormalState();
                        textMenuItem.setText(originText);
                    } else {
                        // For 125 remaining seconds, this gives 125 % 3600 / 60 = 2 minutes, and
                        // 125 % 60 = 5 below, shown as "02:05". The hour part is dropped.
                        long minutes = remainSeconds % 3600 / 60;



                        long seconds = remainSeconds % 60;
                        String countBackString = String.format("%02d:%02d", minutes, seconds);
                        Log.i("keke", "remain time " + countBackString);
                        final StringBuilder text = new StringBuilder(originText).append("(").append(countBackString).append(")");
                        textMenuItem.setText( text);
                        // Reset here and incremented to 1 below, so the next refresh comes 60
                        // updates later.
                        mCounter = 0;
                    }
                }

                mCounter ++;
            } else {
                textMenuItem.setText(originText);
            }
            super.onUpdate(pSecondsElapsed);
        }
    }


    protected void genShowGirlFaceMoment() {
        // With the 5x8 grid, 40 cells give a count from 16 to 32 inclusive; integer division
        // rounds both bounds down.
        final int totalPop = WIDTH_COUNT * HEIGHT_COUNT;
        mShowGirlFaceCount = randInt(totalPop * 4 / 10, totalPop * 8 / 10);
        Log.i("mShowGirlFaceCount", " mShowGirlFaceCount "+mShowGirlFaceCount);
    }

    public static int randInt(int min, int max) {
        Random rand = new Random();
        // Both ends are inclusive because nextInt(max - min + 1) yields 0 to max - min. A new
        // Random is built on each call.
        return rand.nextInt((max - min) + 1) + min;
    }


    protected void showAd() {
        // showAdIfNeed returns true when no ad shows, and then the menu is reopened here;
        // otherwise the ad callbacks reopen it.
        if(showAdIfNeed()) {
            showMenu();
        }
    }


    public static boolean isDebug(Context context) {
        return false;
    }

}
