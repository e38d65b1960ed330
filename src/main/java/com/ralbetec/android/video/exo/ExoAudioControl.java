/*
 * Builds the ExoPlayer instance used for audio playback, with all media loading going through
 * OkHttp. The one-argument initPlayer makes an OkHttp client and passes it to the two-argument
 * form. That form wires a data source factory, a media source factory and a track selector into a
 * new player. It then registers this control as the player's listener and installs the player
 * through setPlayer2.
 */
package com.ralbetec.android.video.exo;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Util;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;
import com.ralbetec.android.video.okhttp.OkHttpDataSourceFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class ExoAudioControl extends ExoPlayControl {
    public ExoAudioControl(Context context, IVideoPlayCallback callback) {
        super(context, callback);
    }

    @Override
    public void initPlayer(View playerView) {
        // Read, write and connect timeouts are each 5 seconds, and a new client is built on every
        // call.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        builder.connectTimeout(5, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        initPlayer(playerView,client);
    }
    @Override
    public void initPlayer(View playerView, Call.Factory factory) {

        OkHttpDataSourceFactory dataSourceFactory = new OkHttpDataSourceFactory(factory,
                Util.getUserAgent(context, context.getPackageName()), null);
        // Assigned to the inherited field rather than a local, so it outlives this method and
        // stays visible to ExoPlayControl code.
        mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        SimpleExoPlayer mPlayer = new SimpleExoPlayer.Builder(context)
                .setMediaSourceFactory(mediaSourceFactory)
                .setTrackSelector(trackSelector)
                .build();
        // Registering before setPlayer2 lets player events reach this control from the moment the
        // player is installed.
        mPlayer.addListener(this);
        this.setPlayer2(mPlayer);
    }
}
