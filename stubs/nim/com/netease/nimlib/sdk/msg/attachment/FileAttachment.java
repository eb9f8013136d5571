// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.msg.attachment.FileAttachment.
package com.netease.nimlib.sdk.msg.attachment;

/**
 * An attachment that is a file: its local path, checksum, download address and size.
 */
public abstract class FileAttachment implements MsgAttachment {

    protected String path;
    protected String md5;
    protected String url;
    protected long size;
}
