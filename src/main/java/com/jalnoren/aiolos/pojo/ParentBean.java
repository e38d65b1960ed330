/*
 * Parent-centre module that records the nine key-value pairs accepted by csBelong and writes out
 * only what changed since the last recorded user. In writeModuleCache, handleData turns csMap into
 * the current user JSON and reads the last user from the spLastUser preference. It computes the
 * changed keys, appends enter time, user id and duration, and saves the result under spPostUser.
 * It stores the merged user under spUser, or "" when nothing changed. The saved post string is
 * then written to the file, clearUser copies a non-empty spUser into spLastUser, and csMap is
 * cleared. The three preference keys carry state between runs, so these steps must keep this
 * order.
 */
package com.jalnoren.aiolos.pojo;

import android.content.Context;

import com.jalnoren.aiolos.core.AiolosSdk;
import com.jalnoren.aiolos.log.FileCacheUtil;
import com.jalnoren.aiolos.log.PrefsUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 家长中心模块
 */

public class ParentBean extends ModuleBean {
    /**
     * 昨日用户，上一次使用家长中心之前的用户
     */
    private String spLastUser = "module_parent_last_user";
    /**
     * 今日用户，进入家长中心后的用户
     */
    private String spUser = "module_parent_user";
    /**
     * 需要上传的用户，某时刻今日用户和昨日用户的差异
     */
    private String spPostUser = "module_parent_post_user";

