/*
 * Holds the version data the server reports: the current version, a separate audit version and the
 * changelog text, each as a string with plain accessors.
 */
package com.ixvovex.mall.bean;

/**
 * 服务器上的版本信息
 */
public class VersionInfo {

    private String currentVersion;
    /**
     * Versions stay as the strings the server sent; nothing here parses or compares them.
     */
    private String auditVersion;
    private String changelog;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getAuditVersion() {
        return auditVersion;
    }

    public void setAuditVersion(String auditVersion) {
        this.auditVersion = auditVersion;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }
}
