/*
 * Paging reply: total pages, result count and current page as text, plus one page of results of
 * type T, on top of the common reply fields.
 */
package com.garnoza.model;

import java.util.ArrayList;

/**
 * - @describe:分页数据，列表为空时getResultlist返回空列表
 */
public class Page<T> extends BaseNetData {

    /**
     * Page counters are text and must be parsed before numeric comparison; "10" sorts before "9"
     * as a string.
     */
    private String totalpage;
    private String resultcount;
    private String curpage;
    private ArrayList<T> resultlist;

    public String getTotalpage() { return totalpage; }

    public void setTotalpage(String totalpage) { this.totalpage = totalpage; }

    public String getResultcount() { return resultcount; }

    public void setResultcount(String resultcount) { this.resultcount = resultcount; }

    public void setCurpage(String curpage) { this.curpage = curpage; }

    public ArrayList<T> getResultlist() {
        // When nothing was set, a new empty list is returned each call and never stored, so adding
        // to it does not change this page.
        return resultlist == null ? new ArrayList<T>() : resultlist;
    }

    public void setResultlist(ArrayList<T> resultlist) { this.resultlist = resultlist; }
}
