/*
 * Binds the recommend_item_media_recommend layout, whose RelativeLayout root contains two image
 * views, a LinearLayout and two text views. inflate builds the tree and calls bind, which looks up
 * those five children in a fixed order and throws on the first one absent. The sixth field,
 * recommendMediaRecommendItem, is not looked up. It is the root itself, so getRoot and that field
 * return the same object.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class RecommendItemMediaRecommendBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView recommendIvAlbumIcon;

    @NonNull
    public final ImageView recommendIvPay;

    @NonNull
    public final LinearLayout recommendLlVipPodTag;

    /**
     * Same object as rootView, set by casting the root in bind rather than by a child lookup.
     */
    @NonNull
    public final RelativeLayout recommendMediaRecommendItem;

    @NonNull
    public final TextView recommendTvPlayCount;

    @NonNull
    public final TextView recommendTvVideoName;

    /**
     * Arguments follow the field order; rootView and recommendMediaRecommendItem receive the same
     * view from bind.
     */
    private RecommendItemMediaRecommendBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView recommendIvAlbumIcon, @NonNull ImageView recommendIvPay,
            @NonNull LinearLayout recommendLlVipPodTag,
            @NonNull RelativeLayout recommendMediaRecommendItem,
            @NonNull TextView recommendTvPlayCount, @NonNull TextView recommendTvVideoName) {
        this.rootView = rootView;
        this.recommendIvAlbumIcon = recommendIvAlbumIcon;
        this.recommendIvPay = recommendIvPay;
        this.recommendLlVipPodTag = recommendLlVipPodTag;
        this.recommendMediaRecommendItem = recommendMediaRecommendItem;
        this.recommendTvPlayCount = recommendTvPlayCount;
        this.recommendTvVideoName = recommendTvVideoName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendItemMediaRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendItemMediaRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches afterwards if asked. attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.recommend_item_media_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendItemMediaRecommendBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.recommend_iv_album_icon;
            ImageView recommendIvAlbumIcon = ViewBindings.findChildViewById(rootView, id);
            if (recommendIvAlbumIcon == null) {
                break missingId;
            }

            id = R.id.recommend_iv_pay;
            ImageView recommendIvPay = ViewBindings.findChildViewById(rootView, id);
            if (recommendIvPay == null) {
                break missingId;
            }

            id = R.id.recommend_ll_vip_pod_tag;
            LinearLayout recommendLlVipPodTag = ViewBindings.findChildViewById(rootView, id);
            if (recommendLlVipPodTag == null) {
                break missingId;
            }

            // No lookup for this field: it is the root cast to RelativeLayout, so it cannot be
            // missing and id is not updated at this step.
            RelativeLayout recommendMediaRecommendItem = (RelativeLayout) rootView;

            // Lookups resume after the root step. If the play count view is absent, the break
            // leaves id at recommend_tv_play_count and the message names it.
            id = R.id.recommend_tv_play_count;
            TextView recommendTvPlayCount = ViewBindings.findChildViewById(rootView, id);
            if (recommendTvPlayCount == null) {
                break missingId;
            }

            id = R.id.recommend_tv_video_name;
            TextView recommendTvVideoName = ViewBindings.findChildViewById(rootView, id);
            if (recommendTvVideoName == null) {
                break missingId;
            }

            // The same root reaches the constructor twice: once cast as the root and once as
            // recommendMediaRecommendItem.
            return new RecommendItemMediaRecommendBinding((RelativeLayout) rootView,
                    recommendIvAlbumIcon, recommendIvPay, recommendLlVipPodTag,
                    recommendMediaRecommendItem, recommendTvPlayCount, recommendTvVideoName);
        }
        // Reached only through a break; getResourceName on id gives the name of the first view
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
