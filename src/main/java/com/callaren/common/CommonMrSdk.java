/*
 * Acts as a facade that picks a channel-specific SdkApi and forwards login, phone binding and
 * channel payment to it, while init, logout, role reporting, lifecycle and exit-dialog calls go
 * straight to CoreAggregation. The platform name comes from app metadata, is mapped to a class
 * name through platformMap, loaded by reflection and cached in apiMap; a login way status of 0 or
 * a failed load selects the mrgame implementation instead. Third-party payment is split: thirdPay
 * stores cno and the response data, and thirdPayResultRequest later reads that cno back, so it
 * must follow thirdPay. Init and loginWithUI run their work through Runnables on the UI thread.
 */
package com.callaren.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callaren.common.api.SdkApi;
import com.callaren.common.task.ThirdLoginTask;
import com.callaren.common.task.ThirdPayRequestTask;
import com.callaren.common.task.ThirdPayResultTask;
import com.callaren.common.task.ThirdPayStatusTask;
import com.callaren.common.entity.pojo.TencentLoginInfo;
import com.callaren.common.entity.request.PayRequest;
import com.callaren.common.entity.request.PayStatusRequest;
import com.callaren.common.entity.request.ThirdLoginRequest;
import com.callaren.common.entity.request.ThirdPayResultRequest;
import com.callaren.common.entity.response.ThirdResponsePayData;
import com.callaren.common.impl.mrgame.MrGameSdk;
import com.callaren.common.present.pay.PayStatusCallback;
import com.callaren.common.present.pay.ThirdPayRequestCallback;
import com.callaren.common.present.pay.ThirdPayResultCallback;
import com.callaren.common.present.login.MrThirdLoginPresent;
import com.callaren.common.utils.ClickThrottle;
import com.callaren.common.utils.PermissionGuidanceUtil;
import com.callaren.oneCore.CoreAggregation;
import com.callaren.oneCore.dataStorage.cache.CorADataCache;
import com.callaren.oneCore.utils.OneLogger;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.callback.MrPermsCallback;
import com.callaren.sdk.dialog.MrSplashDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.entity.response.ResponseBindData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.handler.MrPayOrderDBHandler;
import com.callaren.sdk.handler.MrPayOrderStatusHandler;
import com.callaren.sdk.utils.MetadataHelper;
import com.callaren.sdk.utils.permissions.XXPermissions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public class CommonMrSdk {
    /**
     * Created lazily by getInstance; the private constructor keeps every caller on this one
     * instance.
     */
    private static CommonMrSdk SINGLETON = null;
    /**
     * Set by thirdPay from the channel response and copied into the result request by
     * thirdPayResultRequest; it stays null until thirdPay has run.
     */
    private String cno;
    private ThirdResponsePayData thirdResponsePayData;
    /*
    平台与已创建的SdkApi实例的缓存。
     */
    private Map<String, SdkApi> apiMap;
    /**
     * Filled once in the constructor; the keys are the platform strings read from metadata, and
     * the values are fully qualified class names that getGameSdkApi loads by reflection.
     */
    private Map<String, String> platformMap = new HashMap<>();
    private MrPayEntity payEntity;
    private boolean isInit;
    private String userid = "";

    private CommonMrSdk() {
        /*
        平台名与对应SdkApi实现类名的映射。
         */
        platformMap.put("mrgame", "com.callaren.common.impl.mrgame.MrGameSdk");
        platformMap.put("tencent", "com.callaren.ysdk.TencentSdk");
        platformMap.put("qqgame", "com.callaren.qqgamesdk.QQGameSdk");
        platformMap.put("oppo", "com.callaren.opposdk.OppoSdk");
        platformMap.put("opposhop", "com.callaren.opposhopsdk.OppoSdk");
        platformMap.put("rrsp", "com.callaren.rrsdk.RrSdk");
        platformMap.put("vivo", "com.callaren.vivosdk.VivoSdk");
        platformMap.put("vivoshop", "com.callaren.vivoshopsdk.VivoSdk");
        platformMap.put("bilibili", "com.callaren.bilibilisdk.BilibiliSdk");
        platformMap.put("huawei", "com.callaren.hwsdk.HuaweiSdk");
        platformMap.put("xiaomi", "com.callaren.misdk.XiaomiSdk");
        platformMap.put("baidu", "com.callaren.baidu.MrBaiduSdk");
        platformMap.put("qihoo", "com.callaren.qihoosdk.QihooSdk");
        platformMap.put("game9377", "com.callaren.game9377.GameSdk");
        platformMap.put("tanwan", "com.callaren.tanwan.TanwanSdk");
        platformMap.put("meizu", "com.callaren.meizu.MeizuSdk");
        platformMap.put("uc", "com.callaren.ucgamesdk.UCGameSdk");
        platformMap.put("game4399", "com.callaren.game4399.Game4399Sdk");
        platformMap.put("gionee", "com.callaren.gioneesdk.GioneeSdk");
        platformMap.put("nubia", "com.callaren.nubiasdk.NuBia");
        platformMap.put("lenovo", "com.callaren.lenovo.LenovoSdk");
        platformMap.put("nsdk", "com.callaren.nsdk.MrNSdk");
        platformMap.put("yunji", "com.callaren.yunjisdk.YunJiSdk");
        platformMap.put("xingyou", "com.callaren.xingyousdk.XingYouSdk");
        apiMap = new HashMap<>();
    }

    private void bindPhone(Activity activity, MrCallback<ResponseBindData> callback) {
        getSdkApi(activity).bindPhone(activity, callback);
        OneLogger.d("CommonMrSDK bindPhone() is called");
    }

    /**
     * Returns the cached instance for platform, or loads className through its no-argument constructor.
     * Any load failure is printed and yields null; the unchecked cast to T can only fail at the
     * caller.
     */
    private <T extends SdkApi> T getGameSdkApi(String platform, String className) {
        
        // Example: for "oppo" with no OppoSdk class present, the first call catches
        // ClassNotFoundException, caches null and returns null, so getSdkApi falls back to mrgame.
        SdkApi sdkApi = apiMap.get(platform);
        if (sdkApi == null) {
            try {
                // A null className, from a platform absent from platformMap, fails here and the
                // catch-all below turns it into null.
                Class<?> sdkClass = Class.forName(className);
                sdkApi = (SdkApi) sdkClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                /*
                找不到对应的sdk。
                 */
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is stored even when it is null; because a null entry reads back the same
            // as a missing one, a platform that failed is loaded again on every call rather than
            // remembered.
            apiMap.put(platform, sdkApi);
        }
        return (T) sdkApi;
    }

    public static CommonMrSdk getInstance() {
        // The outer check skips locking once the instance exists; the inner check, made under the
        // class lock, stops two first callers from each building an instance.
        if (SINGLETON == null) {
            synchronized (CommonMrSdk.class) {
                if (SINGLETON == null) {
                    SINGLETON = new CommonMrSdk();
                }
            }
        }
        return SINGLETON;
    }

    private MrGameSdk getMrGameSdkApi() {
        // This shares the "mrgame" cache key with getSdkApi, so the instance built here is the
        // same one used when metadata names mrgame.
        return getGameSdkApi("mrgame", "com.callaren.common.impl.mrgame.MrGameSdk");
    }

    public SdkApi getSdkApi(Context ctx) {
        /*
        login_way_status为0时使用MrGameSdk，否则按配置的平台查找，找不到时回退到MrGameSdk。
         */
        if (CorADataCache.getLoginWayStatus() == 0) {
            return getMrGameSdkApi();
        } else {
            String platform = MetadataHelper.getMrPlatform(ctx);
            // The platform string is both the cache key and the lookup key, so for example "vivo"
            // loads VivoSdk once and later calls reuse the cached instance.
            SdkApi sdkApi = getGameSdkApi(platform, platformMap.get(platform));
            return sdkApi != null ? sdkApi : getMrGameSdkApi();
        }
    }

    public ThirdResponsePayData getThirdResponsePayData() {
        return thirdResponsePayData;
    }

    private String[] initPerms(String[] perms) {
        // A HashSet merges the required permissions with the caller's, so duplicates collapse and
        // the order of the result is not fixed; for example, required {A, B} plus {B, C} gives
        // three entries, and null or empty perms gives only the required ones.
        Set<String> set = new HashSet<>(Arrays.asList(XXPermissions.necessaryPerms));
        if (perms != null && perms.length > 0) {
            set.addAll(Arrays.asList(perms));
        }
        return set.toArray(new String[set.size()]);
    }

    /**
     * 判断是否为第三方。
     */
    private boolean isThirdParty(Activity ctx) {
        SdkApi sdkApi = getSdkApi(ctx);
        // The test compares exact classes, so any path that falls back to MrGameSdk counts as not
        // third-party, while even a subclass of MrGameSdk would count as third-party.
        return !sdkApi.getClass().equals(MrGameSdk.class);
    }

    final void showSplashDialog(Activity ctx) {
        MrSplashDialog dialog = new MrSplashDialog(ctx);
        dialog.show();
        Timer timer = new Timer();
        // A SplashDismissTask holding this dialog runs once after 1500 ms on a new Timer's
        // background thread, so this method returns while the splash is still showing.
        timer.schedule(new SplashDismissTask(this, dialog), 1500);
        OneLogger.d("showSplashDialog  is end");
    }

    /**
     * 处理SDK生命周期回调函数。
     *
     * @param activity 主Activity。
     */
    private void openApp(Activity activity) {
        OneLogger.d("CommonMrSDK 手动调用应用生命周期函数");
        /*
        手动调用周期函数。
         */
        onCreate(activity);
        onStart(activity);
        onResume(activity);
    }

    private void switchUidByPhone(Activity activity, MrCallback<ResponseLoginData> callback) {
        getSdkApi(activity).switchUidByPhone(activity, callback);
        OneLogger.d("CommonMrSDK switchUidByPhone() is called");
    }

    public void thirdLogin(Context ctx, MrThirdLoginPresent present, TencentLoginInfo tencentLoginInfo) {
        ThirdLoginRequest loginRequest = new ThirdLoginRequest(ctx, tencentLoginInfo);
        new ThirdLoginTask(ctx, present, loginRequest).executeTask();
        OneLogger.d("CommonMrSDK thirdLogin() is called");
    }

    private void thirdPayRequest(Activity ctx, final MrPayEntity payEntity, MrCallback<Void> callback) {
        ThirdPayRequestCallback requestCallback = new ThirdPayRequestCallback(ctx, payEntity, callback);
        PayRequest request = new PayRequest(ctx, payEntity);
        new ThirdPayRequestTask(requestCallback, request).executeTask();
        OneLogger.d("CommonMrSDK thirdPayRequest() is called");
    }

    private void thirdPayStatus(final Activity ctx, final MrPayEntity payEntity, MrCallback<Void> callback) {
        PayStatusCallback statusCallback = new PayStatusCallback(ctx, payEntity, callback);
        PayStatusRequest statusRequest = new PayStatusRequest(ctx, payEntity);
        new ThirdPayStatusTask(ctx, statusCallback, statusRequest).executeTask();
        OneLogger.d("CommonMrSDK thirdPayStatus() is called");
    }

    public void thirdPay(Activity ctx, final MrPayEntity payEntity, MrCallback<Void> callback,
                         ThirdResponsePayData responsePayData) {
        // responsePayData must not be null, because getCno is called on it first; the stored cno
        // is used again by thirdPayResultRequest.
        this.cno = responsePayData.getCno();
        this.thirdResponsePayData = responsePayData;
        String uid = payEntity.getUid();
        MrPayOrderDBHandler.PayOrderEntity payOrderEntity = new MrPayOrderDBHandler.PayOrderEntity(uid, cno);
        // The order row keyed by uid and cno is inserted, and status polling is started, before
        // control passes to the channel's pay call.
        new MrPayOrderDBHandler(ctx).insertPayOrder(payOrderEntity);
        MrPayOrderStatusHandler.startPolling(ctx);
        getSdkApi(ctx).pay(ctx, payEntity, callback);
        OneLogger.d("CommonMrSDK thirdPay() is called");
    }

    public void thirdPayResultRequest(Activity ctx, MrCallback<Void> callback, ThirdPayResultRequest request) {
        ThirdPayResultCallback resultCallback = new ThirdPayResultCallback();
        // The cno from the last thirdPay call replaces whatever the request carried.
        request.getThirdPayInfo().setCno(cno);
        new ThirdPayResultTask(resultCallback, request).executeTask();

        // callback.onSuccess runs as soon as executeTask returns, whatever resultCallback later
        // receives.
        if (callback != null) {
            callback.onSuccess(null);
        }
        OneLogger.d("CommonMrSDK thirdPayResultRequest() is called");
    }

    public void loginByGuest(Activity ctx, MrCallback<ResponseLoginData> callback) {
        getSdkApi(ctx).loginByGuest(ctx, callback);
        OneLogger.d("CommonMrSDK loginByGuest() is called");
    }

    public void payByStatus(final Activity ctx, final MrPayEntity payEntity, MrCallback<Void> callback, int status) {
        // A status of 1 or 2 is written into the entity and paid through the mrgame
        // implementation; any other value, such as 0, goes through ThirdPayRequestTask instead.
        if (status == 1 || status == 2) {
            payEntity.setPaystatus(status);
            getMrGameSdkApi().pay(ctx, payEntity, callback);
        } else {
            thirdPayRequest(ctx, payEntity, callback);
        }
        OneLogger.d("CommonMrSDK payByStatus() is called");
    }

    /**
     * An inner class, so it can call logOut on the enclosing instance; a failure is passed
     * straight to the game's callback, while a success starts a full logOut.
     */
    public class CommonLogoutCallback implements MrCallback<Void> {
        private MrCallback<Void> callback;
        private Context ctx;

        CommonLogoutCallback(MrCallback<Void> callback, Context ctx) {
            this.callback = callback;
            this.ctx = ctx;
        }

        @Override
        public void onFail(MrError error) {
            callback.onFail(error);
        }

        public MrCallback<Void> getRegCallback() {
            return callback;
        }

        @Override
        public void onSuccess(Void unused) {
            // The game's callback is handed on to CoreAggregation.logOut instead of being told of
            // success here.
            logOut(ctx, callback);
        }
    }

    public void init(final Activity activity, MrInitEntity entity, MrCallback<Void> callback) {
        OneLogger.d("聚合层初始化");
        // runOnUiThread runs InitRunnable at once when already on the UI thread and otherwise
        // posts it, so init may complete after this method returns.
        activity.runOnUiThread(new InitRunnable(this, activity, entity, callback));
    }

    public void pay(Activity activity, MrPayEntity entity, MrCallback<Void> callback) {
        CoreAggregation.getInstance().pay(activity, entity, callback);
    }

    public void loginWithUI(Activity activity, MrCallback<ResponseLoginData> callback) {
        OneLogger.d("调用loginWithUI");
        OneLogger.d("调用loginWithUI， isInit：" + CorADataCache.isIsInit());
        /*
        防止重复点击。
         */
        if (ClickThrottle.isFastClick(500L)) {
            return;
        }

        activity.runOnUiThread(new LoginRunnable(this, activity, callback));
    }

    public void logOut(Context activity, MrCallback<Void> callback) {
        CoreAggregation.getInstance().logOut(activity, callback);
    }

    public void registerLogout(Context activity, MrCallback<Void> callback) {
        CommonLogoutCallback logoutCallback = new CommonLogoutCallback(callback, activity);
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        CoreAggregation.getInstance().registerLogout((Activity) activity, logoutCallback);
    }

    public void sendRoleUpdateData(Activity activity, MrRoleEntity roleEntity) {
        CoreAggregation.getInstance().sendRoleUpdateData(activity, roleEntity);
    }

    public void sendRoleLoginData(Activity activity, MrRoleEntity roleEntity) {
        CoreAggregation.getInstance().sendRoleLoginData(activity, roleEntity);
    }

    public void sendRoleCreateData(Activity activity, MrRoleEntity roleEntity) {
        CoreAggregation.getInstance().sendRoleCreateData(activity, roleEntity);
    }


    public void onCreate(Activity activity) {
        CoreAggregation.getInstance().onCreate(activity);
    }

    public void onStart(Activity activity) {
        CoreAggregation.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        CoreAggregation.getInstance().onResume(activity);
    }

    public void onRestart(Activity activity) {
        CoreAggregation.getInstance().onRestart(activity);
    }

    public void onPause(Activity activity) {
        CoreAggregation.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        CoreAggregation.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        CoreAggregation.getInstance().onDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        CoreAggregation.getInstance().onActivityResult(requestCode, resultCode, data, activity);
    }

    public void handleIntent(Intent intent, Activity activity) {
        CoreAggregation.getInstance().handleIntent(intent, activity);
    }


    public boolean hasExitGameDialog(Activity activity) {
        return CoreAggregation.getInstance().hasExitGameDialog(activity);
    }


    public void requestPermissions(Activity activity, String[] perms, MrPermsCallback callback) {
        // On the old permission system nothing is requested and the callback is told to proceed at
        // once, provided it is not null; otherwise the merged permission list is requested.
        if (XXPermissions.isOldPermissionSystem(activity)) {
            if (callback != null) {
                callback.onPermissions();
            }
        } else {
            PermissionGuidanceUtil.requestPermissions(activity, initPerms(perms), callback);
        }
    }

    /**
     * 显示退出游戏界面。
     */
    public void showExitGameDialog(Activity activity) {
        CoreAggregation.getInstance().showExitGameDialog(activity);
    }
}
