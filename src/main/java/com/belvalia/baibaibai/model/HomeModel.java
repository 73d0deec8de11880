/*
 * Holds an advert string, two separate post lists and a list of sections, each list starting
 * empty.
 */
package com.belvalia.baibaibai.model;

import java.util.ArrayList;
import java.util.List;

// 首页
public class HomeModel {
    public String adverts = "";
    public List<PostModel> postOne = new ArrayList<>();
    public List<PostModel> postTwo = new ArrayList<>();
    public List<SectionItemModel> modules = new ArrayList<>();
}
