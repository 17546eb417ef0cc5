/*
 * Opens a raw resource stream from the given context and turns any exception, such as one from an
 * unknown id, into null, so callers must check for null.
 */
package com.wellebex.winner.quoteformat;

import android.content.Context;

import java.io.InputStream;

/**
 * 资源读取
 */
public class ResourceUtils {
    /**
     * @return 资源不存在时为null
     */
    public static InputStream openRawResource(Context context, int id) {
        try {
            return context.getResources().openRawResource(id);
        } catch (Exception e) {
            return null;
        }
    }
}
