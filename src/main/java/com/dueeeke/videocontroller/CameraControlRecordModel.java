package com.dueeeke.videocontroller;

import net.talretra.framework.rx.model.BaseModel;

/**
 * A fixed camera position on the slide bar: value is the position 0..100.
 */
public class CameraControlRecordModel extends BaseModel {

    public String id;
    /**
     * Held as text, so parse it before comparing positions numerically.
     */
    public String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
