/*
 * Runs cash withdrawals against a server. It fetches and caches the withdraw configuration, checks
 * a chosen item locally, posts the withdraw request and reports a WithdrawResult to the caller.
 * Three public withdraw overloads either build a one-off item (from a red-packet task or a
 * lucky-draw reward) or look one up by id, and all of them reach one private withdraw. Every
 * result goes through sendWithdrawResult. When the result asks for it, that method first
 * re-fetches the configuration, and then onWithdrawComplete clears the in-flight state and fires
 * the callback. Only one withdraw runs at a time, tracked by withdrawDoing and withdrawTTL, while
 * the static isExpired flag is shared by every instance.
 */
package com.valrera.android.xsbusi.service;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import cn.tongdun.android.shell.FMAgent;

import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.bridge.android.WithdrawCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawConfigCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawRecordCallback;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawBeanV3;
import com.valrera.android.xsbusi.module.WithdrawConfigV3;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.module.WithdrawRecord;
import com.valrera.android.xsbusi.module.WithdrawRecordList;
import com.valrera.android.xsbusi.utils.Utils;
import com.valrera.android.xsbusi.utils.XSSDKDebug;

import java.util.HashMap;
import java.util.Map;

public class WithdrawServiceV4 extends BaseService<WithdrawConfigV3> {

    /**
     * Result codes placed in the WithdrawResult handed to WithdrawCallback. Success uses 0, and
     * every failure uses a code in the 1001–1008 range.
     */
    private static final int CODE_ITEM_ERROR = 1002;
    private static final int CODE_ITEM_NOTENOUGH_ERROR = 1005;
    private static final int CODE_WITHDRAW_SUCCESS = 0;
    private static final int CODE_BLACKBOX_ERROR = 1001;
    private static final int CODE_ITEM_HASDRAW_ERROR = 1003;
    private static final int CODE_ITEM_CONDITION_ERROR = 1004;
    private static final int CODE_WITHDRAW_ERROR = 1006;
    private static final int CODE_WXBIND_ERROR = 1007;
    private static final int CODE_WITHDRAW_TIMEOUT_ERROR = 1008;
    private static final int CODE_WITHDRAWSGIN_ERROR = 2001;
    private static final int CODE_WITHDRAWSGIN_SUCCESS = 0;


    /**
     * Server response codes compared in the withdraw request's onPostRequestServerError. Only
     * RESPCODE_WAIT_WITHDRAW changes behaviour, by also notifying RedPacketServiceV2 for red
     * tasks.
     */
    private static final String RESPCODE_HASDRAW = "100008";
    private static final String RESPCODE_WAIT_WITHDRAW = "100025";
    /**
     * 10 * 60 * 1000 ms = 600000 ms, the shortest gap between two FMAgent.init calls made from
     * getGameConfig.
     */
    private static final int FMAGENT_INIT_EXPERID = 10 * 60 * 1000;


    /**
     * Only the most recent caller waiting on a config fetch is kept, so a second getGameConfig
     * during a fetch replaces the first caller's callback.
     */
    private WithdrawConfigCallback withdrawConfigCallback;
    private WithdrawCallback withdrawCallback;
    private WithdrawItemV3 withdrawItem;
    /**
     * Stops a second checkConfigUpdate from starting while one is pending. The success and
     * fail-over hooks clear it.
     */
    private volatile boolean getConfigDoing;

    private volatile boolean withdrawDoing;
    /**
     * SystemClock.elapsedRealtime() at the start of the current withdraw, set back to 0 when it
     * completes. It lets a new withdraw through once 90000 ms have passed even if withdrawDoing is
     * still set.
     */
    private volatile long withdrawTTL;
    /**
     * Starts true and is set false only by onUpdateConfigSuccess. Nothing in this class sets it
     * back to true.
     */
    public static volatile boolean isExpired = true;
    private long lastFMAgentInit = 0L; //上次初始化环境检测的时间

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that creates the
     * service. Toasts and refresh retries are posted there.
     */
    private Handler mHandler = new Handler();

