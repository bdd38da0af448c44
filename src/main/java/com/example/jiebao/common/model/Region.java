package com.example.jiebao.common.model;

/**
 * One entry of assets/code.json, the area-code list: the dialling code and the English region
 * name. Gson fills the fields by name.
 */
public class Region {
    int code;
    String en;

    public int getCode() {
        return code;
    }

    public String getEn() {
        return en;
    }
}
