/*
 * Mutable holder of two public strings, both null until a caller assigns them.
 */
package com.dordania.wzzhlunplay;

public class SelectActor {
    public String szUserName;
    public String sSid;

    public SelectActor () {

    }
}
