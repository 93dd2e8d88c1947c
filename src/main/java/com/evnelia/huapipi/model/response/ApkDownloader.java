package com.evnelia.huapipi.model.response;

/**
 * The type of the launcher's imageSaver field. Nothing in the code creates one or calls on it; the
 * launcher downloads through ApkDownloadTask.
 */
public class ApkDownloader {
}
