/*
 * Runs the OCR session lifecycle as a process-wide singleton. initWithConfig copies an
 * OcrSDKConfig into the shared ResultHolder settings and SdkCommonCache. The startProcessOcr
 * variants register a single result listener, map the requested OcrType to action and type names,
 * and hand off to LaunchManager; release tears the cache and LaunchManager down. A handler on the
 * creating thread's Looper enforces a 20-second wait for network results:
 * startWaitingResultTimeOut arms it, netWorkSuccess disarms it, and if it fires first the current
 * HTTP request is stopped, all UI is closed and a failure is sent through ResultHolder.
 */
package com.tencent.ocr.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.could.component.common.ai.net.TXCHttp;
import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.entity.OcrResult;
import com.tencent.ocr.sdk.entity.OcrSetting;
import com.tencent.ocr.sdk.utils.DebugConfig;

public class OcrSDKKit {
    /**
     * Delay in milliseconds between startWaitingResultTimeOut posting the message and the timeout
     * handling in mainHandler.
     */
    public static final int NET_WORK_RESULT_TIME_OUT = 20000;
    /**
     * Message.what value used both to post and to remove the timeout message, so no other message
     * on mainHandler may reuse it.
     */
    public static final int UI_WAITING_EVENT_MESSAGE = 898998;
    /**
     * Declared volatile so the unlocked null test in getInstance sees a fully constructed object.
     */
    public static volatile OcrSDKKit instance = null;

    public final static String TAG = "OcrSDKKit";

    /**
     * Bound to the Looper of the thread that runs the constructor, which is the first caller of
     * getInstance; handleMessage runs on that thread.
     */
    public Handler mainHandler;

