package com.ralbetec.android.game.extral.analysis;

import java.util.List;
import java.util.Map;

/**
 * An analytics event of a mini program, with the extra TJ parameters.
 */
class ProgrammEventBean {
    private final String system;
    private final String eventId;
    private final String singleData;
    private final List<String> arrayData;
    private final Map<String, Object> mapData;
    private final Map<String, Object> tjParams;

    ProgrammEventBean(String system, String eventId, String singleData, List<String> arrayData,
                      Map<String, Object> mapData, Map<String, Object> tjParams) {
        this.system = system;
        this.eventId = eventId;
        this.singleData = singleData;
        this.arrayData = arrayData;
        this.mapData = mapData;
        this.tjParams = tjParams;
    }

    String getSystem() {
        return system;
    }

    String getEventId() {
        return eventId;
    }

    String getSingleData() {
        return singleData;
    }

    List<String> getArrayData() {
        return arrayData;
    }

    Map<String, Object> getMapData() {
        return mapData;
    }

    Map<String, Object> getTjParams() {
        return tjParams;
    }
}
