/*
 * Carries both module fields and label fields in one type, so CircleModel uses it for its module
 * list and its label list; isChoose is the only non-string field.
 */
package com.belvalia.baibaibai.model;

public class SectionItemModel {
    public Boolean isChoose = false; // 是否突出显示
    public String moduleName = "";
    public String moduleIcon = "";
    public String moduleId = "";
    public String show = "";
    public String labelId = "";
    public String labelName = "";
    public String labelIcon = "";
    public String labelOnIcon = "";
    public String introduce = "";
}
