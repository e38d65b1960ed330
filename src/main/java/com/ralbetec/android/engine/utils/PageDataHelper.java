/*
 * Fills derived fields of a DataBean from its own id, refID, title and field data, chosen by its
 * data code. dispatchData switches on getDataCode() and runs one apply method, which writes album,
 * item, figure, route or URL fields and turns numeric ids into ints with parseSafeInt.
 * handleMarketTag passes the bean to a market-tag agent that is created on the first call and kept
 * for later ones.
 */
package com.ralbetec.android.engine.utils;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.interfaces.DefaultMarketTagAgent;
import com.ralbetec.android.engine.interfaces.IMarketTagAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class PageDataHelper {
    private IMarketTagAgent marketTagAgent;

    /**
     * Text that is not a decimal int, or is out of int range, is logged and gives 0: "42" gives
     * 42, while "12a" and "3000000000" give 0. Null also ends in the catch, since Integer.parseInt
     * throws NumberFormatException for it.
     */
    public static int parseSafeInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Log.e("PageDataHelper", "强转 int 类型失败：" + value);
            return 0;
        }
    }

    /**
     * Leaves the bean unchanged when it has no field data.
     */
    private void fillOppoAppKey(DataBean data) {
        if (data.getFieldData() != null) {
            String packInfo = data.getFieldData().getExtPackageName();
            if (!TextUtils.isEmpty(packInfo)) {
                // Malformed JSON is only printed, so the package-name fallback below still runs.
                try {
                    JSONObject json = new JSONObject(packInfo);
                    String oppoPackageName = json.optString("oppoPackageName");
                    if (!TextUtils.isEmpty(oppoPackageName)) {
                        data.setOppoAppKey(oppoPackageName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs after the JSON step, so it covers a missing oppoPackageName field, a parse
            // failure and an empty extPackageName alike. A key set before this call is kept.
            if (TextUtils.isEmpty(data.getOppoAppKey()) && !TextUtils.isEmpty(data.getFieldData().getPackageName())) {
                data.setOppoAppKey(data.getFieldData().getPackageName());
            }
        }
    }

    private void applyAudioAlbum(DataBean data) {
        data.setAlbumId(parseSafeInt(data.getId()));
        data.setAlbumName(data.getTitle());
    }

    private void applyMediaAlbum(DataBean data) {
        data.setAlbumId(parseSafeInt(data.getId()));
        data.setAlbumName(data.getTitle());
    }

    private void applyVerticalAlbum(DataBean data) {
        data.setVerticalVideoAlbumId(parseSafeInt(data.getId()));
        data.setVerticalVideoAlbumName(data.getFieldData().getAlbumName());
        data.setNo(-1);
    }

    private void applyFigure(DataBean data) {
        data.setFigureId(parseSafeInt(data.getId()));
        data.setFigureAlbumName(data.getTitle());
    }

    /**
     * refID becomes the album id and id becomes the item id, e.g. id "5" with refID "12" gives
     * album 12 and item 5.
     */
    private void applyMediaInfo(DataBean data) {
        data.setAlbumId(parseSafeInt(data.getRefID()));
        data.setAlbumName(data.getFieldData().getAlbumName());
        data.setItemId(parseSafeInt(data.getId()));
        data.setNo(-1);
    }

    private void applyMediaInfoEnLang(DataBean data) {
        applyMediaInfo(data);
    }

    private void applyRouteInfo(DataBean data) {
        data.setRouterInfo(data.getId());
    }

    private void applyUrlInfo(DataBean data) {
        data.setUrlInfo(data.getId());
    }

    private void applyWordCard(DataBean data) {
        data.setItemId(parseSafeInt(data.getId()));
        data.setAlbumId(parseSafeInt(data.getRefID()));
    }

    /**
     * Codes without a case leave the bean unchanged. A null data code throws NullPointerException,
     * as any String switch does.
     */
    public void dispatchData(DataBean data, AreaDataBean areaData) {
        switch (data.getDataCode()) {
            case "AppInfo":
                fillOppoAppKey(data);
                break;
            case "Audio_Album":
                applyAudioAlbum(data);
                break;
            case "Media_Album":
                applyMediaAlbum(data);
                break;
            case "Media_Album_VerticalScreen":
                applyVerticalAlbum(data);
                break;
            case "Media_Figure":
                applyFigure(data);
                break;
            case "MediaInfo":
                applyMediaInfo(data);
                break;
            case "MediaInfo_EnLang":
                applyMediaInfoEnLang(data);
                break;
            case "RouteInfo":
                applyRouteInfo(data);
                break;
            case "UrlInfo":
                applyUrlInfo(data);
                break;
            // Has no break of its own and runs on into default, which only breaks.
            case "WordCard":
                applyWordCard(data);
            default:
                break;
        }
    }




    public void handleMarketTag(DataBean data) {
        if (marketTagAgent == null) {
            marketTagAgent = new DefaultMarketTagAgent();
        }
        marketTagAgent.applyMarkTag(data);
    }

}
