package com.valtevik.bim.Util;

/**
 * One row of a reply's "data" list, as Volley_Adapter reads it: the fields data1 to data10 in
 * order. Each list screen decides what its fields mean; none reads past data7.
 */
public class RecycleViewAdapter {
    private String data1, data2, data3, data4, data5, data6, data7;

    public RecycleViewAdapter(String data1, String data2, String data3, String data4, String data5,
                              String data6, String data7, String data8, String data9, String data10) {
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
        this.data5 = data5;
        this.data6 = data6;
        this.data7 = data7;
    }

    public String get_Data1() {
        return data1;
    }

    public String get_Data2() {
        return data2;
    }

    public String get_Data3() {
        return data3;
    }

    public String get_Data4() {
        return data4;
    }

    public String get_Data5() {
        return data5;
    }

    public String get_Data6() {
        return data6;
    }

    public String get_Data7() {
        return data7;
    }
}
