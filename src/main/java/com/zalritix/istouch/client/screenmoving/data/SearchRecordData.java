/*
 * Bean for one saved search term: a row id, the text searched and how many times it was searched,
 * each reached through its own getter and setter.
 */
package com.zalritix.istouch.client.screenmoving.data;

public class SearchRecordData {

    private int _id;
    private String recordText; // 搜索记录
    private int searchCount; // 搜索次数

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getRecordText() {
        return recordText;
    }

    public void setRecordText(String recordText) {
        this.recordText = recordText;
    }

    public int getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(int searchCount) {
        this.searchCount = searchCount;
    }
}
