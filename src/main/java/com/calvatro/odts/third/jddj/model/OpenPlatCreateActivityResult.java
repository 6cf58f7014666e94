/*
 * Plain bean holding the two identifiers returned for a created activity: the platform's numeric
 * id and the merchant's own string id. It has hand-written getters and setters and does no
 * validation.
 */
package com.calvatro.odts.third.jddj.model;

public class OpenPlatCreateActivityResult {

    /**
     * 活动id
     */
    private Long activityId;
    /**
     * 商家的活动ID
     */
    private String outActivityId;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public String getOutActivityId() {
        return outActivityId;
    }

    public void setOutActivityId(String outActivityId) {
        this.outActivityId = outActivityId;
    }
}