    /**
     * Double-checked locking on LaunchManager.class, the same monitor release uses when dropping
     * the LaunchManager instance; the first call also loads the native library through the
     * constructor.
     */
    public static OcrSDKKit getInstance() {
        //先判断实例是否存在，不存在再加锁处理
        if (instance == null) {
            synchronized (LaunchManager.class) {
                if (instance == null) {
                    instance = new OcrSDKKit();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the reference only; a timeout message already posted on the old instance's handler
     * stays queued and can still fire.
     */
    public static void clearInstance() {
        if (instance == null) {
            return;
        }
        synchronized (LaunchManager.class) {
            instance = null;
        }
    }

    public OcrSDKKit() {
        // System.loadLibrary throws UnsatisfiedLinkError when the library cannot be loaded, which
        // aborts construction and leaves instance null.
        System.loadLibrary("YTImageRefinerPub");
        mainHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == UI_WAITING_EVENT_MESSAGE) {
                    // If netWorkSuccess has already set the flag, the timeout is ignored and only
                    // logged when debug logging is on.
                    if (isNetWorkReturn) {
                        if (DebugConfig.Holder.instance.open) {
                            AiLog.error(TAG, "net get result do not need this!");
                        }
                        return;
                    }
                    // The request is stopped and isResultWaitingTimeout is set before the UI
                    // closes and the failure is sent, so both are already in place when listeners
                    // receive it.
                    TXCHttp.stopCurrentRequest();
                    isResultWaitingTimeout = true;
                    if (DebugConfig.Holder.instance.open) {
                        AiLog.error(TAG, "waiting time out!");
                    }
                    LaunchManager.getInstance().closeAllUi();
                    // Reports with the tag recorded by the latest startWaitingResultTimeOut call.
                    sendErrorNetInfo("waiting time out!", ResultHolder.SingletonHolder.INSTANCE.requestTag);
                }
            }
        };
    }


    /**
     * Marks the result as arrived and removes any pending timeout message; a later
     * startWaitingResultTimeOut resets the flag to false again.
     */
    final void netWorkSuccess() {
        isNetWorkReturn = true;
        if (mainHandler != null) {
            mainHandler.removeMessages(UI_WAITING_EVENT_MESSAGE);
        }
    }

    /**
     * Always reports code FailedOperation.OcrFailed with the message prefixed, so "waiting time
     * out!" becomes "net connect error: waiting time out!", and a result carrying only the request
     * tag.
     */
    final void sendErrorNetInfo(String message, String tag) {
        ResultHolder.SingletonHolder.INSTANCE.notifyProcessFailed("FailedOperation.OcrFailed", "net connect error: " + message, new OcrProcessResult("", tag));
    }

    /**
     * Volatile so writes in startWaitingResultTimeOut and netWorkSuccess are visible to
     * handleMessage on the handler's thread.
     */
    public volatile boolean isResultWaitingTimeout = false;
    public volatile boolean isNetWorkReturn = false;

    /**
     * Writes action and type names into the shared ocrSetting for the chosen OcrType, builds a
     * callback for launch failures, then hands off to LaunchManager.launch with the flag false.
     */
    private void startLocalProcessOcr(Activity activity, OcrType ocrType, OcrStartupConfig startupConfig, CustomConfigUi customConfigUi) {
        //设置基础数据
        ResultHolder holder = ResultHolder.SingletonHolder.INSTANCE;
        switch (ocrType) {
            case IDCardOCR_FRONT:
            case IDCardOCR_BACK:
                holder.ocrSetting.setAction("IDCardOCR");
                holder.ocrSetting.setOcrType("id_card");
                break;
            case BankCardOCR:
                holder.ocrSetting.setAction("BankCardOCR");
                holder.ocrSetting.setOcrType("bank_card");
                break;
            case BusinessCardOCR:
                holder.ocrSetting.setAction("BusinessCardOCR");
                holder.ocrSetting.setOcrType("business_card");
                break;
            case VinOCR:
                holder.ocrSetting.setAction("VinOCR");
                holder.ocrSetting.setOcrType("vin");
                break;
            // For this pair the type string is the action name itself, as in the later cases,
            // unlike the lowercase type names used above.
            case IDCardOCR_HK03:
            case IDCardOCR_HK18:
                holder.ocrSetting.setOcrType("HKIDCardOCR");
                holder.ocrSetting.setAction("HKIDCardOCR");
                break;
            case Exit_Entry_HK_Macao_Card:
                holder.ocrSetting.setAction("PermitOCR");
                holder.ocrSetting.setOcrType("PermitOCR");
                break;
            case COMMON_OCR:
                holder.ocrSetting.setAction("CommonCardOCR");
                holder.ocrSetting.setOcrType("CommonCardOCR");
                break;
            case MLID_PASSPORT:
                holder.ocrSetting.setAction("MLIDPassportOCR");
                holder.ocrSetting.setOcrType("MLIDPassportOCR");
                break;
            case HMT_RESIDENT_PERMIT_OCR:
                holder.ocrSetting.setAction("HmtResidentPermitOCR");
                holder.ocrSetting.setOcrType("HmtResidentPermitOCR");
                break;
            case GENERAL_VIN:
                holder.ocrSetting.setAction("GeneralAccurateOCR");
                holder.ocrSetting.setOcrType("GeneralAccurateOCR");
                break;
            case LicensePlateOCR:
                holder.ocrSetting.setAction("LicensePlateOCR");
                holder.ocrSetting.setOcrType("car_card");
                break;
            case DriverLicenseOCR_FRONT:
            // Two OcrType constants share one action; cardType 0 marks the front constant and 1
            // the other.
            case DriverLicenseOCR_BACK:
                holder.ocrSetting.setAction("DriverLicenseOCR");
                holder.ocrSetting.setOcrType("driver_license");
                if (ocrType == OcrType.DriverLicenseOCR_FRONT) {
                    holder.ocrSetting.setCardType(0);
                } else {
                    holder.ocrSetting.setCardType(1);
                }
                break;
            case VehicleLicenseOCR_FRONT:
            case VehicleLicenseOCR_BACK:
                holder.ocrSetting.setAction("VehicleLicenseOCR");
                holder.ocrSetting.setOcrType("vehicle_license");
                if (ocrType == OcrType.VehicleLicenseOCR_FRONT) {
                    holder.ocrSetting.setCardType(0);
                } else {
                    holder.ocrSetting.setCardType(1);
                }
                break;
            // An unmatched type only logs, leaving action and type as the previous session set
            // them.
            default:
                if (DebugConfig.Holder.instance.open) {
                    AiLog.error("CommonPublicCache", "Do not support ocr type");
                }
                break;
        }

        // Handles failures reported during launch: notifies whichever listener the start method
        // registered, with an empty result, then clears the holder.
        OcrCallback ocrCallback = new SdkKitHolder() {
            @Override
            public void onProcessFailed(String errorCode, String message) {
                if (DebugConfig.Holder.instance.open) {
                    AiLog.error(TAG, "onProcessFailed! errorCode: " + errorCode + " message:" + message);
                }
                ResultHolder resultHolder = ResultHolder.SingletonHolder.INSTANCE;
                OcrProcessResult result = new OcrProcessResult("", "");
                ISDKKitResultListener resultListener = resultHolder.resultListener;
                if (resultListener != null) {
                    resultListener.onProcessFailed(errorCode, message, result);
                }
                ISdkOcrEntityResultListener entityListener = resultHolder.entityResultListener;
                if (entityListener != null) {
                    entityListener.onProcessFailed(errorCode, message, result);
                }
                // Cleared only after both callbacks so they still find their listeners.
                resultHolder.clear();
            }
        };

        // A non-null config is stored in the cache after launch returns.
        LaunchManager.getInstance().launch(activity, ocrType, customConfigUi, false, ocrCallback);
        if (startupConfig != null) {
            SdkCommonCache.Holder.instance.startupConfig = startupConfig;
        }
    }


    /**
     * Arms the result timeout: resets both flags, records the tag used in a timeout report, and
     * posts the message 20000 ms ahead.
     */
    public final void startWaitingResultTimeOut(String requestTag) {
        isResultWaitingTimeout = false;
        isNetWorkReturn = false;
        ResultHolder.SingletonHolder.INSTANCE.requestTag = requestTag;
        if (mainHandler != null) {
            Message message = mainHandler.obtainMessage();
            message.what = UI_WAITING_EVENT_MESSAGE;
            //超时发送错误返回
            mainHandler.sendMessageDelayed(message, NET_WORK_RESULT_TIME_OUT);
        }
    }

    /**
     * @param ocrType        识别类型
     * @param customConfigUi 自定义UI
     * @param resultListener 结果监听回调
     */
    public void startProcessOcr(Activity activity, OcrType ocrType, CustomConfigUi customConfigUi, ISDKKitResultListener resultListener) {
        // Registers only the string-result listener and nulls the entity listener, so a session
        // reports through exactly one of them.
        ResultHolder.SingletonHolder.INSTANCE.clear();
        ResultHolder.SingletonHolder.INSTANCE.resultListener = resultListener;
        ResultHolder.SingletonHolder.INSTANCE.entityResultListener = null;
        startLocalProcessOcr(activity, ocrType, null, customConfigUi);
    }

    /**
     * @param ocrType          识别类型
     * @param customConfigUi   自定义UI
     * @param entityClass      结果对象Class
     * @param entityListener   结果实体类监听回调
     */
    public <T extends OcrResult> void startProcessOcrResultEntity(Activity activity, OcrType ocrType, CustomConfigUi customConfigUi, Class<T> entityClass, ISdkOcrEntityResultListener<T> entityListener) {
        // Mirror of the other overload: only the entity listener is set, with its result class
        // stored beside it in the holder.
        ResultHolder.SingletonHolder.INSTANCE.clear();
        ResultHolder.SingletonHolder.INSTANCE.resultListener = null;
        ResultHolder.SingletonHolder.INSTANCE.entityResultListener = entityListener;
        ResultHolder.SingletonHolder.INSTANCE.resultClass = entityClass;
        startLocalProcessOcr(activity, ocrType, null, customConfigUi);
    }

    /**
     * 获取当前版本号
     *
     * @return 返回版本号
     */
    public final String getVersion() {
        // Called for its side effect of creating the LaunchManager instance; the returned string
        // is a constant.
        LaunchManager.getInstance();
        return "ocrsdk-base";
    }

    /**
     * 使用配置初始化SDK
     */
    public void initWithConfig(Context context, OcrSDKConfig ocrSDKConfig) {
        // ocrSetting is reused when present and created only when null, then each credential and
        // option in it is overwritten from the config.
        ResultHolder.SingletonHolder.INSTANCE.clear();
        ResultHolder resultHolder = ResultHolder.SingletonHolder.INSTANCE;
        if (resultHolder.ocrSetting == null) {
            resultHolder.ocrSetting = new OcrSetting();
        }
        resultHolder.ocrSetting.setSecretId(ocrSDKConfig.getSecretId());
        resultHolder.ocrSetting.setSecretKey(ocrSDKConfig.getSecretKey());
        resultHolder.ocrSetting.setTempToken(ocrSDKConfig.getTempToken());
        resultHolder.ocrSetting.setAutoTimeoutMs(ocrSDKConfig.getAutoTimeout());
        resultHolder.ocrSetting.setModeType(ocrSDKConfig.getModeType());
        //证件初始化参数
        resultHolder.ocrSetting.getIdCard().cropIdCard = ocrSDKConfig.isCropIdCard();
        resultHolder.ocrSetting.getIdCard().copyWarn = ocrSDKConfig.isCopyWarn();
        resultHolder.ocrSetting.getIdCard().borderCheckWarn = ocrSDKConfig.isBorderCheckWarn();
        resultHolder.ocrSetting.getIdCard().reshootWarn = ocrSDKConfig.isReshootWarn();
        resultHolder.ocrSetting.getIdCard().detectPsWarn = ocrSDKConfig.isDetectPsWarn();
        resultHolder.ocrSetting.getIdCard().tempIdWarn = ocrSDKConfig.isTempIdWarn();
        resultHolder.ocrSetting.getIdCard().invalidDateWarn = ocrSDKConfig.isInvalidDateWarn();
        resultHolder.ocrSetting.getIdCard().quality = ocrSDKConfig.isQuality();
        resultHolder.ocrSetting.getIdCard().cropPortrait = ocrSDKConfig.isCropPortrait();
        resultHolder.ocrSetting.getIdCard().multiCardDetect = ocrSDKConfig.isMultiCardDetect();
        resultHolder.ocrSetting.getIdCard().reflectWarn = ocrSDKConfig.isReflectWarn();
        // 银行卡初始化参数
        resultHolder.ocrSetting.getBankCard().enableBorderCheck = ocrSDKConfig.isBorderCheckWarn();
        resultHolder.ocrSetting.getBankCard().enableCopyCheck = ocrSDKConfig.isCopyWarn();
        resultHolder.ocrSetting.getBankCard().enableReshootCheck = ocrSDKConfig.isReshootWarn();
        // 名片初始化参数
        resultHolder.ocrSetting.getBusinessCard().retImageType = ocrSDKConfig.getRetImageType();
        //港内地通行证配置
        resultHolder.ocrSetting.getMlIdCard().mlRetImage = ocrSDKConfig.getRetImage();
        LaunchManager launchManager = LaunchManager.getInstance();
        SdkCommonCache.Holder.instance.watermarkType = WatermarkType.YT_SDK_WM_OCR;
        SdkCommonCache commonCache = SdkCommonCache.Holder.instance;
        // 根据水印类型选择框架工作模式
        // YT_SDK_WM_OCR selects YT_FW_OCR_TYPE, anything else keeps YT_FW_UNKNOWN, and the result
        // goes onto the shared state holder before init runs.
        com.tencent.youtu.sdkkitframework.pub.framework.f.c workMode = com.tencent.youtu.sdkkitframework.pub.framework.f.c.YT_FW_UNKNOWN;
        if (commonCache.watermarkType == WatermarkType.YT_SDK_WM_OCR) {
            workMode = com.tencent.youtu.sdkkitframework.pub.framework.f.c.YT_FW_OCR_TYPE;
        }
        commonCache.stateHolder.workMode = workMode;
        //初始化
        SdkCommonCache.Holder.instance.init(context, ocrSDKConfig);
        // Set only after init returns, so an exception there leaves the manager unmarked.
        launchManager.initialized = true;
    }


    /**
     * Releases the common cache and drops the LaunchManager singleton under the monitor
     * getInstance uses; the getInstance call first may create a LaunchManager only to drop it, and
     * this OcrSDKKit instance with its handler stays until clearInstance.
     */
    public void release() {
        LaunchManager.getInstance();
        SdkCommonCache.Holder.instance.release();
        if (LaunchManager.instance != null) {
            synchronized (LaunchManager.class) {
                LaunchManager.instance = null;
            }
        }
    }

    /**
     * 更新临时密钥
     */
    public void updateFederationToken(String secretId, String secretKey, String tempToken) {

        // Replaces the three credentials in place for later requests; initWithConfig overwrites
        // them from its config.
        ResultHolder resultHolder = ResultHolder.SingletonHolder.INSTANCE;
        OcrSetting ocrSetting = resultHolder.ocrSetting;
        if (ocrSetting != null) {
            ocrSetting.setSecretId(secretId);
            ocrSetting.setSecretKey(secretKey);
            ocrSetting.setTempToken(tempToken);
        } else {
            if (DebugConfig.Holder.instance.open) {
                AiLog.error("CommonPublicCache", "");
            }
        }
    }

    /**
     * Replaces any previous listener in the shared cache; passing null stores null.
     */
    public void setOcrEventListener(ViewListener listener) {
        SdkCommonCache.Holder.instance.uiListener = listener;
    }

    /**
     * Same as the four-argument form, plus a startup config that startLocalProcessOcr stores in
     * the cache.
     */
    public void startProcessOcr(Activity activity, OcrType ocrType, OcrStartupConfig startupConfig, CustomConfigUi customConfigUi, ISDKKitResultListener resultListener) {
        ResultHolder.SingletonHolder.INSTANCE.clear();
        ResultHolder.SingletonHolder.INSTANCE.resultListener = resultListener;
        ResultHolder.SingletonHolder.INSTANCE.entityResultListener = null;
        startLocalProcessOcr(activity, ocrType, startupConfig, customConfigUi);
    }

    /**
     * Entity-result form that also takes a startup config; listener setup matches the overload
     * without one.
     */
    public <T extends OcrResult> void startProcessOcrResultEntity(Activity activity, OcrType ocrType, OcrStartupConfig startupConfig, CustomConfigUi customConfigUi, Class<T> entityClass, ISdkOcrEntityResultListener<T> entityListener) {
        ResultHolder.SingletonHolder.INSTANCE.clear();
        ResultHolder.SingletonHolder.INSTANCE.resultListener = null;
        ResultHolder.SingletonHolder.INSTANCE.entityResultListener = entityListener;
        ResultHolder.SingletonHolder.INSTANCE.resultClass = entityClass;
        startLocalProcessOcr(activity, ocrType, startupConfig, customConfigUi);
    }

    /**
     * The launch callback: LaunchManager reports through notifyError, and JsonResponseListener
     * reaches this kit through it.
     */
    public abstract class SdkKitHolder implements OcrCallback {
        public final OcrSDKKit kit = OcrSDKKit.this;

        public abstract void onProcessFailed(String errorCode, String message);

        public void notifyError(String errorCode, String message) {
            onProcessFailed(errorCode, message);
        }
    }

}
