/*
 * Plain holder of a status, a message and a raw untyped data map.
 */
package com.belvalia.baibaibai.model;

import java.util.HashMap;
import java.util.Map;

public class BaseModel {
    public String status = "";
    public String msg = "msg字段为空";
    public Map data = new HashMap();
}