    @Override
    public boolean csBelong(String className) {
        // Accepts exactly the nine listed keys; any other key returns false. A null className
        // throws NullPointerException from the String switch.
        switch (className) {
            case "bna":
            case "bsx":
            case "bym":
            case "cls":
            case "ert":
            case "eut":
            case "net":
            case "nst":
            case "sex":
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean csBelongMemory(String className) {
        // Always false, so putMemoryCStoCSMap adds nothing to this module's csMap.
        return false;
    }

    @Override
    public void writeModuleCache(Context context, File f) {
        // If handleData throws, the catch skips the file write, clearUser and clearCSMap, so csMap
        // and spLastUser keep their old contents.
        try {
            handleData(context);
            String postUser = PrefsUtil.getString(context,spPostUser,"");
            // After a successful handleData, this string always holds at least the three appended
            // keys, so it is not empty here.
            if (!"".equals(postUser)) {
                FileCacheUtil.writeString(f,postUser,true);
            }
            // Must run after handleData: it promotes the spUser value handleData just saved into
            // spLastUser for the next comparison.
            clearUser(context);
            clearCSMap();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 生成需要上传的用户数据并写入本地缓存
     */
    private void handleData(Context context) throws JSONException {
        //生成今日用户
        JSONObject currJson = getCurrUserFromCsMap();
        String userStr = PrefsUtil.getString(context,spLastUser,"");
        JSONObject lastJson = null;
        if (!"".equals(userStr)) {
            lastJson = new JSONObject(userStr);
        }
        //生成差异用户,无差异时为null
        boolean needPost = true;
        // Example: last {"sex":"1","bna":"a"} and current {"sex":"2","bna":"a","net":"w"} give
        // {"sex":"2","net":"w"}. A null result means no change, or no current data.
        JSONObject postJson = mixLastUserAndCurrUser(lastJson, currJson);
        if (postJson == null) {
            needPost = false;
            postJson = new JSONObject();
        }
        //差异用户添加本次启动数据到json结尾
        postJson.put("eva",getEnterTime());
        // The user id comes from the SDK singleton at write time, not from csMap.
        postJson.put("eud",AiolosSdk.getInstance().getUserId());
        postJson.put("eex", getDuration());
        //写到本地缓存
        String data = postJson.toString();
        // The post data is saved before spUser is updated, so it reflects the difference against
        // the old last user.
        PrefsUtil.putString(context, spPostUser, data);

        //差异用户有无，更新昨日用户的保存
        if (needPost) {
            //保存差异用户，今日用户和昨日用户大联合,更新昨日用户
            String unionStr = unionLastUserAndCurrUser(lastJson, currJson).toString();
            // Called only when mixLastUserAndCurrUser returned non-null, which means current data
            // exists, so the union here is never null. It also adds keys to currJson itself, which
            // is safe because postJson was built beforehand.
            PrefsUtil.putString(context, spUser, unionStr);
        }else{
            //清除
            PrefsUtil.putString(context,spUser,"");
        }

    }

    /**
     * 清除用户
     */
    private void clearUser(Context context){
        String userStr = PrefsUtil.getString(context,spUser,"");
        if (!"".equals(userStr)) {
            //将用户写入上次用户
            PrefsUtil.putString(context,spLastUser,userStr);
        }
    }



    /**
     * 获取本次用户的json格式
     */
    private JSONObject getCurrUserFromCsMap() throws JSONException {
        JSONObject currJson = null;
        // Returns null rather than an empty object when csMap is null or empty; the callers below
        // treat null as "no current user".
        if (csMap != null && csMap.size() > 0) {
            currJson = new JSONObject();
            for (Map.Entry<String,String> item:
                csMap.entrySet()) {
                String key = item.getKey();
                String value = item.getValue();
                currJson.put(key, value);
            }
        }
        return currJson;
    }

    /**
     * 生成本次用户和昨日用户比较的差异，仅仅是生产差异值，而不是更新用户
     */
    private JSONObject mixLastUserAndCurrUser(JSONObject lastJson, JSONObject currJson) throws JSONException {
        JSONObject postJson = null;
        if (lastJson!= null) {
            if (currJson != null) {
                //上次用户和本次用户对比，不同则更新昨日用户，相同则不更新昨日用户。
                if (!compareJsonIsEqual(lastJson, currJson)) {
                    //相同的数据，剔除自身，差异数据都被记录下来
                    postJson = new JSONObject();
                    // Only keys of the current user are visited, so a key present only in the last
                    // user never appears in the difference.
                    for (Iterator<String> iterator = currJson.keys(); iterator.hasNext();) {
                        String key = iterator.next();
                        if (lastJson.has(key)) {
                            //比较更新
                            String value = currJson.getString(key);
                            String lastValue = lastJson.getString(key);
                            // Values are compared as strings from getString, so a stored value and
                            // the same value read back compare equal.
                            if (!value.equals(lastValue)) {
                                postJson.put(key, value);
                            }
                        }else {
                            postJson.put(key,currJson.getString(key));
                        }
                    }
                }
            }
        }else{
            //有今天，没上次,添加到上次用户
            if (currJson != null) {
                // With no last user, the whole current user is the difference, for example
                // {"sex":"1"} gives {"sex":"1"}.
                postJson = new JSONObject();
                for (Iterator<String> iterator = currJson.keys(); iterator.hasNext();) {
                    String key = iterator.next();
                    postJson.put(key, currJson.getString(key));
                }
            }
        }
        return postJson;
    }

    /**
     * 生成本次用户和上次用户的使用联合，若无差异，则无需更新，取null，若有差异，则更新昨日用户
     */
    private  JSONObject unionLastUserAndCurrUser(JSONObject lastJson, JSONObject currJson) throws JSONException {
        //使用后的联合
        JSONObject unionJson =  null;
        if (lastJson != null) {
            if (currJson != null) {
                if (!compareJsonIsEqual(lastJson, currJson)) {
                    //有变化，把上次没变的变量也要更新
                    for (Iterator<String> iterator = lastJson.keys(); iterator.hasNext();) {
                        String key = iterator.next();
                        if (!currJson.has(key)) {
                            // Keys missing from the current user are filled in from the last user.
                            // Example: last {"sex":"1","bna":"a"} and current {"bna":"b"} give
                            // {"bna":"b","sex":"1"}.
                            currJson.put(key, lastJson.get(key));
                        }
                    }
                    unionJson = currJson;
                }
            }
        }else{
            //没有上次用户时直接使用本次用户
            unionJson = currJson;
        }
        return unionJson;
    }

    /**
     * 比较两个json数据是否相同
     */
    private boolean compareJsonIsEqual(JSONObject left, JSONObject right) throws JSONException {
        boolean isEqual = false;
        // Objects of different sizes are unequal at once. With equal sizes, each left key must
        // exist on the right with the same string value, so the count reaches left.length() only
        // on a full match.
        if (left.length() == right.length()) {
            int count = 0;
            for (Iterator<String> iterator = left.keys(); iterator.hasNext();) {
                String key = iterator.next();
                if (right.has(key)) {
                    String leftValue = left.getString(key);
                    String rightValue = right.getString(key);
                    if (leftValue.equals(rightValue)) {
                        count ++;
                    }
                }
            }
            if (count == left.length()) {
                //比较相同
                isEqual = true;
            }
        }

        return isEqual;
    }
}
