/*
 * Rewrites image URLs on supported domains into OSS image-processing URLs with resize, quality and
 * WebP steps. isContain gates every rewrite by substring matching against the list set through
 * setImageSupportDomainList. Until that list is set, no URL matches and formatUrl returns its
 * input unchanged. The formatUrl overloads fill in defaults (no size, quality 70), and resizeUrl
 * builds the resize step.
 */
package com.renrevex.image_library.main;

import android.text.TextUtils;

import com.renrevex.aopkit_library.utils.LogUtil;

import java.util.List;
import java.util.Locale;

/**
 * 用来处理传进来的url --> 将url转换为适合的url
 */
public class SimpleImageUrlOp {

    private static List<String> sImageSupportDomainList; // oss的域名列表

    public static boolean isContain(String url){
        boolean isContain = false;
        if (!TextUtils.isEmpty(url) && null != sImageSupportDomainList) {
            for (String str : sImageSupportDomainList) {
                // A plain substring test, so a listed domain appearing anywhere in the url, path
                // or query included, counts as a match.
                if (url.contains(str)) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }


    /**
     * 是否加载gif图,根据后缀来判断
     * @param url
     * @return
     */
    public static boolean isLoadGifImage(String url){
        // Case-sensitive suffix test, so a url ending in .GIF, or with a query after .gif, returns
        // false.
        return !TextUtils.isEmpty(url) && url.endsWith(".gif");
    }

    /**
     * oss压缩图片，默认质量 70，格式转换 webp
     *
     * @param url        需要压缩的图片 url
     * @return 压缩后的 url
     */
    public static String formatUrl(String url) {
        return formatUrl(url, 0, 0);
    }

    /**
     * oss压缩图片，默认质量 70，格式转换 webp，控制图片宽和高（使用px）
     *
     * @param url        需要压缩的图片 url
     * @param imageWidth 压缩到的宽
     * @param imageHeight 压缩到的高
     * @return 压缩后的 url
     */
    public static String formatUrl(String url, int imageWidth, int imageHeight) {
        return formatUrl(url, imageWidth, imageHeight, 70);
    }

    /**
     * oss压缩图片，指定质量，格式转换 webp
     *
     * @param url        需要压缩的图片 url
     * @param quality    压缩质量
     * @return 压缩后的 url
     */
    public static String formatUrl(String url, int quality) {
        return formatUrl(url, 0, 0, quality);
    }

    /**
     * oss压缩图片，指定质量，格式转换 webp，控制图片大小（使用px）
     *
     * @param url        需要压缩的图片 url
     * @param imageWidth  压缩到的宽
     * @param imageHeight 压缩到的高
     * @param quality    压缩质量
     * @return 压缩后的 url
     */
    public static String formatUrl(String url, int imageWidth, int imageHeight, int quality) {
        String result = url;
        if (!isContain(url)) {
            LogUtil.e("不支持OSS压缩的URL => " + url);
            return result;
        }
        String wxOss = "x-oss-process=image";
        String sizeUrl;
        // Here only steps not yet present are appended, so formatting an already formatted url
        // again with the same arguments gives it back unchanged.
        if (url.contains(wxOss)) {
            if (!result.contains("/resize,")) {
                sizeUrl = resizeUrl(result, "", imageWidth, imageHeight);
                result = sizeUrl;
            }
            if (!result.contains("/quality,q_")) {
                result = String.format(Locale.US, "%1$s/quality,q_%2$d", result, quality);
            }
            if (!result.contains("/format,webp")) {
                result += "/format,webp";
            }
        } else {
            // Example: a supported url with no '?', width 200, height 0 and quality 70 gains
            // ?x-oss-process=image/resize,w_200/quality,q_70/format,webp. With an existing query,
            // & joins the parameter instead.
            sizeUrl = resizeUrl(url, (url.contains("?") ? "&" : "?") + wxOss, imageWidth, imageHeight);
            result = String.format(Locale.US, "%1$s/quality,q_%2$d/format,webp", sizeUrl, quality);
        }
        return result;
    }

    /**
     * Zero means unset for either side, so only nonzero sizes are written, and with both zero just
     * the prefix is appended. Negative values are not zero and are written as they are.
     */
    private static String resizeUrl(String url, String urlPrefix, int imageWidth, int imageHeight) {
        String sizeUrl;
        if (imageWidth != 0 && imageHeight != 0) {
            sizeUrl = String.format(Locale.US, "%1$s%2$s/resize,w_%3$d,h_%4$d", url, urlPrefix, imageWidth, imageHeight);
        } else if (imageWidth != 0) {
            sizeUrl = String.format(Locale.US, "%1$s%2$s/resize,w_%3$d", url, urlPrefix, imageWidth);
        } else if (imageHeight != 0) {
            sizeUrl = String.format(Locale.US, "%1$s%2$s/resize,h_%3$d", url, urlPrefix, imageHeight);
        } else {
            sizeUrl = url + urlPrefix;
        }
        return sizeUrl;
    }

    public static void setImageSupportDomainList(List<String> imageSupportDomainList) {
        // The list is kept by reference rather than copied, so later edits by the caller change
        // matching; a null list makes every url unsupported.
        sImageSupportDomainList = imageSupportDomainList;
    }
}
