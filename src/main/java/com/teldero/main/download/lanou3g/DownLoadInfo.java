/*
 * Mutable record for one transfer, keyed by the URL fixed at construction; the other four fields
 * start as 0 or null and are filled in later through setters.
 */
package com.teldero.main.download.lanou3g;

/**
 * State of one download: URL, total and downloaded bytes, file name and the folder it goes to.
 */
public class DownLoadInfo {
    /**
     * Set only by the constructor and has no setter, so it stays fixed for the object's life.
     */
    private String url;
    private long total;
    /**
     * Nothing here checks that progress stays between 0 and total.
     */
    private long progress;
    private String fileName;
    private String fileABSUrl;

    public DownLoadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileABSUrl() {
        return fileABSUrl;
    }

    public void setFileABSUrl(String fileABSUrl) {
        this.fileABSUrl = fileABSUrl;
    }
}
