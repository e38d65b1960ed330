package com.ralbetec.jalnoren.base.pageengine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.viewmodel.ModelForLiteApp;
import com.ralbetec.jalnoren.base.pageengine.bean.viewmodel.ModelForVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Page-engine items get the local model that the click handlers open, chosen by data code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCodeFormatUtilTest {

    private static DataBean<MainFieldDataBean> bean(String dataCode, String id, String refId) {
        DataBean<MainFieldDataBean> bean = new DataBean<>();
        bean.setDataCode(dataCode);
        bean.setId(id);
        bean.setRefID(refId);
        bean.setFieldData(new MainFieldDataBean());
        return bean;
    }

    @Test
    public void videoCodesReadMediaAndAlbumFromTheirOwnFields() {
        DataBean<MainFieldDataBean> ref = bean("Album_Media_Ref", "9", "42");
        ref.getFieldData().setMediaID(7);
        ref.getFieldData().setAlbumName("Songs");
        DataCodeFormatUtil.INSTANCE.formatData(ref);
        ModelForVideo refModel = ref.getFieldData().getLocalDataModel().getModelForVideo();
        assertEquals(7, refModel.getMediaID());
        assertEquals(42, refModel.getAlbumID());
        assertEquals("Songs", refModel.getAlbumName());

        DataBean<MainFieldDataBean> album = bean("Media_Album", "15", "3");
        album.setTitle("Stories");
        DataCodeFormatUtil.INSTANCE.formatData(album);
        ModelForVideo albumModel = album.getFieldData().getLocalDataModel().getModelForVideo();
        assertEquals(0, albumModel.getMediaID());
        assertEquals(15, albumModel.getAlbumID());
        assertEquals("Stories", albumModel.getAlbumName());
    }

    @Test
    public void packageDataBuildsALiteAppAndBackfillsThePicture() {
        DataBean<MainFieldDataBean> pack = bean("PackageData", "5", "");
        pack.getFieldData().setTitle("Puzzle");
        pack.setPicUrl("");
        pack.getFieldData().setVerticalDefaultUrl("v.png");
        DataCodeFormatUtil.INSTANCE.formatData(pack);

        ModelForLiteApp model = pack.getFieldData().getLocalDataModel().getModelForLiteApp();
        assertEquals("5", model.getLiteAppId());
        assertEquals("Puzzle", model.getLiteAppName());
        assertEquals("v.png", model.getLiteAppIcon());
        assertEquals(3, model.getType());
        assertEquals("v.png", pack.getPicUrl());
        assertNull(pack.getFieldData().getLocalDataModel().getModelForVideo());
    }

    @Test
    public void routeInfoAppendsTheTitleOnlyForPackageModules() {
        DataBean<MainFieldDataBean> route = bean("RouteInfo", "12", "");
        route.setTitle("Pack");
        route.setModuleCode("PackageData");
        route.setRouterInfo("action=open");
        DataCodeFormatUtil.INSTANCE.formatData(route);
        assertEquals("12&title=Pack", route.getId());
        assertEquals("action=open&title=Pack", route.getRouterInfo());

        DataBean<MainFieldDataBean> other = bean("RouteInfo", "12", "");
        other.setTitle("Pack");
        other.setModuleCode("Scene");
        other.setRouterInfo("action=open");
        DataCodeFormatUtil.INSTANCE.formatData(other);
        assertEquals("12", other.getId());
        assertEquals("action=open", other.getRouterInfo());
    }
}
