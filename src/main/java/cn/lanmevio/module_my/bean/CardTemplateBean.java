/*
 * One card template. isHave returns false for an id of 0 or any negative id, which includes the
 * default 0 of a newly created bean.
 */
package cn.lanmevio.module_my.bean;

public class CardTemplateBean {

    public String ctime;
    public int template_color;
    public int create_uid;
    public long id;
    public int is_delete;
    public long pic_id;
    public String pic_path;
    public boolean isCheck;

    /**
     * 功能:id大于0时说明选择了模版
     */
    public boolean isHave() {
        return id > 0;
    }

}
