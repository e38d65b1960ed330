package report;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports the audios of a list that were on screen (their ids, comma-joined); an empty list sends
 * nothing.
 */
public class ListenReporter {

    static final String EVENT_EXPOSED = "audio_exposed";

    public static void reportExposed(List<Integer> audioIds) {
        if (audioIds == null || audioIds.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (Integer id : audioIds) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        Map<String, String> params = new HashMap<>();
        params.put("AudioIDs", ids.toString());
        SharjahAssistHelper.customReport(EVENT_EXPOSED, params);
    }
}
