/*
 * Groups paging values, an advert string and four lists of sections and posts; each list starts
 * empty rather than null.
 */
package com.belvalia.baibaibai.model;

import java.util.ArrayList;
import java.util.List;

public class CircleModel {
    public String pageall = "";
    public String pageindex = "";
    public String advert = "";
    public List<SectionItemModel> moduleList = new ArrayList<>();
    public List<SectionItemModel> labelList = new ArrayList<>();
    public List<PostModel> placedList = new ArrayList<>();
    public List<PostModel> postList = new ArrayList<>();
}
