/*
 * Static helpers used across the app. They format second-based timestamps, turn relative paths
 * into full URLs and pick the longest distinct product name. They also hide the keyboard, set a
 * pull-to-refresh list to scroll loading only, load images with a single placeholder, store a
 * guide flag, and run whole-string regex checks. The keyboard and guide helpers resolve everything
 * through the application context from SquirrelPersonalApp, so they need no Activity.
 */
package com.dl.squirrelpersonal.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.dl.squirrelpersonal.app.SquirrelPersonalApp;
import com.dl.squirrelpersonal.bean.ItemListAndGridBean;
import com.dl.squirrelpersonal.pulltorefresh.PullToRefreshBase;
import com.dl.squirrelpersonal.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    public static String formatTime(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The timestamp is taken as seconds and multiplied by 1000 into milliseconds, so 1 formats
        // as one second past the epoch in the device's default time zone.
        return formatter.format(timestamp * 1000);
    }

    public static String buildUrl(String url) {
        StringBuffer builder = new StringBuffer();
        // The path is appended with no separator, so a url without a leading slash runs straight
        // into the host name.
        builder.append("http://www.shop.example")
               .append(url);
        return builder.toString();
    }

    public static String getLongestName(List<ItemListAndGridBean> products) {
        //获得产品名称的数组
        List<String> list = new ArrayList<String>();
        for (ItemListAndGridBean bean : products) {
            // The contains check keeps only the first occurrence of each name, so repeated
            // products are compared once.
            if(!list.contains(bean.getName())) {
                list.add(bean.getName());
            }
        }
        int longest = 0;
        //找出名称中最长的名字
        for (int i = 0; i < list.size(); i++) {
            // The strict greater-than keeps the first of equally long names, so ["ab", "cd"] gives
            // "ab" while ["ab", "cd", "abc"] moves longest to 2 and gives "abc".
            if (list.get(i).length() > list.get(longest).length()) {
                longest = i;
            }
        }
        // For an empty product list the loop never runs and "" is returned instead of reading
        // index 0.
        return !list.isEmpty() ? list.get(longest) : "";
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) SquirrelPersonalApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard unconditionally; the view only supplies the window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    public static void setupPullToRefresh(PullToRefreshListView pulllistview,
                                          ListView addressList, PullToRefreshBase.OnRefreshListener<ListView> listener) {
        // The listener and list view are set before createRefreshableView, and the enable flags
        // are set last, leaving pull refresh and pull load off and scroll loading on.
        pulllistview.setOnRefreshListener(listener);
        pulllistview.setListView(addressList);
        pulllistview.createRefreshableView(addressList.getContext(), null);
        pulllistview.setPullRefreshEnabled(false);
        pulllistview.setPullLoadEnabled(false);
        pulllistview.setScrollLoadEnabled(true);
    }

    public static void displayImage(String url, ImageView view, int resId){
        // The same resource is shown while loading, for an empty URI and on failure; RGB_565
        // stores two bytes per pixel with no alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    public static void setGuideShown(boolean shown) {
        Context ctx = SquirrelPersonalApp.getAppContext();
        SharedPreferences sp = ctx.getSharedPreferences(
                "squirrel_personal", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("guide", shown);
        // commit writes synchronously and its boolean result is ignored; the file name and key
        // must match those read in isGuideShown.
        editor.commit();
    }

    public static boolean isGuideShown() {
        Context ctx = SquirrelPersonalApp.getAppContext();
        SharedPreferences sp = ctx.getSharedPreferences(
                "squirrel_personal", Context.MODE_PRIVATE);
        // Returns false until setGuideShown has stored a value.
        return sp.getBoolean("guide", false);
    }

    private static boolean matchesPattern(final String pattern,
                                          final String input) {
        // matches() requires the whole input to match, and a null input makes Pattern.matcher
        // throw NullPointerException.
        return Pattern.compile(pattern).matcher(input).matches();
    }

    public static boolean isBlank(String input) {
        // True for "" and for input made only of whitespace, such as "  \t".
        return matchesPattern("\\s*", input);
    }

    public static boolean isPhoneNumber(String input) {
        // Accepts exactly eleven digits starting with 1, so a number with a country prefix or
        // spaces fails.
        return matchesPattern("^[1][0-9]{10}$", input);
    }


    public static boolean isEmptyString(String input) {
        // An empty pattern matches only the empty string, so a single space returns false.
        return matchesPattern("", input);
    }

    public static boolean isEmptyInput(String input) {
        // Gives the same result as isEmptyString, built from an explicit Matcher.
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(input);
        return m.matches();
    }
}
