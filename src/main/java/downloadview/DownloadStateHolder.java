package downloadview;

import android.view.View;

import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;
import com.ralbetec.jalnoren.core.widget.EventViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A list row's download state for an audio: bind() shows the state the download records hold, and
 * while the holder lives every download event of that audio is shown as it comes ("within" true).
 */
public abstract class DownloadStateHolder implements EventViewHolder {

    private String audioId;

    public DownloadStateHolder(View view) {
        initView(view);
        EventBus.getDefault().register(this);
    }

    protected abstract void initView(View view);

    protected abstract void onIdle();

    protected abstract void onStart(DownloadInfo info, boolean within);

    protected abstract void onProgress(DownloadInfo info, boolean within);

    protected abstract void onPause(DownloadInfo info, boolean within);

    protected abstract void onError(DownloadInfo info, boolean within);

    protected abstract void onComplete(DownloadInfo info, boolean within);

    public void bind(AlbumDetailItem item) {
        bind(String.valueOf(item.getAudioId()), item.getLang());
    }

    public void bind(String audioId, String lang) {
        this.audioId = audioId;
        show(DownloadManager.getDownloadInfoByAudioId2(audioId, lang), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent event) {
        DownloadInfo info = event.downloadInfo;
        if (audioId != null && info != null && info.getType() == DownloadInfo.Type.AUDIO
                && audioId.equals(info.getAudioId())) {
            show(info, true);
        }
    }

    private void show(DownloadInfo info, boolean within) {
        if (info == null || info.getState() == null) {
            onIdle();
            return;
        }
        switch (info.getState()) {
            case WAITING:
                onStart(info, within);
                break;
            case STARTED:
                onProgress(info, within);
                break;
            case STOPPED:
                onPause(info, within);
                break;
            case ERROR:
                onError(info, within);
                break;
            case FINISHED:
                onComplete(info, within);
                break;
            default:
                onIdle();
        }
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }
}
