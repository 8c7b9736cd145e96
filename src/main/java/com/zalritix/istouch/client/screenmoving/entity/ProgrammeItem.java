/*
 * Holds one programme entry as plain string fields, each with a getter and a setter. The JSON
 * constructor fills only the program id, the action URL and the name. Every other field starts
 * null and changes only through its setter.
 */
package com.zalritix.istouch.client.screenmoving.entity;

import org.json.JSONObject;

public class ProgrammeItem {


    /**
     * The JSON constructor never reads id, mediaId, fileSize, trialDura, setNumber, poster or
     * action, so they stay null until a setter assigns them.
     */
    private String id;
    private String programId;
    private String mediaId;
    private String name;
    private String fileSize;
    private String trialDura;
    private String setNumber;
    private String poster;
    private String action;
    private String actionURL;

    /**
     * The JSON constructor never fills these fields either, so each one depends entirely on its
     * setter.
     */
    private String definition;
    private String drmFlag;
    private String is3D;
    private String type3D;
    private String specialInfo;
    private String cId;
    private String drmType;

    /**
     * Leaves every field null, for callers that fill the item through setters.
     */
    public ProgrammeItem(){

    }

    /**
     * Reads three keys with optString, so a missing key gives an empty string rather than an
     * exception or null. For example, an object holding only name gives empty programId and
     * actionURL. obj must not be null, because the first optString call dereferences it.
     */
    public ProgrammeItem(JSONObject obj){

        programId =  obj.optString("programId");
        actionURL=  obj.optString("actionURL");
        name =  obj.optString("name");

    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setTrialDura(String trialDura) {
        this.trialDura = trialDura;
    }

    public String getTrialDura() {
        return trialDura;
    }

    public void setSetNumber(String setNumber) {
        this.setNumber = setNumber;
    }

    public String getSetNumber() {
        return setNumber;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getPoster() {
        return poster;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }

    public String getActionURL() {
        return actionURL;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDrmFlag(String drmFlag) {
        this.drmFlag = drmFlag;
    }

    public String getDrmFlag() {
        return drmFlag;
    }

    public void setIs3D(String is3D) {
        this.is3D = is3D;
    }

    public String getIs3D() {
        return is3D;
    }

    public void setType3D(String type3D) {
        this.type3D = type3D;
    }

    public String getType3D() {
        return type3D;
    }

    public void setSpecialInfo(String specialInfo) {
        this.specialInfo = specialInfo;
    }

    public String getSpecialInfo() {
        return specialInfo;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public String getCId() {
        return cId;
    }

    public void setDrmType(String drmType) {
        this.drmType = drmType;
    }

    public String getDrmType() {
        return drmType;
    }
}
