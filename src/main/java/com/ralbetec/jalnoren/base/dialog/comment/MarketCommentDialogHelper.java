/*
 * Opens the rating dialog from five fixed entry points, each passing its own source code. Only
 * Index3 asks for the unfocusable-until-shown window. Index5 is further gated by the
 * "marketCommentRemindInIndex5ThisTime" preference, which defaults to true and is switched by the
 * two static setters at the end. Every show request first passes through
 * ServiceHelper.runAfterCheck.
 */
package com.ralbetec.jalnoren.base.dialog.comment;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import annotation.NoShowAnnotation;

import callback.MarketCommentListener;

import com.ralbetec.jalnoren.core.service.ServiceHelper;

import prefs.PrefsStore;

public class MarketCommentDialogHelper {

    private static boolean isRemindInIndex5(){
        return PrefsStore.of("appGlobalConfig").getBoolean("marketCommentRemindInIndex5ThisTime", true);
    }

    public static MarketCommentDialog showIndex1(FragmentActivity activity, @Nullable MarketCommentListener listener){
        return MarketCommentDialogHelper.showDialog(activity, "Index1", false, listener);
    }

    public static MarketCommentDialog showIndex2(FragmentActivity activity, @Nullable MarketCommentListener listener){
        return MarketCommentDialogHelper.showDialog(activity, "Index2", false, listener);
    }

    public static MarketCommentDialog showIndex3(FragmentActivity activity, @Nullable MarketCommentListener listener){
        return MarketCommentDialogHelper.showDialog(activity, "Index3", true, listener);
    }

    public static MarketCommentDialog showIndex4(FragmentActivity activity, @Nullable MarketCommentListener listener){
        return MarketCommentDialogHelper.showDialog(activity, "Index4", false, listener);
    }

    public static MarketCommentDialog showIndex5(FragmentActivity activity, @Nullable MarketCommentListener listener){
        // When the preference is false, null is returned and no check or dialog runs.
        if(isRemindInIndex5()){
            return MarketCommentDialogHelper.showDialog(activity, "Index5", false, listener);
        } else {
            return null;
        }
    }

    private static MarketCommentDialog showDialog(FragmentActivity activity, String source, boolean windowFlagEnabled, MarketCommentListener listener){
        // The one-element array lets the lambda store the dialog. The method returns whatever the
        // callback has stored by the time runAfterCheck returns, and null otherwise.
        final MarketCommentDialog[] obj = new MarketCommentDialog[1];
        ServiceHelper.getInstance().runAfterCheck(activity, source,
                result -> obj[0] = MarketCommentDialog.show(activity, source, windowFlagEnabled, listener));
        return obj[0];
    }

    //做成切面注解
    @NoShowAnnotation
    public static void noShowInReturnLiteAppThisTime(){
        // Turns off the Index5 entry point until enableIndex5Remind sets the preference back to
        // true.
        PrefsStore.of("appGlobalConfig").putBoolean("marketCommentRemindInIndex5ThisTime", false);
    }

    public static void enableIndex5Remind(){
        PrefsStore.of("appGlobalConfig").putBoolean("marketCommentRemindInIndex5ThisTime", true);
    }
}
