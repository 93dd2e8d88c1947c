/*
 * Process-wide mutable state kept in public static fields: login values that UserPrefs fills in,
 * screen and feed flags, drawing settings, caches and fixed file paths under the external storage
 * root. Values last as long as the process and begin from the initialisers shown here. The first
 * access to any field runs every initialiser and the static block in textual order, including the
 * call to Environment for the storage root.
 */
package com.evnelia.huapipi.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.evnelia.huapipi.bean.DeviceInfoBean;
import com.evnelia.huapipi.bean.WorkBean;
import com.evnelia.huapipi.original.asny.AsyncTaskQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppState {

    public static boolean isFirstRun = false;
    public static int loadStatus = 0;
    public static String cacheKey = "";

    public static boolean isUploading = false;
    public static boolean isRefreshing = false;
    public static boolean isPaused = false;
    public static boolean showTips = true;
    public static int pageIndex;
    public static int currentPage = 1;

    public static int userId;
    public static Boolean hasUnread = false;
    public static Boolean isNewUser = false;

    public static Boolean isDraftSaved = false;
    public static String draftText = "";

    /**
     * Empty until UserPrefs.initUserInfo loads it; userId, userPortrait and deviceId are filled by
     * the same call.
     */
    public static String userToken = "";
    public static String userPortrait = "";
    public static String deviceId = "";

    /**
     * UserPrefs falls back to this same default when no stored value exists, so it can survive
     * loading unchanged.
     */
    public static String easeUsername = "123";
    public static String easePassword = "123";

    public static String pendingNickname;
    public static String pendingShareText = "";
    public static String currentPaintName;

    /**
     * Computed from the external storage root when the class first loads; every path below derives
     * from it and stays fixed for the process lifetime.
     */
    public static final String appRootDir = Environment.getExternalStorageDirectory().toString() + "/huapp";
    public static final String tempDir = appRootDir + "/temp";
    public static final String paintDir = appRootDir + "/paint";
    public static final String apkDir = appRootDir + "/apk";
    public static final String apkFilePath = apkDir + "/huapp.apk";
    public static final String workDir = appRootDir + "/work";
    public static final String handDrawnDir = workDir + "/h";
    public static final String maskDir = workDir + "/m";
    /**
     * Nested inside handDrawnDir; maskCashDir is likewise nested inside maskDir.
     */
    public static final String handCashDir = workDir + "/h/cash";
    public static final String maskCashDir = workDir + "/m/cash";
    public static final String tuyaqiangDir = appRootDir + "/tuyaqiang";
    public static final String userHeadDir = appRootDir + "/userhead";
    public static final String tempTemplatePath = tempDir + "/tempImageTemplate.png";
    public static final String myImagePath = tempDir + "/myImage.png";
    public static final String tuyaqiangTempPath = workDir + "/tuyaqiang_temp.png";
    public static int drawStep = 0;
    public static String lastSearchKey = "";
    public static int selectedIndex;
    public static String selectedTag;
    public static Bitmap paintBitmap;
    public static Map<String, String> extraParams = new HashMap();
    public static DeviceInfoBean currentUser = new DeviceInfoBean();

    public static boolean isPainting = false;
    public static boolean isSaved = false;
    public static int brushSize = 0;
    public static int paintMode = 0;

    /**
     * The 4 is only initial capacity; the list starts with the single colour added by the static
     * block, and final fixes the reference, not the contents.
     */
    public static final ArrayList<Integer> paletteColors = new ArrayList<Integer>(4);

    /**
     * Five steps each, indexes 0 to 4; the arrays are final references but their elements can
     * still be changed.
     */
    public static final int[] sizeLevels = new int[] { 1, 4, 20, 50, 80 };
    public static final int[] opacityLevels = new int[] { 5, 15, 30, 60, 85 };

    static {
        // Runs after the initialisers written above it, so paletteColors already exists here.
        paletteColors.add(Color.rgb(101, 219, 213));
    }

    public static List<Map<String, Object>> galleryItems = new ArrayList();
    public static AsyncTaskQueue uploadQueue = new AsyncTaskQueue();
    public static AsyncTaskQueue downloadQueue = new AsyncTaskQueue();
    /**
     * The client most requests go through; the same instance as uploadQueue.
     */
    public static AsyncTaskQueue httpClient = uploadQueue;
    public static boolean isCompressing = false;
    /**
     * Set to true by SendSuccessRunnable after a successful send.
     */
    public static boolean shouldRefreshFeed = false;
    public static boolean isFeedDirty = false;
    public static Bitmap cachedBitmap = null;
    public static boolean isSplashShown = false;
    public static boolean isUpdateChecked = false;
    public static int unreadCount = 0;
    public static String lastVersion = "";
    public static int retryCount = 0;
    public static String channelId = "";
    public static String referrer = "";
    public static String sourceTag = "";
    public static String searchKeyword = "";
    public static String shareUrl = "";
    public static String coverImagePath = "";
    public static String titleText = "";
    public static String contentText = "";
    public static String topicName = "";
    public static String themeName = "";
    public static String lastCity = "";
    public static String locationText = "";
    public static String lastAddress = "";
    public static String recentSearch = "";
    public static String pendingCommentText = "";
    /**
     * Seconds since the epoch plus 50000, about 13.9 hours, computed once at class load rather
     * than at login.
     */
    public static long tokenExpireTime = System.currentTimeMillis() / 1000 + 50000;
    public static String pendingSchema = "";
    public static int launchCount = 0;
    public static String lastShareChannel = "";
    public static boolean isAgreementAccepted = false;
    public static String appFolderName = "huapp";

    /**
     * Directories created by the top-level Launcher.
     */
    public static final String imageDir = appRootDir + "/image";
    /**
     * Declared after the earlier paths but initialised in order, so appRootDir is already set when
     * these are built.
     */
    public static final String draftDir = appRootDir + "/draft";
    public static final String tracingDir = appRootDir + "/tracing";
    public static final String downloadDir = appRootDir + "/download";
    public static final String shareDir = appRootDir + "/share";

    /**
     * The draft open on the drawing board of original.myactivity, handed to its ShareActivity.
     */
    public static WorkBean currentDraft;
    public static int drawCount;
    public static boolean resultReady = false;
    /**
     * Stroke and colour layers the drawing board restores; the "flag" preference picks pair 1 or 2.
     */
    public static final String backupStrokePath1 = workDir + "/backup_stroke1.png";
    public static final String backupColorPath1 = workDir + "/backup_color1.png";
    public static final String backupStrokePath2 = workDir + "/backup_stroke2.png";
    public static final String backupColorPath2 = workDir + "/backup_color2.png";
    public static boolean avatarChanged = false;
    public static String avatarPath;
    public static int zoneFlag;
    public static int zoneState;
    /**
     * One-shot: the gallery reloads its latest list on its next resume.
     */
    public static boolean REFRESH = false;
    public static int needRefresh;
    public static int mainTab;
    public static int refreshFlag;
    public static int refreshTalkFlag;
}
