/*
 * Two dialog kinds, each paired with a numeric code and a display name.
 */
package net.talretra.framework.rx.dialog;

public enum DialogTypeEnums {
    CUSTOMDIALOG(0, "定制"),
    CUSTEOMTOASTEDIALOG(1, "定制消息");
    public int code;
    public String name;

    DialogTypeEnums(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