    @Override
    public boolean isExpired() {
        return isExpired;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        if(config.data != null){
            config.data.serverLogin = true;
            restoreConfig();
        }
        isExpired = false;
        getConfigDoing = false;

        if(this.withdrawConfigCallback != null){
            this.withdrawConfigCallback.onWithdrawConfigGet(config.data);
            this.withdrawConfigCallback = null;
        }
    }

    @Override
    protected void onUpdateConfigFailOver() {
        super.onUpdateConfigFailOver();
        getConfigDoing = false;

        if(withdrawConfigCallback!=null){
            this.withdrawConfigCallback.onWithdrawConfigGet(null);
            this.withdrawConfigCallback = null;
        }

    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // The same parameters are reused by refreshWithdrawConfig, so both config fetches send the
        // current amount from GameDataService.
        Map<String, Object> params = new HashMap();
        params.put("status", 0);
        params.put("amount", ServiceManager.getService(GameDataService.class).getAmountString());
        return params;
    }

    @Override
    protected String getRequestAction() {
        return "dfdr/rewardExplain/v2";
    }


    /**
     * Because lastFMAgentInit starts at 0, the first call always initialises FMAgent. While the
     * config is expired the callback waits for the update hooks; otherwise it is answered at once
     * with the cached config.data.
     */
    public void getGameConfig(WithdrawConfigCallback callback){
        if((System.currentTimeMillis()-lastFMAgentInit)>FMAGENT_INIT_EXPERID){
            FMAgent.init(XSBusi.context, FMAgent.ENV_PRODUCTION);
            lastFMAgentInit = System.currentTimeMillis();
        }

        if(isExpired()){
            this.withdrawConfigCallback = callback;
            if(!getConfigDoing){
                getConfigDoing = true;
                checkConfigUpdate();
            }
        }else{
            // When the cache is fresh, any waiting callback is dropped and the pending flag
            // cleared before answering synchronously.
            getConfigDoing = false;
            withdrawConfigCallback = null;
            callback.onWithdrawConfigGet(config.data);
        }
    }


    /**
     * 临时提现项，填充假数据后参与当前提现流程
     */
    WithdrawItemV3 redTaskDrawItem = null;
    /**
     * 需要记录所使用的红包任务
     */
    LocalRedTask redTask = null;
    /**
     * 临时提现项，填充假数据后参与当前提现流程
     */
    WithdrawItemV3 luckyDrawItem = null;

    /**
     * Builds a one-off item with residue 1 and type 2, so hasTimeLimit is false, and with the task
     * amount as its balance. The task itself is kept because its sid is sent as taskId.
     */
    public void withdraw(LocalRedTask task,WithdrawCallback callback){

        this.redTaskDrawItem = null;
        this.redTask = null;
        this.redTask = task;
        this.redTaskDrawItem = new WithdrawItemV3();
        this.redTaskDrawItem.id = task.id;
        this.redTaskDrawItem.residue = 1;
        this.redTaskDrawItem.daysUp = -1;
        this.redTaskDrawItem.redBeans = 0;
        this.redTaskDrawItem.type = 2;
        this.redTaskDrawItem.balance = task.amount;

        withdraw(task.id,callback,false,true);
    }

    /**
     * Same one-off item as for red tasks, with id taken from rewardId and balance from
     * rewardValue, routed with isLuckyDraw set.
     */
    public void withdraw(LuckDrawReward item,WithdrawCallback callback){
        this.luckyDrawItem = null;
        this.luckyDrawItem = new WithdrawItemV3();
        this.luckyDrawItem.id = item.rewardId;
        this.luckyDrawItem.residue = 1;
        this.luckyDrawItem.daysUp = -1;
        this.luckyDrawItem.redBeans = 0;
        this.luckyDrawItem.type = 2;
        this.luckyDrawItem.balance = item.rewardValue;

        withdraw(item.rewardId,callback,true,false);

    }

