/*
 * One employer's review of a worker as the server sends it, with every value held as text.
 * EmployerCommentAdapter reads employer_name, worker_score, worker_comment and
 * comment_req_timestamp; the other fields are filled through setters.
 */
package com.garnoza.model;

/**
 * - @describe:雇主对工人的评价（工人详情页面）
 */
public class EmployerCommetBean {

    private String employer_comment;
    private String comment;
    /**
     * Review text shown in the list: the employer's verdict on the worker, paired with
     * worker_score.
     */
    private String worker_comment;
    private String employer_head_url;
    private String employer_name;
    private String score;
    /**
     * Inserted into the R.string.score format as text, with no numeric parsing.
     */
    private String worker_score;
    /**
     * Text timestamp; the adapter parses it as a long only after Tools.checkIsInteger accepts it.
     */
    private String comment_req_timestamp;

    public void setEmployer_comment(String employer_comment) { this.employer_comment = employer_comment; }

    public void setComment(String comment) { this.comment = comment; }

    public String getWorker_comment() { return worker_comment; }

    public void setWorker_comment(String worker_comment) { this.worker_comment = worker_comment; }

    public void setEmployer_head_url(String employer_head_url) { this.employer_head_url = employer_head_url; }

    public String getEmployer_name() { return employer_name; }

    public void setEmployer_name(String employer_name) { this.employer_name = employer_name; }

    public String getScore() { return score; }

    public void setScore(String score) { this.score = score; }

    public String getWorker_score() { return worker_score; }

    public void setWorker_score(String worker_score) { this.worker_score = worker_score; }

    public String getComment_req_timestamp() { return comment_req_timestamp; }

    public void setComment_req_timestamp(String comment_req_timestamp) { this.comment_req_timestamp = comment_req_timestamp; }
}
