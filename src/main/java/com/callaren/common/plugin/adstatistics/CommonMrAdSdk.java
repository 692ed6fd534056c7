/*
 * Picks one ad-statistics backend at runtime from a class name stored in app metadata and routes
 * tracking calls to it. getInstance lazily creates one shared instance. init reads the name,
 * builds the matching class in this package by reflection, calls its init and sets isInit. Every
 * forwarding method checks isInit first, so calls are dropped without error before a successful
 * init, when no name is configured, or when the class cannot be built.
 */
package com.callaren.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.callaren.common.api.AdStatisticsApi;
import com.callaren.sdk.utils.MetadataHelper;
import com.callaren.oneCore.utils.OneLogger;

public class CommonMrAdSdk {

    private static CommonMrAdSdk SINGLETON;
    private AdStatisticsApi adApi;

    private static final String ADTENCENTSDK = "AdTencentSDK";
    private static final String MRGDTACTIONSDK = "MrGDTActionSDK";
    /**
     * Stays true once a backend has been initialised, until a later init finds no name or no
     * buildable class and resets it.
     */
    private boolean isInit;

    private CommonMrAdSdk() {

    }

    /**
     * className is a simple name resolved in this package. For example, "AdTencentSDK" becomes
     * com.callaren.common.plugin.adstatistics.AdTencentSDK. The class needs an accessible no-arg
     * constructor. Lookup or construction failures are logged and return null.
     */
    private <T extends AdStatisticsApi> T getAdApi(String className) {
        T adApi = null;
        Class<T> adClass = null;
        try {
            className = "com.callaren.common.plugin.adstatistics." + className;
            // Only the three exceptions caught below are logged; anything else thrown while
            // loading or constructing the class reaches the caller.
            adClass = (Class<T>) Class.forName(className);
            adApi = adClass.newInstance();
        } catch (ClassNotFoundException e) {
            OneLogger.d(e.getMessage());
        } catch (IllegalAccessException e) {
            OneLogger.d(e.getMessage());
        } catch (InstantiationException e) {
            OneLogger.d(e.getMessage());
        }
        // If the class loads but construction fails, adApi is still null, so both failure paths
        // return null.
        if (adClass == null) {
            return null;
        }
        return adApi;
    }

    public String getChannel(Context context) {
        String adSdkName = MetadataHelper.getMrAdSdkName(context);
        // With no backend name configured, the channel is reported as empty rather than null.
        if (TextUtils.isEmpty(adSdkName)) {
            return "";
        } else {
            // Each call builds a fresh backend instance; the one that init set up stays in adApi. A
            // backend that cannot be built gives "".
            AdStatisticsApi channelApi = getAdApi(adSdkName);
            return channelApi == null ? "" : channelApi.getChannel(context);
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static CommonMrAdSdk getInstance() {
        if (SINGLETON == null) {
            synchronized (CommonMrAdSdk.class) {
                if (SINGLETON == null) {
                    SINGLETON = new CommonMrAdSdk();
                }
            }
        }
        return SINGLETON;
    }

    public void init(Context context) {
        String adSdkName = MetadataHelper.getMrAdSdkName(context);
        if (TextUtils.isEmpty(adSdkName)) {
            isInit = false;
            return;
        }
        // Example: a metadata name of "MrGDTActionSDK" builds
        // com.callaren.common.plugin.adstatistics.MrGDTActionSDK here; its init reads the GDT keys
        // and starts tracking, and isInit becomes true.
        adApi = getAdApi(adSdkName);
        // On a repeat call with isInit already true, adApi is replaced by a freshly built instance
        // whose init is not called.
        if (adApi != null && !isInit) {
            adApi.init(context);
            isInit = true;
        } else if (adApi == null) {
            isInit = false;
        }
    }

    /**
     * This guard, repeated in each forwarder below, keeps calls from reaching adApi before init
     * has succeeded.
     */
    public void startApp(Activity activity) {
        if (!isInit) {
            return;
        }
        adApi.startApp(activity);
    }

    public void activateApp(Activity activity) {
        if (!isInit) {
            return;
        }
        adApi.activateApp(activity);
    }

    public void registerEvent(Activity activity) {
        if (!isInit) {
            return;
        }
        adApi.registerEvent(activity);
    }

    public void setUserUniqueID(String id) {
        if (!isInit) {
            return;
        }
        adApi.setUserUniqueID(id);
    }

    public void payEvent(Activity activity, String data) {
        if (!isInit) {
            return;
        }
        adApi.payEvent(activity,data);
    }

    public void onResume(Activity activity) {
        if (!isInit) {
            return;
        }
        adApi.onResume(activity);
    }

    public void onPause(Activity activity) {
        if (!isInit) {
            return;
        }
        adApi.onPause(activity);
    }

}
