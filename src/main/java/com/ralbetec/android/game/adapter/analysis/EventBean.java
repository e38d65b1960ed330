package com.ralbetec.android.game.adapter.analysis;

import java.util.List;
import java.util.Map;

/**
 * An analytics event sent by a game: the analytics system it is meant for and its data.
 */
public class EventBean {
    private String system;
    private String eventId;
    private String singleData;
    private List<String> arrayData;
    private Map<String, Object> mapData;

    public String getSystem() {
        return system;
    }

    public String getEventId() {
        return eventId;
    }

    public String getSingleData() {
        return singleData;
    }

    public List<String> getArrayData() {
        return arrayData;
    }

    public Map<String, Object> getMapData() {
        return mapData;
    }
}
