/*
 * Plain holder for one comment record: the employer's and the worker's comment texts, the worker's
 * avatar URL, a name, two scores and two request timestamps, all kept as strings. Unlike the
 * network beans beside it, it does not extend BaseNetData, and several fields can be written but
 * not read.
 */
package com.garnoza.model;

/**
 * - @describe:工人对雇主的评价（我的页面）
 */
public class WokerCommentBean {

    private String employer_comment;
    private String worker_comment;
    private String worker_head_url;
    private String name;
    /**
     * The score is a string, so showing it as stars or as a number requires the caller to parse
     * it.
     */
    private String score;
    private String comment_req_timestamp;
    private String employer_comment_req_timestamp;
    private String employer_score;

    public String getEmployer_comment() { return employer_comment; }

    public void setEmployer_comment(String employer_comment) { this.employer_comment = employer_comment; }

    public void setWorker_comment(String worker_comment) { this.worker_comment = worker_comment; }

    public void setWorker_head_url(String worker_head_url) { this.worker_head_url = worker_head_url; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getScore() { return score; }

    public void setScore(String score) { this.score = score; }

    public void setComment_req_timestamp(String comment_req_timestamp) { this.comment_req_timestamp = comment_req_timestamp; }

    public String getEmployer_comment_req_timestamp() { return employer_comment_req_timestamp; }

    public void setEmployer_comment_req_timestamp(String employer_comment_req_timestamp) { this.employer_comment_req_timestamp = employer_comment_req_timestamp; }

    public void setEmployer_score(String employer_score) { this.employer_score = employer_score; }
}
