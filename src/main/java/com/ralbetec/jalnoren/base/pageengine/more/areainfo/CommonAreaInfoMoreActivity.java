/*
 * Hosts one "more" list page. It reads a module code from the launching intent's extras, picks the
 * fragment type that matches it, hands that fragment the whole extras bundle and adds it to the
 * frame layout. The activity loads no data and has no presenter of its own; the chosen fragment
 * does that work. It closes itself when it is recreated from saved state, when there are no
 * extras, or when the module code matches no case.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.audioalbum.AudioAlbumFragment;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.babycourse.BabyCoursePackageFragment;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.liteappmore.LiteAppMoreFragment;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.videoalbum.VideoAlbumFragment;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.videoalbumpay.MediaAlbumPayFragment;
import com.ralbetec.jalnoren.core.service.BaseActivity;

public class CommonAreaInfoMoreActivity extends BaseActivity {

    /**
     * Extra key whose string value picks the fragment in initWidget. A missing value is read as
     * "", which falls to the default case and closes the activity.
     */
    public static final String KEY_MODULE_CODE = "KEY_MODULE_CODE";
    public static final String KEY_PAGE_SOURCE = "KEY_PAGE_SOURCE";
    public static final String TAG = "CommonAreaInfoMoreActivity";
    @Override
    public void loadData() {
    }

    @Override
    protected IPresenter initPresenter() {
        // Returns no presenter. The hosted fragment supplies its own; AudioAlbumFragment, for
        // example, creates an AudioAlbumPresenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_area_info_more;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Finishing on recreation means no fragment is added on top of what the fragment manager
        // restores. Without extras there is no module code to route on.
        if (savedInstanceState != null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BaseAreaInfoMoreFragment fragment ;
        String moduleCode = getIntent().getExtras().getString(KEY_MODULE_CODE, "");
        // Several module codes share one fragment. For example, "Audio_Album_Theme_Age" goes to
        // AudioAlbumFragment, and "Media_Album_GrindTheEar" uses VideoAlbumFragment with its flag
        // set to true rather than false.
        switch (moduleCode) {
            case "Media_Album":
            case "Media_Album_Theme":
            case "Media_Album_HorizontalImage":
                fragment = VideoAlbumFragment.newInstance(getIntent().getExtras(), false);
                break;
            case "Audio_Album":
            case "Audio_Album_Age":
            case "Audio_Album_Theme":
            case "Audio_Album_Theme_Age":
                fragment = AudioAlbumFragment.newInstance(getIntent().getExtras());
                break;
            case "Media_Album_GrindTheEar":
                fragment = VideoAlbumFragment.newInstance(getIntent().getExtras(), true);
                break;
            case "BabyCoursePackage":
                fragment = BabyCoursePackageFragment.newInstance(getIntent().getExtras());
                break;
            case "Media_Album_Pay":
                fragment = MediaAlbumPayFragment.newInstance(getIntent().getExtras());
                break;
            case "BabyMiniProgram":
                fragment = LiteAppMoreFragment.newInstance(getIntent().getExtras());
                break;
            default:
                // An unknown code leaves nothing to show, so the activity closes before the
                // transaction is committed.
                finish();
                return;
        }
        fragmentTransaction.add(R.id.frame_layout, fragment);
        // commitAllowingStateLoss lets the add go through even if the activity's state was already
        // saved; in that case the fragment is not part of the saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

}
