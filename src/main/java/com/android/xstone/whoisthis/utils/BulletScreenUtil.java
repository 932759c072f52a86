/*
 * Supplies random display values from three fixed tables, held by one lazily created shared
 * instance: a masked nickname, an avatar image address and a withdrawal amount. Each getter picks
 * one entry uniformly using a fresh Random. The three picks are independent, so a caller that
 * pairs a name, an image and an amount gets an unrelated combination each time.
 */
package com.android.xstone.whoisthis.utils;

import java.util.Random;

public class BulletScreenUtil {

    /**
     * Fifty entries, each one character followed by two asterisks; the count must stay at 50
     * because getUserName hardcodes that bound.
     */
    private String nickName[] = {"\u5927**", "\u4eba**", "\u5c0f**", "\u75f4**", "\u73ab**", "\u8042**", "\u6d45**",
            "\u53f8**", "\u751f**", "\u82b3**", "\u9a6c**", "\u5b87**", "\u4eae**", "\u4f59**", "\u738b**", "\u53ef**",
            "\u6797**", "\u9752**", "\u963f**", "\u7530**", "\u90b5**", "\u60ac**", "\u98de**", "\u521a**", "\uff1f**",
            "D**", "\u55bb**", "\u6078**", "\u8ffd**", "\u674e**", "\u4f60**", "\u6881**", "\u82b1**", "\u98ce**",
            "\u4e0a**", "\uff01**", "\u534e**", "\u6696**", "\u51b7**", "\u5929**", "\u4f0d**", "\u8096**", "\u4e5d**",
            "\u5c39**", "\u6155**", "\u989c**", "\u5f61**", "\u652f**", "\u6a59**", "\u6b22**"};

    /**
     * Fifty avatar image addresses, indexed by getUserImg with the same hardcoded bound of 50.
     */
    private String headImg[] = {"https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar01/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar02/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar03/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar04/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar05/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar06/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar07/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar08/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar09/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar10/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar11/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar12/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar13/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar14/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar15/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar16/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar17/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar18/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar19/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar20/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar21/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar22/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar23/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar24/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar25/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar26/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar27/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar28/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar29/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar30/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar31/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar32/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar33/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar34/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar35/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar36/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar37/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar38/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar39/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar40/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar41/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar42/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar43/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar44/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar45/132   ",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar46/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar47/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar48/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar49/132",
            "https://thirdwx.qlogo.cn/mmopen/vi_32/sampleavatar50/132"};

    /**
     * Five amount labels; the bound of 5 in getWithdrawPrice matches this length.
     */
    private String withdrawPrice[] = {"0.3元", "300元", "500元", "1000元", "2000元"};

    /**
     * Set once by getInstance and never reset; because the constructor is private, that method is
     * the only way to obtain an instance.
     */
    private static BulletScreenUtil sInstance;

    private BulletScreenUtil() {
    }

    public static BulletScreenUtil getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops a thread
        // that waited on the lock from building a second instance after another thread has already
        // built one.
        if (sInstance == null) {
            synchronized (BulletScreenUtil.class) {
                if (sInstance == null) {
                    sInstance = new BulletScreenUtil();
                }
            }
        }
        return sInstance;
    }

    public String getUserName() {
        // nextInt(50) yields 0 to 49, which covers every index of the 50-entry table. Names added
        // without raising the bound stay unreachable, and removing names risks an
        // ArrayIndexOutOfBoundsException. For example, a draw of 25 returns "D**".
        return nickName[new Random().nextInt(50)];
    }

    public String getUserImg() {
        // Follows the same bound rule as getUserName, applied to headImg.
        return headImg[new Random().nextInt(50)];
    }


    public String getWithdrawPrice() {
        // nextInt(5) returns 0 to 4; for example, a draw of 1 returns "300元".
        return withdrawPrice[new Random().nextInt(5)];
    }

}
