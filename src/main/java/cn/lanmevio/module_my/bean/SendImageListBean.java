/*
 * Collects image files tagged with positions and returns the files ordered by position.
 */
package cn.lanmevio.module_my.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


public class SendImageListBean {
    public List<SendImageBean> mSendImageBeanList;

    /**
     * Creates the list on the first add, so a new instance needs no setup.
     */
    public void add(SendImageBean sendImageBean) {
        if(mSendImageBeanList == null) {
            mSendImageBeanList = new ArrayList<>();
        }
        mSendImageBeanList.add(sendImageBean);
    }

    /**
     * Walks positions 0 to size-1 and scans all entries for each one, so the files come out sorted
     * by index. Entries with a null file or an index outside that range are dropped, and entries
     * sharing an index all appear. For example, indexes 1 and 0 give files in order 0, 1. Returns
     * null if nothing was added.
     */
    public List<File> getFileList() {
        if(mSendImageBeanList == null)
            return null;

        List<File> list = new ArrayList<>();
        int size = mSendImageBeanList.size();
        for(int i = 0; i < size; i++) {
            for(int j = 0; j < mSendImageBeanList.size(); j++) {
                SendImageBean bean = mSendImageBeanList.get(j);
                if(bean == null)
                    continue;
                if(i == bean.index) {
                    File file = bean.file;
                    if(file == null)
                        continue;
                    list.add(file);
                }
            }
        }
        return list;
    }

    public static class SendImageBean {
        public int index;
        public File file;
    }
}