    public void withdraw(int id,WithdrawCallback callback){
        withdraw(id,callback,false,false);
    }

    /**
     * Checks run in a fixed order: in-flight guard, WeChat binding, FMAgent black box, item
     * lookup, usage limit, balance. withdrawDoing is set before the checks, so each early exit
     * goes through sendWithdrawResult to clear it.
     */
    private void withdraw(int id,WithdrawCallback callback,boolean isLuckyDraw,boolean isRedTask) {
        if(withdrawDoing){
            //提现重复
            if((SystemClock.elapsedRealtime()-withdrawTTL)<90000){//超时时间是90s
                // The toast is posted to the handler, and the call returns without storing its
                // callback, so that caller gets no result.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SafeToast.show(XSBusi.context, "提现正在进行中，请耐心等待", Toast.LENGTH_SHORT);
                    }
                });
                return;
            }else{//上一次提现请求超过90s,仍然没有回应
                // Past 90 s the call falls through and overwrites withdrawCallback. A late answer
                // to the earlier request is then delivered to this newer callback.
                XSSDKDebug.onError("ERROR_WITHDRAW_1008");
            }
        }
        withdrawDoing = true;
        withdrawTTL = SystemClock.elapsedRealtime();
        withdrawCallback = callback;
        //检查微信绑定
        if(!UnityNative.hasRegister()){
            sendWithdrawResult(new WithdrawResult(CODE_WXBIND_ERROR,"请先绑定微信",false));
            return;
        }
        //获取环境
        String fmData = FMAgent.onEvent(XSBusi.context);
        // An empty black box from FMAgent.onEvent ends the withdraw with refresh false, so the
        // callback fires without a config refresh.
        if(TextUtils.isEmpty(fmData)){
            sendWithdrawResult(new WithdrawResult(CODE_BLACKBOX_ERROR,"正在检测支付环境，请稍后重试。",false));
            XSSDKDebug.onError("ERROR_WITHDRAW_1001");
            return;
        }
        // Cleared so a leftover item from an earlier call is never reused. A one-off item counts
        // only if its id matches; otherwise the lookup stays null and 1002 is reported.
        withdrawItem = null;
        if(isLuckyDraw){
            if(luckyDrawItem!=null && luckyDrawItem.id == id){
                withdrawItem = luckyDrawItem;
            }
        }else{
            if(isRedTask){//本地临时提现项参与当前提现流程
                if(redTaskDrawItem!=null && redTaskDrawItem.id==id){
                    withdrawItem = redTaskDrawItem;
                }
            }else{
                withdrawItem = getWithdrawItemById(id);
            }

        }
        //获取提现项
        if(withdrawItem == null){
            sendWithdrawResult(new WithdrawResult(CODE_ITEM_ERROR,"提现额度未开启",true));
            XSSDKDebug.onError("ERROR_WITHDRAW_1002");
            return;
        }
        //有次数限制
        if(hasTimeLimit(withdrawItem) && withdrawItem.residue==0){
            //已取光
            if(withdrawItem.daysUp==1){
                sendWithdrawResult(new WithdrawResult(CODE_ITEM_HASDRAW_ERROR,
                        "今日次数用完，明日再来领取吧！",true));
            }else{
                sendWithdrawResult(new WithdrawResult(CODE_ITEM_HASDRAW_ERROR,
                        "您已领取该福利",true));
            }
            return;
        }
        //查看余额
        if(Utils.getFloatValue(withdrawItem.balance) > ServiceManager.getService(GameDataService.class).getAmount()){
            sendWithdrawResult(new WithdrawResult(CODE_ITEM_NOTENOUGH_ERROR,
                    "余额不足，无法提现",false));
            return;
        }
        try {//编辑提现参数
            Map<String,Object> params = new HashMap();
            params.put("blackBox",fmData);
            params.put("n",id);
            params.put("amount", ServiceManager.getService(GameDataService.class).getAmountString());
            // dfdrRewardType is 1 for lucky draws and 2 for every other withdraw.
            if(isLuckyDraw){
                params.put("dfdrRewardType",1);
            }else{
                params.put("dfdrRewardType",2);
            }


            // types is 21 for red tasks. For other items it is 14 only when the balance string
            // equals "0.3" exactly (a string compare, so "0.30" gives 19), and 19 otherwise.
            if(isRedTask){
                params.put("types", 21);
            }else{
                if("0.3".equals(withdrawItem.balance)){
                    params.put("types", 14);
                }else{
                    params.put("types", 19);
                }
            }
            if(isRedTask){
                params.put("taskId",redTask.sid);
            }

            //提现请求
            RequestHandler<WithdrawBeanV3> requestHandler = new RequestHandler<WithdrawBeanV3>() {
                @Override
                public void onPostRequestSuccess(String action, WithdrawBeanV3 bean, String response) {
                    //提现成功
                    if(!"0.3".equals(withdrawItem.balance)){
                        ServiceManager.getService(GameDataService.class).onWithdraw(bean.data.balance);
                    }
                    if(isRedTask){
                        ServiceManager.getService(RedPacketServiceV2.class).onRedTaskWithdraw();
                    }
                    sendWithdrawResult(new WithdrawResult(CODE_WITHDRAW_SUCCESS,
                            bean.msg+"",true));
                }

                @Override
                public void onPostRequestFail(String action, int errorCode, String msg) {
                    // A transport failure reports 1006 with refresh false, so no config refresh
                    // happens.
                    onWithdrawReuqestError(msg+"",false);
                }

                @Override
                public void onPostRequestServerError(String action, String code, String msg) {
                    // Every server error refreshes the config. Only RESPCODE_WAIT_WITHDRAW also
                    // reports the red task to RedPacketServiceV2, as success does.
                    if(RESPCODE_HASDRAW.equals(code)){//服务器通知已提过
                        onWithdrawReuqestError(msg+"",true);
                    }else if(RESPCODE_WAIT_WITHDRAW.equals(code)){
                        if(isRedTask){
                            ServiceManager.getService(RedPacketServiceV2.class).onRedTaskWithdraw();
                        }
                        onWithdrawReuqestError(msg+"",true);
                    }else{
                        onWithdrawReuqestError(msg+"",true);
                    }
                }
            };

            postRequest("withdraw",params,requestHandler);
        } catch (Exception e) {
            // Any exception while building or posting the request ends the withdraw as 1006
            // without a refresh.
            onWithdrawReuqestError("提现异常",false);
        }
    }




    /**
     * Wraps any failure message as CODE_WITHDRAW_ERROR so it shares the refresh-then-complete
     * path.
     */
    public void onWithdrawReuqestError(String msg,boolean refresh){
        sendWithdrawResult(new WithdrawResult(CODE_WITHDRAW_ERROR,msg,refresh));
    }

    private void sendWithdrawResult(WithdrawResult result) {
        if(result.refresh){//需要刷新时先刷新配置再回调结果
            refreshWithdrawConfig(result,3);
        }else{
            onWithdrawComplete(result);
        }
    }

    /**
     * Posts the same action and parameters as the normal config fetch. With retryCount 3 it tries
     * at most three times, 2 s apart (3, 2, 1). When the count reaches 1, (1 - 1) > 0 is false, so
     * the result is delivered without the refresh.
     */
    private void refreshWithdrawConfig(final WithdrawResult withdrawResult, final int retryCount) {
        RequestHandler<WithdrawConfigV3> requestHandler = new RequestHandler<WithdrawConfigV3>() {
            @Override
            public void onPostRequestSuccess(String url, WithdrawConfigV3 bean, String result) {
                // The config is replaced directly rather than through onUpdateConfigSuccess, so
                // isExpired and withdrawConfigCallback are left untouched.
                config = bean;
                // As on a normal update, the stored copy records that the data came from the
                // server.
                if(config.data != null){
                    config.data.serverLogin = true;
                }
                restoreConfig();
                onWithdrawComplete(withdrawResult);
            }

            @Override
            public void onPostRequestFail(String url, int errorCode, String result) {
                if((retryCount-1)>0){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshWithdrawConfig(withdrawResult,retryCount-1);
                        }
                    },2*1000);

                }else{
                    onWithdrawComplete(withdrawResult);
                    XSSDKDebug.onError("ERROR_WITHDRAW_REFRESH");
                }

            }

            @Override
            public void onPostRequestServerError(String url, String errorCode, String result) {
                if((retryCount-1)>0){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshWithdrawConfig(withdrawResult,retryCount-1);
                        }
                    },2*1000);
                }else{
                    onWithdrawComplete(withdrawResult);
                    XSSDKDebug.onError("ERROR_WITHDRAW_REFRESH_SV");
                }

            }
        };
        postRequest(getRequestAction(),getRequestParams(),requestHandler);
    }

    /**
     * Resets the in-flight state before calling back. Nulling withdrawCallback afterwards means a
     * request's callback fires at most once.
     */
    private void onWithdrawComplete(WithdrawResult result) {
        withdrawDoing = false;
        withdrawTTL = 0;
        if(withdrawCallback!=null){
            withdrawCallback.onWithdrawResult(result);
        }
        withdrawCallback = null;
        withdrawItem = null;
    }

    /**
     * Linear scan of config.data.withdrawConfigs. The first item with a matching id wins, and null
     * is returned when none matches.
     */
    private WithdrawItemV3 getWithdrawItemById(int id) {
        for(WithdrawItemV3 item:config.data.withdrawConfigs){
            if(item.id==id){
                return item;
            }
        }
        return null;
    }


    /**
     * The callback is called once on every path. On success, statuses are remapped first. On
     * failure, a list is built that carries only code and msg.
     */
    public void getWithdrawRecord(int maxId, final WithdrawRecordCallback callback){
        Map<String,Object> params = new HashMap();
        params.put("maxId",maxId);
        RequestHandler<WithdrawRecordList> requestHandler =
                new RequestHandler<WithdrawRecordList>() {
            @Override
            public void onPostRequestSuccess(String url, WithdrawRecordList bean, String result) {
                setRecordStatus(bean);
                callback.onWithdrawRecordResult(bean);
            }

            @Override
            public void onPostRequestFail(String url, int errorCode, String result) {
                WithdrawRecordList recordList = new WithdrawRecordList();
                // The integer transport error code is turned into a string so both failure paths
                // fill the same code field.
                recordList.code = errorCode+"";
                recordList.msg = result;
                callback.onWithdrawRecordResult(recordList);
            }

            @Override
            public void onPostRequestServerError(String url, String errorCode, String result) {
                WithdrawRecordList recordList = new WithdrawRecordList();
                recordList.code = errorCode;
                recordList.msg = result;
                callback.onWithdrawRecordResult(recordList);
            }
        };
        postRequest("/withdraw/list",params,requestHandler);
    }

    /**
     * Maps statuses 4, 5, 10 and 11 to 2, and 0 and 3 to 6, leaving any other value unchanged. It
     * does nothing when the list or its data is null.
     */
    private void setRecordStatus(WithdrawRecordList bean) {
        if(bean!=null && bean.data!=null){
            for(WithdrawRecord record:bean.data){
                if(record.status==4
                        || record.status == 5
                        || record.status == 10
                        || record.status == 11){
                    record.status = 2;
                }else if(record.status==0 || record.status==3){
                    record.status = 6;
                }
            }
        }

    }

    /**
     * Only type 1 items are limited by residue, so the one-off items built above, which are type
     * 2, never hit the used-up check.
     */
    private boolean hasTimeLimit(WithdrawItemV3 item){
        return item.type == 1;
    }
}
