/*
 * Loads the medium typeface from the app's assets once and reuses it. getInstance builds the
 * single manager from the application object, getSerifMedium reads or fills a static cache, and
 * bindSerifMedium applies the result to a view. The application instance must exist before the
 * first getInstance call, because the constructor reads its assets.
 */
package com.android.xstone.whoisthis.utils;

import android.app.Application;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.annotation.StringDef;
import android.widget.TextView;

import com.android.xstone.whoisthis.AppApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class FontManager {

    private static FontManager FONT_MANAGER;
    public static final String FONT_SOURCE_HEI_MEDIUM = "font_source_hei_medium";
    private AssetManager mAssetManager;
    // The font cache map.
    private static final Map<String, Typeface> CACHE_FONT_MAP = new HashMap<>();

    public static FontManager getInstance() {
        if (FONT_MANAGER == null) {
            synchronized (FontManager.class) {
                if (FONT_MANAGER == null) {
                    FONT_MANAGER = new FontManager(AppApplication.getIns());
                }
            }
        }
        return FONT_MANAGER;
    }

    private FontManager(Application application) {
        mAssetManager = application.getAssets();
    }

    public static void bindSerifMedium(TextView textView) {
        // A null view is ignored without loading the font.
        if (textView == null) {
            return;
        }
        textView.setTypeface(FontManager.getInstance().getSerifMedium());
    }

    public Typeface getSerifMedium() {
        // Only the first call reads the font file; later calls return the cached Typeface object.
        Typeface cacheTypeface = CACHE_FONT_MAP.get(FONT_SOURCE_HEI_MEDIUM);
        if (cacheTypeface != null) {
            return cacheTypeface;
        }

        Typeface typeface = Typeface.createFromAsset(mAssetManager, "fonts/source_hei_medium.otf");
        CACHE_FONT_MAP.put(FONT_SOURCE_HEI_MEDIUM, typeface);
        return typeface;
    }

    /**
     * Lint checks that string parameters annotated with FontType hold only this constant; SOURCE
     * retention drops the annotation from compiled classes.
     */
    @StringDef({FONT_SOURCE_HEI_MEDIUM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType {
    }
}
