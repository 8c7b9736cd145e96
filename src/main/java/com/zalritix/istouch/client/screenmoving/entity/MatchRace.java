package com.zalritix.istouch.client.screenmoving.entity;

import org.json.JSONObject;

/**
 * Holds one match's data. Build it from a JSON object, or empty and then fill it through the
 * setters.
 */
public class MatchRace {

    /**
     * This class use to save match data
     */
    private int raceId;/* 场次id **/

    /**
     * Order number of the match, kept apart from raceId; the JSON constructor reads it from the
     * "index" key.
     */
    private int index;/*场次序列号*/

    private long startTime;/* 开始时间 **/

    private long endTime;/* 结束时间 **/

    private String teamAId;/* teamAId **/

    private String teamAName;/* teamA名称 **/

    private String teamAPoints;

    private String teamAPenaltyNum;

    private String iconA;/* icon **/

    private String teamBId;/* teamBId **/

    private String teamBName;/* teamB名称 **/

    private String teamBPoints;

    private String teamBPenaltyNum;

    private String iconB;/* icon **/

    private String channelId;/* 频道id **/

    private String mediaUrl;/* 媒资地址 **/

    private String playbillName;/* 节目单名称 **/

    /**
     * Leaves every String field null and the numbers at 0. The JSON constructor instead gives ""
     * for a missing string key, so callers may meet either null or "".
     */
    public MatchRace() {

    }

    /**
     * Every key is read with opt*, so no key is required and nothing is thrown. A missing raceId
     * or index gives 0, a missing time gives 0L, and a missing string gives "".
     */
    public MatchRace(JSONObject obj) {

        raceId = obj.optInt("raceId");
        index = obj.optInt("index");
        // Times are read as long; optLong also accepts a numeric string, and anything it cannot
        // convert gives 0. The unit is whatever the JSON carries.
        startTime = obj.optLong("startTime");

        endTime =  obj.optLong("endTime");

        teamAId =  obj.optString("teamAId");
        teamAName =  obj.optString("teamAName");
        // Points and penalty counts stay strings and are never parsed here, so a non-numeric value
        // is kept as received and any arithmetic must parse it first.
        teamAPoints =  obj.optString("teamAPoints");
        teamAPenaltyNum =  obj.optString("teamAPenaltyNum");
        iconA =  obj.optString("iconA");
        teamBId =  obj.optString("teamBId");
        teamBName =  obj.optString("teamBName");
        teamBPoints =  obj.optString("teamBPoints");
        teamBPenaltyNum =  obj.optString("teamBPenaltyNum");
        iconB =  obj.optString("iconB");
        channelId =  obj.optString("channelId");
        mediaUrl =  obj.optString("mediaUrl");
        playbillName =  obj.optString("playbillName");

    }

    /**
     * @return the raceId
     */
    public int getRaceId() {
        return raceId;
    }

    /**
     * @param raceId the raceId to set
     */
    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    /**
     * @return the startTime
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * @param index the index to set
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * @param startTime the startTime to set
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * @return the endTime
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * @param endTime the endTime to set
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * @return the teamAId
     */
    public String getTeamAId() {
        return teamAId;
    }

    /**
     * @param teamAId the teamAId to set
     */
    public void setTeamAId(String teamAId) {
        this.teamAId = teamAId;
    }

    /**
     * @return the teamAName
     */
    public String getTeamAName() {
        return teamAName;
    }

    /**
     * @param teamAName the teamAName to set
     */
    public void setTeamAName(String teamAName) {
        this.teamAName = teamAName;
    }

    /**
     * @return the teamAPoints
     */
    public String getTeamAPoints() {
        return teamAPoints;
    }

    /**
     * @param teamAPoints the teamAPoints to set
     */
    public void setTeamAPoints(String teamAPoints) {
        this.teamAPoints = teamAPoints;
    }

    /**
     * @return the teamAPenaltyNum
     */
    public String getTeamAPenaltyNum() {
        return teamAPenaltyNum;
    }

    /**
     * @param teamAPenaltyNum the teamAPenaltyNum to set
     */
    public void setTeamAPenaltyNum(String teamAPenaltyNum) {
        this.teamAPenaltyNum = teamAPenaltyNum;
    }

    /**
     * @return the iconA
     */
    public String getIconA() {
        return iconA;
    }

    /**
     * @param iconA the iconA to set
     */
    public void setIconA(String iconA) {
        this.iconA = iconA;
    }

    /**
     * @return the teamBId
     */
    public String getTeamBId() {
        return teamBId;
    }

    /**
     * @param teamBId the teamBId to set
     */
    public void setTeamBId(String teamBId) {
        this.teamBId = teamBId;
    }

    /**
     * @return the teamBName
     */
    public String getTeamBName() {
        return teamBName;
    }

    /**
     * @param teamBName the teamBName to set
     */
    public void setTeamBName(String teamBName) {
        this.teamBName = teamBName;
    }

    /**
     * @return the teamBPoints
     */
    public String getTeamBPoints() {
        return teamBPoints;
    }

    /**
     * @param teamBPoints the teamBPoints to set
     */
    public void setTeamBPoints(String teamBPoints) {
        this.teamBPoints = teamBPoints;
    }

    /**
     * @return the teamBPenaltyNum
     */
    public String getTeamBPenaltyNum() {
        return teamBPenaltyNum;
    }

    /**
     * @param teamBPenaltyNum the teamBPenaltyNum to set
     */
    public void setTeamBPenaltyNum(String teamBPenaltyNum) {
        this.teamBPenaltyNum = teamBPenaltyNum;
    }

    /**
     * @return the iconB
     */
    public String getIconB() {
        return iconB;
    }

    /**
     * @param iconB the iconB to set
     */
    public void setIconB(String iconB) {
        this.iconB = iconB;
    }

    /**
     * @return the channelId
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * @param channelId the channelId to set
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * @return the mediaUrl
     */
    public String getMediaUrl() {
        return mediaUrl;
    }

    /**
     * @param mediaUrl the mediaUrl to set
     */
    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * @return the playbillName
     */
    public String getPlaybillName() {
        return playbillName;
    }

    /**
     * @param playbillName the playbillName to set
     */
    public void setPlaybillName(String playbillName) {
        this.playbillName = playbillName;
    }
}
