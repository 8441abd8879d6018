/*
 * Holds a version-check reply: a new_version flag, a URL, a description, and the force, timestamp
 * and version values, where only version is numeric.
 */
package com.garnoza.model;

/**
 * - @describe:版本更新信息
 */
public class VersionUpdateDetails extends BaseNetData {

    /**
     * This is a primitive boolean, so it reads false until the setter runs.
     */
    private boolean new_version;
    private String url;
    private String description;
    private String force;
    private String timestamp;
    private int version;

    public boolean isNew_version() { return new_version; }

    public void setNew_version(boolean new_version) { this.new_version = new_version; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public void setForce(String force) { this.force = force; }

    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

    public void setVersion(int version) { this.version = version; }
}
