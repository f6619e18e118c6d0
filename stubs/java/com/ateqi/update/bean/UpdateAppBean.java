package com.ateqi.update.bean;

/**
 * Stand-in for the private com.ateqi update library: the version check's reply.
 */
public class UpdateAppBean {
    public String update;
    public String new_version;
    public String apk_file_url;
    public String update_log;
    public String target_size;
    public String new_md5;
    public boolean constraint;
}
