/*
 * Presenter for the main screen with three jobs: playing a raw sound clip on a worker thread,
 * building coloured HTML banner text for a level from fixed tables, and counting how many of ten
 * envelope slots are off cooldown. The count runs as one cached Runnable on a Handler. It repeats
 * every 2.5 seconds while any slot is still cooling down and stops once all ten are free. Results
 * reach the screen only through mView, which is checked for null before each call.
 */
package com.android.xstone.whoisthis.presenter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;

import com.android.xstone.whoisthis.base.BasePresenter;
import com.android.xstone.whoisthis.presenter.contract.MainActivityContract;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.SharedPreferencesUtil;
import com.valrera.android.xsbusi.XSBusiSdk;

import java.util.Random;

public class MainActivityPresenter extends BasePresenter<MainActivityContract.View>
        implements MainActivityContract.Presenter{

    /**
     * One player is reused across calls; each call resets it before loading the next clip.
     */
    private MediaPlayer mediaPlayer;
    private Handler mHandler;
    private SharedPreferencesUtil mSpUtil;

    @Override
    public void playRawFile(Context context, int rawId) {
        //加载完毕之后再播放
        new Thread(() -> {
            try {
                if(mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();
                // try-with-resources closes the descriptor after setDataSource; the offset and
                // length pick the clip out of the packaged resource file.
                try (AssetFileDescriptor file = context.getResources().openRawResourceFd(rawId)) {
                    mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                }
                if(!mediaPlayer.isPlaying()) {
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
               // On completion the player pauses rather than being released, so it can be reused
               // by the next call.
               mediaPlayer.setOnCompletionListener(mp -> mediaPlayer.pause());
               mediaPlayer.setOnErrorListener((mp,what,extra) -> {
                   if(mediaPlayer != null){
                       mediaPlayer.reset();
                   }
                   // Returning true marks the error as handled, so MediaPlayer does not also call
                   // the completion listener.
                   return true;
               });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    @Override
    public void prepareNotifi(int level){
        String [] preNames = {"王","杨","马","赵","魏","孙","周","吴","曹","蒋"};
        // nextInt(10) gives 0 to 9, one for each of the ten prefixes.
        int randomPos = new Random().nextInt(10);
        String name = preNames[randomPos] + "**";
        String moneyStr;
        int userNum;
        int withdrawMode = QuizValueUtil.getInstance().getSdkWithdrawMode();
        // In mode 0, levels 2, 6, 9 and 14 have their own count and amount; any other level keeps
        // 340 and 300元.
        if(withdrawMode == 0){
            userNum = 340;
            moneyStr = "300元";
            switch (level){
                case 2:userNum = 100;moneyStr = "0.3元";break;
                case 6:userNum = 120;moneyStr = "100元";break;
                case 9:userNum = 160;moneyStr = "150元";break;
                case 14:userNum = 240;moneyStr = "200元";break;
            }
        }else {
            // Other modes extend the table to level 34; for example, level 19 gives 340 and 150元,
            // and unmatched levels keep 940 and 300元.
            userNum = 940;
            moneyStr = "300元";
            switch (level){
                case 2:userNum = 100;moneyStr = "0.3元";break;
                case 6:userNum = 120;moneyStr = "70元";break;
                case 9:userNum = 160;moneyStr = "100元";break;
                case 14:userNum = 240;moneyStr = "130元";break;
                case 19:userNum = 340;moneyStr = "150元";break;
                case 24:userNum = 460;moneyStr = "170元";break;
                case 29:userNum = 600;moneyStr = "190元";break;
                case 34:userNum = 760;moneyStr = "210元";break;
            }
        }
        // Built from font tags so that Html.fromHtml shows the name, count and amount in the
        // accent colour between dark text.
        String contentStr = "<font color='#1C1C1C'>恭喜</font>"
                + "<font color='#FF7058'>" + name + "</font>"
                + "<font color='#1C1C1C'>，成为今日第</font>"
                + "<font color='#FF7058'>" + userNum + "</font>"
                + "<font color='#1C1C1C'>位提现用户，成功提现</font>"
                + "<font color='#FF7058'>" + moneyStr + "</font>"
                + "<font color='#1C1C1C'>到账微信</font>";

        if(mView != null){
            mView.showNotifi(Html.fromHtml(contentStr));
        }
    }

    @Override
    public void checkChaiPkgNum() {
        if(mHandler == null){
            mHandler = new Handler();
        }
        if(mSpUtil == null){
            mSpUtil = SharedPreferencesUtil.getInstance();
        }

        // Removing first leaves a single pending run; because the runnable is cached, repeated
        // calls restart the loop instead of stacking copies.
        mHandler.removeCallbacks(getPkgNumRaunnable());
        mHandler.post(getPkgNumRaunnable());
    }

    private Runnable mChaiPkgNumRunnable;
    protected Runnable getPkgNumRaunnable(){
        // Set here as well because the runnable reads mSpUtil whenever it runs.
        mSpUtil = SharedPreferencesUtil.getInstance();
        if(mChaiPkgNumRunnable == null){
            mChaiPkgNumRunnable =  () -> {
                long curTime = QuizValueUtil.getSystemTime();
                // The SDK cooldown is multiplied by 1000 before it is compared with curTime.
                int chaiCd = XSBusiSdk.getChaiCD() * 1000;
                int pkgNum = 10;
                for (int i = 1; i <= 10; i++){
                    long envelopeT = mSpUtil.getLong("envelopes_pkg_" + i,0);
                    // A slot counts as used while its saved time lies within the cooldown window:
                    // with cooldown 60000, curTime 100000 and saved 50000, 40000 < 50000, so
                    // pkgNum drops.
                    if(curTime - chaiCd < envelopeT){
                        pkgNum--;
                    }
                }
                if(mView != null){
                    mView.updateChaiPkgNum(pkgNum + "");
                }
                // Reposts itself every 2500 ms while fewer than ten slots are free; the loop ends
                // once all ten are available.
                if(pkgNum < 10){
                    mHandler.postDelayed(getPkgNumRaunnable(),2500);
                }
            };
        }
        return mChaiPkgNumRunnable;
    }

}
